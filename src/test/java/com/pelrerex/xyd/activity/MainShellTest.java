/*
 * Exercises MainActivity after signing in a seeded user directly through Backend.signIn, so no
 * login screen is involved. Startup work answers on other threads, so its results are polled with
 * Backend.waitFor. Clicks are checked at once or after idling the main looper. When a test needs a
 * different server answer, it edits backend.server.store() before the activity is built.
 */
package com.pelrerex.xyd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.login.LoginActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.db.DepartmentMsgHelper;
import com.pelrerex.xyd.exception.CrashHandler;
import io.rong.imkit.RongIM;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main shell and its startup sync, the version check, the relogin on 10102 and the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    @Rule public Backend backend = new Backend();

    /**
     * Sign-in must come first so the activity is created with a token and a user already set.
     */
    private MainActivity start(long userId) {
        backend.signIn(userId);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        return c.get();
    }

    @Test
    public void startupSyncFillsTheTablesShowsTheBadgeAndConnectsTheIm() {
        MainActivity main = start(2002);
        ContactsMsgHelper contacts = ContactsMsgHelper.getInstance(main);
        // Each result of the startup sync is polled on its own, up to 10 s each, because the
        // answers arrive asynchronously and in no fixed order.
        assertTrue(Backend.waitFor(() -> contacts.getAll().size() == 3));
        assertTrue(Backend.waitFor(() -> DepartmentMsgHelper.getInstance(main).getDepartmentById(3002) != null));
        // Both a positive count and a shown badge are required before the badge text is compared
        // with lastCount.
        assertTrue(Backend.waitFor(() -> main.lastCount > 0 && main.scheduleBadge.isShown()));
        assertEquals(String.valueOf(main.lastCount), main.scheduleBadge.getText().toString());
        assertTrue(Backend.waitFor(() -> XiaoYiDaApplication.getInstance().getAttendanceConfiguration() != null));
        assertTrue(Backend.waitFor(() -> RongIM.getInstance().getRongIMClient() != null));
    }

    @Test
    public void theFiveTabsShowTheQuickBoardOpensAndDoubleBackExits() {
        MainActivity main = start(2001);
        // Idling after each click lets the fragment switch complete before the fragment's added,
        // hidden and view state is checked.
        for (int tab = 0; tab < 5; tab++) {
            main.tabBar.getNavChildView(tab).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Fragment shown = main.fragments.get(tab);
            assertTrue("tab " + tab, shown.isAdded() && !shown.isHidden() && shown.getView() != null);
        }
        main.tabBar.getNavChildView(0).performClick();
        main.findViewById(R.id.imgbtn_quick_way).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.relay_quick_board).getVisibility());
        // Two seconds of looper time pass, after which the quick-way button must be enabled again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(main.findViewById(R.id.imgbtn_quick_way).isEnabled());
        main.findViewById(R.id.btn_attendace).performClick();
        assertNotNull(shadowOf(main).getNextStartedActivity());
        // If the quick board is still shown, back presses dismiss it first. After that, one press
        // must show the exit toast and the next must finish the activity.
        main.onBackPressed();
        if (main.findViewById(R.id.relay_quick_board).isShown()) main.onBackPressed();
        main.onBackPressed();
        assertEquals("再按一次退出销易达", Backend.toast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionCheckOffersTheUpdateTheServerReports() {
        // Raising the version the server reports, before the activity starts, makes the startup
        // check see a newer version.
        backend.server.store().table("versions").get(0).addProperty("version", "9.9.9");
        start(2001);
        assertTrue(Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本 9.9.9".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
    }

    @Test
    public void anUnknownTokenLeadsBackToLoginAndTheCrashHandlerIsInstalled() {
        // Checked before any activity is built, so the handler must be installed while the
        // application starts.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        MainActivity main = start(2001);
        // The server does not know this token, so the request made when the second tab opens is
        // refused and the relogin dialog appears.
        XiaoYiDaApplication.getInstance().setToken("stale-token");
        main.tabBar.getNavChildView(1).performClick();
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // getNextStartedActivity removes each intent it returns, so polling skips past any other
        // started intents until LoginActivity appears or the wait ends.
        assertTrue(Backend.waitFor(() -> {
            android.content.Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // The token is cleared to an empty string, not to null.
        assertEquals("", XiaoYiDaApplication.getInstance().getToken());
    }
}
