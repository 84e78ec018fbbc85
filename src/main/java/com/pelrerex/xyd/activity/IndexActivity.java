/*
 * Acts as the first-run introduction screen. An intent flagged as brought to the front closes it
 * at once, and when ConfigPrefs reports first use as already done the user is sent to
 * StartActivity. Otherwise first use is marked done and a three-page ViewPager is built: two
 * full-screen images, then an inflated page whose button opens LoginActivity. Three indicator
 * images mirror the current page, with the selected one disabled. IndexPageChangeListener reads
 * and updates pageIndicators through this activity as pages change.
 */
package com.pelrerex.xyd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.IndexPagerAdapter;
import com.pelrerex.xyd.activity.login.LoginActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.utils.ConfigPrefs;

import java.util.ArrayList;

public class IndexActivity extends BaseActivity
{
    ViewPager pager;
    /**
     * Indicator views indexed by page position; IndexPageChangeListener reads them directly from
     * this field.
     */
    ImageView[] pageIndicators;
    /**
     * The page views handed to the adapter, in display order.
     */
    ArrayList<View> pages;
    IndexPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes
        // without showing anything.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            finish();
            return;
        }

        // Returning users skip the intro; the return keeps a finishing activity from going on to
        // build the layout.
        if (!ConfigPrefs.isFirstUse(this))
        {
            startActivity(new Intent(this, StartActivity.class));
            finish();
            return;
        }
        else
        {
            // First use is marked done before the intro is shown, not when the enter button is
            // pressed.
            ConfigPrefs.setFirstUseDone(this);

            setContentView(R.layout.index_layout);

            pager = (ViewPager) findViewById(R.id.pager_index);
            // Sized 3 to match the three pages added below; IndexPageChangeListener loops over
            // this length, so the page count and indicator count must stay equal.
            pageIndicators = new ImageView[3];

            pages = new ArrayList<View>();
            ImageView imageView = null;

            // A single MATCH_PARENT params object is shared by both image pages.
            LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            //The first page
            imageView = new ImageView(this);
            imageView.setLayoutParams(ps);
            imageView.setImageResource(R.drawable.index1);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pages.add(imageView);

            //The second page
            imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.index2);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pages.add(imageView);
            // The params are set after the view is added to the list; the pager only lays the view
            // out later, so the order has no effect.
            imageView.setLayoutParams(ps);

            //The third page, used to enter the app
            View view = LayoutInflater.from(this).inflate(R.layout.index_enter_page, null);
            ImageButton btn = (ImageButton) view.findViewById(R.id.btn_enterApp);
            btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(IndexActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // finish() takes the intro off the back stack, so Back from LoginActivity does
                    // not return here.
                    finish();
                }
            });
            pages.add(view);

            adapter = new IndexPagerAdapter(pages);
            pager.setAdapter(adapter);

            pageIndicators[0] = (ImageView) findViewById(R.id.imgbtn_page1);
            pageIndicators[1] = (ImageView) findViewById(R.id.imgbtn_page2);
            pageIndicators[2] = (ImageView) findViewById(R.id.imgbtn_page3);

            // Page 0 is shown first without an onPageSelected call, so its indicator is disabled
            // by hand here; a disabled indicator marks the current page.
            pageIndicators[0].setEnabled(false);

            // From here on, every page change reruns the indicator update in
            // IndexPageChangeListener.
            pager.setOnPageChangeListener(new IndexPageChangeListener(this));
        }
    }

    /**
     * Left empty: all of this screen's setup happens in onCreate.
     */
    @Override
    protected void init()
    {
    }
}
