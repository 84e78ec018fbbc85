/*
 * Checks where the app's entry screens lead by reading the intent each activity asks to start,
 * without launching it. The Backend rule runs the local server for each test and resets static
 * state. The first test relies on the first run being remembered within the test, because a second
 * IndexActivity built later goes straight to the splash.
 */
package com.pelrerex.xyd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.login.LoginActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run guide, then the splash that goes to login or to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void firstRunShowsTheGuideThenLaterRunsTheSplash() {
        IndexActivity guide = Robolectric.buildActivity(IndexActivity.class).setup().get();
        guide.pager.setCurrentItem(2);
        // The button is taken from the third page, which the pager was just moved to.
        guide.pages.get(2).findViewById(R.id.btn_enterApp).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(StartActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The launcher must finish itself after redirecting to the splash.
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashGoesToLoginWithoutTokenAndToMainWithOne() {
        assertEquals(LoginActivity.class.getName(), splashTarget());
        // signIn stores a token in the application, which changes the same splash's target from
        // login to the main screen.
        backend.signIn(2001);
        assertEquals(MainActivity.class.getName(), splashTarget());
    }

    private String splashTarget() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the looper's clock by 1.5 s so the splash's delayed navigation has run before
        // the next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
