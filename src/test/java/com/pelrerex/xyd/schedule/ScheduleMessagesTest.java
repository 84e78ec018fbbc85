/*
 * Exercises the to-do tab's message list, the announcement detail and the followed-items list as
 * user 2002. Tests seed rows straight into the backend Store, build MessageListActivity,
 * AnnounceDetailActivity or AttendListActivity, click rows and buttons, then poll the Store or the
 * lists with Backend.waitFor. The private helpers reach a tab's ListView through the ViewPager's
 * adapter, count rows without header views and locate a tab's unread badge; followed() finds the
 * list that a followed-items tab inflated.
 */
package com.pelrerex.xyd.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import backend.Store;
import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.schedule.AnnounceDetailActivity;
import com.pelrerex.xyd.activity.schedule.AttendListActivity;
import com.pelrerex.xyd.activity.schedule.MessageListActivity;
import android.support.v4.app.Fragment;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The to-do tab's messages, announcements and followed items against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleMessagesTest {
    /**
     * Indexes of the announcement and application tabs in the pager.
     */
    private static final int ANNOUNCE_TAB = 4, APPLY_TAB = 2;
    @Rule public Backend backend = new Backend();
    private Store store;

    @Before
    public void setUp() {
        backend.signIn(2002);
        store = backend.server.store();
    }

    /**
     * Returns only after the announcement tab shows 2 rows and the application tab 1, so every
     * test starts from loaded lists.
     */
    private ActivityController<MessageListActivity> messages() {
        ActivityController<MessageListActivity> c = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)).setup();
        assertTrue(Backend.waitFor(() -> rows(c.get(), ANNOUNCE_TAB) == 2 && rows(c.get(), APPLY_TAB) == 1));
        return c;
    }

    private static ListView list(MessageListActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.schedule_message_pager_noteContent);
        // The fragment comes from the pager's own adapter, so its view holds that tab's list.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return f.getView().findViewById(R.id.lv_message);
    }

    private static int rows(MessageListActivity a, int tab) {
        ListView lv = list(a, tab);
        // -1 marks a list with no adapter yet, so waits keep polling; otherwise the wrapped
        // adapter's count leaves out header and footer views.
        return lv.getAdapter() == null ? -1 : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The tab view at index (tabs alternate with dividers), wrapped by its badge. */
    private static TextView badge(MessageListActivity a, int tab) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.schedule_message_hscroll_layout)).getChildAt(0);
        // Tabs sit at even indexes with dividers between them, so tab 4 is child 8; child 1 of
        // that wrapper is the badge TextView.
        return (TextView) ((ViewGroup) tabs.getChildAt(tab * 2)).getChildAt(1);
    }

    @Test
    public void listsMessagesOfEachKindWithUnreadBadges() {
        MessageListActivity a = messages().get();
        assertTrue(Backend.waitFor(() -> badge(a, ANNOUNCE_TAB).getVisibility() == View.VISIBLE));
        // The badge shows 1 unread on the announcement tab, while tab 0's badge is hidden.
        assertEquals("1", badge(a, ANNOUNCE_TAB).getText().toString());
        assertEquals(View.GONE, badge(a, 0).getVisibility());
        ListView lv = list(a, ANNOUNCE_TAB);
        // Position 1 is the first data row, because position 0 is the list header.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("公司发布了新公告：五一放假通知", ((TextView) row.findViewById(R.id.message_content)).getText().toString());
    }

    @Test
    public void openingAnUnreadAnnouncementMarksItReadAndOpensItsDetail() {
        ActivityController<MessageListActivity> c = messages();
        ListView lv = list(c.get(), ANNOUNCE_TAB);
        // Clicking the row sends announcement id 5301 with the unread flag in the intent, and the
        // server marks message 5102 done.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(AnnounceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("message detail", next.getAction());
        assertEquals(5301L, next.getLongExtra("id", 0));
        assertTrue(next.getBooleanExtra("unread", false));
        assertTrue(Backend.waitFor(() -> store.byId("messages", 5102).get("_done").getAsBoolean()));
        // Pausing and resuming reloads the lists, after which the badge hides.
        c.pause().resume();
        assertTrue(Backend.waitFor(() -> badge(c.get(), ANNOUNCE_TAB).getVisibility() == View.GONE));
    }

    @Test
    public void deletesTheSelectedMessages() {
        ActivityController<MessageListActivity> c = messages();
        MessageListActivity a = c.get();
        ((ViewGroup) badge(a, ANNOUNCE_TAB).getParent()).getChildAt(0).performClick();
        ListView lv = list(a, ANNOUNCE_TAB);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.message_checkBox).performClick();
        a.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(() -> store.byId("messages", 5102) == null && "删除成功".equals(Backend.toast())));
        assertNotNull(store.byId("messages", 5103));
        // A page-1 load still in flight from the tab switch may answer after the refresh (the two
        // share one listener key), so the list is checked after a fresh reload.
        c.pause().resume();
        assertTrue(Backend.waitFor(() -> rows(a, ANNOUNCE_TAB) == 1));
    }

    @Test
    public void deletingWithNothingSelectedIsRefused() {
        MessageListActivity a = messages().get();
        a.findViewById(R.id.title_tv_right).performClick();
        assertEquals("无选择项", Backend.toast());
    }

    @Test
    public void followsAndUnfollowsAnAnnouncement() {
        AnnounceDetailActivity a = Robolectric.buildActivity(AnnounceDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnnounceDetailActivity.class)
                        .setAction("message detail").putExtra("id", 5301L)).setup().get();
        TextView title = a.findViewById(R.id.announce_title);
        assertTrue(Backend.waitFor(() -> "五一放假通知".contentEquals(title.getText())));
        View follow = a.findViewById(R.id.title_tv_right);
        // The test waits until the button is enabled again, so the second click, which unfollows,
        // lands on an active button.
        follow.performClick();
        assertTrue(Backend.waitFor(() -> store.where("follows", "sourceId", 5301).size() == 1 && follow.isEnabled()));
        follow.performClick();
        assertTrue(Backend.waitFor(() -> store.where("follows", "sourceId", 5301).isEmpty()));
    }

    @Test
    public void listsFollowedInstructionsPlansAndCustomerItems() {
        JsonObject track = new JsonObject();
        track.addProperty("clientId", "7001");
        track.addProperty("trackPersonName", "张伟");
        track.addProperty("trackTime", "20250301093000");
        track.addProperty("content", "电话沟通报价");
        // The track is inserted first so that its generated id can be followed; the other three
        // follows point at ids already in the store.
        String trackId = store.insert("tracks", track).get("id").getAsString();
        String[][] follows = { { "followDictate", "5001" }, { "followPlan", "6001" }, { "followTrack", trackId }, { "followSchedule", "7301" } };
        for (String[] f : follows) {
            JsonObject row = new JsonObject();
            row.addProperty("_userId", 2002);
            row.addProperty("followType", f[0]);
            row.addProperty("sourceId", Long.parseLong(f[1]));
            store.insert("follows", row);
        }
        AttendListActivity a = Robolectric.buildActivity(AttendListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendListActivity.class)).setup().get();
        ViewGroup container = a.findViewById(R.id.message_fragment_container);
        // Each pair is a tab button and the list id inside the view it adds; the plan tab reuses
        // lv_instruct. Each click appends one child to the container, so tab i's view is child i.
        int[][] tabs = { { R.id.tv_instruct, R.id.lv_instruct }, { R.id.tv_plan, R.id.lv_instruct }, { R.id.tv_custom, R.id.lv_message } };
        for (int i = 0; i < tabs.length; i++) {
            int[] tab = tabs[i];
            int child = i;
            a.findViewById(tab[0]).performClick();
            // The instruction and plan tabs show one row each; the customer tab shows the track
            // and the schedule, two rows.
            assertTrue("tab " + i, Backend.waitFor(() -> container.getChildCount() > child
                    && container.getChildAt(child).findViewById(tab[1]) instanceof ListView
                    && ((ListView) container.getChildAt(child).findViewById(tab[1])).getAdapter() != null
                    && ((HeaderViewListAdapter) ((ListView) container.getChildAt(child).findViewById(tab[1])).getAdapter()).getWrappedAdapter().getCount() == (child == 2 ? 2 : 1)));
        }
        ListView custom = container.getChildAt(2).findViewById(R.id.lv_message);
        // Rows are read from position 1, past the header; the track's compact trackTime must come
        // out in the spaced long form given here.
        String[][] rows = { { "张伟跟进了云帆贸易：电话沟通报价", "2025年03月01日   09时30分00秒" }, { "云帆贸易的日程：回访云帆贸易", "2030年01月15日   17时00分00秒" } };
        for (int i = 0; i < rows.length; i++) {
            View row = custom.getAdapter().getView(i + 1, null, custom);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.message_content)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.message_time)).getText().toString());
        }
    }

    @Test
    public void listsFollowedAnnouncementsAndOpensOrUnfollowsOne() {
        JsonObject f = new JsonObject();
        f.addProperty("_userId", 2002);
        f.addProperty("followType", "followNotice");
        f.addProperty("sourceId", 5302);
        f.addProperty("_done", false);
        store.insert("follows", f);
        AttendListActivity a = Robolectric.buildActivity(AttendListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendListActivity.class)).setup().get();
        // The announcement tab's view becomes the container's second child, after the first tab's
        // view.
        a.findViewById(R.id.tv_announce).performClick();
        ViewGroup container = a.findViewById(R.id.message_fragment_container);
        assertTrue(Backend.waitFor(() -> container.getChildCount() == 2
                && ((ListView) container.getChildAt(1).findViewById(R.id.lv_instruct)).getAdapter() != null));
        ListView lv = container.getChildAt(1).findViewById(R.id.lv_instruct);
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("三月例会安排", ((TextView) row.findViewById(R.id.tv_announce_title)).getText().toString());
        lv.performItemClick(row, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AnnounceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5302L, next.getLongExtra("id", 0));
        // The row's follow control unfollows directly, removing the follow for 5302.
        row.findViewById(R.id.ll_announce_attend).performClick();
        assertTrue(Backend.waitFor(() -> store.where("follows", "sourceId", 5302).isEmpty()));
    }

    @Test
    public void aFollowedAnnouncementsPageThatFailedOfflineLoadsOnRetry() {
        // Seventeen followed notices fill a page of 15 and leave 2 for the next page.
        for (int i = 1; i <= 17; i++) {
            JsonObject n = new JsonObject(), f = new JsonObject();
            n.addProperty("companyId", 1001);
            n.addProperty("title", "公告" + i);
            n.addProperty("publishTime", "20240302100000");
            f.addProperty("_userId", 2002);
            f.addProperty("followType", "followNotice");
            f.addProperty("sourceId", store.insert("notices", n).get("id").getAsLong());
            store.insert("follows", f);
        }
        AttendListActivity a = Robolectric.buildActivity(AttendListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendListActivity.class)).setup().get();
        a.findViewById(R.id.tv_announce).performClick();
        ViewGroup container = a.findViewById(R.id.message_fragment_container);
        // 17 = header + 15 rows + footer, so position 16 is the footer, whose first child is the
        // load-more text.
        assertTrue(Backend.waitFor(() -> container.getChildCount() == 2 && followed(container.getChildAt(1)) != null
                && followed(container.getChildAt(1)).getCount() == 17));
        ListView lv = followed(container.getChildAt(1));
        TextView more = (TextView) ((ViewGroup) lv.getAdapter().getView(16, null, lv)).getChildAt(0);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the page-2 load fails and the footer offers a retry; restoring
        // the saved NetworkInfo lets the retry load the last 2, making 19 = header + 17 + footer,
        // with titles in insertion order at positions 1 to 17.
        shadowOf(cm).setActiveNetworkInfo(null);
        more.performClick();
        assertTrue(Backend.waitFor(() -> "加载失败，点击重试".contentEquals(more.getText())));
        shadowOf(cm).setActiveNetworkInfo(online);
        more.performClick();
        assertTrue(Backend.waitFor(() -> lv.getAdapter().getCount() == 19));
        for (int i = 1; i <= 17; i++)
            assertEquals("公告" + i, ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_announce_title)).getText().toString());
    }

    @Test
    public void followedApplicationsAndEssaysOpenAndUnfollow() {
        JsonObject app = new JsonObject(), essay = new JsonObject();
        app.addProperty("typeValue", "病假");
        app.addProperty("stateValue", "待审批");
        app.addProperty("createTime", "20250301090000");
        essay.addProperty("senceName", "拜访");
        essay.addProperty("content", "拜访了客户");
        essay.addProperty("createTime", "20250301100000");
        // Each entry holds the tab button, the follow type, the inserted source row, the detail
        // Activity's simple name and the row's unfollow control.
        Object[][] tabs = { { R.id.tv_apply, "followReq", store.insert("applications", app), "ApplyDetailActivity", R.id.ll_apply_attend },
                { R.id.tv_essay, "followEssay", store.insert("essays", essay), "EssayOnlyReadDetailActivity", R.id.ll_essay_attend } };
        AttendListActivity a = Robolectric.buildActivity(AttendListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendListActivity.class)).setup().get();
        ViewGroup container = a.findViewById(R.id.message_fragment_container);
        for (int i = 0; i < tabs.length; i++) {
            long id = ((JsonObject) tabs[i][2]).get("id").getAsLong();
            JsonObject f = new JsonObject();
            f.addProperty("_userId", 2002);
            f.addProperty("followType", (String) tabs[i][1]);
            f.addProperty("sourceId", id);
            // The follow is inserted before its tab is clicked, so the tab's first load includes
            // it; the expected count of 3 is header, one row and footer.
            store.insert("follows", f);
            a.findViewById((int) tabs[i][0]).performClick();
            // Tab i adds the container's child i + 1, after the first tab's view.
            int child = i + 1;
            assertTrue(Backend.waitFor(() -> container.getChildCount() > child && followed(container.getChildAt(child)) != null
                    && followed(container.getChildAt(child)).getCount() == 3));
            ListView lv = followed(container.getChildAt(child));
            View row = lv.getAdapter().getView(1, null, lv);
            lv.performItemClick(row, 1, 1);
            Intent next = shadowOf(a).getNextStartedActivity();
            // The detail Activity is matched by its simple name and receives the source id.
            assertTrue(next.getComponent().getClassName().endsWith("." + tabs[i][3]));
            assertEquals(id, next.getLongExtra("id", 0));
            row.findViewById((int) tabs[i][4]).performClick();
            assertTrue(Backend.waitFor(() -> store.where("follows", "sourceId", id).isEmpty()));
        }
    }

    /** The followed-items list a tab's view holds, once it has rows (header + rows + footer). */
    private static ListView followed(View tab) {
        // Tries the instruction list id, then the essay one, returning the first that is a
        // ListView with an adapter; null keeps callers polling.
        for (int id : new int[] { R.id.lv_instruct, R.id.lv_essay })
            if (tab.findViewById(id) instanceof ListView && ((ListView) tab.findViewById(id)).getAdapter() != null)
                return tab.findViewById(id);
        return null;
    }
}
