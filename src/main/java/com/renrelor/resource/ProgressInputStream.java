/*
 * InputStream wrapper that counts the bytes read through it. After every read call it reports a
 * running ProgressStatus to an optional callback. The length given at construction is the total
 * handed to that status. available, close, mark, markSupported and skip go straight to the wrapped
 * stream.
 */
package com.renrelor.resource;

import com.renrelor.network.ProgressStatusCallback;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {

    InputStream stream;
    ProgressStatusCallback callback;
    ProgressStatusCallback.ProgressStatus progress;
    long length;

    /**
     * 包装输入流为ProgressInputStream，并指定{@link ProgressStatusCallback}
     *
     * @param length   stream的字节长度
     */
    public ProgressInputStream(InputStream stream, long length, ProgressStatusCallback callback) throws IOException {
        super();
        // A null source is rejected at once with an IOException that carries no message.
        if (stream == null) {
            throw new IOException();
        }

        this.length = length;
        this.callback = callback;
        this.progress = new ProgressStatusCallback.ProgressStatus(this.length);
        this.stream = stream;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int readLength = stream.read(buffer);
        progress.increase(readLength);
        if (this.callback != null)
            this.callback.statusCallback(progress);
        return readLength;
    }

    /**
     * The single-byte read only counts when a byte came back, so end of stream adds nothing,
     * though the callback still fires.
     */
    @Override
    public int read() throws IOException {
        int readLength = stream.read();
        if (readLength != -1)
            progress.increase(1L);
        if (this.callback != null)
            this.callback.statusCallback(progress);
        return readLength;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        int readLength = stream.read(buffer, offset, byteCount);
        progress.increase(readLength);
        if (this.callback != null)
            this.callback.statusCallback(progress);
        return readLength;
    }

    /**
     * Rewinds the wrapped stream and replaces the status with a new one for the same total. The
     * new status is reported right away, so a listener sees the reset.
     */
    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
        progress = new ProgressStatusCallback.ProgressStatus(this.length);
        if (this.callback != null)
            this.callback.statusCallback(progress);
    }

    /**
     * Skipped bytes pass to the wrapped stream without being counted.
     */
    @Override
    public long skip(long byteCount) throws IOException {
        return stream.skip(byteCount);
    }
}
