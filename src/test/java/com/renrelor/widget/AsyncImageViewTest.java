/*
 * Checks that AsyncImageView shows its placeholder while the server holds the image request, then
 * shows a circular bitmap once the image loads. It also checks that a second view of the same
 * Resource takes the image from the cache without a new request. The handler counts hits and waits
 * on release, so the placeholder can be observed before any image arrives.
 */
package com.renrelor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;

import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.renrelor.resource.Resource;
import com.renrelor.resource.ResourceManager;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageViewTest {

    @Test
    public void showsPlaceholderUntilImageIsLoaded() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 PNG, so the width of the loaded bitmap identifies it.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/avatar.png", ex -> {
            hits.incrementAndGet();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The built manager is not kept; the test relies on the build itself turning on the
            // cache the views use.
            new ResourceManager.ResourceManagerBuilder().enableCache().build(activity);
            AttributeSet attrs = Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.RCDefDrawable, "@android:drawable/ic_delete")
                    .addAttribute(R.attr.RCShape, "circle").build();
            AsyncImageView view = new AsyncImageView(activity, attrs);
            activity.setContentView(view);
            Resource avatar = new Resource("http://127.0.0.1:" + server.getAddress().getPort() + "/avatar.png");

            view.setResource(avatar);
            // Idling the main looper runs work posted to the main thread, so the placeholder is in
            // place before it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(view.placeholder != null);
            assertSame(view.placeholder, view.getDrawable());

            release.countDown();
            // loaded can reach 1 only after release lets the server answer.
            assertTrue(Backend.waitFor(() -> view.loaded == 1));
            assertTrue(view.getDrawable() instanceof CircleBitmapDrawable);
            assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

            // a second view of the same image takes it from the cache at once
            AsyncImageView again = new AsyncImageView(activity, attrs);
            activity.setContentView(again);
            again.setResource(avatar);
            shadowOf(Looper.getMainLooper()).idle();
            // With no release and no wait, one idle is enough, and the server was still hit only
            // once in all.
            assertEquals(1, again.loaded);
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
