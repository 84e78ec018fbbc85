/*
 * Runs ResourceManager against a local HttpServer that counts requests per path in hits. One test
 * fetches a text resource and a PNG, then checks that both are served again from the caches with
 * one hit each. The other holds every /slow request on the release latch until more requests exist
 * than the engine can take. It then checks that the oldest waiting request fails and never reaches
 * the server.
 */
package com.renrelor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.renrelor.exception.RequestException;
import com.renrelor.network.AbstractHttpRequest;
import com.renrelor.network.NetworkEngine;
import com.renrelor.network.ProgressStatusCallback;
import com.renrelor.resource.FileResultCallback;
import com.renrelor.resource.Resource;
import com.renrelor.resource.ResourceManager;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {

    private HttpServer server;
    private String base;
    /**
     * ConcurrentHashMap and computeIfAbsent are used because handlers run on several pool threads
     * at once. A path never requested has no entry, so get returns null.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /**
     * Holds the /slow handlers until it is counted down by the second test or by tearDown; each
     * test gets a new instance.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Filled as a to z repeating, so byte 27 is 'b'.
     */
    private final byte[] text = new byte[10000];
    private ResourceManager manager;

    /** Serves /doc (10000 bytes of text), /pic (a 3x2 PNG) and /slow/* (after release). */
    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < text.length; i++)
            text[i] = (byte) ('a' + i % 26);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The default executor handles requests on a single thread, so one held /slow handler
        // would block every other request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            try {
                // The wait is capped at 20 seconds, so a handler that is never released still
                // answers.
                if (path.startsWith("/slow"))
                    release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // Every path except /pic, /slow ones included, is answered with the text bytes.
            byte[] body = path.equals("/pic") ? png.toByteArray() : text;
            ex.getResponseHeaders().set("Content-Type", path.equals("/pic") ? "image/png" : "text/plain");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        manager = new ResourceManager.ResourceManagerBuilder().enableCache()
                .build(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    /**
     * Either callback opens done; volatile makes file and error, set on the callback thread,
     * visible to the test thread after the wait.
     */
    static class Result implements FileResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile File file;
        volatile RequestException error;

        @Override
        public void onComplete(AbstractHttpRequest<File> request, File result) {
            file = result;
            done.countDown();
        }

        @Override
        public void onFailure(AbstractHttpRequest<File> request, RequestException e) {
            error = e;
            done.countDown();
        }
    }

    @Test
    public void fetchesIntoStoresWithProgressAndServesAgainFromStore() throws Exception {
        Resource doc = new Resource(base + "/doc");
        Resource pic = new Resource(base + "/pic");
        final ProgressStatusCallback.ProgressStatus[] last = new ProgressStatusCallback.ProgressStatus[1];
        Result docResult = new Result();
        Result picResult = new Result();
        // Only doc reports progress, and the lambda keeps the latest status so the asserts see the
        // final one.
        manager.requestWithProgress(doc, docResult, status -> last[0] = status);
        manager.request(pic, picResult);
        assertTrue(docResult.done.await(10, TimeUnit.SECONDS));
        assertTrue(picResult.done.await(10, TimeUnit.SECONDS));

        assertArrayEquals(text, Files.readAllBytes(docResult.file.toPath()));
        // Total and current both end at 10000, the length of the text that was sent.
        assertEquals(10000, last[0].getTotal());
        assertEquals(10000, last[0].getCurrent());
        Bitmap bitmap = manager.getBitmap(pic).getBitmap();
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());

        // the second time both come from the stores, without the server
        assertTrue(manager.isCached(doc));
        assertArrayEquals(text, Files.readAllBytes(manager.getFile(doc).toPath()));
        assertTrue(manager.isBitmapCached(pic));
        assertNotNull(manager.getBitmap(pic));
        // One hit per path shows that the isCached, getFile and getBitmap calls sent no request.
        assertEquals(1, hits.get("/doc").get());
        assertEquals(1, hits.get("/pic").get());
    }

    @Test
    public void dropsOldestWaitingRequestWhenQueueIsFull() throws Exception {
        // THREADS requests fill the running slots, QUEUE_SIZE fill the queue and one more
        // overflows it; for example, 4 threads and 8 queue slots make 13 requests.
        int count = NetworkEngine.THREADS + NetworkEngine.QUEUE_SIZE + 1;
        Result[] results = new Result[count];
        for (int i = 0; i < count; i++) {
            results[i] = new Result();
            manager.request(new Resource(base + "/slow/" + i), results[i]);
        }
        // the first waiting request made room for the last one
        Result oldest = results[NetworkEngine.THREADS];
        assertTrue(oldest.done.await(5, TimeUnit.SECONDS));
        // This failure arrives while every /slow handler is still held.
        assertEquals("rejectedExecution:oldest request Discard", oldest.error.getMessage());

        release.countDown();
        for (int i = 0; i < count; i++) {
            if (i == NetworkEngine.THREADS)
                continue;
            assertTrue(results[i].done.await(20, TimeUnit.SECONDS));
            assertNotNull("request " + i + ": " + results[i].error, results[i].file);
        }
        // The dropped request's path has no entry in hits, so that request was never sent.
        assertEquals(null, hits.get("/slow/" + NetworkEngine.THREADS));
    }
}
