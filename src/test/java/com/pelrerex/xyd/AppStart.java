/*
 * Walks the app from the guide through login the way a user would, using Robolectric with native
 * graphics, then reports the screen it ends on. Robolectric only records the activities an
 * activity asks to start. So after each change of screen, follow reads the recorded intent and
 * builds that activity itself. The Backend rule keeps the local server running for the whole walk.
 */
package com.pelrerex.xyd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.pelrerex.xyd.activity.IndexActivity;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn test -Dtest=AppStart` launches the app from its launcher IndexActivity with the backend
 * stand-in up, goes through the guide and logs in (-Dmobile, -Dpassword; a seeded user by default), then
 * prints the screen reached with its texts and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Rule public Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.pager_index)).setCurrentItem(2);
        // An always-true condition makes waitFor idle the main looper exactly once, so work posted
        // by the page change runs before the button is clicked.
        Backend.waitFor(() -> true);
        screen.findViewById(R.id.btn_enterApp).performClick();
        screen = follow(screen);
        ((TextView) screen.findViewById(R.id.login_phone)).setText(System.getProperty("mobile", "13800000001"));
        ((TextView) screen.findViewById(R.id.login_pwd)).setText(System.getProperty("password", "123456"));
        screen.findViewById(R.id.login_btn).performClick();
        screen = follow(screen);
        // An always-false condition idles for the whole bounded wait, 200 rounds of 50 ms. This
        // lets the logged-in screen's network answers arrive before the screen is printed and
        // captured.
        Backend.waitFor(() -> false);
        System.out.println("screen: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // The decor view's laid-out width and height set the screenshot size; ARGB_8888 keeps full
        // colour and alpha.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 does not change the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static Activity follow(Activity from) throws Exception {
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible, so its views are
        // ready for the next clicks.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void printTexts(View v) {
        // Hidden or gone subtrees are skipped whole, and empty texts are not printed, so only
        // visible text is listed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
    }
}
