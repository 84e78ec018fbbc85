/*
 * Shows a right-docked panel listing types for one item, fetched from the server, and returns the
 * chosen type to the caller. onCreate sizes the window, creates the loading dialog and then calls
 * init. init wires the title bar, reads the caller's extras and posts the type request.
 * ApplyScreenTypeResponseListener handles the reply and ApplyScreenTypeItemListener handles list
 * taps. The title's confirm button reads the selection from the adapter's result bundle and
 * returns it under "type" and "typeDescri".
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseApplyTypeAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.request.ApplyItemTypeRequestBean;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.ScreenTitleBar;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ApplyScreenTypeActivity extends BaseActivity implements OnClickListener{
	
	ListView listView;
	ChooseApplyTypeAdapter adapter;
	List<String> typeNames = new ArrayList<String>();
	String typeDescription;// 获得当前类型的描述信息
	private MyHandler<ApplyScreenTypeActivity> handler;
	private String itemName;
	TipLoadingDialog loadingDialog;
	ArrayList<ScreenStateInfo> screenStates;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activity_screen_option_common);
    	setFinishOnTouchOutside(true);
    	Display display = getWindowManager().getDefaultDisplay(); 
    	WindowManager.LayoutParams  params = getWindow().getAttributes();
        params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;//高充满
        // Same layout as the time panel: 80% of the display width, full height, docked right, and
        // a tap outside finishes the activity.
        params.width = (int) (display.getWidth()*0.8);//宽度80%
        params.alpha = 1.0f;//透明度
        params.dimAmount = 0.2f;//黑暗度
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.RIGHT);//右边
        // Created before init because init calls requestTypes, which shows this dialog at once.
        loadingDialog = new TipLoadingDialog(this);
        init();
	}
	@Override
	protected void init() {
		handler = new MyHandler<ApplyScreenTypeActivity>(this);
		ScreenTitleBar barTitle = (ScreenTitleBar) findViewById(R.id.screen_option_common_titlebar);
		barTitle.setDisplayName("选择类型", null, "确认", TitleBar.Style.NO_ACTION, new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(v.getId()==R.id.screen_title_tv_right){
					// With no adapter yet, confirm does nothing and the panel stays open without
					// setting a result.
					if(adapter==null){
						return;
					}
					Intent intent = new Intent();
					String str1 = adapter.buildResultBundle().getString("apply type decribes");
		        	// Splitting on commas and rejoining them drops trailing empty pieces, because
		        	// String.split discards those. So "A,B," becomes "A,B", while ",A" keeps its
		        	// leading comma.
		        	String[] strArray1 = str1.split(",");
		        	StringBuilder builder1 = new StringBuilder();
		        	for (int i = 0; i < strArray1.length; i++) {
		        		if (i != strArray1.length - 1) {
		        			builder1.append(strArray1[i] + ",");
		        		} else {
		        			builder1.append(strArray1[i]);
		        		}		
		        	}
		        	intent.putExtra("type", adapter.buildResultBundle().getString("apply type value"));
		        	intent.putExtra("typeDescri", builder1.toString());
		        	// 设置返回数据
		        	ApplyScreenTypeActivity.this.setResult(RESULT_OK, intent);
		        	finish();
				}else{
					finish();					
				}
			}
		});
		listView = (ListView) findViewById(R.id.lv_screen_option_common);
		if(getIntent().getExtras()!=null){
			// The caller's current description arrives under the same "typeDescri" key this panel
			// returns.
			typeDescription = getIntent().getExtras().getString("typeDescri");
		}		
		// The caller's "item" extra becomes the value in ApplyItemTypeRequestBean; a missing extra
		// passes null.
		requestTypes(getIntent().getStringExtra("item"));
		listView.setOnItemClickListener(new ApplyScreenTypeItemListener(this));
	}
	
	private void requestTypes (String itemValue){
		loadingDialog.show();
    	ApplyItemTypeRequestBean requestBodyBean = new ApplyItemTypeRequestBean(itemValue);
    	okHttpClient.requestPost(ScreenStateResultBean.class, requestBodyBean, new ApplyScreenTypeResponseListener(this), null);
	}
	
	@Override
	public void onTaskResult(TaskResult result) {	
	}

	@Override
	public void onClick(View v) {
		
	}
}
