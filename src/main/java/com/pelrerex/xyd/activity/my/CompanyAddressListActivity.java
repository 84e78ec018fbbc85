/*
 * Shows the company contact directory: every contact in the local store becomes a SortContact with
 * an index letter taken from its first-letter spelling, and the list is sorted with
 * PinyinComparator and shown in a ListView below a header row. The header shows the company root
 * department name and the current user's department. Its two rows open CompanyStructureActivity
 * with a "parentId" extra. filterContacts narrows the full list held in sortList by a query,
 * re-sorts the result and hands it to the adapter. A side letter bar, a filter box and a list item
 * listener are attached in init, which must run after setContentView because it looks up views
 * from that layout.
 */
package com.pelrerex.xyd.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sortlistview.CharacterParser;
import com.example.sortlistview.ClearEditText;
import com.example.sortlistview.PinyinComparator;
import com.example.sortlistview.SideBar;
import com.example.sortlistview.SortAdapter;
import com.example.sortlistview.SortContact;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.db.DepartmentMsgHelper;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.TestDataInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompanyAddressListActivity extends BaseActivity implements View.OnClickListener{
    ListView listView;
    SortAdapter adapter;
    private ClearEditText filterEdit;
    private LoadingController loadingController;
    private SideBar sideBar;
    private TextView dialogView;
    
    private CharacterParser characterParser;		//汉语转拼音模块
    private PinyinComparator pinyinComparator;		//对字符创数组排序的比较器
    /**
     * Full contact list, built once in init. filterContacts treats it as the unfiltered source and
     * passes this same object to the adapter when the query is empty.
     */
    private List<SortContact> sortList;
    
    private MyHandler<CompanyAddressListActivity> handler;
    
    /**
     * Company root department from the local store. onClick only opens the structure screen from
     * the company row when this is non-null.
     */
    private DepartmentInfo companyDepartment;
    
    private RelativeLayout companyStructureLayout;  // 公司结构
    private RelativeLayout myDepartmentLayout;      // 我的部门
    private View headView;
    
    private TextView companyNameView;
    private TextView myDepNameView;
    
    private RelativeLayout noContactsTipLayout;  // 无满足搜索关键字的联系人提示框
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_company_address_list);
        
        // init finds views in the layout set just above, so these two calls cannot swap.
        init(); 
        
        // Runs after init has already built and displayed the contact list.
        TestDataInitializer.initTestData(this);
    }
    
    /**
     * 软键盘"搜索"按钮检测
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Enter, including the soft keyboard's search key, is consumed here. If an input method is
        // active, the soft keyboard is toggled, and returning true stops Enter from reaching the
        // default handler.
        if (keyCode == KeyEvent.KEYCODE_ENTER)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) 
            {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onBackPressed() 
    {
        // Flags the base activity's out animation before finishing, so back leaves with that
        // animation.
        setOutAnim(true);
        finish();
    }
    
    @Override
    protected void init() {
        handler = new MyHandler<CompanyAddressListActivity>(this);
        
        TitleBar titleBar = (TitleBar)findViewById(R.id.company_address_list_titlebar);
        titleBar.setDisplayName("企业通讯录", null, null, TitleBar.Style.BACK, new CompanyAddressListBackListener(this));
        
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogView = (TextView) findViewById(R.id.dialog);
        noContactsTipLayout = (RelativeLayout)findViewById(R.id.relay_no_contacts_tip);
        
        sideBar.setTextView(dialogView);
        
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(this));

        listView = (ListView) findViewById(R.id.country_lvcountry);
        
        // 获取项头视图
        headView = getLayoutInflater().inflate(R.layout.activity_company_address_list_headview, null);
        
        companyNameView = (TextView)headView.findViewById(R.id.tv_companyName);
        myDepNameView = (TextView)headView.findViewById(R.id.tv_myDepName);
        
        companyStructureLayout = (RelativeLayout)headView.findViewById(R.id.rl_company_structure);
        myDepartmentLayout = (RelativeLayout)headView.findViewById(R.id.relay_mydepartment);
        
        // Both header rows share onClick, which tells them apart by view id.
        myDepartmentLayout.setOnClickListener(this);
        companyStructureLayout.setOnClickListener(this);
        
        //为ListView项点击添加监听
        listView.setOnItemClickListener(new ContactItemClickListener(this));
        
        // The list is built and sorted before the adapter is created, because the adapter is given
        // this same list object.
        sortList = buildContactList();
        Collections.sort(sortList, pinyinComparator);
        
         // The header is added before setAdapter and is marked not selectable. Per ListView, item
         // positions then count the header as position 0, so the first contact is at position 1.
         listView.addHeaderView(headView,null,false);
        
        adapter = new SortAdapter(this, sortList);
        listView.setAdapter(adapter);

        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);

        //根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new SearchTextWatcher(this));
        
        // Needs the header text views and the department row found above.
        loadDepartmentInfo();     // 加载部门信息
    }
    
    private DepartmentInfo myDepartment;
    String myDepName;
    /**
     * 加载部门信息
     */
    public void loadDepartmentInfo() {
    	// If no root department is stored, the company name text keeps its layout default.
    	companyDepartment = DepartmentMsgHelper.getInstance(getApplicationContext()).getCompanyRootDepartment();
    	if (companyDepartment != null) {
    		companyNameView.setText(companyDepartment.getOrgName());
    	}
    	
    	// Looks up the user's department by the deptId in the application's person info. If it is
    	// not found, the whole "my department" row is hidden.
    	myDepartment = DepartmentMsgHelper.getInstance(getApplicationContext()).getDepartmentById(XiaoYiDaApplication.getInstance().getPersonInfo().getDeptId());
    	
    	if (myDepartment != null) {
    		myDepName = myDepartment.getOrgName();
    		myDepNameView.setText(myDepName);
    	}else {
			myDepartmentLayout.setVisibility(View.GONE);
		}
    	XiaoYiDaApplication.getInstance().getPersonInfo().getDeptId();
    	XiaoYiDaApplication.getInstance().getCompanyId();
    }
    
    /**
     * Copies each stored ContactsMsg into a SortContact and stamps each one with the application's
     * company name; the numeric id becomes a string. The result keeps store order, and the caller
     * sorts it.
     */
    private List<SortContact> buildContactList() {
        ArrayList<ContactsMsg> list =  ContactsMsgHelper.getInstance(getApplicationContext()).getAll();
        List<SortContact> arrayList = new ArrayList<SortContact>();
        for (int i = 0; i < list.size(); i++) {
            ContactsMsg contactsMsg = list.get(i); 
            SortContact sortContact = new SortContact();
            sortContact.setName(contactsMsg.getName());
           
                sortContact.setCompanyName(XiaoYiDaApplication.getInstance().getCompanyName());
            sortContact.setIconUrl(contactsMsg.getIconUrl());
            sortContact.setPosition(contactsMsg.getPosition());
            sortContact.setDeptId(contactsMsg.getDeptId());
            sortContact.setId(contactsMsg.getId()+"");
            sortContact.setMobile(contactsMsg.getMobile());
            //汉字转换成拼音
            if(TextUtils.isEmpty(contactsMsg.getName()) || contactsMsg.getName().equals("null"))
            {
            	sortContact.setSortLetters("#");
                arrayList.add(sortContact);
            }else
            {
            String pinyin = characterParser.getFirstSpelling(contactsMsg.getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
            	sortContact.setSortLetters(sortString.toUpperCase());
            } else {
            	sortContact.setSortLetters("#");
            }

            arrayList.add(sortContact);
            }
        }
        return arrayList;
    }
    
    /**
     * 根据输入框中的值来过滤数据并更新ListView
     * @param filterStr
     */
    final void filterContacts(String filterStr) {
        List<SortContact> filterDateList = new ArrayList<SortContact>();
        if(TextUtils.isEmpty(filterStr)){
            // This aliases sortList rather than copying it, so the sort below re-sorts the master
            // list in place.
            filterDateList = sortList;
        }else{
            filterDateList.clear();
            for(SortContact sc : sortList){
                String name = sc.getName() == null ? "" : sc.getName().toLowerCase();
                if(TextUtils.isEmpty(name))
                {
                	continue;
                }
                String lowerCaseFilterStr = filterStr.toLowerCase();
                String nameFirstSelling = CharacterParser.getInstance().getFirstSpelling(name).toLowerCase();
                String nameAllSelling = CharacterParser.getInstance().getAllSpelling(name).toLowerCase();
                Log.v("name_spelling", "name_spelling_name_" + name + "_" + nameFirstSelling + "_" + nameAllSelling);
                if(name.indexOf(filterStr) != -1 ||  nameFirstSelling.indexOf(lowerCaseFilterStr) != -1 || nameAllSelling.indexOf(lowerCaseFilterStr) != -1){
                    filterDateList.add(sc);
                }
            }
        }
        //根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
        
        // 如果没有搜索到联系人，则显示无联系人画面
        if (filterDateList.size() == 0 && filterStr.length() > 0) {
        	noContactsTipLayout.setVisibility(View.VISIBLE);
        }else{
        	noContactsTipLayout.setVisibility(View.GONE);
        }
        
    }
    
    @Override
    public void onTaskResult(TaskResult msg) {
    }

    @Override
    public void onClick(View v) {
    	// The company row sends the root department's id as "parentId", so the structure screen
    	// opens on the root's child departments.
    	if (v.getId() == R.id.rl_company_structure) {
    		// 公司结构
    		Intent intent = new Intent(this, CompanyStructureActivity.class);
    		if (companyDepartment != null) {
    			intent.putExtra("parentId", companyDepartment.getId());
    			startActivity(intent);
    			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			}
		}else if (v.getId() == R.id.relay_mydepartment) {
			// 我的部门
			Intent intent = new Intent(this, CompanyStructureActivity.class);
			// The my-department row sends the user's deptId as a long under the same key, which
			// CompanyStructureActivity.init reads with getLong.
			Bundle bundle = new Bundle();
			bundle.putLong("parentId", XiaoYiDaApplication.getInstance().getPersonInfo().getDeptId());
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }   
    }
}
