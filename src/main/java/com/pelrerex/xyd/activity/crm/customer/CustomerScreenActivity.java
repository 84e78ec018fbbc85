/*
 * Shows the customer filter as a side panel where the user picks owner, level, type, stage and
 * tracking-day options and, if they have subordinates, which people to include, then posts the
 * result as a CustomerListRequest on EventBus. onCreate sizes the window and checks whether the
 * user has subordinates. init then builds each option grid from the sorted CRM config lists, and
 * applyIntentParams re-selects the values of an earlier request passed in as JSON. The chosen
 * people live in chosenIds, which the picker result, reset and submitFilter all read or replace.
 * submitFilter turns checked grid positions back into comma-joined dict codes.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.EssayGridAdapter;
import com.pelrerex.xyd.activity.adapter.TrackGridAdapter;
import com.pelrerex.xyd.activity.common.ScreenChooseExecutorActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.CrmConfigInfos;
import com.pelrerex.xyd.bean.request.CustomerListRequest;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.ui.component.CustomGridView;
import com.pelrerex.xyd.ui.component.ScreenTitleBar;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.DictValueComparator;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.NoLimitFirstComparator;

import java.util.ArrayList;
import java.util.Collections;

import org.simple.eventbus.EventBus;

public class CustomerScreenActivity extends BaseActivity implements View.OnClickListener{
	
	private CustomGridView belongTypeGrid,levelGrid,typeGrid,stageGrid,trackGrid;
	EssayGridAdapter belongAdapter;
	private EssayGridAdapter levelAdapter,stageAdapter;
	private TrackGridAdapter trackAdapter,typeAdapter;
	TextView subordinateNameText;
	private TextView belongLabel;
	private LinearLayout chooseSubLayout,belongLayout;
	private RelativeLayout subordinateLayout;
	private Button  screenButton;
	CheckBox includeSubordinateBox;
	
	/**
	 * Kept in sorted order so that grid position i is list entry i for level, type, stage and
	 * track days; the owner grid lines up this way only when no entry is left out.
	 */
	private ArrayList<CrmConfigInfos.CrmConfigState> ownByList,levelList,trackLabelList,typeList,stageList,trackDays;
	private ArrayList<ContactsMsg> contacts;
	/**
	 * Request code for the person picker, matched in onActivityResult.
	 */
	private final int initialFlag=1;
	/**
	 * Ids of the chosen people, set by the picker result, by reset and by restored params, and
	 * joined into the request on submit.
	 */
	ArrayList<String> chosenIds;
	/**
	 * Must be known before init runs, because init sizes the owner grid from it.
	 */
	boolean hasSubordinates=false;
	/**
	 * Set from the "onlyMe" extra; when true the owner section is hidden and submitFilter sends
	 * only the code of the "我的客户" entry.
	 */
	private boolean onlyMe=false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_screen_layout);
        setFinishOnTouchOutside(true);
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框的当前值 
        p.height = WindowManager.LayoutParams.MATCH_PARENT;   //高度设置为屏幕
        // The panel takes 80% of the screen width at full height, e.g. 1080 px wide gives 864 px,
        // and it is pinned to the right with the screen behind dimmed by 0.2.
        p.width = (int) (d.getWidth() * 0.8);    // 宽度设置为屏幕的0.8
        p.alpha = 1.0f;      // 设置本身透明度
        p.dimAmount = 0.2f; 
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.RIGHT);
        ContactsMsgHelper helper = ContactsMsgHelper.getInstance(this);
		// Subordinates of the logged-in person, looked up by the id as a string.
		ArrayList<ContactsMsg> subordinates = helper.getSubordinates(XiaoYiDaApplication.getInstance().getPersonInfo().getId()+"");
		hasSubordinates = subordinates.size()>0;
        // init has to run after hasSubordinates is set and before the lines below, which use the
        // views and adapters it creates.
        init();
        View v = findViewById(R.id.leader_div);
        if (!hasSubordinates) {
        	v.setVisibility(View.GONE);
        	chooseSubLayout.setVisibility(View.GONE);
    		subordinateLayout.setVisibility(View.GONE);
		}
        // These adapter settings come after init because the adapters only exist once init has
        // built them.
        stageAdapter.setAutoSelectAll(true);
        belongAdapter.setAutoSelectAll(true);
        levelAdapter.setAutoSelectAll(true);
        typeAdapter.setAutoSelectAll(true);
        trackAdapter.setAutoSelectAll(true);
        belongAdapter.setListener(new GridSelectionListener(this));
        includeSubordinateBox.setOnCheckedChangeListener(new SelectAllCheckedListener(this));
    }
	
	/**
	 * Finds the views, builds one adapter per filter from the CRM config and checks position 0 in
	 * the level, type, stage and track grids; it then hides the owner section for onlyMe and
	 * restores any passed-in request.
	 */
	@Override
	protected void init() {
		
        chosenIds=new ArrayList<String>();
        ScreenTitleBar title = (ScreenTitleBar)findViewById(R.id.screen_contacts_titlebar);
        // The right title button resets the filters; any other title click closes the panel with
        // the exit animation.
        title.setDisplayName("筛选", "取消", "重置", TitleBar.Style.MAIN, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId()==R.id.screen_title_tv_right) {
						reset();
					}else{
						finish();
						setOutAnim(true);
					}
				}
			});
        subordinateLayout=(RelativeLayout)findViewById(R.id.relay_include_subordinate);
        includeSubordinateBox=(CheckBox)findViewById(R.id.checkbox_include_subordinate);
        chooseSubLayout=(LinearLayout)findViewById(R.id.lin_chooseSub);
        belongLabel=(TextView)findViewById(R.id.tv_belong_label);
        belongLayout=(LinearLayout)findViewById(R.id.linear_belong);
        belongTypeGrid=(CustomGridView)findViewById(R.id.gridv_customer_belong_type);
        levelGrid=(CustomGridView)findViewById(R.id.gridv_customer_level);
        typeGrid=(CustomGridView)findViewById(R.id.gridv_customer_type);
        stageGrid=(CustomGridView)findViewById(R.id.gridv_customer_stage);
        trackGrid=(CustomGridView)findViewById(R.id.gridv_customer_track);
        screenButton=(Button)findViewById(R.id.customer_screen_btn);
        subordinateNameText=(TextView)findViewById(R.id.tv_subor_customer);
        chooseSubLayout.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        // Subordinate rows are shown and clickable only when this lookup returns someone.
        contacts = ContactsMsgHelper.getInstance(getApplicationContext()).getSubordinates(XiaoYiDaApplication.getInstance().getPersonInfo().getId()+"");
        if(contacts.size()>0){
			subordinateLayout.setVisibility(View.VISIBLE);
			chooseSubLayout.setVisibility(View.VISIBLE);
			subordinateLayout.setOnClickListener(this);
			chooseSubLayout.setOnClickListener(this);
			
		}else{
			subordinateLayout.setVisibility(View.GONE);
			chooseSubLayout.setVisibility(View.GONE);
		}
       
        CrmConfigInfos crmInfos = XiaoYiDaApplication.getInstance().getCrmConfigList().getData();
        trackDays = crmInfos.getClientTrackDayList();
        ownByList = crmInfos.getClientOwnByList();
        stageList = crmInfos.getClientStageList();
        typeList = crmInfos.getClientTypeList();
        levelList = crmInfos.getClientLevelList();
        trackLabelList=crmInfos.getTrackLabelList();
        
    	// Most lists are sorted with NoLimitFirstComparator, so position 0, which each grid checks
    	// by default, is the entry that comparator puts first; the owner list is sorted with
    	// DictValueComparator instead.
    	NoLimitFirstComparator noLimitFirst = new NoLimitFirstComparator();
    	DictValueComparator first = new DictValueComparator();
        Collections.sort(trackDays,noLimitFirst);
        Collections.sort(ownByList, first);
        Collections.sort(stageList,noLimitFirst);
        Collections.sort(stageList,noLimitFirst);
        Collections.sort(typeList,noLimitFirst);
        Collections.sort(levelList,noLimitFirst);
        subordinateLayout.setOnClickListener(this);
        // 有下属时不显示"我的客户"选项
        String[] belongs = new String[hasSubordinates? ownByList.size()-1:ownByList.size()];
        int index=0;
        for (int i=0;i<ownByList.size();i++) {
        	if (hasSubordinates&&!ownByList.get(i).getDictValue().equals("我的客户")) {
        		belongs[index]=ownByList.get(i).getDictValue();
        		++index;
        	} else if(!hasSubordinates){
        		belongs[index]=ownByList.get(i).getDictValue();
        		++index;
        	} 
		}
        // Unlike the other grids, nothing is checked in the owner grid here.
        belongAdapter=new EssayGridAdapter(getApplicationContext(), belongs,null);
        belongTypeGrid.setAdapter(belongAdapter);
        
        String[] levels = new String[levelList.size()];
        for (int i = 0; i < levels.length; i++) {
        	levels[i]=levelList.get(i).getDictValue();
		}
        levelAdapter=new EssayGridAdapter(getApplicationContext(), levels,null);
        levelAdapter.setItemChecked(0, true);
        levelGrid.setAdapter(levelAdapter);
        
        String[] types = new String[typeList.size()];
        for (int i = 0; i < types.length; i++) {
        	types[i]=typeList.get(i).getDictValue();
		}
        typeAdapter = new TrackGridAdapter(getApplicationContext(), types,null);
        typeAdapter.selectItem(0, true);
        typeGrid.setAdapter(typeAdapter);
        
        
        String[] stages = new String[stageList.size()];
        for (int i = 0; i < stages.length; i++) {
        	stages[i]=stageList.get(i).getDictValue();
		}
        stageAdapter=new EssayGridAdapter(getApplicationContext(), stages,null);
        stageAdapter.setItemChecked(0, true);
        stageGrid.setAdapter(stageAdapter);
        
        String[] dasy = new String[trackDays.size()];
        for (int i = 0; i < dasy.length; i++) {
        	dasy[i]=trackDays.get(i).getDictValue();
		}
        trackAdapter = new TrackGridAdapter(getApplicationContext(), dasy,null);
        // Only one tracking-day option can be picked at a time.
        trackAdapter.enableSingleSelect();
        trackAdapter.selectItem(0, true);
        trackGrid.setAdapter(trackAdapter);
        Bundle extras = getIntent().getExtras();
        if (extras!=null&&extras.containsKey("onlyMe")) {
			onlyMe=extras.getBoolean("onlyMe");
			belongLabel.setVisibility(View.GONE);
			belongLayout.setVisibility(View.GONE);
		}
        // This runs last, so the toggles act on grids that already hold their default selection.
        applyIntentParams();
       
	}
	
	/**
	 * Reads the JSON "params" extra into a CustomerListRequest and, for each comma-separated code,
	 * toggles the matching grid item; it also restores the chosen ids, their names and the
	 * include-subordinates box.
	 */
	private void applyIntentParams() {
		String params = getIntent().getStringExtra("params");
		if (params!=null) {
			CustomerListRequest request = (CustomerListRequest)new Gson().fromJson(params, CustomerListRequest.class);
			if (!TextUtils.isEmpty(request.getOwnBy())) {
				// Owner codes go from code to display value to adapter position, since adapter
				// positions shift when "我的客户" is left out; breakout stops the search after the
				// first match for each code.
				String[] ids = request.getOwnBy().split(",");
				for (String string : ids) {
					boolean breakout=false;
					for (int i = 0; i < ownByList.size(); i++) {
						if (ownByList.get(i).getDictCode().equals(string)) {
							for (int j = 0; j < belongAdapter.getCount(); j++) {
               	 				if (((String)belongAdapter.getItem(j)).equals(ownByList.get(i).getDictValue())) {
	               	 				belongAdapter.toggleItem(j);
									breakout=true;
									break;
               	 				}
               	 			}
						}
						if (breakout) {
							break;
						}
					}
				}
			}
			// For these lists the list index is the adapter position, so every entry whose code
			// matches is toggled directly.
			if (!TextUtils.isEmpty(request.getLevel())) {
				String[] ids = request.getLevel().split(",");
				for (String string : ids) {
					for (int i = 0; i < levelList.size(); i++) {
						if (levelList.get(i).getDictCode().equals(string)) {
							levelAdapter.toggleItem(i);
						}
					}
				}
			}
			if (!TextUtils.isEmpty(request.getType())) {
				String[] ids = request.getType().split(",");
				for (String string : ids) {
					for (int i = 0; i < typeList.size(); i++) {
						if (typeList.get(i).getDictCode().equals(string)) {
							typeAdapter.toggleItem(i);
						}
					}
				}
			}
			if (!TextUtils.isEmpty(request.getStage())) {
				String[] ids = request.getStage().split(",");
				for (String string : ids) {
					for (int i = 0; i < stageList.size(); i++) {
						if (stageList.get(i).getDictCode().equals(string)) {
							stageAdapter.toggleItem(i);
						}
					}
				}
			}
			if (!TextUtils.isEmpty(request.getOutTrackDay())) {
				String[] ids = request.getOutTrackDay().split(",");
				for (String string : ids) {
					for (int i = 0; i < trackDays.size(); i++) {
						if (trackDays.get(i).getDictCode().equals(string)) {
		                    trackAdapter.toggleItem(i);
						}
					}
				}
			}
			if (!TextUtils.isEmpty(request.getChooseIds())) {
				chosenIds = ListUtils.split(request.getChooseIds());
				subordinateNameText.setText(request.getChooseNames());
			}
			includeSubordinateBox.setChecked(request.isCheckSub());
		}
	}
    
    /**
     * Clears every grid back to its default and empties chosenIds, creating the list if it is
     * null.
     */
    final void reset() {
		belongAdapter.clearSelection();
		if (chosenIds!=null) {
			chosenIds.clear();
		}else{
			chosenIds=new ArrayList<String>();
		}
		// Without subordinates the "我的客户" owner item is re-checked; with subordinates the user's
		// own id and name become the only chosen person.
		if (!hasSubordinates) {
			for (int j = 0; j < belongAdapter.getCount(); j++) {
	 				if (((String)belongAdapter.getItem(j)).equals("我的客户")) {
							belongAdapter.toggleItem(j);
							break;
	 				}
			}
		}else{
			chosenIds.add(XiaoYiDaApplication.getInstance().getPersonInfo().getId()+"");
			subordinateNameText.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getName());
		}
		// As in init, position 0 is checked again in each of these grids.
		levelAdapter.clearSelection();
		levelAdapter.setItemChecked(0, true);
		typeAdapter.clearSelection();
		typeAdapter.selectItem(0, true);
		stageAdapter.clearSelection();
		stageAdapter.setItemChecked(0, true);
		trackAdapter.clearSelection();
		trackAdapter.selectItem(0, true);
		includeSubordinateBox.setChecked(false);
	}
    
	/**
	 * Builds a comma-joined code string per filter from the checked positions, fills a
	 * CustomerListRequest, posts it, then closes the panel.
	 */
	private void submitFilter() {
		StringBuilder belongBuilder = new StringBuilder("");
		if (onlyMe) {
			for (CrmConfigInfos.CrmConfigState crmConfigState : ownByList) {
				if (crmConfigState.getDictValue().equals("我的客户")) {
					belongBuilder.append(crmConfigState.getDictCode());
					break;
				}
			}
		}else{
			ArrayList<Integer> s1 = belongAdapter.getRawCheckedPositions();
			// Here the owner grid mirrors ownByList one to one, so a checked position indexes
			// ownByList directly.
			if (!hasSubordinates) {
				for (int pos : s1) {
					if (belongBuilder.toString().length()>0) {
						belongBuilder.append(",");
					}
					belongBuilder.append(ownByList.get(pos).getDictCode());
				}
			}else{
				// With subordinates the grid positions are shifted, so each checked item is
				// matched to ownByList by its display value.
				for (int pos : s1) {
					String dictValue=(String)belongAdapter.getItem(pos);
					for (CrmConfigInfos.CrmConfigState crmConfigState : ownByList) {
						if (dictValue.equals(crmConfigState.getDictValue())) {
							if (belongBuilder.toString().length()>0) {
								belongBuilder.append(",");
							}
							belongBuilder.append(crmConfigState.getDictCode());
							if (dictValue.equals("未指定")) {
							}
						}
					}
				}
			}
		}
		// Checked positions [1, 3] give "code1,code3", with a comma only before the second and
		// later codes.
		ArrayList<Integer> s2 = levelAdapter.getRawCheckedPositions();
		StringBuilder levelBuilder = new StringBuilder("");
		for (int pos : s2) {
			if (levelBuilder.toString().length()>0) {
				levelBuilder.append(",");
			}
			levelBuilder.append(levelList.get(pos).getDictCode());
		}
		
		ArrayList<Integer> s3 = typeAdapter.getCheckedPositions();
		StringBuilder typeBuilder= new StringBuilder("");
		for (int pos : s3) {
			if (typeBuilder.toString().length()>0) {
				typeBuilder.append(",");
			}
			typeBuilder.append(typeList.get(pos).getDictCode());
		}
		
		ArrayList<Integer> s4 = stageAdapter.getRawCheckedPositions();
		StringBuilder stageBuilder = new StringBuilder("");
		for (int pos : s4) {
			if (stageBuilder.toString().length()>0) {
				stageBuilder.append(",");
			}
			stageBuilder.append(stageList.get(pos).getDictCode());
		}
		
		ArrayList<Integer> s5 = trackAdapter.getCheckedPositions();
		StringBuilder trackBuilder = new StringBuilder("");
		for (int pos : s5) {
			if (trackBuilder.length()>0) {
				trackBuilder.append(",");
			}
			
			// Once position 0 is added the loop stops, so checked positions [0, 2] send only the
			// code at position 0.
			trackBuilder.append(trackDays.get(pos).getDictCode());
			if(pos==0){
				break;
			}
		}
		CustomerListRequest request = new CustomerListRequest();
		if (!TextUtils.isEmpty(belongBuilder.toString())) {
			request.setOwnBy(belongBuilder.toString());
		}
		// A filter whose joined string is exactly "NoLimit" is left unset, so the request carries
		// no constraint for it.
		if(!TextUtils.isEmpty(levelBuilder.toString())&&!"NoLimit".equals(levelBuilder.toString())){
			request.setLevel(levelBuilder.toString());
		}
		if(!TextUtils.isEmpty(trackBuilder.toString())&&!"NoLimit".equals(trackBuilder.toString())){
			request.setOutTrackDay(trackBuilder.toString());
		}
		if(!TextUtils.isEmpty(typeBuilder.toString())&&!"NoLimit".equals(typeBuilder.toString())){
			request.setType(typeBuilder.toString());
		}
		if(!TextUtils.isEmpty(stageBuilder.toString())&&!"NoLimit".equals(stageBuilder.toString())){
			request.setStage(stageBuilder.toString());
		}
		if(!TextUtils.isEmpty(trackBuilder.toString())&&!"NoLimit".equals(trackBuilder.toString())){
			request.setOutTrackDay(trackBuilder.toString());
		}
		// chooseIds is always sent so that reopening the panel can restore the picked people.
		request.setChooseIds(ListUtils.join(chosenIds));
		request.setCheckSub(false);
			// checkSub becomes true only when the user has subordinates and the box is checked.
			if (hasSubordinates&&contacts.size()>0&&includeSubordinateBox.isChecked()) {
				request.setCheckSub(true);
			}
			// ids is set only when subordinates are not included; the chosen names go along
			// whenever the name text is not empty.
			if (hasSubordinates&&chosenIds!=null&&chosenIds.size()>0) {
               if(!includeSubordinateBox.isChecked()){
            	   request.setIds(ListUtils.join(chosenIds));   
               }
				if (!TextUtils.isEmpty(subordinateNameText.getText().toString())) {
					request.setChooseNames(subordinateNameText.getText().toString());
				}
		}	
		
		
		// The list screen receives the request under this tag, and the panel then closes with the
		// exit animation.
		EventBus.getDefault().post(request,"com.pelrerex.xyd.crm.customerlist.filter");
		finish();
		setOutAnim(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_chooseSub:
			// The picker gets the current chosenIds so it can show them as already picked; its
			// result comes back under initialFlag.
			Intent intent = new Intent(this, ScreenChooseExecutorActivity.class);
			intent.putExtra("type", -2L);
			intent.putExtra("addMe", true);
			intent.putStringArrayListExtra("atPersons", chosenIds);
			startActivityForResult(intent, initialFlag);
			break;
		// A tap anywhere on the row flips the checkbox.
		case R.id.relay_include_subordinate:
			if (!includeSubordinateBox.isChecked()) {
				includeSubordinateBox.setChecked(true);
			}else {
				includeSubordinateBox.setChecked(false);
			}
			break;
		case R.id.customer_screen_btn:
			submitFilter();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			case initialFlag:
				// The picker's list replaces chosenIds; if it is null or empty, the name text
				// falls back to the task_tip string.
				chosenIds = data.getStringArrayListExtra("atPersons");
				if (chosenIds!=null&&chosenIds.size()>0) {
					ArrayList<String> names = data.getStringArrayListExtra("atPersonNames");
					subordinateNameText.setText(ListUtils.join(names));
				}else{
					subordinateNameText.setText(getString(R.string.task_tip));
				}
				// If owner position 0 is checked when people are picked, the whole owner selection
				// is cleared.
				ArrayList<Integer> selections = belongAdapter.getRawCheckedPositions();
				if (selections.contains(0)) {
					belongAdapter.clearSelection();
				}
				
				break;

			default:
				break;
			}
		}
	
	}
	

}
