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
import org.robolectric.shadows.ShadowToast;

/** Issue 11 job 5: the executor's instruction detail: report progress, finish, follow. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleInstructDetailTest {
    @Rule public Backend backend = new Backend();

    private ScheduleInstructDetailActivity open(String action) {
        Intent intent = new Intent().setAction(action).putExtra("id", 5001L);
        ScheduleInstructDetailActivity a = Robolectric.buildActivity(ScheduleInstructDetailActivity.class, intent).setup().get();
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
        Backend.waitFor(a::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject d = backend.server.store().byId("dictates", 5001);
        assertEquals("accomplish", d.get("state").getAsString());
        assertEquals("已拜访三家客户", d.getAsJsonArray("_schedule").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void progressWithoutTextOrFinishIsRefused() {
        backend.signIn(2002);
        ScheduleInstructDetailActivity a = open("instruct item detail");
        a.findViewById(R.id.title_tv_right).performClick();
        assertEquals("请输入执行进度", toast());
    }

    @Test
    public void messageDetailFollowsTheInstruction() {
        backend.signIn(2002);
        ScheduleInstructDetailActivity a = open("message detail");
        a.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(() -> a.instructInfo.getDictate().getIsFollow() == 1));
        assertEquals(1, backend.server.store().where("follows", "sourceId", 5001).size());
    }
    /** The text of the app's last toast (ToastUtil shows a custom view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((android.widget.TextView) t.getView().findViewById(R.id.toast_message)).getText().toString();
    }
}
