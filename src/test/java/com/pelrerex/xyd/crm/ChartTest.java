/*
 * Tests reach the chart from MainActivity after the CRM config is cached. They check the HTML each
 * pager page received through loadDataWithBaseURL. page() finds the first page whose loaded HTML
 * contains a text, and loadedPages() counts the pages that have loaded. One test switches tabs and
 * then narrows the dates through ContractScreenActivity. The others rebuild the chart after a
 * process restore and replace the token with one the server does not know.
 */
package com.pelrerex.xyd.crm;

import static com.pelrerex.xyd.crm.ContractTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.activity.crm.chart.ChartIndexActivity;
import com.pelrerex.xyd.activity.crm.contract.ContractScreenActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The performance chart: one page per StockItem, the stand-in server's HTML over the seeded contracts. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    @Rule public Backend backend = new Backend();

    /** Opens the chart from 首页 -> 业务 once the home tab has cached the CRM config (the tabs). */
    private ChartIndexActivity open() {
        // next checks that MainActivity's last started intent targets the chart and builds the
        // chart from it.
        return next(home(), ChartIndexActivity.class);
    }

    private MainActivity home() {
        backend.signIn(2001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> XiaoYiDaApplication.getInstance().getCrmConfigList() != null));
        // The click only records a started intent. Nothing is built until next() replays it.
        main.findViewById(R.id.imgbtn_performance_manager).performClick();
        return main;
    }

    /** The HTML shown by any page of the chart that contains the text, or null. */
    private static String page(Activity chart, String part) {
        // Returns the first page whose loaded HTML contains the text. An empty text matches any
        // page that has loaded at all.
        ViewGroup pager = chart.findViewById(R.id.webpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView web = pager.getChildAt(i).findViewById(R.id.chat_web);
            if (web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null
                    && shadowOf(web).getLastLoadDataWithBaseURL().data.contains(part))
                return shadowOf(web).getLastLoadDataWithBaseURL().data;
        }
        return null;
    }

    /** How many pages of the chart have shown a page, so that no request of theirs is still in flight. */
    private static int loadedPages(Activity chart) {
        ViewGroup pager = chart.findViewById(R.id.webpager);
        int loaded = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView web = pager.getChildAt(i).findViewById(R.id.chat_web);
            // Pager children without a chat_web view count as loaded. The total therefore equals
            // the child count only once every WebView has received data.
            if (web == null || shadowOf(web).getLastLoadDataWithBaseURL() != null) loaded++;
        }
        return loaded;
    }

    @Test
    public void eachTabShowsItsStatisticForTheChosenDates() {
        ChartIndexActivity chart = open();
        assertTrue(Backend.waitFor(() -> page(chart, "合同金额") != null));
        // The contract-amount page lists 张伟 with 50000 from the seeded contracts.
        assertTrue(page(chart, "合同金额").contains("<td>张伟</td><td>50000</td>"));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) chart.findViewById(R.id.performance_hscroll_layout)).getChildAt(0);
        // The tab at index 2 is the one whose page shows 回款金额.
        tabs.getChildAt(2).performClick();
        assertTrue(Backend.waitFor(() -> page(chart, "回款金额") != null));
        assertTrue(page(chart, "回款金额").contains("<td>张伟</td><td>20000</td>"));

        // Opening the filter only after every page has loaded keeps an earlier request from
        // overwriting the filtered result.
        assertTrue(Backend.waitFor(() -> page(chart, "") != null && loadedPages(chart) == ((ViewGroup) chart.findViewById(R.id.webpager)).getChildCount()));
        chart.findViewById(R.id.performance_screen).performClick();
        ContractScreenActivity screen = next(chart, ContractScreenActivity.class);
        screen.findViewById(R.id.rl_contract_screen_end_time).performClick();
        // The end-time picker is answered directly with 2024-01-05 23:59:59. After that 张伟's total
        // drops to 0, so his seeded contracts fall after that moment.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("time", "20240105235959"));
        screen.findViewById(R.id.contract_screen_btn).performClick();
        assertTrue(Backend.waitFor(() -> page(chart, "<td>张伟</td><td>0</td>") != null));
    }

    @Test
    public void theChartComesBackAfterAProcessRestore() {
        // The intent MainActivity started for the chart is replayed after a simulated restore. The
        // test passes once the 合同金额 page shows again.
        Intent intent = shadowOf(home()).getNextStartedActivity();
        assertTrue(Backend.showsAfterAProcessRestore(ChartIndexActivity.class, intent, chart -> page(chart, "合同金额") != null));
    }

    @Test
    public void anUnknownTokenLeadsToRelogin() {
        backend.signIn(2001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> XiaoYiDaApplication.getInstance().getCrmConfigList() != null));
        // The token is replaced after the config has loaded, so only the chart's own request
        // carries the unknown token.
        XiaoYiDaApplication.getInstance().setToken("expired");
        main.findViewById(R.id.imgbtn_performance_manager).performClick();
        next(main, ChartIndexActivity.class);
        assertTrue(Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // The chart must react by showing the relogin dialog with this message.
        assertEquals("登录已失效,请重新登录", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
