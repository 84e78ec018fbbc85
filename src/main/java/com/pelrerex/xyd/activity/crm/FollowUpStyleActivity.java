/*
 * Lets the user pick a follow-up method from the track-way list in the application's cached CRM
 * configuration and returns it to the caller. The display values and dictionary codes are copied
 * into two parallel lists, so one list position refers to the same entry in both. A style passed
 * in the "followUpStyle" extra is pre-checked. Tapping a row returns its value and code with
 * RESULT_OK and closes the screen.
 */
package com.pelrerex.xyd.activity.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseCompanySizeAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.CrmConfigInfos.CrmConfigState;
import com.pelrerex.xyd.bean.result.CrmConfigListResult;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.component.TitleBar.Style;

import java.util.ArrayList;
import java.util.List;

public class FollowUpStyleActivity extends BaseActivity
{
    
    private ListView listView;
    ChooseCompanySizeAdapter adapter;
    private List<String> dictValues;
    List<String> dictCodes;
    private MyHandler<FollowUpStyleActivity> handler;
    private CrmConfigListResult configResult;
    private ArrayList<CrmConfigState> trackWays;
    /**
     * The previously chosen style comes in from the intent extras and is replaced by the tapped
     * value before the result is returned.
     */
    String followUpStyle;
    String followUpStyleCode;
    
    @Override
    public void onTaskResult(TaskResult result)
    {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_company_size);
        Bundle extras = getIntent().getExtras();
        // Without extras, followUpStyle stays null and no row is pre-checked.
        if (extras != null)
        {
        	followUpStyle = extras.getString("followUpStyle");
        }
        init();
    }
    
    @Override
    protected void init()
    {
        handler = new MyHandler<FollowUpStyleActivity>(this);
        TitleBar bar = (TitleBar)findViewById(R.id.choose_company_size_titlebar);
        bar.setDisplayName("跟进方式", null, null, Style.NO_ACTION, new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The right title is ignored; any other title click, such as the back button,
                // closes without setting a result.
                switch (v.getId())
                {
                    case R.id.title_tv_right:
                        break;
                    default:
                        setOutAnim(true);
                        finish();
                        break;
                }
            }
        });
        
        listView = (ListView)findViewById(R.id.lv_choose_company_size);
        // The track ways come from the configuration the application already holds, not from a new
        // request.
        configResult = XiaoYiDaApplication.getInstance().getCrmConfigList();
        trackWays = configResult.getData().getTrackWayList();
        dictValues = new ArrayList<String>();
        dictCodes = new ArrayList<String>();
        // Values and codes are added in the same loop, so index i in dictValues and index i in
        // dictCodes describe the same track way.
        for (int i = 0; i < trackWays.size(); i++)
        {
        	dictValues.add(trackWays.get(i).getDictValue());
        	dictCodes.add(trackWays.get(i).getDictCode());
        }
        adapter = new ChooseCompanySizeAdapter(this, dictValues);
        if (followUpStyle != null)
        {
        	// Only the first row whose value equals the passed style is checked: if it equals the
        	// third value, index 2 is checked and the search stops.
        	for (int i = 0; i < dictValues.size(); i++)
        	{
        		if (dictValues.get(i).equals(followUpStyle))
        		{
                    adapter.setItemChecked(i, true);
                    break;
        		}
			}
        }
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                adapter.selectPosition(position);
                followUpStyle = String.valueOf(adapter.getItem(position));
                // The list position indexes both the adapter and dictCodes, which depends on the
                // lists being built in the same order.
                followUpStyleCode = dictCodes.get(position);
                Intent i = new Intent();
                i.putExtra("followUpStyle", followUpStyle);
                i.putExtra("followUpStyleCode", followUpStyleCode);
                FollowUpStyleActivity.this.setResult(RESULT_OK,
                        i);
                setOutAnim(true);
                finish();
            }
        });
    }
    
    private List<String> toList(String[] list)
    {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < list.length; i++)
        {
            result.add(list[i]);
        }
        return result;
    }
}
