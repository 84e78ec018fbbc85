/*
 * Browses the company's department tree one level at a time. For the current parent id, one
 * ListView fed by AddressItemAdapter lists the child departments from the local store, followed by
 * the contacts directly in that department sorted by index letter. The current parent is held in
 * the static PARENT_ID, taken from the "parentId" extra or else from the company id.
 * initDepartLevel keeps departmentsLevel and the breadcrumb buttons in liner_depart_level in step.
 * jumpIntoLevel and back navigation pop entries and then reload through initList. Task results are
 * posted to mHandler, where department contact results replace the stored contacts and reload the
 * list. When the runtime class is not this one, the current user is left out of lists and counts.
 */
package com.pelrerex.xyd.activity.my;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.sortlistview.CharacterParser;
import com.example.sortlistview.PinyinComparator;
import com.example.sortlistview.SortAdapter;
import com.example.sortlistview.SortContact;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.AddressItemAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.db.DepartmentMsgHelper;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CompanyStructureActivity extends BaseActivity {
    protected ListView    lv_department;    

    protected CharacterParser   characterParser;
    protected List<SortContact> contactsSortList;
    protected PinyinComparator pinyinComparator;
    
    protected RelativeLayout rl_company_structure;
    protected LinearLayout liner_depart_level;
    
    /**
     * Stack of entered departments. Entry i corresponds to breadcrumb button i in
     * liner_depart_level.
     */
    protected ArrayList<DepartmentInfo> departmentsLevel;
    protected MyHandler<CompanyStructureActivity> mHandler;
    protected TitleBar titleBar;
    protected ArrayList<Map<String, String>>  list = new ArrayList<Map<String,String>>();
    protected SortAdapter madapter;
    protected AddressItemAdapter addressItem;
    public ArrayList<Object> objList;  //需要填充到ListView的数据
    public RadioButton rb_size_choose;
    public RelativeLayout relay_noset;
    /**
     * Becomes true once the current user is dropped from a contact list or a department count.
     */
    public boolean exceptMe = false;
    String curDepName;
    
    /**
     * Static, so it is shared by every instance and subclass. init overwrites it each time an
     * activity is created.
     */
    public static long PARENT_ID ;   //当前显示的上级部门ID
    public static long DEPARTMENT_ID;
    protected static int STRUCTURE_LAYER  = 0;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOutAnim(true);
        setContentView(R.layout.activity_company_address_common);
        init();
        // init must run first, because it sets PARENT_ID, the list view and the parser that
        // initList uses.
        initList(PARENT_ID);
	}
	
	@Override
	protected void init()
	{
        objList = new ArrayList<Object>();
		mHandler = new MyHandler<CompanyStructureActivity>(this);
		
		// With no "parentId" extra, the company id itself is the parent, so the top level of the
		// tree is shown.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("parentId")) {
			PARENT_ID = getIntent().getExtras().getLong("parentId");
        }else {
        	PARENT_ID = XiaoYiDaApplication.getInstance().getCompanyId();
        }
        
        departmentsLevel = new ArrayList<DepartmentInfo>();
        relay_noset = ((RelativeLayout)findViewById(R.id.relay_noset));
        liner_depart_level = ((LinearLayout)findViewById(R.id.liner_depart_level));
        titleBar = ((TitleBar)findViewById(R.id.company_address_common_titlebar));
        rb_size_choose = ((RadioButton)findViewById(R.id.rb_size_choose));
        titleBar.setDisplayName(XiaoYiDaApplication.getInstance().getCompanyName(), null, null, TitleBar.Style.BACK, new CompanyStructureBackListener(this));
        
         // Starts as the company name and changes when a deeper breadcrumb is pushed.
         curDepName = XiaoYiDaApplication.getInstance().getCompanyName();
         
      
       lv_department = (ListView)findViewById(R.id.lv_department);
       characterParser = CharacterParser.getInstance();
       pinyinComparator = new PinyinComparator();
		
	}
	
	
	 /**
     * 真正加载填充子部门名称和员工姓名信息
     * @param p_id
     */
    public void initList(long p_id)
    {
    
    	// objList is refilled in place because the adapter holds this object. Departments go first
    	// and contacts after, so the adapter sees a mix of DepartmentInfo and SortContact items.
    	objList.clear();
    	ArrayList<DepartmentInfo> dep = DepartmentMsgHelper.getInstance(getApplicationContext()).queryByParentId(p_id+"", XiaoYiDaApplication.getInstance().getCompanyId()+"");
    	
    	for (DepartmentInfo departmentInfo : dep) {
			// Only in subclasses: the user's own department shows one fewer employee, written into
			// the object just loaded.
			if (!this.getClass().getSimpleName().equals("CompanyStructureActivity") && departmentInfo.getId() == XiaoYiDaApplication.getInstance().getPersonInfo().getDeptId()) {
				departmentInfo.setEmployeeNumOfOrg(departmentInfo.getEmployeeNumOfOrg()-1);
				exceptMe = true;
			}
		}
    	
         objList.addAll(dep);
         
         // Contacts are queried by the parent id itself, so they are the people directly in the
         // department being viewed, scoped to the company.
         ArrayList<ContactsMsg> contactsList = ContactsMsgHelper.getInstance(getApplicationContext()).getByDept(p_id+"", XiaoYiDaApplication.getInstance().getCompanyId()+"");
         contactsSortList = filledData(contactsList);
         Collections.sort(contactsSortList, pinyinComparator);
         
         objList.addAll(contactsSortList);
         
         initListView();
    	    	    	    	 
    }
    
    
 
     /**
     * 初始化Listitem数据ListView点击id
     */  
    protected void initListView() {
        // The first call creates the adapter over objList. Later calls only notify it, since
        // initList has refilled that same list.
        if (this.addressItem == null) {
            this.addressItem = new AddressItemAdapter(this, 2, this.objList);
            this.lv_department.setAdapter(this.addressItem);
        } else {
            this.addressItem.notifyDataSetChanged();
            
        }
        
        // A new item listener holding this activity replaces the old one on every load.
        this.lv_department.setOnItemClickListener(new CompanyStructureItemClickListener(this));
    }
    
    /**
     * 初始化部门级别，并进行部门级别确定
     * @param department
     * @param goInto  true 表示向下查看部门，进入下一级别 false 表示返回上一级别
     */
    protected void initDepartLevel(DepartmentInfo department,boolean goInto) {
        if(goInto) {
            Button btn = (Button) LayoutInflater.from(this).inflate(R.layout.address_depart_level_item, null);
            if (departmentsLevel.size() > 0) {
                btn.setText(department.getOrgName()+" ");
                curDepName = department.getOrgName();
            }else{
                if(department != null)
                {
                    btn.setText(department.getOrgName()+" ");
                }else
                {
                    btn.setText("");
                }
            }
            final int n = departmentsLevel.size();
            btn.setBackgroundColor(getResources().getColor(R.color.gray_E4E4E4));
            btn.setOnClickListener(new DepartmentBreadcrumbClickListener(this, n));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // In subclasses, the pushed department's count is reduced by one when it is the user's
            // own department.
            if (!this.getClass().getSimpleName().equals("CompanyStructureActivity") && department.getId() == XiaoYiDaApplication.getInstance().getPersonInfo().getDeptId()) {
				department.setEmployeeNumOfOrg(department.getEmployeeNumOfOrg()-1);
			}
            this.departmentsLevel.add(department);
            this.liner_depart_level.addView(btn);
        } else {
            this.departmentsLevel.remove(this.departmentsLevel.size() - 1);
            this.liner_depart_level.removeViewAt(this.liner_depart_level.getChildCount() - 1);
        }
    }
    
    /**
     * 为ListView填充数据
     * @param date
     * @return
     */
    protected List<SortContact> filledData(ArrayList<ContactsMsg> date){
        List<SortContact> mSortList = new ArrayList<SortContact>();
        for(int i=0; i<date.size(); i++){
        	
        	// Extras are read for each contact, giving the same result every time.
        	Bundle bundle = getIntent().getExtras();
        	if (bundle != null && bundle.containsKey("addMe")) {
				if (bundle.getBoolean("addMe") || this.getClass().getSimpleName().equals("CompanyStructureActivity") || date.get(i).getId() != XiaoYiDaApplication.getInstance().getPersonInfo().getId()) {
					SortContact sortModel = new SortContact();
	                sortModel.setId(date.get(i).getId()+"");
	                sortModel.setName(date.get(i).getName());
	                sortModel.setDeptId(date.get(i).getDeptId());
	                if(!TextUtils.isEmpty(date.get(i).getIconUrl()))
	                	 sortModel.setIconUrl(date.get(i).getIconUrl());
	                else
	                	sortModel.setIconUrl(null);
	                sortModel.setPosition(date.get(i).getPosition());
	                sortModel.setMobile(date.get(i).getMobile());
	                    
	                //汉字转换成拼音
	                String pinyin = characterParser.getFirstSpelling(date.get(i).getName());
	                String sortString = pinyin.substring(0, 1).toUpperCase();
	
	                if(sortString.matches("[A-Z]")){
	                	sortModel.setSortLetters(sortString.toUpperCase());
	                }else{
	                	sortModel.setSortLetters("#");
	                }
	                
	                mSortList.add(sortModel);
				}else {
					this.exceptMe = true;
				}
			}else {
				// Without the "addMe" extra, only the class test and the user-id test decide.
				if ( this.getClass().getSimpleName().equals("CompanyStructureActivity") || date.get(i).getId() != XiaoYiDaApplication.getInstance().getPersonInfo().getId()) {
					SortContact sortModel = new SortContact();
	                sortModel.setId(date.get(i).getId()+"");
	                sortModel.setName(date.get(i).getName());
	                sortModel.setDeptId(date.get(i).getDeptId());
	                if(!TextUtils.isEmpty(date.get(i).getIconUrl()))
	                	 sortModel.setIconUrl(date.get(i).getIconUrl());
	                else
	                	sortModel.setIconUrl(null);
	                sortModel.setPosition(date.get(i).getPosition());
	                sortModel.setMobile(date.get(i).getMobile());
	                    
	                //汉字转换成拼音
	                String pinyin = characterParser.getFirstSpelling(date.get(i).getName());
	                String sortString = pinyin.substring(0, 1).toUpperCase();
	
	                if(sortString.matches("[A-Z]")){
	                	sortModel.setSortLetters(sortString.toUpperCase());
	                }else{
	                	sortModel.setSortLetters("#");
	                }
	                
	                mSortList.add(sortModel);
				}else {
					this.exceptMe = true;
				}
			}
        }
        return mSortList;
    }
    
    @Override
	public void handleMessage(BaseActivity activity, Message msg)
	{
		super.handleMessage(activity, msg);
		
		// Only GET_DEPT_CONTACTS is handled. A failed task shows "errorCode:errorMessage" in a
		// toast.
		if (msg.what == MessageCodes.GET_DEPT_CONTACTS)
		{
			TaskResult tr= (TaskResult)msg.obj;
			
			if (tr.success)
			{
                ArrayList<ContactsMsg> departments = (ArrayList<ContactsMsg>)tr.data;
                
                // An empty result returns before any local data is deleted.
                if (departments.size() == 0) {
                    return;
                }
                // The first contact's deptId is treated as the department of the whole result.
                // That department's stored contacts are deleted and then replaced with the fetched
                // list before the current level reloads.
                long deptId = departments.get(0).getDeptId();
                ContactsMsgHelper.getInstance(getApplicationContext()).deleteByDept(deptId);  //将该部门本地联系人删除
                if (departments.size() > 0) {
                   ContactsMsgHelper.getInstance(getApplicationContext()).replaceAll(departments);
				}
             	initList(PARENT_ID);
			}
			else
			{
				Toast.makeText(getApplicationContext(),String.format("%d:%s",tr.errorCode,tr.errorMessage),Toast.LENGTH_SHORT).show();
			}
		}
	}

   
    @Override
    public void onTaskResult(TaskResult tr) {
        // The result is posted to the handler, so handleMessage processes it on the handler's
        // thread; type becomes msg.what.
        Message m = new Message();
        // msg.what carries the task type, which handleMessage matches against message codes.
        m.what = tr.type;
        m.obj = tr;
        this.mHandler.sendMessage(m);
    }
   
    /**
     * Tapping the last breadcrumb does nothing. Otherwise, both ids are set to level n's
     * department, entries are popped until n is last, and its children are loaded. For example,
     * with 4 entries (0..3) and a tap on 1, two entries are popped, leaving 0..1, and department
     * 1's contents are listed.
     */
    public void jumpIntoLevel(int n)
    {
        if (n == this.departmentsLevel.size() - 1)
        {
            return;
        }
        
        DEPARTMENT_ID = this.departmentsLevel.get(n).getId();
        PARENT_ID = this.departmentsLevel.get(n).getId();
        
        int m = this.departmentsLevel.size();
        for (int i = 0; i < m - 1 - n; ++i) {
            // Each pass pops the current top entry and its button.
            this.initDepartLevel(this.departmentsLevel.get(this.departmentsLevel.size() - 1), false);
        }
        this.initList(PARENT_ID);
    }

    @Override
    public void onBackPressed() {
        onPressedBack();
    }
    
    /**
     * With entries on the stack, this moves to the parent of the top department, pops it and
     * reloads. For example, a top entry with parentId 10 makes PARENT_ID 10 and lists department
     * 10's contents. With an empty stack, the activity finishes.
     */
    protected void onPressedBack()
    {
        if(departmentsLevel.size() > 0){

            DEPARTMENT_ID = departmentsLevel.get(departmentsLevel.size() - 1).getParentId();
            PARENT_ID = departmentsLevel.get(departmentsLevel.size() - 1).getParentId();
            
            initDepartLevel(departmentsLevel.get(departmentsLevel.size() - 1), false);
            initList(PARENT_ID);
            
            
            System.out.println("DEPARTMENT_ID-------->" + DEPARTMENT_ID);
            System.out.println("PARENT_ID------>" + PARENT_ID);
            System.out.println("STRUCTURE_LAYER------>" + STRUCTURE_LAYER);
        }else{
            this.setOutAnim(true);
            finish();
        }
    }
}
