/*
 * Forwards every call to a wrapped stream. read and skip catch IOException, store it in exception,
 * and return -1 or 0, so callers see end of stream instead of an exception. available, close,
 * mark, markSupported, and reset still throw. release clears the instance and queues it in a
 * static pool for reuse.
 */
package app.image.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public class PooledInputStream extends InputStream {
    /**
     * Shared across all instances; it is used only while its lock is held, because ArrayDeque is
     * not thread-safe.
     */
    public static final Queue<PooledInputStream> pool;
    public InputStream wrapped;
    public IOException exception;

    public PooledInputStream() {
    }

    public int available() throws IOException {
        return this.wrapped.available();
    }

    public void close() throws IOException {
        this.wrapped.close();
    }

    public void mark(int readLimit) {
        this.wrapped.mark(readLimit);
    }

    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    public int read() throws IOException {
        int b = -1;

        try {
            b = this.wrapped.read();
        } catch (IOException e) {
            // The failure is kept in exception, and -1 is returned, so a failed read looks like
            // end of stream unless exception is checked.
            this.exception = e;
        }

        return b;
    }

    public int read(byte[] buffer) throws IOException {
        int b = -1;

        try {
            b = this.wrapped.read(buffer);
        } catch (IOException e) {
            this.exception = e;
        }

        return b;
    }

    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int b = -1;

        try {
            b = this.wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            this.exception = e;
        }

        return b;
    }

    public void release() {
        // After release, wrapped is null, so this instance needs a new stream assigned before its
        // next use.
        this.exception = null;
        this.wrapped = null;
        synchronized(pool) {
            pool.offer(this);
        }
    }

    public synchronized void reset() throws IOException {
        this.wrapped.reset();
    }

    public long skip(long byteCount) throws IOException {
        long skipped = 0L;

        try {
            skipped = this.wrapped.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
        }

        // If skip fails, this returns 0 and keeps the exception.
        return skipped;
    }

    static {
        pool = new ArrayDeque<>(0);
    }
}
