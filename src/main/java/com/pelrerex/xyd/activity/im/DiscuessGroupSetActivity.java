/*
 * Shows and edits a discussion's settings: its name, notification setting, member grid and quit
 * action. onCreate asks the IM client for the discussion named by the "id" extra, and each IM
 * callback is given this activity. The loaded discussion is read by refreshView,
 * fetchNotificationStatus and every later request, so they must run only after it is set. Rename,
 * add-member and remove-member screens report back through onActivityResult, which sends the
 * matching request with its own callback. The member grid lists member avatars and then an add
 * tile, followed by a remove tile when the current user created the discussion.
 */
package com.pelrerex.xyd.activity.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.ui.MyGridView;
import com.pelrerex.xyd.ui.component.IMMsgRemindSetDialog;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ListUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;

public class DiscuessGroupSetActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    TextView groupName,msgSetView;
    RelativeLayout groupNameLayout,msgSetLayout;
    private MyGridView memberGrid;
    String groupId;
    Discussion discussion;
    Button quitButton;
    LoadingController loadingController;
    TipLoadingDialog loadingDialog;

    @Override
    protected void init() {

    }

    private static final int REQUEST_RENAME = 1;
    private static final int REQUEST_ADD_MEMBER = 2;
    private static final int REQUEST_REMOVE_MEMBER = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_setting_layout);
        loadingDialog = new TipLoadingDialog(this);
        // The dialog's text is set once for deleting, and it is shown only for member removals.
        loadingDialog.setMessage("正在删除。。。");
        titleBar = (TitleBar)findViewById(R.id.performance_titlebar);
        groupName = (TextView)findViewById(R.id.tv_group_name);
        msgSetView = (TextView)findViewById(R.id.tv_msgset);
        memberGrid = (MyGridView)findViewById(R.id.grid_grid_members);
        groupNameLayout = (RelativeLayout)findViewById(R.id.relay_group_name_set);
        msgSetLayout = (RelativeLayout)findViewById(R.id.relay_group_msg_set);
        loadingController = (LoadingController) findViewById(R.id.chat_set_loading);
        quitButton = (Button)findViewById(R.id.btn_quit);
        groupId = getIntent().getStringExtra("id");
        // refreshView later sets the quit button's text and click action but not its visibility.
        quitButton.setVisibility(View.GONE);
        titleBar.setDisplayName("聊天设置", "", "", TitleBar.Style.BACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOutAnim(true);
                DiscuessGroupSetActivity.this.finish();
            }
        });
        // The discussion field stays null until DiscussionLoadCallback delivers it.
        RongIM.getInstance().getRongIMClient().getDiscussion(groupId, new DiscussionLoadCallback(this));
        memberGrid.setOnItemClickListener(new MemberItemClickListener(this));
    }

    Handler handler = new GroupSetHandler(this);

    /**
     * Stays null until NotifyStatusCallback sets it; onClick picks the dialog constructor on that
     * basis.
     */
    Conversation.ConversationNotificationStatus notificationStatus;

    final void fetchNotificationStatus(){
        // Needs discussion to be loaded, since its id names the conversation.
        RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, discussion.getId(), new NotifyStatusCallback(this));
    }

    boolean isCreator = false;

    final void refreshView(){
        groupName.setText(discussion.getName());
        // The creator id is a string, so the current user's numeric id is turned into a string
        // before comparing.
        if(discussion.getCreatorId().equals(XiaoYiDaApplication.getInstance().getPersonInfo().getId()+""))
        {
            quitButton.setText("退出该讨论组");
            isCreator = true;
        }
        else
        {
            quitButton.setText("退出该讨论组");
            isCreator = false;
        }
        // isCreator must be set before this line, because the adapter constructor reads it to
        // decide whether to append the remove tile.
        membersAdapter = new MembersAdapter();
        memberGrid.setAdapter(membersAdapter);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitDiscussion2();
            }
        });
    }

    final void quitDiscussion2(){
        // The quit result is handled by QuitDiscussionCallback.
        RongIM.getInstance().getRongIMClient().quitDiscussion(discussion.getId(), new QuitDiscussionCallback(this));
    }

    @Override
    public void onClick(View v) {
        // The activity is its own click listener, and the clicked view's id picks the action.
        switch (v.getId()) {
            case R.id.relay_group_name_set:
                Intent intent = new Intent(this, SetDiscussionNameActivity.class);
                // The current name is passed in so the rename screen can show it.
                intent.putExtra("name", discussion.getName());
                startActivityForResult(intent, REQUEST_RENAME);
                break;
            case R.id.relay_group_msg_set:
                if (notificationStatus == null) {
                    new IMMsgRemindSetDialog(this, discussion).setOnStateChangeListener(new RemindSetListener(this));
                } else
                    new IMMsgRemindSetDialog(this, discussion, notificationStatus).setOnStateChangeListener(new RemindSetListener(this));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String name = "";
            switch (requestCode) {

                case REQUEST_RENAME:
                    name = data.getStringExtra("name");
                    // The new name is also given to the callback along with the request.
                    RongIM.getInstance().getRongIMClient().setDiscussionName(discussion.getId(), name, new RenameDiscussionCallback(this,name));

                    break;

                case REQUEST_ADD_MEMBER:
                    // The add-member screen returns its chosen ids under the "atPersons" key.
                    ArrayList<String> ids = data.getStringArrayListExtra("atPersons");
                    RongIM.getInstance().getRongIMClient().addMemberToDiscussion(discussion.getId(), ids, new AddMemberCallback(this, ids));
                    break;
                case REQUEST_REMOVE_MEMBER:
                    // The counter is reset before a new batch. One remove request is sent per id,
                    // each with its own callback, and with an empty list no dialog is shown and
                    // nothing is sent.
                    pendingRemoveCount = 0;
                    deleteIds = data.getStringArrayListExtra("deleteIds");
                    if(deleteIds.size() > 0)
                        loadingDialog.show();
                    for (String id : deleteIds) {
                        RongIM.getInstance().getRongIMClient().removeMemberFromDiscussion(discussion.getId(), id, new RemoveMemberCallback(this,id));
                    }
                    break;
            }
        }
    }

    ArrayList<String> deleteIds;

    MembersAdapter membersAdapter;
    int pendingRemoveCount = 0;

    protected class MembersAdapter extends BaseAdapter {

        /**
         * Holds the member ids, then an "add" entry, then a "remove" entry for the creator only;
         * getView tells tiles apart by these trailing positions.
         */
        ArrayList<String> memberIds = new ArrayList<>();

        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.def_head_rec)
                .showImageForEmptyUri(R.drawable.def_head_rec)
                .showImageOnFail(R.drawable.def_head_rec)
                .displayer(new RoundedBitmapDisplayer(10))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        public ArrayList<String> getMemberIds() {
            return memberIds;
        }

        public void setMemberIds(ArrayList<String> memberIds) {
            // Replaces the list object; populateMembers clears and refills whichever list is
            // current.
            this.memberIds = memberIds;
        }

        public MembersAdapter() {
            populateMembers();
        }

        public void refreshMembers() {
            // Rebuilds from the current discussion's member list and redraws the grid.
            memberIds.clear();
            populateMembers();
            notifyDataSetChanged();
        }

        /**
         * Example: members [u1, u2, u3] give [u1, u2, u3, add, remove] of size 5 for the creator,
         * and [u1, u2, u3, add] of size 4 otherwise.
         */
        public void populateMembers() {
            memberIds.clear();
            memberIds.addAll(discussion.getMemberIdList());
            memberIds.add("add");
            if (isCreator)
                memberIds.add("remove");
        }

        @Override
        public int getCount() {
            return memberIds.size();
        }

        @Override
        public Object getItem(int i) {
            return memberIds.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every item returns id 0, so grid items are known only by position.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemHolder itemHolder;
            if (view == null) {
                view = new RelativeLayout(DiscuessGroupSetActivity.this);
                itemHolder = new ItemHolder(DiscuessGroupSetActivity.this, (RelativeLayout) view);
                view.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) view.getTag();
            }
            ContactsMsg contact = null;
            // True only for real member positions: with creator size 5 this means i < 3, and with
            // non-creator size 4 it also means i < 3.
            if(isCreator && i < memberIds.size() - 2
                    || !isCreator && i< memberIds.size() - 1){
                // Reads the contact from the local contacts store by member id.
                contact = ContactsMsgHelper.getInstance(DiscuessGroupSetActivity.this).getById(memberIds.get(i));
                itemHolder.nameView.setText(contact.getName());
            }else{
                // The add and remove tiles show no name.
                itemHolder.nameView.setText("");
            }
            if(isCreator){

                // For the creator, the last tile is remove and the one before it is add; contact
                // is non-null in the final branch because it covers the same positions as the
                // lookup above.
                if (i == memberIds.size() - 1) {
                    itemHolder.iconView.setImageResource(R.drawable.im_group_remove);
                } else if (i == memberIds.size() - 2) {
                    itemHolder.iconView.setImageResource(R.drawable.im_group_add);
                } else {
                    if(!TextUtils.isEmpty(contact.getIconUrl()))
                    {
                        String headUrl = XiaoYiDaApplication.getInstance().getFileUrl(contact.getIconUrl());
                        ImageLoader.getInstance().displayImage(headUrl,itemHolder.iconView,imageOptions);
                    }
                    else {
                        itemHolder.iconView.setImageResource(R.drawable.def_head_rec);
                    }
                }
            }
            else
            {
                // Without the remove tile, only the last position is the add tile.
                if (i == memberIds.size() - 1) {
                    itemHolder.iconView.setImageResource(R.drawable.im_group_add);
                } else {
                    if(!TextUtils.isEmpty(contact.getIconUrl()))
                    {
                        String headUrl = XiaoYiDaApplication.getInstance().getFileUrl(contact.getIconUrl());
                        ImageLoader.getInstance().displayImage(headUrl,itemHolder.iconView,imageOptions);
                    }
                    else {
                        itemHolder.iconView.setImageResource(R.drawable.def_head_rec);
                    }
                }
            }


            return view;
        }

        protected  class ItemHolder {
            public TextView nameView;
            public ImageView iconView;

            public ItemHolder(Context context, RelativeLayout layout) {
                // Inflates the tile layout and adds it to the RelativeLayout that the grid
                // recycles, so the holder reaches the inner views directly.
                View v = LayoutInflater.from(context).inflate(R.layout.group_grid_item, null);
                nameView = (TextView) v.findViewById(R.id.tv_name);
                iconView = (ImageView) v.findViewById(R.id.imgv_icon);
                // four items per row
                int width = ListUtils.getScreenWidth(DiscuessGroupSetActivity.this)/4;
                v.setLayoutParams(new RelativeLayout.LayoutParams(width,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                layout.addView(v);
            }
        }
    }

}
