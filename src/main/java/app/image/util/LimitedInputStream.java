/*
 * Caps how far a stream can be read after mark. mark records its readlimit as a byte budget, and
 * every read and skip draws that budget down. Once the budget reaches zero, reads and skips report
 * -1, until reset clears the cap. With no mark set, calls pass straight through to the wrapped
 * stream.
 */
package app.image.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    // Integer.MIN_VALUE means no mark is set.
    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    /**
     * Returns -1 once the budget is used up. Otherwise it returns the requested count, cut down to
     * the budget when a budget is set; for example, a budget of 10 and a request of 25 give 10.
     */
    public final long clampToLimit(long updated) {
        if (this.limit == 0) {
            return -1L;
        } else {
            return this.limit != Integer.MIN_VALUE && updated > this.limit ? this.limit : updated;
        }
    }

    public final void updateLimit(long count) {
        // Nothing is deducted when no mark is set or when the wrapped stream reported end of
        // stream with -1.
        if (this.limit != Integer.MIN_VALUE && count != -1L) {
            this.limit = (int)(this.limit - count);
        }

    }

    public int available() throws IOException {
        return this.limit == Integer.MIN_VALUE ? super.available() : Math.min(this.limit, super.available());
    }

    public void mark(int readlimit) {
        super.mark(readlimit);
        this.limit = readlimit;
    }

    public int read() throws IOException {
        if (this.clampToLimit(1L) == -1L) {
            return -1;
        } else {
            int result = super.read();
            this.updateLimit(1L);
            return result;
        }
    }

    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // The wrapped stream is asked for at most the remaining budget, so a single call cannot
        // read past it.
        int numBytes = (int)this.clampToLimit(byteCount);
        if (numBytes == -1) {
            return -1;
        } else {
            int read = super.read(buffer, byteOffset, numBytes);
            this.updateLimit(read);
            return read;
        }
    }

    public void reset() throws IOException {
        super.reset();
        // Clearing the budget after reset lets the rewound stream be read with no cap.
        this.limit = Integer.MIN_VALUE;
    }

    public long skip(long byteCount) throws IOException {
        long numBytes = this.clampToLimit(byteCount);
        if (numBytes == -1L) {
            return -1L;
        } else {
            long skipped = super.skip(numBytes);
            this.updateLimit(skipped);
            return skipped;
        }
    }
}
