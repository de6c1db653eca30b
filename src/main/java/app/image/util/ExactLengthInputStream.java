/*
 * Wraps a stream that should supply a known number of bytes and counts what each read returns. If
 * end of stream comes before that count is reached, it throws IOException.
 */
package app.image.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExactLengthInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public ExactLengthInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    public final int checkReadCount(int read) throws IOException {
        // Non-negative results add to the running count. A result of -1 (end of stream) throws
        // only if bytes are still owed; for example, with 100 expected and 60 read, it throws.
        if (read >= 0) {
            this.bytesRead += read;
        } else if (this.expectedLength - this.bytesRead > 0L) {
            throw new IOException("Failed to read all expected data, expected: " + this.expectedLength + ", but read: " + this.bytesRead);
        }

        return read;
    }

    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and the wrapped stream's estimate; for
        // example, with 100 expected, 40 read, and 10 available from the wrapped stream, it
        // reports 60.
        return (int)Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    public synchronized int read() throws IOException {
        int result = super.read();
        // A single-byte read counts as 1 byte, and end of stream is passed on as -1.
        this.checkReadCount(result >= 0 ? 1 : -1);
        return result;
    }

    public int read(byte[] b) throws IOException {
        return this.read(b, 0, b.length);
    }

    public synchronized int read(byte[] b, int offset, int length) throws IOException {
        return this.checkReadCount(super.read(b, offset, length));
    }
}
