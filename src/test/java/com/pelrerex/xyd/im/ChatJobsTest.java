/*
 * Exercises chat features reached from the main screen's chat tab, from contact cards and from
 * discussion settings, on top of the RongIM client and the Backend rule. The client is a static
 * singleton, so @Before clears its conversations and disconnects it, then signs in 2001 and waits
 * for MainActivity's connection. Tests seed incoming messages with receiveMessage and drive the
 * screens. Each started screen is built separately from its queued Intent, and results are
 * forwarded between screens by hand with receiveResult. Helpers check which class a started Intent
 * targets and find the chat kit's views by type, since the kit builds them without ids.
 */
package com.pelrerex.xyd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.activity.common.AtOthersActivity;
import com.pelrerex.xyd.activity.common.SetLocationActivity;
import com.pelrerex.xyd.activity.im.ConversationActivity;
import com.pelrerex.xyd.activity.im.DeleteMememberActivity;
import com.pelrerex.xyd.activity.im.DiscuessGroupSetActivity;
import com.pelrerex.xyd.activity.im.SetDiscussionNameActivity;
import com.pelrerex.xyd.activity.my.ContactInfoActivity;
import com.pelrerex.xyd.ui.component.BottomTabBar;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Chat jobs: from the 聊天 tab and contact cards, against the Rong IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * A new rule per test method, so sign-in state and the server store do not carry over between
     * tests.
     */
    @Rule public Backend backend = new Backend();
    /**
     * Rebuilt before every test by connect().
     */
    MainActivity main;
    /**
     * Static and fetched once, so the same client and its conversations are shared by every test
     * in the JVM.
     */
    static final RongIMClient im = RongIMClient.getInstance();

    @Before
    public void connect() {
        im.clearConversations(); // the stand-in lives as long as the test JVM: start each test with no chats
        // Disconnecting before signIn means the connection the tests see is the one MainActivity
        // opens for 2001.
        im.disconnect();
        backend.signIn(2001);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity connects asynchronously; tests that send or read messages need the client
        // first.
        assertTrue(Backend.waitFor(() -> RongIM.getInstance().getRongIMClient() != null));
    }

    private ListView openChatTab() {
        ((BottomTabBar) main.findViewById(R.id.main_bottombar)).getNavChildView(3).performClick();
        // The conversation list fragment is added after the click, so rc_list is absent until it
        // attaches.
        assertTrue(Backend.waitFor(() -> main.findViewById(R.id.rc_list) != null));
        return main.findViewById(R.id.rc_list);
    }

    /** Builds the screen the implicit rong:// intent resolves to, as the system would. */
    private static ConversationActivity chat(Activity from) {
        // Takes the next started Intent off the queue. The assertion fails if the package manager
        // resolves it to any activity other than ConversationActivity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    private static <T extends Activity> Intent started(Activity from, Class<T> cls) {
        // Consumes the next started Intent. It expects an explicit component, so an implicit
        // Intent fails with a NullPointerException here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent picked(String... ids) {
        // Names are the ids themselves. Picked members therefore show by id in titles, as in the
        // "2002、2003、…" discussion title, where only the creator's own name is resolved.
        return new Intent().putStringArrayListExtra("atPersons", new ArrayList<>(Arrays.asList(ids)))
                .putStringArrayListExtra("atPersonNames", new ArrayList<>(Arrays.asList(ids)));
    }

    /** Creating a discussion: the list's "+" menu, the picker's answer, the new discussion's chat. */
    private ConversationActivity createDiscussion(String... ids) {
        openChatTab();
        main.findViewById(R.id.imgbtn_newconversation).performClick();
        // The "+" button opens a PopupWindow, and the create-discussion button is reached through
        // the application's latest popup.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_create_discusschat).performClick();
        shadowOf(main).receiveResult(started(main, AtOthersActivity.class), Activity.RESULT_OK, picked(ids));
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Peeking waits until the new discussion's chat Intent is queued without taking it, so
        // chat() can still consume and resolve it.
        assertTrue(Backend.waitFor(() -> (next[0] = shadowOf(main).peekNextStartedActivity()) != null));
        return chat(main);
    }

    private DiscuessGroupSetActivity settings(ConversationActivity chat) {
        // The chat's right title button opens the discussion settings screen.
        chat.findViewById(R.id.title_btn_right).performClick();
        DiscuessGroupSetActivity set = Robolectric.buildActivity(DiscuessGroupSetActivity.class,
                started(chat, DiscuessGroupSetActivity.class)).setup().get();
        // Members load asynchronously; the grid has no adapter until they arrive.
        assertTrue(Backend.waitFor(() -> grid(set).getAdapter() != null));
        return set;
    }

    private static GridView grid(Activity a) {
        return a.findViewById(R.id.grid_grid_members);
    }

    /** The n-th view of a class in the chat fragment (the kit builds its views in code, without ids). */
    private static <T extends View> T kit(ConversationActivity chat, Class<T> cls, int n) {
        // Searches the fragment's view tree and returns the n-th match, throwing
        // IndexOutOfBoundsException if there are fewer. In these tests Button 0 opens the location
        // picker and Button 1 sends text.
        List<T> found = new ArrayList<>();
        collect(chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView(), cls, found);
        return found.get(n);
    }

    private static <T extends View> void collect(View v, Class<T> cls, List<T> found) {
        // Pre-order: a view is added before its children, so a matching container comes before any
        // matching view inside it.
        if (cls.isInstance(v)) found.add(cls.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, found);
    }

    /** An Intent as the started screen gets it on a device: through a Parcel, so extras are copies. */
    private static Intent parceled(Intent intent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds to the start; without it createFromParcel would read from the end of the written
        // data.
        p.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(p);
    }

    @Test
    public void connectsWithTokenBadgeFollowsUnreadKickShowsDialog() {
        // The sender id shows the client is connected as the signed-in user 2001.
        assertEquals("2001", im.sendMessage(ConversationType.PRIVATE, "2002", TextMessage.obtain("hi")).getSenderUserId());
        View tab = ((BottomTabBar) main.findViewById(R.id.main_bottombar)).getNavChildView(3).findViewById(R.id.ll_bottom_tab);
        // The unread badge is the second child of the tab view's parent.
        TextView badge = (TextView) ((ViewGroup) tab.getParent()).getChildAt(1);
        // ids no other test opens a chat with (an open chat reads its messages at once)
        im.receiveMessage(ConversationType.PRIVATE, "9001", "9001", TextMessage.obtain("在吗"));
        im.receiveMessage(ConversationType.PRIVATE, "9002", "9002", TextMessage.obtain("开会"));
        // Two conversations with one unread message each give a badge of "2".
        assertTrue(Backend.waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText())));

        im.kickOffline();
        // Advances the main looper's clock by 1100 ms, so tasks posted with a delay up to that
        // long run before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他设备登录,请重新登录", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void listShowsLatestFirstAndTapOpensChat() {
        im.receiveMessage(ConversationType.PRIVATE, "2002", "2002", TextMessage.obtain("早"));
        im.receiveMessage(ConversationType.PRIVATE, "2003", "2003", TextMessage.obtain("晚"));
        ListView list = openChatTab();
        // The list is filled asynchronously; the two seeded conversations give two rows.
        assertTrue(Backend.waitFor(() -> list.getAdapter().getCount() == 2));
        // The conversation received last is at position 0, and its title is resolved from the
        // contact's name.
        assertEquals("王强", ((UIConversation) list.getAdapter().getItem(0)).getUIConversationTitle());
        assertEquals("李娜", ((UIConversation) list.getAdapter().getItem(1)).getUIConversationTitle());
        list.performItemClick(null, 0, 0);
        ConversationActivity chat = chat(main);
        // The resolved chat Intent carries the conversation's id as the "targetId" query parameter
        // of its data URI.
        assertEquals("2003", chat.getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    public void emptyListShowsTheTip() {
        openChatTab();
        assertTrue(Backend.waitFor(() -> main.findViewById(R.id.linear_no_conversationTip).getVisibility() == View.VISIBLE));
        // Compares the exact text, including the \r\n line break.
        assertEquals("暂时没有会话\r\n点击右上角开始会话", ((TextView) main.findViewById(android.R.id.empty)).getText().toString());
    }

    @Test
    public void chatFromContactCardSendsAndShowsText() {
        Intent card = new Intent(main, ContactInfoActivity.class).putExtra("uid", "2002");
        ContactInfoActivity info = Robolectric.buildActivity(ContactInfoActivity.class, card).setup().get();
        // The card's message button opens a private chat with the card's "uid".
        info.findViewById(R.id.lay_msg).performClick();
        ConversationActivity chat = chat(info);
        assertEquals("李娜", ((TextView) chat.findViewById(R.id.title_name)).getText().toString());

        kit(chat, EditText.class, 0).setText("下午见");
        kit(chat, android.widget.Button.class, 1).performClick();
        // Sending goes through the client synchronously, so the typed text is already the last
        // stored message.
        List<Message> sent = im.getMessages(ConversationType.PRIVATE, "2002");
        assertEquals("下午见", ((TextMessage) sent.get(sent.size() - 1).getContent()).getContent());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the kit's message list shows one row per stored message in that
        // conversation.
        assertEquals(sent.size(), kit(chat, ListView.class, 0).getAdapter().getCount());
    }

    @Test
    public void createDiscussionAppearsInList() {
        ConversationActivity chat = createDiscussion("2002", "2003");
        String id = chat.getIntent().getData().getQueryParameter("targetId");
        assertEquals("2002、2003、张伟", chat.getIntent().getData().getQueryParameter("title"));
        // Finishing the chat returns to the list, which must then show only the new discussion.
        chat.finish();
        ListView list = main.findViewById(R.id.rc_list);
        assertTrue(Backend.waitFor(() -> list.getAdapter().getCount() == 1
                && id.equals(((UIConversation) list.getAdapter().getItem(0)).getConversationTargetId())));
    }

    @Test
    public void shareLocationSendsLocationMessageAndItOpensTheMap() {
        im.receiveMessage(ConversationType.PRIVATE, "2002", "2002", TextMessage.obtain("在哪"));
        ListView list = openChatTab();
        assertTrue(Backend.waitFor(() -> list.getAdapter().getCount() == 1));
        list.performItemClick(null, 0, 0);
        ConversationActivity chat = chat(main);
        kit(chat, android.widget.Button.class, 0).performClick();
        Intent pick = started(chat, SetLocationActivity.class);
        // The location picker's lat, lng and address extras are turned into a LocationMessage
        // whose POI is the address.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("lat", 31.2).putExtra("lng", 121.5).putExtra("address", "人民广场"));
        List<Message> msgs = im.getMessages(ConversationType.PRIVATE, "2002");
        LocationMessage loc = (LocationMessage) msgs.get(msgs.size() - 1).getContent();
        assertEquals("人民广场", loc.getPoi());
        assertEquals(121.5, loc.getLng(), 0);

        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the last row, which is the location message, opens the same picker screen.
        kit(chat, ListView.class, 0).performItemClick(null, msgs.size() - 1, 0);
        Intent map = started(chat, SetLocationActivity.class);
        assertEquals(31.2, map.getExtras().getDouble("lat"), 0);
        // canEdit false opens the map read-only, at the message's latitude.
        assertFalse(map.getExtras().getBoolean("canEdit"));
    }

    @Test
    public void settingsShowMembersAndRename() {
        DiscuessGroupSetActivity set = settings(createDiscussion("2002"));
        // The creator sees four tiles in a one-member discussion: two members plus add and remove.
        assertEquals(4, grid(set).getAdapter().getCount()); // 2002, me, add, remove (creator)
        set.findViewById(R.id.relay_group_name_set).performClick();
        Intent open = started(set, SetDiscussionNameActivity.class);
        SetDiscussionNameActivity rename = Robolectric.buildActivity(SetDiscussionNameActivity.class, open).setup().get();
        ((EditText) rename.findViewById(R.id.edt_discussionName)).setText("项目组");
        rename.findViewById(R.id.title_tv_right).performClick();
        // The rename screen's result goes back to the settings screen; the new name must reach
        // both the label and the client's conversation title.
        shadowOf(set).receiveResult(open, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        assertTrue(Backend.waitFor(() -> "项目组".contentEquals(((TextView) set.findViewById(R.id.tv_group_name)).getText())));
        assertEquals("项目组", im.getConversationList(ConversationType.DISCUSSION).get(0).getConversationTitle());
    }

    @Test
    public void emptyDiscussionNameIsRefused() {
        Intent open = new Intent(main, SetDiscussionNameActivity.class).putExtra("name", "旧名");
        SetDiscussionNameActivity rename = Robolectric.buildActivity(SetDiscussionNameActivity.class, open).setup().get();
        ((EditText) rename.findViewById(R.id.edt_discussionName)).setText("");
        rename.findViewById(R.id.title_tv_right).performClick();
        assertEquals("名称不能为空", Backend.toast());
        // A blank name shows the toast and the screen stays open.
        assertFalse(rename.isFinishing());
    }

    @Test
    public void addThenCreatorRemovesMembers() {
        DiscuessGroupSetActivity set = settings(createDiscussion("2002"));
        String id = set.getIntent().getStringExtra("id");
        GridView grid = grid(set);
        // The add tile is second to last while the creator sees a remove tile.
        grid.performItemClick(null, grid.getAdapter().getCount() - 2, 0);
        Intent add = started(set, AtOthersActivity.class);
        // The picker receives the current members, in member order, as already-checked entries.
        assertEquals(Arrays.asList("2002", "2001"), add.getStringArrayListExtra("checkedEnableList"));
        shadowOf(set).receiveResult(add, Activity.RESULT_OK, picked("2003"));
        // Five tiles: three members plus add and remove.
        assertTrue(Backend.waitFor(() -> grid.getAdapter().getCount() == 5));

        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Intent remove = started(set, DeleteMememberActivity.class);
        // The delete screen gets parcel copies of the extras, as on a device, so it cannot change
        // lists held by the settings screen's Intent.
        DeleteMememberActivity del = Robolectric.buildActivity(DeleteMememberActivity.class, parceled(remove)).setup().get();
        ListView rows = del.findViewById(R.id.id_list_dir);
        // Tapping every row toggles each one on, but the creator's own row cannot be checked, so
        // only 2002 and 2003 are selected.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) rows.performItemClick(null, i, 0); // own row stays unchecked
        del.findViewById(R.id.title_tv_right).performClick();
        assertEquals(2, shadowOf(del).getResultIntent().getStringArrayListExtra("deleteIds").size());
        shadowOf(set).receiveResult(remove, Activity.RESULT_OK, shadowOf(del).getResultIntent());
        // Three tiles remain: the creator plus add and remove.
        assertTrue(Backend.waitFor(() -> grid.getAdapter().getCount() == 3));
        im.getDiscussion(id, new RongIMClient.ResultCallback<io.rong.imlib.model.Discussion>() {
            @Override public void onSuccess(io.rong.imlib.model.Discussion d) { assertEquals(Arrays.asList("2001"), d.getMemberIdList()); }
            @Override public void onError(RongIMClient.ErrorCode e) { throw new AssertionError(e); }
        });
        // The getDiscussion callback runs on the main looper. Idling runs it here, so its
        // assertion takes effect within this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyTheCreatorGetsTheRemoveTile() {
        ConversationActivity chat = createDiscussion("2002");
        // Reconnects the client as 2002 before signing in as 2002, so the settings screen sees a
        // member who is not the creator.
        RongIM.connect("2002:other-device", new RongIMClient.ConnectCallback() {
            @Override public void onSuccess(String userId) {}
            @Override public void onError(RongIMClient.ErrorCode errorCode) {}
            @Override public void onTokenIncorrect() {}
        });
        backend.signIn(2002);
        DiscuessGroupSetActivity set = settings(chat);
        GridView grid = grid(set);
        // With no remove tile, position 2 is the add tile and opens the member picker.
        assertEquals(3, grid.getAdapter().getCount()); // two members and add
        grid.performItemClick(null, 2, 0);
        started(set, AtOthersActivity.class);
    }

    @Test
    public void quitLeavesAndClosesTheChat() {
        ConversationActivity chat = createDiscussion("2002");
        DiscuessGroupSetActivity set = settings(chat);
        set.findViewById(R.id.btn_quit).performClick();
        assertTrue(Backend.waitFor(set::isFinishing));
        // Quitting shows this toast, finishes both the settings screen and the chat, and leaves no
        // discussion in the client.
        assertEquals("移除成功", Backend.toast());
        assertTrue(chat.isFinishing());
        assertTrue(im.getConversationList(ConversationType.DISCUSSION).isEmpty());
    }

    @Test
    public void notificationSettingReachesTheImAndLabelFollows() {
        DiscuessGroupSetActivity set = settings(createDiscussion("2002"));
        String id = set.getIntent().getStringExtra("id");
        TextView label = set.findViewById(R.id.tv_msgset);
        // A new discussion starts out receiving messages with alerts on.
        assertTrue(Backend.waitFor(() -> "接收消息并提醒".contentEquals(label.getText())));
        set.findViewById(R.id.relay_group_msg_set).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing "receive without alert" in the dialog updates the label and must set
        // DO_NOT_DISTURB in the client.
        dialog.findViewById(R.id.relay_recieve_notremind).performClick();
        assertTrue(Backend.waitFor(() -> "接收消息但不提醒".contentEquals(label.getText())));
        Conversation.ConversationNotificationStatus[] got = new Conversation.ConversationNotificationStatus[1];
        im.getConversationNotificationStatus(ConversationType.DISCUSSION, id, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override public void onSuccess(Conversation.ConversationNotificationStatus s) { got[0] = s; }
            @Override public void onError(RongIMClient.ErrorCode e) {}
        });
        // The status callback is delivered on the main looper, so got[0] is filled only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, got[0]);
    }
}
