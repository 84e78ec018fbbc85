/*
 * Drives a contact picker list that mixes three kinds of rows, each with its own layout:
 * department rows, an optional "all" row (a DepartmentInfo whose parentId is -2) and person rows
 * (SortContact). Selection lives in two maps, department id → checked and user id → checked.
 * onItemClick updates both maps, reports changes to an optional SelectionListener and redraws.
 * getView reads the maps, and for people in a checked department it also writes the user into the
 * user map. Person rows show a letter header on the first row of each letter; these positions are
 * cached per letter and reset on every notifyDataSetChanged.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sortlistview.SortContact;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.db.ContactsMsgHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在选择联系人界面用到的adapter
 *
 */
public class ChooseAtPersonsAdapter extends BaseAdapter {
    /**
     * These three values are the row types returned by getItemViewType, and the list uses them to
     * keep recycled views of each layout apart.
     */
    private final int TYPE_DEPARTMENT = 0;
    private final int TYPE_PERSON = 1;
    private final int TYPE_ALL_PERSONS = 2;
    public List<Object> items;

    /**
     * Returned by getViewTypeCount, so it must be greater than every type value actually returned:
     * 3 whenever the "all" row can appear.
     */
    public int viewTypeCount;

    private Context context;

    // 首字母第一次出现的位置
    private HashMap<Integer, Integer> sectionFirstPositions;

    /**
     * Department id → checked. The "all" row's own id is stored here as well, and the id -2 is
     * written when every row becomes checked while select-all is enabled.
     */
    private HashMap<Long, Boolean> checkedIds;

    private LayoutInflater inflater;
    private SelectionListener listener;
    /**
     * User id → checked. In getView, a false value and a missing key both draw as unchecked.
     */
    private HashMap<String, Boolean> checkedKeys;// 记录选中的用户id

    /**
     * When true, checking the last unchecked row also sets the -2 entry, and unchecking any person
     * clears every department flag.
     */
    private boolean allowSelectAll = false; // 允许处理 选择全部项

    /**
     * 不允许多选(只允许单选)
     */
    private boolean singleChoice = false;

    private boolean checkable;

    /**
     * Users in this list are drawn checked with the gray checkbox style, whatever the two maps
     * say.
     */
    private ArrayList<String> preCheckedIds; // 设置初始选中的id

    /**
     * 设置初始选中id的集合
     */
    public void setPreCheckedIds(ArrayList<String> preCheckedIds) {
        this.preCheckedIds = preCheckedIds;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * 用于设置监听(@人界面)
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否单选
     */
    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    /**
     * 还原选择
     */
    public void restoreChecked(ArrayList<String> items) {
        // Keys are only ever added as true; existing entries stay. If the restored count equals
        // the row count minus one and row 0 is a department, every row after the header is taken
        // as restored, so that department is marked checked. For example, 4 rows with 3 restored
        // ids marks it. No redraw happens here.
        if (items != null && items.size() != 0) {
            for (String key : items) {
                checkedKeys.put(key, true);
            }
            if (this.items.size() > 0 && items.size() == this.items.size() - 1) {
                Object object = this.items.get(0);
                if (object instanceof DepartmentInfo) {
                    DepartmentInfo item = (DepartmentInfo) object;
                    checkedIds.put(item.getId(), true);
                }
            }
        }
    }

    /**
     * Drops every selection from both maps and redraws. preCheckedIds is left unchanged.
     */
    public void clearSelection() {
        checkedKeys.clear();
        checkedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置全选项可用
     */
    public void enableSelectAll() {

        allowSelectAll = true;
    }

    /**
     * 当选中某个项的时候，判断该部门是否全部选中， 全部选中 则把当前部门设置为选中, 否则不做任何处理
     */
    public void updateDepartmentChecked(long departmentId) {
        // This only applies when row 0 is the "all" row and at least one row follows it; otherwise
        // nothing changes.
        if (items.size() == 0) {
            return;
        }

        if (getItemViewType(0) != TYPE_ALL_PERSONS) { // 根据第一项的item的类型
            // 判断是否有"全部"条目
            return;
        }

        if (getCount() <= 1) {
            return;
        }

        // Returns at the first person row that is missing or false, and skips department rows.
        // Only when every person passes is departmentId marked checked, and no redraw follows.
        for (int i = 1; i < getCount(); i++) { // 遍历各个人员看是否全部选中

            Object object = items.get(i);
            if (object instanceof SortContact) {
                SortContact contact = (SortContact) object;
                if (!checkedKeys.containsKey(contact.getUserId())
                        || !checkedKeys.get(contact.getUserId())) {
                    return;
                }
            }
        }
        checkedIds.put(departmentId, true);
    }

    /**
     * Both selection maps and the letter cache start empty. items is held by reference, so later
     * changes to it need notifyDataSetChanged.
     */
    public ChooseAtPersonsAdapter(Context context, int viewTypeCount,
                                  List<Object> items) {
        this.viewTypeCount = viewTypeCount;
        this.items = items;
        this.context = context;
        sectionFirstPositions = new HashMap<Integer, Integer>();
        inflater = LayoutInflater.from(context);
        checkedIds = new HashMap<Long, Boolean>();

        checkedKeys = new HashMap<String, Boolean>();

    }

    @Override
    public void notifyDataSetChanged() {
        // Positions can shift with new data, so the cached letter-header positions are dropped
        // before the redraw.
        sectionFirstPositions.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a DepartmentInfo counts as a person row, and getView binds it as a
        // SortContact.
        if (items.get(position) instanceof DepartmentInfo) {

            // parentId 为 -2 的部门项表示"全部"条目
            if (((DepartmentInfo) items.get(position)).getParentId() == -2) {
                return TYPE_ALL_PERSONS;
            }

            return TYPE_DEPARTMENT;
        } else {
            return TYPE_PERSON;
        }

    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Returns the char code of the first sort letter, for example 66 for "B". It returns 0 for
     * positions past the end and for non-contact rows, and 0 never equals a real letter. Sort
     * letters must be non-empty for the charAt call.
     */
    public int getSectionLetter(int position) {
        if (position < items.size()
                && items.get(position) instanceof SortContact) {
            return ((SortContact) items.get(position)).getSortLetters().charAt(0);
        } else {
            return 0;
        }

    }

    /**
     * Changes the selection for a tapped row, tells the listener if one is set, and always redraws
     * at the end.
     */
    public void onItemClick(int position) {
        boolean checked = false;
        // Tapping row 0 when it is the "all" row toggles that row's department entry. A missing
        // entry counts as unchecked, so the first tap checks it.
        if (position == 0 && getItemViewType(0) == TYPE_ALL_PERSONS) { // 选择了部分就要修改checkbox对部门的选择
            long departmentId = ((DepartmentInfo) items.get(0)).getId(); // 拿到选中项部门id

            if (checkedIds.containsKey(departmentId)) {
                // The flipped value is stored and then read back, so checked always matches the
                // stored flag.
                checked = !checkedIds.get(departmentId);
                checkedIds.put(departmentId, checked);
                checked = checkedIds.get(departmentId);
            } else {
                checkedIds.put(departmentId, true);
                checked = true;
            }

            // Contacts follow the new state only when a listener is set. With the id -2 every
            // contact is updated; otherwise only contacts whose department id equals this row's id
            // are updated.
            if (listener != null) {
                if (checked) {
                    listener.addDepartment(departmentId);
                } else {
                    listener.removeDepartment(departmentId);
                }

                for (Object object : items) {

                    if (object instanceof SortContact) {

                        SortContact contact = (SortContact) object;
                        if (departmentId == -2) {
                            checkedKeys.put(contact.getUserId(), checked);
                        } else if (departmentId == contact.getDepartmentId()) { // 选中部门.
                            checkedKeys.put(contact.getUserId(), checked);
                        }
                    }
                }

            }

        } else {
            if (getItem(position) instanceof SortContact) {
                SortContact sortContact = (SortContact) getItem(position);

                // The first tap on an untracked contact checks it. In single-choice mode both maps
                // are emptied first, so only this user remains checked.
                if (!checkedKeys.containsKey(sortContact.getUserId())) {
                    if (singleChoice) {
                        checkedIds.clear();
                        checkedKeys.clear();
                    }

                    checkedKeys.put(sortContact.getUserId(), true);
                    checked = true;
                } else {

                    // A tracked contact flips its stored value. In single-choice mode every other
                    // entry is still cleared before the write.
                    checked = checkedKeys.get(sortContact.getUserId());
                    if (singleChoice) {
                        checkedIds.clear();
                        checkedKeys.clear();
                    }

                    checkedKeys.put(sortContact.getUserId(), !checked);
                    checked = checkedKeys.get(sortContact.getUserId());
                }

                if (listener != null) {
                    if (checked) {

                        // Counts department rows unconditionally and checked contacts in list
                        // order. At the first unchecked contact it marks that contact's department
                        // false and stops. Example: with [all row, A checked, B unchecked, C
                        // checked] the count is 2 when B stops it, so the all-checked branch below
                        // is skipped.
                        int checkedCount = 0;
                        for (Object object : items) {
                            if (object instanceof SortContact) {
                                SortContact souContact = (SortContact) object;
                                if (checkedKeys.containsKey(souContact.getUserId())
                                        && checkedKeys.get(souContact.getUserId())) {
                                    checkedCount += 1;

                                } else {
                                    // 取消勾选
                                    checkedIds.put(souContact.getDepartmentId(), false);
                                    break;
                                }

                            } else {
                                checkedCount += 1; // 如果是部门项则无条件++
                            }
                        }

                        // This requires every row to be counted and more than one row in the list.
                        // Without select-all, the last row is cast to SortContact to reach its
                        // department id.
                        if (checkedCount == items.size() && items.size() > 1) {
                            // 所有项全部勾中时: 允许全选则勾中"全部",
                            // 否则将最后一项所在部门置为未选中
                            if (allowSelectAll) {

                                checkedIds.put((long) -2, true);

                            } else {
                                SortContact lastItemContact = (SortContact) items
                                        .get(items.size() - 1);

                                checkedIds.put(lastItemContact.getDepartmentId(), false);
                            }

                        }

                    } else {
                        // Unchecking a person under select-all clears every department flag,
                        // including the "all" row's flag. Otherwise only that person's department
                        // flag is set false, and only if it already exists.
                        if (allowSelectAll) {
                            checkedIds.clear();
                        } else {
                            if (checkedIds.containsKey(sortContact.getDepartmentId())) {
                                checkedIds.put(sortContact.getDepartmentId(), false);
                            }
                        }
                    }

                    // The listener hears about the contact only after the department flags have
                    // been adjusted.
                    if (checked) {
                        listener.add(sortContact);
                    } else {
                        listener.delete(sortContact);
                    }
                }
            }
        }

        // Through the override above, this redraw also clears the letter-header cache.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. Recycled views come back for
        // the same view type, so the tag casts below match the layout.
        if (convertView == null) {
            if (getItemViewType(position) == TYPE_DEPARTMENT) {
                // 部门那一项
                convertView = inflater.inflate(
                        R.layout.adapter_department_list_item, null);
                convertView.setTag(new DepartmentViewHolder(convertView));

            } else if (getItemViewType(position) == TYPE_PERSON) { // 每一列具体的人的item
                convertView = inflater.inflate(R.layout.item, null);
                convertView.setTag(new PersonViewHolder(convertView));
            } else if (getItemViewType(position) == TYPE_ALL_PERSONS) {
                convertView = inflater.inflate(
                        R.layout.choose_all_persons_item, null);
                convertView.setTag(new AllPersonsViewHolder(convertView));

            }
        }

        if (getItemViewType(position) == TYPE_DEPARTMENT) {// 选择部门

            final DepartmentViewHolder holder = (DepartmentViewHolder) convertView
                    .getTag();

            DepartmentInfo departmentInfo = (DepartmentInfo) getItem(position);
            holder.departmentName.setText(departmentInfo.getOrgName());
            // Appending "" turns the number into text, so setText uses the CharSequence overload
            // instead of treating the number as a resource id.
            holder.employeeCount
                    .setText(departmentInfo.getEmployeeNumOfOrg() + "");

        } else if (getItemViewType(position) == TYPE_ALL_PERSONS) { // 全部

            AllPersonsViewHolder holder = (AllPersonsViewHolder) convertView
                    .getTag();
            DepartmentInfo departmentInfo = (DepartmentInfo) getItem(position);
            // The "all" checkbox reflects its department flag; a missing flag shows unchecked.
            if (checkedIds.containsKey(departmentInfo.getId())) {
                holder.checkBox.setChecked(checkedIds.get(departmentInfo
                        .getId()));
            } else {
                holder.checkBox.setChecked(false);
            }

            if (singleChoice) {
                // INVISIBLE hides the box but keeps its space in the row layout.
                holder.checkBox.setVisibility(View.INVISIBLE);
            }

            // A new ChooseAtPersonsCheckListener built on this adapter is attached on every bind.
            holder.checkBox
                    .setOnCheckedChangeListener(new ChooseAtPersonsCheckListener(
                            this));
        } else {
            final PersonViewHolder holder = (PersonViewHolder) convertView
                    .getTag();
            SortContact contact = (SortContact) getItem(position);
            int section = getSectionLetter(position);
            contact.getSortLetters();

            // Clearing the avatar first stops a recycled row from showing another person's picture
            // until the loader fills it in.
            holder.avatar.setImageDrawable(null);
            holder.nameText.setText(contact.getName());

            // 职务在界面上总显示
            if (TextUtils.isEmpty(contact.getProfession())
                    || contact.getProfession().equals("null")) {
                // An empty profession or the literal text "null" is shown as a blank.
                holder.professionText.setText("");
            } else {
                String job = TextUtils.isEmpty(contact.getProfession()) ? ""
                        : contact.getProfession();
                holder.professionText.setText(job);
            }

            // 单位显示
            holder.companyText.setText(contact.getCompany());

            // 设置首字母的显示与隐藏
            if (!this.sectionFirstPositions.containsKey(section)) {
                // The letter header shows on the first position of that letter. The map is
                // cleared on every notifyDataSetChanged.
                int first = position;
                // Walks backwards while the previous row has the same letter. Example: if rows 3
                // to 5 all start with 'B' and row 5 is bound first, the walk stops at 3, so rows 4
                // and 5 hide the header. A non-contact row returns 0, which ends the walk.
                while (first > 0 && getSectionLetter(first - 1) == section) {
                    first--;
                }
                this.sectionFirstPositions.put(section, first);
            }

            if (position == this.sectionFirstPositions.get(section)) {
                holder.letterText.setVisibility(View.VISIBLE);
                holder.letterText.setText(contact.getSortLetters());
            } else {
                holder.letterText.setVisibility(View.GONE);
            }

            long departmentId = contact.getDepartmentId();

            // 如果已经添加过了, 则设置为灰色勾中的样式
            if (preCheckedIds != null && preCheckedIds.contains(contact.getUserId())) {

                // Pre-checked users take precedence over both selection maps.
                holder.checkBox
                        .setButtonDrawable(R.drawable.gray_checkbox_checked);
                holder.checkBox.setChecked(true);
            } else {
                // 普通勾选样式
                holder.checkBox.setButtonDrawable(R.drawable.apply_check_box);

                // A checked department checks its members, and each member bound here is also
                // recorded in checkedKeys. Only rows that have actually been displayed are added
                // this way.
                if (checkedIds.containsKey(departmentId)
                        && checkedIds.get(departmentId)) {
                    holder.checkBox.setChecked(true);
                    checkedKeys.put(contact.getUserId(), true);

                } else if (checkedKeys.containsKey(contact.getUserId())
                        && checkedKeys.get(contact.getUserId())) {
                    holder.checkBox.setChecked(true);

                } else {

                    holder.checkBox.setChecked(false);
                }
            }

            // 头像
            ContactsMsg contactsMsg = ContactsMsgHelper.getInstance(context)
                    .getById(contact.getUserId());

            // The avatar URL comes from ContactsMsgHelper by user id. Passing an empty URI makes
            // the image loader show the showImageForEmptyUri drawable set in imageOptions.
            if (TextUtils.isEmpty(contactsMsg.getIconUrl()) || contactsMsg.getIconUrl().equals("null")) {
                holder.avatar.setBackgroundDrawable(null);
                holder.avatar.setImageDrawable(null);

                ImageLoader.getInstance().displayImage(
                        "", holder.avatar,
                        imageOptions);
            } else {
                String iconUrl = contactsMsg.getIconUrl();
                // The stored icon path is passed through getFileUrl to build the address that is
                // loaded.
                String fullIconUrl = XiaoYiDaApplication.getInstance().getFileUrl(iconUrl);
                ImageLoader.getInstance().displayImage(
                        fullIconUrl, holder.avatar,
                        imageOptions);
            }

        }

        return convertView;
    }

    // 头像的图片显示配置
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.def_head_rec)
            // 加载中默认图片
            .showImageForEmptyUri(R.drawable.def_head_rec)
            // 设置图片失败显示图片
            .showImageOnFail(R.drawable.def_head_rec)
            // 设置下载图片是否缓存在内存中
            .displayer(new RoundedBitmapDisplayer(10)).cacheInMemory(false)
            .cacheOnDisk(false).considerExifParams(true)
            // 设置图片的解码类型
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * 用于监听添加或者移除item
     *
     */
    public interface SelectionListener {
        /**
         * Called from onItemClick after a person row becomes checked; delete is called when it
         * becomes unchecked.
         */
        public void add(SortContact contact);

        public void delete(SortContact contact);

        /**
         * Called with the "all" row's id when that row is toggled on; removeDepartment is called
         * when it is toggled off.
         */
        public void addDepartment(Long departmentId);

        public void removeDepartment(Long departmentId);
    }

    public abstract class BaseViewHolder {
        /**
         * The view is not used here; each subclass looks up its own child views.
         */
        public BaseViewHolder(View view) {

        }
    }

    /**
     * 部门item 的viewHolder类。
     *
     */
    public class DepartmentViewHolder extends BaseViewHolder {
        TextView departmentName;
        TextView employeeCount;

        public DepartmentViewHolder(View view) {
            super(view);
            departmentName = (TextView) view.findViewById(R.id.tv_department_list);
            employeeCount = (TextView) view.findViewById(R.id.tv_number);

        }
    }

    /**
     * 每一项联系人的item的viewHolder 类。
     *
     */
    public class PersonViewHolder extends BaseViewHolder {
        TextView nameText;
        TextView professionText;
        TextView companyText;
        TextView letterText;
        CheckBox checkBox;
        ImageView avatar;

        public PersonViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            professionText = (TextView) view.findViewById(R.id.tv_profession);
            companyText = (TextView) view.findViewById(R.id.tv_company);

            letterText = (TextView) view.findViewById(R.id.tvLetter);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox_choose_person);

            avatar = (ImageView) view.findViewById(R.id.my_head);

            // The person checkbox is made visible when the holder is created, whatever the
            // layout's default.
            checkBox.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 不分部门或人员,布局为全部
     *
     */
    public class AllPersonsViewHolder extends BaseViewHolder {
        public CheckBox checkBox;

        public AllPersonsViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view
                    .findViewById(R.id.checkbox_choose_all_person);

        }
    }

}
