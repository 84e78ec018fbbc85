/*
 * Tests the viewer screens, each built with the extras its callers send. The image list viewer
 * deletes the shown picture and reports its path on the EventBus. The location screen returns a
 * fresh fix with its address in pick mode and shows a chat location read-only. The video player
 * downloads a server-stored file into the app's root folder before playing it.
 */
package com.pelrerex.xyd.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.ImageListShowActivity;
import com.pelrerex.xyd.activity.common.SetLocationActivity;
import com.pelrerex.xyd.activity.common.VideoPlayActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    @Rule public Backend backend = new Backend();

    /**
     * Collects every path posted under the image-delete tag, so the test can see which image the
     * viewer reported.
     */
    public static class Deleted {
        final List<String> got = new ArrayList<>();

        @Subscriber(tag = "com.try.xyd.applydetail.imagedel")
        void deleted(String path) {
            got.add(path);
        }
    }

    @Test
    public void imageViewerDeletesTheShownImage() {
        Deleted deleted = new Deleted();
        EventBus.getDefault().register(deleted);
        // as ApplyDetailActivity / FollowUpRecordActivity open it
        Intent intent = new Intent().putStringArrayListExtra("photopaths",
                new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"))).putExtra("position", 2)
                .putExtra("canedit", true).putExtra("from", "apply");
        Activity a = Robolectric.buildActivity(ImageListShowActivity.class, intent).setup().get();
        TextView index = a.findViewById(R.id.tv_pageIndex);
        // Position 2 of two paths shows as "2/2". The delete that follows reports b.jpg, the
        // second path, so the position counts from 1.
        assertEquals("2/2", index.getText().toString());
        a.findViewById(R.id.imgbtn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The post may arrive after the dialog click returns, so the test waits for it.
        Backend.waitFor(() -> deleted.got.size() == 1);
        assertEquals(Arrays.asList("/sdcard/b.jpg"), deleted.got);
        // The default EventBus is shared by the whole process, so the subscriber is removed before
        // the next test.
        EventBus.getDefault().unregister(deleted);
    }

    @Test
    public void locationScreenReturnsTheFixAndItsAddress() {
        // The property gives "lat,lng" as the fix this test expects back. It is cleared in finally
        // so later tests do not inherit it, even when an assertion fails.
        System.setProperty("baidu.location", "31.23,121.47");
        try {
            Activity a = Robolectric.buildActivity(SetLocationActivity.class, new Intent()).setup().get();
            Backend.waitFor(() -> true); // the first fix, then its reverse geocode, arrive on the main looper
            a.findViewById(R.id.title_tv_right).performClick();
            Intent result = shadowOf(a).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals(31.23, result.getDoubleExtra("lat", 0), 1e-9);
            assertEquals(121.47, result.getDoubleExtra("lng", 0), 1e-9);
            // The address is built from the coordinates at five decimals, so 31.23 becomes
            // 北纬31.23000°.
            assertEquals("北纬31.23000° 东经121.47000°", result.getStringExtra("address"));
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    @Test
    public void locationFromAChatIsShownWithItsAddress() {
        // as ConversationClickListener opens a location message
        Intent intent = new Intent().putExtra("lat", 31.2).putExtra("lng", 121.5).putExtra("address", "人民广场")
                .putExtra("canEdit", false);
        Activity a = Robolectric.buildActivity(SetLocationActivity.class, intent).setup().get();
        // With canEdit false the title shows the passed address and the confirm button is hidden.
        assertEquals("人民广场", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.title_tv_right).getVisibility());
    }

    @Test
    public void videoFromTheServerIsDownloadedAndPlayed() {
        backend.signIn(2001);
        // Stores a three-byte file and opens the player with its server URL, as a feed item does.
        String id = backend.server.store().saveFile("v.mp4", "video/mp4", new byte[] {1, 2, 3});
        // as EssayItemHolder opens it
        Intent intent = new Intent().putExtra("path", XiaoYiDaApplication.getInstance().getFileUrl(id))
                .putExtra("canedit", false);
        Activity a = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        VideoView video = a.findViewById(R.id.videoView);
        // The video view gets its URI only after the download, so the test waits for it.
        assertTrue(Backend.waitFor(() -> shadowOf(video).getVideoURIString() != null));
        String played = shadowOf(video).getVideoURIString();
        assertTrue(played.startsWith(XiaoYiDaApplication.getInstance().getRootFolderPath()));
        // The played file is the downloaded copy under the root folder, and its length matches the
        // three stored bytes.
        assertEquals(3, new java.io.File(played).length());
    }
}
