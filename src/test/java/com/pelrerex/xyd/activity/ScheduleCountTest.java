/*
 * Opens the to-do tab for a signed-in user and checks its four count fields and the tab badge
 * against the server's seeded data. It then marks one message done on the server and checks that
 * leaving and re-entering the tab refetches the counts.
 */
package com.pelrerex.xyd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 待办 tab's four counts and the tab badge show the server's numbers. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleCountTest {
    @Rule public Backend backend = new Backend();

    /**
     * Returns null while the view is not yet in the hierarchy, so the check can be polled before
     * the tab's content is inflated.
     */
    private static String count(MainActivity main, int id) {
        TextView t = main.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void theToDoTabShowsTheServersFourCountsAndTheBadge() {
        backend.signIn(2002);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabBar.getNavChildView(1).performClick();
        assertTrue(Backend.waitFor(() -> "2".equals(count(main, R.id.tv_schedule_message))));
        assertEquals("1", count(main, R.id.tv_schedule_instruct));
        assertEquals("1", count(main, R.id.tv_schedule_examine));
        assertEquals("0", count(main, R.id.tv_schedule_attend));
        // Here the badge equals the sum of the four counts, 2 + 1 + 1 + 0 = 4.
        assertTrue(Backend.waitFor(() -> "4".equals(main.scheduleBadge.getText().toString()))); // no count request left in flight
        // Marking message 5101 done should lower the message count from 2 to 1 and the badge from
        // 4 to 3.
        backend.server.store().byId("messages", 5101).addProperty("_done", true);
        // Switching away and back to the to-do tab makes it request the counts again.
        main.tabBar.getNavChildView(0).performClick();
        main.tabBar.getNavChildView(1).performClick();
        assertTrue(Backend.waitFor(() -> "1".equals(count(main, R.id.tv_schedule_message))
                && "3".equals(main.scheduleBadge.getText().toString())));
    }
}
