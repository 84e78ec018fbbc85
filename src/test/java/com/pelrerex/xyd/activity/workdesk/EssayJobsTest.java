/*
 * Covers essays and daily logs end to end. Essays are published from the home writing board and
 * from the essay list's new-essay screen, then deleted, followed and commented on. The tests
 * attach photo, video, voice text, mentions, a linked instruction and KPIs, filter and page the
 * list, sort the daily log, and offer an unsent draft. Helpers chain the screens: home signs a
 * user in and waits for the board. newEssay opens the list and its new-essay screen and keeps the
 * list for listAfterWriting. answer and linkInstruction build the screen an activity started and
 * hand its result back with receiveResult. Stored data is read through essays(), company 1001's
 * essays.
 */
package com.pelrerex.xyd.activity.workdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.activity.adapter.InstructListAdapter;
import com.pelrerex.xyd.activity.adapter.IndexPagerAdapter;
import com.pelrerex.xyd.activity.common.TakeVideoActivity;
import com.pelrerex.xyd.activity.my.SystemSettingActivity;
import com.pelrerex.xyd.activity.schedule.EssayAssociateInstructActivity;
import com.pelrerex.xyd.ui.component.ItemsClassifyWritingBoard;
import com.pelrerex.xyd.base.XiaoYiDaApplication;

import org.yanzi.activity.CameraActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Essays and logs (首页 writing board, 工作台 → 随笔) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EssayJobsTest {
    @Rule public Backend backend = new Backend();

    /**
     * Queries the store anew on every call, so waitFor conditions built on it see rows added
     * since.
     */
    private List<JsonObject> essays() {
        return backend.server.store().where("essays", "_companyId", 1001);
    }

    /** The home tab of 2001 with its config loaded and the writing board built. */
    private MainActivity home() {
        return home(2001);
    }

    /**
     * Signing in comes before building MainActivity so the home screen loads as that user.
     * edt_word only exists once the writing board is built, which is what the wait detects.
     */
    private MainActivity home(long user) {
        backend.signIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> main.findViewById(R.id.edt_word) != null));
        return main;
    }

    /**
     * Works on any activity whose layout has edt_word and imgbtn_publish, so the home board and
     * NewEssayActivity share it.
     */
    private void write(Activity a, String text) {
        ((TextView) a.findViewById(R.id.edt_word)).setText(text);
        a.findViewById(R.id.imgbtn_publish).performClick();
    }

    @Test
    public void homeBoardLoadsTheConfigAndPublishesAnEssay() {
        MainActivity main = home();
        // The first essay scene of the loaded config carries two KPIs, the same list whose first
        // row gets a value later on.
        assertEquals(2, XiaoYiDaApplication.getInstance().getConfigTypeList().getEssaySenceList().get(0).getKpis().size());
        write(main, "拜访了云帆贸易");
        assertTrue(Backend.waitFor(() -> essays().size() == 1));
        // An essay published from the home board is filed under the notes scene.
        assertEquals("notes", essays().get(0).get("senceCode").getAsString());
        assertEquals("拜访了云帆贸易", essays().get(0).get("content").getAsString());
        // The board empties its text field after publishing, and the wait watches for that.
        assertTrue(Backend.waitFor(() -> "".equals(((TextView) main.findViewById(R.id.edt_word)).getText().toString())));
    }

    @Test
    public void anEmptyEssayIsRefused() {
        MainActivity main = home();
        // An empty text is refused with a toast before anything is sent, so the store stays empty.
        write(main, "");
        assertEquals("内容不能为空", Backend.toast());
        assertEquals(0, essays().size());
    }

    /**
     * Set by newEssay so listAfterWriting can return the list the new essay was opened from. It is
     * null until newEssay runs.
     */
    private EssayListActivity list;

    /** 工作台 → 随笔 → 新建. */
    private NewEssayActivity newEssay(long user) {
        // The home screen is built only for the sign-in and the loading it does; the returned
        // activity is not used.
        home(user);
        list = Robolectric.buildActivity(EssayListActivity.class).setup().get();
        list.findViewById(R.id.title_tv_right).performClick();
        // The list's title button starts NewEssayActivity, and that intent builds it.
        Intent next = shadowOf(list).getNextStartedActivity();
        NewEssayActivity essay = Robolectric.buildActivity(NewEssayActivity.class, next).setup().get();
        assertTrue(Backend.waitFor(() -> essay.findViewById(R.id.edt_word) != null));
        return essay;
    }

    /** Writes an essay through 工作台 → 随笔 → 新建 and returns the list. */
    private EssayListActivity listAfterWriting(String text) {
        NewEssayActivity essay = newEssay(2001);
        write(essay, text);
        // Waiting for both the stored row and the closed essay screen means the list is handed
        // back only after publishing completed.
        assertTrue(Backend.waitFor(() -> essays().size() == 1 && essay.isFinishing()));
        return list;
    }

    @Test
    public void theListShowsMyEssayAndDeletesIt() {
        EssayListActivity list = listAfterWriting("周报已提交");
        // Essay lists here show two positions besides the essays: one essay gives 3 and none gives
        // 2, as the filter test shows. Position 1 is the first essay.
        assertTrue(Backend.waitFor(() -> list.listView.getAdapter() != null && list.listView.getAdapter().getCount() > 2));
        View row = list.listView.getAdapter().getView(1, null, list.listView);
        assertEquals("周报已提交", ((TextView) row.findViewById(R.id.tv_essay_cotent1)).getText().toString());
        // Delete asks for confirmation; the alert's positive button is what sends it.
        row.findViewById(R.id.linear_del_essay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Backend.waitFor(() -> essays().isEmpty()));
    }

    @Test
    public void detailFollowsAndComments() {
        listAfterWriting("客户反馈良好");
        long id = essays().get(0).get("id").getAsLong();
        // The follow and comment come from user 2002, not the author. The comment's createName 李娜
        // is that user's name.
        backend.signIn(2002);
        EssayOnlyReadDetailActivity d = Robolectric.buildActivity(EssayOnlyReadDetailActivity.class,
                new Intent().setAction("message detail").putExtra("id", id)).setup().get();
        assertTrue(Backend.waitFor(() -> "客户反馈良好".equals(((TextView) d.findViewById(R.id.tv_essay_content)).getText().toString())));
        d.findViewById(R.id.title_tv_right).performClick();
        // Following creates exactly one follows row whose sourceId is the essay id.
        assertTrue(Backend.waitFor(() -> backend.server.store().where("follows", "sourceId", id).size() == 1));
        ((TextView) d.findViewById(R.id.edt_inputwords)).setText("收到");
        d.findViewById(R.id.btn_addComments).performClick();
        assertTrue(Backend.waitFor(() -> backend.server.store().where("essayComments", "_essayId", id).size() == 1));
        assertEquals("李娜", backend.server.store().where("essayComments", "_essayId", id).get(0).get("createName").getAsString());
    }

    @Test
    public void dailyLogListsOnePersonsEssaysOfTheDay() {
        listAfterWriting("今日日志");
        EssayCreatLogActivity panel = Robolectric.buildActivity(EssayCreatLogActivity.class).setup().get();
        panel.findViewById(R.id.rl_creat_log_time).performClick();
        // Today at midnight in the fourteen-digit yyyyMMddHHmmss form the screens exchange, so the
        // log day includes the essay just written.
        String today = new SimpleDateFormat("yyyyMMdd000000").format(new Date());
        // The time picker is answered directly with a time extra, as a picker would return it.
        shadowOf(panel).receiveResult(shadowOf(panel).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("time", today));
        panel.findViewById(R.id.log_screen_btn).performClick();
        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(LogListActivity.class.getName(), next.getComponent().getClassName());
        // No person was chosen, so the panel passes the signed-in user 2001 as uids.
        assertEquals("2001", next.getStringExtra("uids"));
        LogListActivity log = Robolectric.buildActivity(LogListActivity.class, next).setup().get();
        assertTrue(Backend.waitFor(() -> log.listView.getAdapter() != null && log.listView.getAdapter().getCount() > 2));
    }

    @Test
    public void theFilterKeepsTheCheckedScene() {
        // written on the home board, so no refresh of the list is in flight when the filter asks (one listener slot)
        write(home(), "筛选测试");
        assertTrue(Backend.waitFor(() -> essays().size() == 1));
        EssayListActivity list = Robolectric.buildActivity(EssayListActivity.class).setup().get();
        // One essay gives 3 positions. It is a notes essay, so filtering to the daily scene leaves
        // 2.
        assertTrue(Backend.waitFor(() -> list.listView.getAdapter() != null && list.listView.getAdapter().getCount() == 3));
        list.findViewById(R.id.ll_essay_screen).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        EssayScreenActivity screen = Robolectric.buildActivity(EssayScreenActivity.class, next).setup().get();
        android.widget.GridView grid = screen.findViewById(R.id.gv_essay);
        // Position 2 of the scene grid is the daily scene, as the senseCodes check below confirms.
        grid.getAdapter().getView(2, null, grid).performClick();
        screen.findViewById(R.id.essay_screen_btn).performClick();
        assertEquals("daily", shadowOf(screen).getResultIntent().getStringExtra("senseCodes"));
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(Backend.waitFor(() -> list.listView.getAdapter().getCount() == 2));
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the screen `from` started last (a stand-in that answers at once) and hands its result back. */
    private void answer(Activity from, Class<? extends Activity> type) {
        // Asserts the started screen has the expected type before building it. It then forwards
        // whatever result code and intent that screen set once it was set up.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(from).receiveResult(next, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    @Test
    public void homeFollowsTheSortSettingAndOffersTheDraft() {
        MainActivity main = home();
        // Choosing business in settings updates the already-open home screen: its first tab reads
        // 业务, and its first page is no longer the writing board.
        Robolectric.buildActivity(SystemSettingActivity.class).setup().get().findViewById(R.id.iv_business).performClick();
        assertEquals("业务", text(main, R.id.radiobtn_diary));
        ViewPager pager = main.findViewById(R.id.viewPage);
        assertFalse(((IndexPagerAdapter) pager.getAdapter()).getPages().get(0) instanceof ItemsClassifyWritingBoard);
        // With the server stopped, this publish fails. The next home screen then offers the text
        // in an alert, and accepting it starts NewEssayActivity with the text.
        backend.server.stop();
        write(main, "未发出的随笔");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity again = home.get();
        assertEquals("业务", text(again, R.id.radiobtn_diary));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive click, so the draft intent has been started before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent draft = shadowOf(again).getNextStartedActivity();
        home.destroy(); // its board never got the config (server down): let no later post reach it
        NewEssayActivity essay = Robolectric.buildActivity(NewEssayActivity.class, draft).setup().get();
        assertEquals("未发出的随笔", text(essay, R.id.edt_word));
    }

    @Test
    public void anEssayCarriesPhotoVideoVoicePeopleInstructionsAndKpis() {
        NewEssayActivity essay = newEssay(2002);
        essay.findViewById(R.id.imgbtn_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        answer(essay, CameraActivity.class);
        essay.findViewById(R.id.imgbtn_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_video).performClick();
        answer(essay, TakeVideoActivity.class);
        // This system property supplies the recognised voice text for the long press. It is
        // cleared afterwards so no later test picks it up.
        System.setProperty("iflytek.speech.text", "拜访三家客户");
        essay.findViewById(R.id.btn_hold_record_voice).performLongClick();
        Backend.waitFor(() -> text(essay, R.id.edt_word).length() > 0);
        System.clearProperty("iflytek.speech.text");
        essay.findViewById(R.id.btn_Atsomeone).performClick();
        // Mentions user 2001, who then gets a message with the author's name and the content.
        shadowOf(essay).receiveResult(shadowOf(essay).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("atPersons", new ArrayList<>(Arrays.asList("2001"))));
        long instructId = linkInstruction(essay);
        essay.findViewById(R.id.imgbtn_kpimenu).performClick();
        // The KPI menu opens a popup window, found through the application's shadow. Its first KPI
        // row gets the value 3.
        ViewGroup kpis = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_kpi);
        ((TextView) kpis.getChildAt(0).findViewById(R.id.edt_kpi_num)).setText("3");
        essay.findViewById(R.id.imgbtn_publish).performClick();
        assertTrue(Backend.waitFor(() -> essays().size() == 1));
        JsonObject e = essays().get(0);
        assertEquals("拜访三家客户", e.get("content").getAsString());
        // One attachment comes from the camera screen and one from the video screen. The one at
        // index 1 is the .mp4.
        assertEquals(2, e.getAsJsonArray("attachments").size());
        assertTrue(e.getAsJsonArray("attachments").get(1).getAsJsonObject().get("clientName").getAsString().endsWith(".mp4"));
        assertEquals("张伟", e.getAsJsonArray("atTos").get(0).getAsJsonObject().get("userName").getAsString());
        assertEquals("李娜在随笔中@了您：拜访三家客户", backend.server.store().where("messages", "_userId", 2001).get(0).get("msgContent").getAsString());
        // _dictateIds holds the linked instruction ids as text; with one link it is just that id.
        assertEquals(String.valueOf(instructId), e.get("_dictateIds").getAsString());
        assertEquals("3", e.getAsJsonArray("kpis").get(0).getAsJsonObject().get("kpiValue").getAsString());
    }

    /** 关联指令: picks the first instruction of the list and returns its id. */
    private long linkInstruction(NewEssayActivity essay) {
        // The relevance button starts the instruction picker, whose list loads asynchronously.
        essay.findViewById(R.id.btn_relevance).performClick();
        Intent next = shadowOf(essay).getNextStartedActivity();
        EssayAssociateInstructActivity pick = Robolectric.buildActivity(EssayAssociateInstructActivity.class, next).setup().get();
        ListView lv = pick.findViewById(R.id.lv_instruct);
        assertTrue(Backend.waitFor(() -> lv.getAdapter() != null && lv.getCount() > 2));
        // The list wraps an InstructListAdapter in a HeaderViewListAdapter, and unwrapping it
        // gives getItemAt. The id is read at 1 of the wrapped adapter, then list position 1 is
        // clicked.
        long instructId = ((InstructListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).getItemAt(1).getId();
        lv.performItemClick(null, 1, 1);
        pick.findViewById(R.id.title_tv_right).performClick();
        shadowOf(essay).receiveResult(next, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        return instructId;
    }

    /**
     * Walks the view tree depth first for a TextView whose whole text equals the given string; a
     * partial match doesn't count.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void anEssayWithALinkedInstructionOpensAndShowsItInTheDailyLog() {
        NewEssayActivity essay = newEssay(2002);
        String title = backend.server.store().byId("dictates", linkInstruction(essay)).get("title").getAsString();
        write(essay, "跟进指令");
        assertTrue(Backend.waitFor(() -> essays().size() == 1));
        EssayOnlyReadDetailActivity d = Robolectric.buildActivity(EssayOnlyReadDetailActivity.class,
                new Intent().setAction("message detail").putExtra("id", essays().get(0).get("id").getAsLong())).setup().get();
        // The linked instruction's title must appear somewhere in the essay detail's window.
        assertTrue(Backend.waitFor(() -> shows(d.getWindow().getDecorView(), title)));
        LogListActivity log = Robolectric.buildActivity(LogListActivity.class, new Intent()
                .putExtra("createDate", new SimpleDateFormat("yyyyMMdd000000").format(new Date()))
                .putExtra("uids", "2002").putExtra("name", "李娜")).setup().get();
        // Opens the log for today and user 2002 directly. The essay row at position 1 must show
        // the linked title too.
        assertTrue(Backend.waitFor(() -> log.listView.getAdapter() != null && log.listView.getCount() > 2));
        assertTrue(shows(log.listView.getAdapter().getView(1, null, log.listView), title));
    }

    @Test
    public void theListShowsMineOrASubordinatesPageByPage() {
        MainActivity main = home();
        write(main, "我的");
        assertTrue(Backend.waitFor(() -> essays().size() == 1));
        backend.signIn(2002);
        // Sixteen essays as 2002, each awaited before the next, so after the i-th one the store
        // holds i + 1 (the 2001 essay plus i). n is a copy because the lambda can only capture an
        // effectively final local.
        for (int i = 1; i <= 16; i++) {
            int n = i + 1;
            write(main, "第" + i + "条");
            assertTrue(Backend.waitFor(() -> essays().size() == n));
        }
        backend.signIn(2001);
        EssayListActivity list = Robolectric.buildActivity(EssayListActivity.class).setup().get();
        // User 2001 sees only their own essay: 1 essay plus 2 extra positions = 3.
        assertTrue(Backend.waitFor(() -> list.listView.getAdapter() != null && list.listView.getCount() == 3));
        list.findViewById(R.id.ll_essay_screen).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        EssayScreenActivity screen = Robolectric.buildActivity(EssayScreenActivity.class, next).setup().get();
        screen.findViewById(R.id.rl_under_essay).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("atPersons", new ArrayList<>(Arrays.asList("2002")))
                .putStringArrayListExtra("atPersonNames", new ArrayList<>(Arrays.asList("李娜"))));
        screen.findViewById(R.id.essay_screen_btn).performClick();
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // Filtered to subordinate 2002, the first page shows 17 positions: 15 essays plus 2.
        // Loading more gives all 16 essays and 18 positions. Position 16 is then the oldest essay,
        // 第1条.
        assertTrue(Backend.waitFor(() -> list.listView.getAdapter() != null && list.listView.getCount() == 17));
        ListAdapter rows = list.listView.getAdapter();
        ((ViewGroup) rows.getView(rows.getCount() - 1, null, list.listView)).getChildAt(0).performClick(); // 加载更多
        assertTrue(Backend.waitFor(() -> list.listView.getCount() == 18));
        assertEquals("第1条", ((TextView) rows.getView(16, null, list.listView).findViewById(R.id.tv_essay_cotent1)).getText().toString());
    }

    @Test
    public void theDailyLogSortsEitherWay() {
        MainActivity main = home();
        write(main, "上午");
        assertTrue(Backend.waitFor(() -> essays().size() == 1));
        write(main, "下午");
        assertTrue(Backend.waitFor(() -> essays().size() == 2));
        String today = new SimpleDateFormat("yyyyMMdd000000").format(new Date());
        LogListActivity log = Robolectric.buildActivity(LogListActivity.class, new Intent()
                .putExtra("createDate", today).putExtra("uids", "2001").putExtra("name", "张伟")).setup().get();
        // The newest entry comes first by default, so 下午, written second, heads the log. The title
        // button reverses the order and then reads 正序.
        assertTrue(Backend.waitFor(() -> "下午".equals(firstLog(log))));
        log.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(() -> "上午".equals(firstLog(log))));
        assertEquals("正序", text(log, R.id.title_tv_right));
    }

    private String firstLog(LogListActivity log) {
        // Returns null until there are at least three positions (one essay plus the two extra), so
        // a wait on it simply keeps polling.
        if (log.listView.getAdapter() == null || log.listView.getCount() < 3) return null;
        return ((TextView) log.listView.getAdapter().getView(1, null, log.listView).findViewById(R.id.tv_essay_content)).getText().toString();
    }
}
