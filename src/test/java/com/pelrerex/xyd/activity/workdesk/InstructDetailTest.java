/*
 * Covers the creator's side of instructions. A new instruction is started from the home quick menu
 * and created from the leader hub. The detail checks title and times, and user 2001 cancels or
 * ends an instruction. Other tests cancel the right row after paging, filter the hub list by
 * state, and add a comment as a progress entry. open builds InstructDetailActivity with an action
 * choosing new or existing mode and the id to load. pick answers a row's chooser with a prepared
 * result intent. Outcomes are checked on screen and in the store's dictates and messages.
 */
package com.pelrerex.xyd.activity.workdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Create an instruction, view it as its creator and cancel it. */
@RunWith(RobolectricTestRunner.class)
public class InstructDetailTest {
    @Rule public Backend backend = new Backend();

    private InstructDetailActivity open(String action, long id) {
        // setAction replaces the ACTION_VIEW given to the constructor, so only the passed action
        // reaches the activity.
        Intent intent = new Intent(Intent.ACTION_VIEW).setAction(action).putExtra("id", id);
        return Robolectric.buildActivity(InstructDetailActivity.class, intent).setup().get();
    }

    /**
     * Clicking the row starts a chooser. It is never built: the given result goes straight back as
     * RESULT_OK for the intent that was started.
     */
    private void pick(InstructDetailActivity a, View row, Intent result) {
        row.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, result);
    }

    @Test
    public void newInstructionFromTheTabShowsInTheLeadersAndTheExecutorsLists() {
        backend.signIn(2001);
        com.pelrerex.xyd.activity.MainActivity main = Robolectric.buildActivity(com.pelrerex.xyd.activity.MainActivity.class).setup().get();
        main.findViewById(R.id.imgbtn_quick_way).performClick();
        // The quick menu only starts InstructDetailActivity in new-instruct mode. This test then
        // creates the instruction through the hub instead.
        main.findViewById(R.id.btn_send_instruct).performClick();
        Intent quick = shadowOf(main).getNextStartedActivity();
        assertEquals(InstructDetailActivity.class.getName(), quick.getComponent().getClassName());
        assertEquals("new instruct", quick.getAction());
        LeaderPlanAndInstructActivity hub = Robolectric.buildActivity(LeaderPlanAndInstructActivity.class).setup().get();
        hub.findViewById(R.id.radiobtn_instruct).performClick();
        // Before creating, the hub's instruction tab shows 4 positions. It must show 5 once the
        // new instruction exists.
        assertTrue(Backend.waitFor(() -> hub.findViewById(R.id.lv_instruct) != null
                && ((android.widget.ListView) hub.findViewById(R.id.lv_instruct)).getCount() == 4));
        hub.findViewById(R.id.plan_instruct_title_tv_right).performClick();
        InstructDetailActivity a = Robolectric.buildActivity(InstructDetailActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        a.titleEdit.setText("季度回款");
        pick(a, a.startTimeLayout, new Intent().putExtra("time", "20300101090000"));
        pick(a, a.endTimeLayout, new Intent().putExtra("time", "20300110180000"));
        // Executors come back as parallel lists of ids and names; the names end up joined in the
        // same order.
        pick(a, a.executorLayout, new Intent().putStringArrayListExtra("atPersons", new ArrayList<>(Arrays.asList("2002", "2003")))
                .putStringArrayListExtra("atPersonNames", new ArrayList<>(Arrays.asList("李娜", "王强"))));
        a.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(a::isFinishing));
        List<JsonObject> rows = backend.server.store().where("dictates", "title", "季度回款");
        assertEquals("李娜,王强", rows.get(0).get("executantName").getAsString());
        // Executor 2003 receives a message naming the creator 张伟 and the title. The new
        // instruction starts in state waittingHandle.
        assertEquals("张伟发布了指令：季度回款", backend.server.store().where("messages", "_userId", 2003).get(0).get("msgContent").getAsString());
        assertEquals("waittingHandle", rows.get(0).get("state").getAsString());
        assertTrue(Backend.waitFor(() -> ((android.widget.ListView) hub.findViewById(R.id.lv_instruct)).getCount() == 5));
        backend.signIn(2003);
        com.pelrerex.xyd.activity.schedule.InstructListActivity todo =
                Robolectric.buildActivity(com.pelrerex.xyd.activity.schedule.InstructListActivity.class).setup().get();
        android.widget.ListView lv = todo.findViewById(R.id.lv_instruct);
        // The new instruction heads executor 2003's to-do list at position 1.
        assertTrue(Backend.waitFor(() -> lv.getCount() > 2 && "季度回款".equals(((android.widget.TextView)
                lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_instruct_type)).getText().toString())));    }

    @Test
    public void newInstructionNeedsATitleAndAnEndAfterTheStart() {
        backend.signIn(2001);
        // Id 0 because a new instruction has no row yet.
        InstructDetailActivity a = open("new instruct", 0);
        // Submitting with no title stops at the title check.
        a.findViewById(R.id.title_tv_right).performClick();
        assertEquals("指令标题不能为空", Backend.toast());
        a.titleEdit.setText("季度回款");
        // The end time chosen here is earlier than the start, which the second submit must refuse.
        pick(a, a.startTimeLayout, new Intent().putExtra("time", "20300110090000"));
        pick(a, a.endTimeLayout, new Intent().putExtra("time", "20300101090000"));
        a.findViewById(R.id.title_tv_right).performClick();
        assertEquals("结束时间必须晚于开始时间", Backend.toast());
    }

    @Test
    public void creatorSeesThePendingInstructionAndCancelsIt() {
        backend.signIn(2001);
        InstructDetailActivity a = open("item detail", 5001);
        assertTrue(Backend.waitFor(() -> a.instructInfo != null));
        // Dictate 5001 is pending with executor 王强, and its creator sees the cancel bar.
        assertEquals("待办", a.stateView.getText().toString());
        assertEquals("王强", a.dictateView.getText().toString());
        assertEquals(View.VISIBLE, a.cancelStateLayout.getVisibility());
        a.findViewById(R.id.btn_instruct_cancel).performClick();
        assertTrue(Backend.waitFor(a::isFinishing));
        assertEquals("cancel", backend.server.store().byId("dictates", 5001).get("state").getAsString());
    }

    @Test
    public void accomplishedInstructionCanBeEndedButNotCancelled() {
        backend.signIn(2001);
        InstructDetailActivity a = open("item detail", 5002);
        assertTrue(Backend.waitFor(() -> a.instructInfo != null));
        assertEquals(View.VISIBLE, a.completeStateLayout.getVisibility());
        assertEquals(View.VISIBLE, a.addCommentButton.getVisibility());
        // Asking an accomplished instruction to cancel is refused by a toast naming its state. The
        // end button below still works.
        a.setInstructState("cancel");
        assertTrue(Backend.waitFor(() -> "当前状态（完成）不能执行该操作".equals(Backend.toast())));
        a.findViewById(R.id.btn_instruct_end).performClick();
        assertTrue(Backend.waitFor(a::isFinishing));
        assertEquals("end", backend.server.store().byId("dictates", 5002).get("state").getAsString());
    }
    @Test
    public void leaderCancelsTheRightRowOnTheSecondPage() {
        backend.signIn(2001);
        // Adds 16 copies of 5001 titled 指令0 to 指令15. The hub's first page then shows 17 positions
        // (15 rows plus 2). Loading more shows all 18 rows, 20 positions.
        for (int i = 0; i < 16; i++) {
            JsonObject d = backend.server.store().byId("dictates", 5001).deepCopy();
            d.addProperty("title", "指令" + i);
            backend.server.store().insert("dictates", d);
        }
        LeaderPlanAndInstructActivity a = Robolectric.buildActivity(LeaderPlanAndInstructActivity.class).setup().get();
        a.findViewById(R.id.radiobtn_instruct).performClick();
        assertTrue(Backend.waitFor(() -> a.findViewById(R.id.lv_instruct) != null
                && ((android.widget.ListView) a.findViewById(R.id.lv_instruct)).getCount() == 17));
        android.widget.ListView lv = a.findViewById(R.id.lv_instruct);
        ((android.view.ViewGroup) lv.getAdapter().getView(16, null, lv)).getChildAt(0).performClick();
        assertTrue(Backend.waitFor(() -> lv.getCount() == 20));
        // Long-presses position 18 through the listener itself. The cancel that follows must land
        // on dictate 5001 and leave the copy 指令0 pending.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 18, 0);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Backend.waitFor(() -> "取消成功".equals(Backend.toast())));
        assertEquals("cancel", backend.server.store().byId("dictates", 5001).get("state").getAsString());
        assertEquals("waittingHandle", backend.server.store().where("dictates", "title", "指令0").get(0).get("state").getAsString());
    }

    @Test
    public void leaderFiltersTheListByState() {
        backend.signIn(2001);
        // Changes the store's row in place, giving 5002 a known createTime. Its row then shows
        // 12时30分 from the time part of that value.
        backend.server.store().byId("dictates", 5002).addProperty("createTime", "20250101123000");
        LeaderPlanAndInstructActivity a = Robolectric.buildActivity(LeaderPlanAndInstructActivity.class).setup().get();
        a.findViewById(R.id.radiobtn_instruct).performClick();
        assertTrue(Backend.waitFor(() -> a.findViewById(R.id.lv_instruct) != null
                && ((android.widget.ListView) a.findViewById(R.id.lv_instruct)).getCount() == 4));
        android.widget.ListView lv = a.findViewById(R.id.lv_instruct);
        assertEquals("12时30分", ((android.widget.TextView) lv.getAdapter().getView(1, null, lv)
                .findViewById(R.id.tv_instruct_time2)).getText().toString());
        a.findViewById(R.id.ll_instruct_screen).performClick();
        InstructScreenActivity screen = Robolectric.buildActivity(InstructScreenActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        android.widget.GridView grid = screen.findViewById(R.id.gv_instruct);
        assertTrue(Backend.waitFor(() -> grid.getAdapter() != null));
        // Chooses grid position 1, which leaves 3 positions in the hub's list.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_essay_grid_item).performClick();
        screen.findViewById(R.id.instruct_screen_btn).performClick();
        assertTrue(Backend.waitFor(() -> ((android.widget.ListView) a.findViewById(R.id.lv_instruct)).getCount() == 3));
        a.findViewById(R.id.ll_instruct_screen).performClick();
        InstructScreenActivity again = Robolectric.buildActivity(InstructScreenActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        android.widget.GridView shown = again.findViewById(R.id.gv_instruct);
        assertTrue(Backend.waitFor(() -> shown.getAdapter() != null));
        // On reopening, the screen still shows position 1 checked and position 0 unchecked, so the
        // earlier choice is passed back in.
        assertTrue(((android.widget.CompoundButton) shown.getAdapter().getView(1, null, shown).findViewById(R.id.tv_essay_grid_item)).isChecked());
        assertFalse(((android.widget.CompoundButton) shown.getAdapter().getView(0, null, shown).findViewById(R.id.tv_essay_grid_item)).isChecked());
    }

    @Test
    public void commentFromTheDetailAddsAProgressEntry() {
        backend.signIn(2001);
        InstructDetailActivity a = open("item detail", 5002);
        assertTrue(Backend.waitFor(() -> a.instructInfo != null));
        // Counting entries first keeps the check independent of how many progress entries 5002
        // starts with.
        int before = a.instructInfo.getSchedule().size();
        a.addCommentButton.performClick();
        CommentActivity c = Robolectric.buildActivity(CommentActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) c.findViewById(R.id.comment_content)).setText("请补充拜访记录");
        c.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(c::isFinishing));
        com.google.gson.JsonArray progress = backend.server.store().byId("dictates", 5002).getAsJsonArray("_schedule");
        assertEquals(before + 1, progress.size());
        assertEquals("请补充拜访记录", progress.get(progress.size() - 1).getAsJsonObject().get("content").getAsString());
        // The open detail picks up the new entry, so its schedule size catches up with the
        // store's.
        assertTrue(Backend.waitFor(() -> a.instructInfo.getSchedule().size() == progress.size()));
    }
}
