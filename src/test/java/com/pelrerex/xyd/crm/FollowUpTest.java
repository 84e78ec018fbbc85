/*
 * Robolectric tests cover follow-up records of customer 7001: writing them on the record screen
 * (opened from the customer detail, a schedule or the quick board), reading them on the detail,
 * comment and history screens, and checking the rows the store keeps. Pickers are opened from a
 * row, a list item is tapped, and the result is handed back by hand through pick or receiveResult.
 * customer() tears down the previously built detail before it builds a new one, so at most one
 * detail of the customer is alive. Records and comments a test needs are inserted into the store
 * before the screen that loads them is built.
 */
package com.pelrerex.xyd.crm;

import static com.pelrerex.xyd.crm.ContractTest.next;
import static com.pelrerex.xyd.crm.ContractTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.activity.crm.CommenLabelActivity;
import com.pelrerex.xyd.activity.crm.DeleteCustomFollowUpDetailActivity;
import com.pelrerex.xyd.activity.crm.FollowUpCommentsActivity;
import com.pelrerex.xyd.activity.crm.FollowUpDetailActivity;
import com.pelrerex.xyd.activity.crm.FollowUpRecordActivity;
import com.pelrerex.xyd.activity.crm.FollowUpStyleActivity;
import com.pelrerex.xyd.activity.crm.customer.CustomerDetailActivity;
import com.pelrerex.xyd.activity.crm.customer.fragments.FollowHistoryFragment;
import com.pelrerex.xyd.activity.crm.schedule.ScheduleDetailActivity;
import com.pelrerex.xyd.bean.ClientDetailBackInfo;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

/** Follow-up records of the seeded customer 7001 (user 2001 张伟), written and read through the screens. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void signIn() {
        CustomerTest.signInAndLoadConfig(backend);
    }

    /**
     * Reads the text of a TextView inside a row view.
     */
    private static String rowText(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens a picker from the caller's row, taps a row of its list and hands the result back. */
    private static void pick(Activity caller, int rowId, Class<? extends Activity> picker, int position, boolean confirm) {
        caller.findViewById(rowId).performClick();
        // peek leaves the intent queued so next can build the picker from it, and the kept request
        // is used to route the result back.
        Intent asked = shadowOf(caller).peekNextStartedActivity();
        Activity p = next(caller, picker);
        ((ListView) p.findViewById(R.id.lv_choose_company_size)).performItemClick(null, position, position);
        if (confirm)
            p.findViewById(R.id.title_tv_right).performClick();
        shadowOf(caller).receiveResult(asked, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /**
     * The controller of the customer detail built last, null until the first call to customer().
     */
    private ActivityController<CustomerDetailActivity> opened;

    /** Opens the customer's detail; one opened before is left (back) first, as the app keeps one of a screen. */
    private CustomerDetailActivity customer() {
        if (opened != null) {
            // finish comes before pause, stop and destroy so the old detail goes through the
            // lifecycle the way it would when left with back.
            opened.get().finish();
            opened.pause().stop().destroy();
        }
        opened = Robolectric.buildActivity(CustomerDetailActivity.class, new Intent().putExtra("id", "7001")).setup();
        CustomerDetailActivity d = opened.get();
        // Returns only once the customer's name is loaded.
        assertTrue(Backend.waitFor(() -> text(d, R.id.tv_customer_name).equals("杭州云帆贸易有限公司")));
        return d;
    }

    /** The first record row of the customer detail's follow list (row 1, below the header), once shown. */
    private static View firstFollowRow(CustomerDetailActivity d) {
        ListView follows = d.findViewById(R.id.list_follows);
        // The adapter must hold more items than its headers and footers together, so at least one
        // record row exists.
        assertTrue(Backend.waitFor(() -> follows.getAdapter() != null
                && follows.getAdapter().getCount() > follows.getHeaderViewsCount() + follows.getFooterViewsCount()));
        // Position 1 is the first record below the single header; getView builds a fresh row, not
        // the one on screen.
        return follows.getAdapter().getView(1, null, follows);
    }

    /** A record of 7001 as writeRecording stores it. */
    private long track(String content) {
        // Gson reads this lenient JSON with unquoted keys; level '1' is shown as 重要客户 and
        // atPersonIds '2002' as user 2002's name on the message detail.
        JsonObject t = new Gson().fromJson("{companyId:1001, clientId:'7001', userId:'2001', trackPersonName:'张伟', trackTime:'20240105093000',"
                + " trackWay:'1', trackWayValue:'电话', level:'1', atPersonIds:'2002', attachmentList:[]}", JsonObject.class);
        t.addProperty("content", content);
        // Returns the id the store assigned to the inserted record.
        return backend.server.store().insert("tracks", t).get("id").getAsLong();
    }

    @Test
    public void writeFromCustomerDetailWithPhraseAndPhotoShowsOnItsList() throws Exception {
        CustomerDetailActivity detail = customer();
        detail.findViewById(R.id.btn_add_followstep).performClick();
        FollowUpRecordActivity record = next(detail, FollowUpRecordActivity.class);
        // Style row 1 is 拜访, which the list row later shows as the action.
        pick(record, R.id.rl_follow_up_type, FollowUpStyleActivity.class, 1, false);
        assertEquals("拜访", text(record, R.id.follow_up_type));
        pick(record, R.id.common_label, CommenLabelActivity.class, 0, true);
        File photo = new File(record.getCacheDir(), "visit.jpg");
        Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
        // Posting the photo's Uri under this EventBus tag adds the photo to the record, the same
        // way the photo picker hands it over.
        EventBus.getDefault().post(Uri.fromFile(photo), "com.pelrerex.xyd.addapply.photos");
        record.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(record::isFinishing));
        assertEquals("保存成功", Backend.toast());

        JsonObject saved = backend.server.store().where("tracks", "clientId", "7001").get(0);
        assertEquals("已电话沟通,", saved.get("content").getAsString());
        String photoId = saved.getAsJsonArray("attachmentList").get(0).getAsJsonObject().get("attachmentId").getAsString();
        // The stored file has the 3 bytes that were written, so the upload carried the file's
        // contents.
        assertEquals(3, backend.server.store().file(photoId).data.length);
        // The still-open detail shows the new record, so it reloads its list once the record
        // screen finishes.
        View row = firstFollowRow(detail);
        assertEquals("已电话沟通,", rowText(row, R.id.tv_foll_content));
        assertEquals("拜访", rowText(row, R.id.tv_foll_action));
    }

    @Test
    public void writeFromAScheduleTracksItAndAddsTheNextOne() {
        ScheduleDetailActivity schedule = Robolectric.buildActivity(ScheduleDetailActivity.class,
                new Intent().setAction("item detail").putExtra("id", 7301L)).setup().get();
        assertTrue(Backend.waitFor(() -> text(schedule, R.id.task_custom_name).equals("杭州云帆贸易有限公司")));
        schedule.findViewById(R.id.record_btn).performClick();
        FollowUpRecordActivity record = next(schedule, FollowUpRecordActivity.class);
        pick(record, R.id.rl_follow_up_type, FollowUpStyleActivity.class, 0, false);
        ((TextView) record.findViewById(R.id.edt_word)).setText("电话确认需求");
        ((TextView) record.findViewById(R.id.task_detail_time)).setText("2030年02月01日 10时00分");
        record.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(record::isFinishing));

        JsonObject saved = backend.server.store().where("tracks", "content", "电话确认需求").get(0);
        // The source schedule gets the new record's id as its trackId, which marks it as followed
        // up.
        assertEquals(saved.get("id"), backend.server.store().byId("crmSchedules", 7301).get("trackId"));
        assertEquals(1, backend.server.store().where("crmSchedules", "deadline", "20300201100000").size());
    }

    @Test
    public void resetAfterPickingAtTaSavesTheRecordWithoutThem() {
        CustomerDetailActivity detail = customer();
        detail.findViewById(R.id.btn_add_followstep).performClick();
        FollowUpRecordActivity record = next(detail, FollowUpRecordActivity.class);
        record.findViewById(R.id.follow_up_ta).performClick();
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("atPersons", new ArrayList<>(List.of("2002"))).putExtra("atPersonNames", new ArrayList<>(List.of("李娜"))));
        assertEquals("@Ta(1)", text(record, R.id.follow_up_ta));
        // Reset clears the chosen persons, and the label goes back to plain @Ta.
        record.findViewById(R.id.reset_follow_type_btn).performClick();
        assertEquals("@Ta", text(record, R.id.follow_up_ta));
        pick(record, R.id.rl_follow_up_type, FollowUpStyleActivity.class, 0, false);
        ((TextView) record.findViewById(R.id.edt_word)).setText("电话确认需求");
        record.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(record::isFinishing));
        // atPersonIds is stored as JSON null rather than left out, so get returns
        // JsonNull.INSTANCE.
        assertEquals(JsonNull.INSTANCE, backend.server.store().where("tracks", "content", "电话确认需求").get(0).get("atPersonIds"));
    }

    @Test
    public void quickBoardRecordWithoutCustomerOrTypeIsRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The quick board must be opened before its add-follow-up button is clicked.
        main.findViewById(R.id.imgbtn_quick_way).performClick();
        main.findViewById(R.id.btn_add_customer_follow).performClick();
        FollowUpRecordActivity record = next(main, FollowUpRecordActivity.class);
        // The customer row is shown only when the record screen is started without a customer.
        assertEquals(View.VISIBLE, record.findViewById(R.id.rl_choose_customer).getVisibility());
        ((TextView) record.findViewById(R.id.edt_word)).setText("上门拜访");
        record.findViewById(R.id.title_tv_right).performClick();
        assertEquals("请选择客户", Backend.toast());

        record.findViewById(R.id.rl_choose_customer).performClick();
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("cids", new ArrayList<>(List.of("7001"))).putExtra("cnames", new ArrayList<>(List.of("云帆贸易"))));
        record.findViewById(R.id.title_tv_right).performClick();
        // With a customer chosen, the record is still refused because no type was picked, and no
        // track row is written.
        assertEquals("请选择类型", Backend.toast());
        assertEquals(0, backend.server.store().table("tracks").size());
    }

    @Test
    public void messageDetailShowsTheRecordAndFollowsAndUnfollows() {
        long id = track("报价已发");
        FollowUpDetailActivity d = Robolectric.buildActivity(FollowUpDetailActivity.class,
                new Intent().setAction("message detail").putExtra("id", id).putExtra("unread", true)).setup().get();
        assertTrue(Backend.waitFor(() -> text(d, R.id.tv_name).equals("张伟")));
        assertEquals("报价已发", text(d, R.id.edt_word));
        assertEquals("电话", text(d, R.id.follow_up_type));
        assertEquals("重要客户", text(d, R.id.task_custom_rank));
        assertEquals("李娜", text(d, R.id.tv_at_name));

        View follow = d.findViewById(R.id.title_tv_right);
        follow.performClick();
        // The follow button is disabled while its request runs, so the wait holds until it is
        // enabled again and the store has one follow row for this record; the second tap removes
        // that row.
        assertTrue(Backend.waitFor(() -> follow.isEnabled() && backend.server.store().where("follows", "sourceId", id).size() == 1));
        follow.performClick();
        assertTrue(Backend.waitFor(() -> follow.isEnabled() && backend.server.store().where("follows", "sourceId", id).isEmpty()));
    }

    @Test
    public void commentOnARecordAndSeeAllComments() {
        long id = track("报价已发");
        backend.server.store().byId("tracks", id).add("attachmentList",
                new Gson().fromJson("[{attachmentId:'901'}, {attachmentId:'902'}]", com.google.gson.JsonArray.class));
        for (String c : new String[] { "好", "跟进及时", "继续" }) {
            JsonObject e = new Gson().fromJson("{_userId:2002, evaluateTime:'20240105100000'}", JsonObject.class);
            e.addProperty("trackRecordingId", String.valueOf(id));
            e.addProperty("evaluateContent", c);
            backend.server.store().insert("trackEvaluates", e);
        }
        CustomerDetailActivity customer = customer();
        ((ListView) customer.findViewById(R.id.list_follows)).performItemClick(firstFollowRow(customer), 1, 1);
        FollowUpDetailActivity d = next(customer, FollowUpDetailActivity.class);
        assertTrue(Backend.waitFor(() -> d.findViewById(R.id.btn_addComments) != null));
        // The more-comments row shows because comments already exist.
        assertEquals(View.VISIBLE, d.findViewById(R.id.relay_more_comments).getVisibility());
        d.findViewById(R.id.btn_addComments).performClick();
        assertEquals("评论内容不能为空", Backend.toast());
        ((TextView) d.findViewById(R.id.edt_inputwords)).setText("明天再约");
        View panel = d.findViewById(R.id.btn_addComments);
        d.findViewById(R.id.btn_addComments).performClick();
        assertTrue(Backend.waitFor(() -> "发布成功".equals(Backend.toast())));
        assertEquals(4, backend.server.store().where("trackEvaluates", "trackRecordingId", id).size());
        assertTrue(Backend.waitFor(() -> d.findViewById(R.id.btn_addComments) != panel)); // the detail is loaded again
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.imagelayout)).getChildCount()); // its photos once, not twice
        ((ViewGroup) d.findViewById(R.id.imagelayout)).getChildAt(0).performClick();
        // The viewer receives the index of the tapped photo, 0 for the first.
        assertEquals(0, shadowOf(d).getNextStartedActivity().getIntExtra("position", -1)); // the viewer opens the tapped photo

        assertTrue(Backend.waitFor(() -> d.findViewById(R.id.btn_moreComments) != null && d.findViewById(R.id.lin_comments) != null));
        d.findViewById(R.id.btn_moreComments).performClick();
        FollowUpCommentsActivity all = next(d, FollowUpCommentsActivity.class);
        assertTrue(Backend.waitFor(() -> all.findViewById(R.id.lin_comments) != null));
        ViewGroup list = all.findViewById(R.id.lin_comments);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.tv_show_comments) != null)
                shown.add(rowText(list.getChildAt(i), R.id.tv_show_comments));
        assertEquals(List.of("好", "跟进及时", "继续", "明天再约"), shown);
    }

    @Test
    public void removingTheCustomerLeavesARecordWithItsReasons() {
        CustomerDetailActivity detail = customer();
        detail.findViewById(R.id.btn_add_followstep).performClick();
        FollowUpRecordActivity record = next(detail, FollowUpRecordActivity.class);
        GridView reasons = record.findViewById(R.id.gv_delete_reason);
        // getView builds a fresh view of reason item 1 and clicking it selects that reason; saving
        // with a reason returns the customer to the sea, with saleMan "-1".
        reasons.getAdapter().getView(1, null, reasons).findViewById(R.id.tv_essay_grid_item).performClick();
        record.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(record::isFinishing));
        assertEquals("-1", backend.server.store().byId("clients", 7001).get("saleMan").getAsString());
        // back in the sea its records can't be opened; once claimed again they can
        backend.server.store().byId("clients", 7001).addProperty("saleMan", "2001");

        // customer() tears down the first detail before opening the customer again as claimed by
        // 2001.
        CustomerDetailActivity again = customer();
        View row = firstFollowRow(again);
        ListView follows = again.findViewById(R.id.list_follows);
        // A record written with reasons opens DeleteCustomFollowUpDetailActivity instead of the
        // normal detail.
        follows.performItemClick(row, 1, 1);
        DeleteCustomFollowUpDetailActivity removed = next(again, DeleteCustomFollowUpDetailActivity.class);
        assertTrue(Backend.waitFor(() -> text(removed, R.id.tv_name).equals("张伟")));
        GridView grid = removed.findViewById(R.id.gv_delete_reason);
        assertEquals(1, grid.getAdapter().getCount());
        // Only the chosen reason is listed, 无合作意向, the item tapped at index 1.
        assertEquals("无合作意向", grid.getAdapter().getItem(0));
    }

    @Test
    public void historyFragmentShowsTheRecordsItIsGiven() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment gets the customer id in its constructor and is hosted in a bare
        // FragmentActivity.
        FollowHistoryFragment history = new FollowHistoryFragment("7001");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commit();
        // Runs the transaction at once, so the fragment's view exists before data is applied to
        // it.
        host.getSupportFragmentManager().executePendingTransactions();
        history.applyTrackData(new Gson().fromJson("{trackRecordingList:{totalNum:1, list:[{id:1, trackTime:'20240105093000',"
                + " trackPersonName:'张伟', trackWay:'1', trackWayValue:'电话', content:'报价已发'}]}}", ClientDetailBackInfo.class).getTrackRecordingList());
        ListView list = history.getView().findViewById(R.id.lv_loading);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("报价已发", rowText(row, R.id.tv_foll_content));
        // The tag field shows the way value of trackWay, here 电话.
        assertEquals("电话", rowText(row, R.id.tv_tag));
    }
}
