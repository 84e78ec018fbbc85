/*
 * Exercises the instruction screens an executor (user 2002) sees, mostly on dictate 5001, which
 * the store holds before any test runs. It covers reporting progress and finishing, refusing an
 * empty report, following from a message, linking an essay, and the to-do list's follow toggle and
 * state filter. open builds ScheduleInstructDetailActivity with an action string that picks the
 * screen's mode, then waits until instructInfo has loaded. Every test therefore starts from a
 * filled-in detail. Outcomes are checked in the store's dictates and follows as well as on screen.
 */
package com.pelrerex.xyd.activity.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The executor's instruction detail: report progress, finish, follow. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleInstructDetailTest {
    @Rule public Backend backend = new Backend();

    private ScheduleInstructDetailActivity open(String action) {
        // The action string chooses the mode. In the tests below, "instruct item detail" makes the
        // title button submit progress, and "message detail" makes it follow.
        Intent intent = new Intent().setAction(action).putExtra("id", 5001L);
        ScheduleInstructDetailActivity a = Robolectric.buildActivity(ScheduleInstructDetailActivity.class, intent).setup().get();
        // The detail loads asynchronously. The views and the title button are only used after
        // instructInfo is set.
        assertTrue(Backend.waitFor(() -> a.instructInfo != null));
        return a;
    }

    @Test
    public void executorReportsProgressAndFinishes() {
        backend.signIn(2002);
        ScheduleInstructDetailActivity a = open("instruct item detail");
        assertEquals("待办", a.stateText.getText().toString());
        a.progressEdit.setText("已拜访三家客户");
        a.finishCheck.setChecked(true);
        a.findViewById(R.id.title_tv_right).performClick();
        // The wait's result is not asserted. The toast and store checks below fail anyway if the
        // submit did not go through.
        Backend.waitFor(a::isFinishing);
        assertEquals("提交成功", Backend.toast());
        JsonObject d = backend.server.store().byId("dictates", 5001);
        // Checking the finish box moves the dictate's state to accomplish in the same submit that
        // stores the text.
        assertEquals("accomplish", d.get("state").getAsString());
        assertEquals("已拜访三家客户", d.getAsJsonArray("_schedule").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void progressWithoutTextOrFinishIsRefused() {
        backend.signIn(2002);
        ScheduleInstructDetailActivity a = open("instruct item detail");
        // Neither text nor the finish box is set, so the submit is refused with a toast.
        a.findViewById(R.id.title_tv_right).performClick();
        assertEquals("请输入执行进度", Backend.toast());
    }

    @Test
    public void messageDetailFollowsTheInstruction() {
        backend.signIn(2002);
        ScheduleInstructDetailActivity a = open("message detail");
        a.findViewById(R.id.title_tv_right).performClick();
        // isFollow 1 on the reloaded instruction marks it followed. Exactly one follows row must
        // point at 5001.
        assertTrue(Backend.waitFor(() -> a.instructInfo.getDictate().getIsFollow() == 1));
        assertEquals(1, backend.server.store().where("follows", "sourceId", 5001).size());
    }
    @Test
    public void linksTheCheckedEssayToTheInstruction() {
        backend.signIn(2002);
        // Builds an essay of user 2002 in company 1001 with no linked dictates and inserts it
        // straight into the store. This gives the association list a row to offer, and its
        // generated id is what the link must carry.
        JsonObject e = new JsonObject();
        e.addProperty("_companyId", 1001);
        e.addProperty("createBy", 2002);
        e.addProperty("senceCode", "notes");
        e.addProperty("senceName", "随笔");
        e.addProperty("content", "拜访云帆贸易");
        e.addProperty("createTime", "20250102100000");
        e.addProperty("_dictateIds", "");
        long essayId = backend.server.store().insert("essays", e).get("id").getAsLong();
        ScheduleInstructDetailActivity d = open("instruct item detail");
        d.findViewById(R.id.btn_associate_essay).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(d).getNextStartedActivity();
        AssociateEssayListActivity a = Robolectric.buildActivity(AssociateEssayListActivity.class, next).setup().get();
        android.widget.ListView lv = a.findViewById(R.id.lv_essay);
        assertTrue(Backend.waitFor(() -> lv.getAdapter() != null));
        ((android.widget.CheckBox) lv.getAdapter().getView(1, null, lv).findViewById(R.id.associate_essay_checkBox)).setChecked(true);
        a.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(a::isFinishing));
        // Linking adds a _schedule entry on dictate 5001 whose id is the essay's id and whose
        // scheduleType is 1.
        JsonObject p = backend.server.store().byId("dictates", 5001).getAsJsonArray("_schedule").get(0).getAsJsonObject();
        assertEquals(essayId, p.get("id").getAsLong());
        assertEquals(1, p.get("scheduleType").getAsInt());
    }

    @Test
    public void toDoListFiltersByStateAndTogglesFollow() {
        backend.signIn(2002);
        InstructListActivity a = Robolectric.buildActivity(InstructListActivity.class).setup().get();
        android.widget.ListView lv = a.findViewById(R.id.lv_instruct);
        // Four positions before filtering. The follow click below must add exactly one
        // followDictate row.
        assertTrue(Backend.waitFor(() -> lv.getCount() == 4));
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_instruct_attend).performClick();
        assertTrue(Backend.waitFor(() -> backend.server.store().where("follows", "followType", "followDictate").size() == 1));
        a.findViewById(R.id.ll_instruct_screen).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        com.pelrerex.xyd.activity.workdesk.InstructScreenActivity screen =
                Robolectric.buildActivity(com.pelrerex.xyd.activity.workdesk.InstructScreenActivity.class, next).setup().get();
        android.widget.GridView grid = screen.findViewById(R.id.gv_instruct);
        assertTrue(Backend.waitFor(() -> grid.getAdapter() != null));
        // Picks position 1 of the state grid. The screen's result intent is then handed to the
        // list with receiveResult, since the two activities were built separately.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_essay_grid_item).performClick();
        screen.findViewById(R.id.instruct_screen_btn).performClick();
        org.robolectric.Shadows.shadowOf(a).receiveResult(next, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(screen).getResultIntent());
        // The chosen state leaves three positions, one fewer than before.
        assertTrue(Backend.waitFor(() -> lv.getCount() == 3));
        // After filtering, position 1 shows the title of dictate 5002.
        assertEquals(backend.server.store().byId("dictates", 5002).get("title").getAsString(), ((android.widget.TextView)
                lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_instruct_type)).getText().toString());
    }
}
