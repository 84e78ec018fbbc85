/*
 * Checks the multipart body that MultipartEntity builds, once sent through NetworkEngine to a
 * local HttpServer and twice written straight to a byte stream. parts() cuts a body at the
 * boundary given in the Content-Type header, so each test can compare the parts as plain strings.
 */
package com.renrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renrelor.exception.RequestException;
import com.renrelor.network.AbstractHttpRequest;
import com.renrelor.network.NetworkEngine;
import com.renrelor.network.multipart.MultipartEntity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultipartEntityTest {

    /**
     * The second value is non-ASCII, so the UTF-8 charset given to MultipartEntity shows in the
     * part content.
     */
    private static final List<NameValuePair> FIELDS = Arrays.<NameValuePair>asList(
            new BasicNameValuePair("token", "t1"), new BasicNameValuePair("title", "日报"));

    /** The parts of a multipart body, each as "headers\r\n\r\ncontent". */
    private static List<String> parts(String body, String contentType) {
        // Everything after "boundary=" (9 characters) is taken as the boundary, so the header must
        // end with it.
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        // Splitting on CRLF plus "--boundary" puts the text before the first delimiter at index 0
        // and "--\r\n" last; two fields and a file give five pieces, and three are returned.
        List<String> parts = new ArrayList<>(Arrays.asList(body.split("\r\n--" + boundary)));
        parts.remove(0);
        // Checks that the closing delimiter ends the body with nothing after it.
        assertEquals("--\r\n", parts.remove(parts.size() - 1));
        return parts;
    }

    @Test
    public void sendsFieldsAndFile() throws Exception {
        // Slot 0 holds the request's Content-Type and slot 1 its body as UTF-8; the handler stores
        // both before it responds.
        final String[] seen = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", ex -> {
            seen[0] = ex.getRequestHeaders().getFirst("Content-Type");
            seen[1] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        try {
            NetworkEngine.init(RuntimeEnvironment.getApplication());
            final CountDownLatch done = new CountDownLatch(1);
            final RequestException[] error = new RequestException[1];
            URI uri = new URI("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
            // The third argument is null; the entity is attached in onRequest by casting to an
            // entity-enclosing request, which a POST is.
            NetworkEngine.getInstance().execute(new AbstractHttpRequest<Object>(AbstractHttpRequest.POST, uri, null) {
                @Override
                public void onRequest(HttpRequest request) {
                    try {
                        ((HttpEntityEnclosingRequest) request).setEntity(new MultipartEntity(FIELDS,
                                new ByteArrayInputStream("FILE-BODY".getBytes()), "filedata", "a.txt", "UTF-8"));
                    } catch (RequestException e) {
                        // onRequest declares no checked exception, so the RequestException is
                        // wrapped in an unchecked one.
                        throw new IllegalStateException(e);
                    }
                }

                @Override
                public void onFailure(RequestException e) {
                    error[0] = e;
                    done.countDown();
                }

                @Override
                public void onComplete(Object result) {
                    done.countDown();
                }
            });
            // Either callback opens the latch, and the test fails after 10 seconds; a null error
            // then shows that onComplete fired.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertNull(error[0]);
            List<String> parts = parts(seen[1], seen[0]);
            assertEquals(3, parts.size());
            // Each part starts with the CRLF that ends its delimiter line, then its headers, a
            // blank line and the content, with fields in list order.
            assertEquals("\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\nt1", parts.get(0));
            assertEquals("\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\n日报", parts.get(1));
            // Only the start and end of the file part are checked, so any further headers between
            // them do not matter.
            assertTrue(parts.get(2).startsWith("\r\nContent-Disposition: form-data; name=\"filedata\"; filename=\"a.txt\""));
            assertTrue(parts.get(2).endsWith("\r\n\r\nFILE-BODY"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void writesByteArrayFileAndCountsIt() throws Exception {
        MultipartEntity entity = new MultipartEntity(FIELDS, "BYTES".getBytes(), "filedata", "b.bin", "UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The length is read before writeTo and must equal the number of bytes written.
        long length = entity.getContentLength();
        entity.writeTo(out);
        assertEquals(out.size(), length);
        List<String> parts = parts(out.toString("UTF-8"), entity.getContentType().getValue());
        assertTrue(parts.get(2).endsWith("\r\n\r\nBYTES"));
    }

    @Test
    public void writesAFormWithoutFieldsAsTheClosingBoundary() throws Exception {
        // With null fields and no file, only the closing delimiter is written, and the reported
        // length must still match it.
        MultipartEntity entity = new MultipartEntity(null, "UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long length = entity.getContentLength();
        entity.writeTo(out);
        assertEquals(out.size(), length);
        String boundary = entity.getContentType().getValue().replaceAll(".*boundary=", "");
        assertEquals("\r\n--" + boundary + "--\r\n", out.toString("UTF-8"));
    }
}
