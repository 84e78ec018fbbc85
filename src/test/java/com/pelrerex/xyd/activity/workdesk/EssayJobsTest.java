package com.pelrerex.xyd.activity.workdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Essays and logs (首页 writing board, 工作台 → 随笔) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EssayJobsTest {
    @Rule public Backend backend = new Backend();

    private List<JsonObject> essays() {
        return backend.server.store().where("essays", "_companyId", 1001);
    }

    /** The home tab of 2001 with its config loaded and the writing board built. */
    private MainActivity home() {
        backend.signIn(2001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> main.findViewById(R.id.edt_word) != null));
        return main;
    }

    private void write(Activity a, String text) {
        ((TextView) a.findViewById(R.id.edt_word)).setText(text);
        a.findViewById(R.id.imgbtn_publish).performClick();
    }

    @Test
    public void homeBoardLoadsTheConfigAndPublishesAnEssay() {
        MainActivity main = home();
        assertEquals(2, XiaoYiDaApplication.getInstance().getConfigTypeList().getEssaySenceList().get(0).getKpis().size());
        write(main, "拜访了云帆贸易");
        assertTrue(Backend.waitFor(() -> essays().size() == 1));
        assertEquals("notes", essays().get(0).get("senceCode").getAsString());
        assertEquals("拜访了云帆贸易", essays().get(0).get("content").getAsString());
        assertTrue(Backend.waitFor(() -> "".equals(((TextView) main.findViewById(R.id.edt_word)).getText().toString())));
    }

    @Test
    public void anEmptyEssayIsRefused() {
        MainActivity main = home();
        write(main, "");
        assertEquals("内容不能为空", Backend.toast());
        assertEquals(0, essays().size());
    }

    /** Writes an essay through 工作台 → 随笔 → 新建 and returns the list. */
    private EssayListActivity listAfterWriting(String text) {
        home();
        EssayListActivity list = Robolectric.buildActivity(EssayListActivity.class).setup().get();
        list.findViewById(R.id.title_tv_right).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        NewEssayActivity essay = Robolectric.buildActivity(NewEssayActivity.class, next).setup().get();
        assertTrue(Backend.waitFor(() -> essay.findViewById(R.id.edt_word) != null));
        write(essay, text);
        assertTrue(Backend.waitFor(() -> essays().size() == 1 && essay.isFinishing()));
        return list;
    }

    @Test
    public void theListShowsMyEssayAndDeletesIt() {
        EssayListActivity list = listAfterWriting("周报已提交");
        assertTrue(Backend.waitFor(() -> list.listView.getAdapter() != null && list.listView.getAdapter().getCount() > 2));
        View row = list.listView.getAdapter().getView(1, null, list.listView);
        assertEquals("周报已提交", ((TextView) row.findViewById(R.id.tv_essay_cotent1)).getText().toString());
        row.findViewById(R.id.linear_del_essay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Backend.waitFor(() -> essays().isEmpty()));
    }

    @Test
    public void detailFollowsAndComments() {
        listAfterWriting("客户反馈良好");
        long id = essays().get(0).get("id").getAsLong();
        backend.signIn(2002);
        EssayOnlyReadDetailActivity d = Robolectric.buildActivity(EssayOnlyReadDetailActivity.class,
                new Intent().setAction("message detail").putExtra("id", id)).setup().get();
        assertTrue(Backend.waitFor(() -> "客户反馈良好".equals(((TextView) d.findViewById(R.id.tv_essay_content)).getText().toString())));
        d.findViewById(R.id.title_tv_right).performClick();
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
        String today = new SimpleDateFormat("yyyyMMdd000000").format(new Date());
        shadowOf(panel).receiveResult(shadowOf(panel).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("time", today));
        panel.findViewById(R.id.log_screen_btn).performClick();
        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(LogListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("uids"));
        LogListActivity log = Robolectric.buildActivity(LogListActivity.class, next).setup().get();
        assertTrue(Backend.waitFor(() -> log.listView.getAdapter() != null && log.listView.getAdapter().getCount() > 2));
    }

    @Test
    public void theFilterKeepsTheCheckedScene() {
        EssayListActivity list = listAfterWriting("筛选测试");
        list.findViewById(R.id.ll_essay_screen).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        EssayScreenActivity screen = Robolectric.buildActivity(EssayScreenActivity.class, next).setup().get();
        android.widget.GridView grid = screen.findViewById(R.id.gv_essay);
        grid.getAdapter().getView(2, null, grid).performClick();
        screen.findViewById(R.id.essay_screen_btn).performClick();
        assertEquals("daily", shadowOf(screen).getResultIntent().getStringExtra("senseCodes"));
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(Backend.waitFor(() -> list.listView.getAdapter().getCount() == 2));
    }
}
