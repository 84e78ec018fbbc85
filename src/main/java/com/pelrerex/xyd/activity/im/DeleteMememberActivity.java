/*
 * Lets the user choose discussion members to remove and returns their ids to the caller. The
 * member ids and creator id arrive in the intent; the adapter takes the creator out of the id
 * list, loads contact records for the rest, and puts the creator's record at the top. Row taps go
 * to DeleteMemberItemClickListener, and the adapter keeps a checked state per id in which the
 * current user can never be set. The confirm button returns the ids whose state is true as the
 * "deleteIds" list with RESULT_OK, which DiscuessGroupSetActivity reads to send its removal
 * requests.
 */
package com.pelrerex.xyd.activity.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 功能描述：移除群内人员
 */
public class DeleteMememberActivity extends BaseActivity {

    private TitleBar titleBar;
    private ListView listView;
    private ArrayList<String> members;
    private String creatorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplelist);
        titleBar = (TitleBar) findViewById(R.id.remove_memember);
        listView = (ListView) findViewById(R.id.id_list_dir);
        members = getIntent().getStringArrayListExtra("members");
        // The extra key is "createId", not "creatorId".
        creatorId = getIntent().getStringExtra("createId");
        // One listener serves both title buttons, told apart by view id. The left button finishes
        // without setting a result, so the caller gets the default cancelled result; the right
        // button returns the selection.
        titleBar.setDisplayName("删除成员", "", "确认", TitleBar.Style.NO_ACTION, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.title_btn_left:
                        DeleteMememberActivity.this.setOutAnim(true);
                        DeleteMememberActivity.this.finish();
                        break;
                    case R.id.title_tv_right:
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("deleteIds", adapter.getSelectedIds());
                        DeleteMememberActivity.this.setResult(RESULT_OK, intent);
                        DeleteMememberActivity.this.finish();
                        break;
                }
            }
        });
        // The adapter constructor removes the creator from this same members list, so the field no
        // longer contains the creator afterwards.
        adapter = new MembersAdapter(members);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DeleteMemberItemClickListener(this));

    }

    @Override
    protected void init() {

    }

    /**
     * Assigned in onCreate before the title listener can be clicked, so the confirm branch always
     * finds it set.
     */
    MembersAdapter adapter;

    protected class MembersAdapter extends BaseAdapter {
        /**
         * Keys are contact ids as strings. A missing key means the row was never toggled, and
         * false means it was toggled off again.
         */
        private HashMap<String, Boolean> selectedMap = new HashMap<>();
        private ArrayList<ContactsMsg> contacts = new ArrayList<>();

        /**
         * Collects only the keys whose value is true; HashMap order means the ids are not in list
         * order, and the result is empty when nothing is selected.
         */
        public ArrayList<String> getSelectedIds() {
            Iterator<String> iterator = selectedMap.keySet().iterator();
            ArrayList<String> ids = new ArrayList<>();
            while (iterator.hasNext()) {
                String key = iterator.next();

                // Values are only ever put as true or false, so unboxing here never sees null.
                if (selectedMap.get(key)) {
                    ids.add(key);
                }
            }
            return ids;
        }

        /**
         * Example: members [a, b, c] with creator b loads the records for [a, c] and then inserts
         * b's record at index 0, so the creator is always the first row.
         */
        public MembersAdapter(ArrayList<String> ctts) {
            ctts.remove(creatorId);
            contacts = ContactsMsgHelper.getInstance(DeleteMememberActivity.this).getByIds(ctts);
            contacts.add(0, ContactsMsgHelper.getInstance(DeleteMememberActivity.this).getById(creatorId));
        }

        public void toggleSelection(int position) {
            // The numeric id is turned into a string so it matches the map keys and the comparison
            // with the current user.
            String contactId = contacts.get(position).getId() + "";
            // The current user cannot be selected, so their own id never appears in the returned
            // list.
            if (contactId.equals(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + ""))
                return;
            // Absent becomes true, true becomes false, and false becomes true.
            if (selectedMap.containsKey(contactId)) {
                if (selectedMap.get(contactId))
                    selectedMap.put(contactId, false);
                else
                    selectedMap.put(contactId, true);
            } else {
                selectedMap.put(contactId, true);
            }
            // Redraws the rows so the checkboxes show the new state.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int i) {
            return getContact(i);
        }

        public ContactsMsg getContact(int i) {
            return contacts.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The numeric contact id doubles as the item id; getView compares it with the current
            // user's id.
            return contacts.get(i).getId();
        }

        /**
         * Shared by all rows: the default head image for loading, an empty URI or failure; rounded
         * corners of radius 10; memory and disk caching; and RGB_565, which uses two bytes per
         * pixel instead of four.
         */
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.def_head_rec)
                .showImageForEmptyUri(R.drawable.def_head_rec)
                .showImageOnFail(R.drawable.def_head_rec)
                .displayer(new RoundedBitmapDisplayer(10))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // Recycled rows reuse the holder stored in the tag, so findViewById runs only once per
            // inflated row.
            if (view == null) {
                view = LayoutInflater.from(DeleteMememberActivity.this).inflate(R.layout.choose_all_persons_item, null);
                holder = new ViewHolder();

                holder.nameView = (TextView) view.findViewById(R.id.tv_name);
                holder.headView = (ImageView) view.findViewById(R.id.my_head);
                holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox_choose_all_person);
                holder.headView.setVisibility(View.VISIBLE);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            ContactsMsg person = getContact(i);
            holder.nameView.setText(person.getName());
            // The checked state is set on every bind because a recycled row keeps its previous
            // checkbox state.
            if (selectedMap.containsKey(person.getId() + "")) {
                if (selectedMap.get(person.getId() + ""))
                    holder.checkBox.setChecked(true);
                else
                    holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(false);
            }
            // The current user's row hides its checkbox; INVISIBLE keeps the space, so row layouts
            // stay aligned.
            if (getItemId(i) == XiaoYiDaApplication.getInstance().getPersonInfo().getId())
                holder.checkBox.setVisibility(View.INVISIBLE);
            else
                holder.checkBox.setVisibility(View.VISIBLE);
            // Icon paths are turned into full URLs by getFileUrl. An empty path sets the default
            // image explicitly, so a recycled row does not show a previous member's head.
            if (!TextUtils.isEmpty(person.getIconUrl())) {
                String headUrl = XiaoYiDaApplication.getInstance().getFileUrl(person.getIconUrl());
                ImageLoader.getInstance().displayImage(headUrl, holder.headView, imageOptions);
            } else {
                holder.headView.setImageResource(R.drawable.def_head_rec);
            }
            return view;
        }
    }

    protected class ViewHolder {
        public TextView nameView;
        public ImageView headView;
        public CheckBox checkBox;
    }
}
