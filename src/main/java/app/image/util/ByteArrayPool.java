/*
 * Recycles 64 KB scratch byte arrays through one shared instance and a lock-guarded queue.
 * getBytes takes an array from the queue or allocates a new one. releaseBytes returns an array to
 * the queue, holding at most 32.
 */
package app.image.util;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Queue;

public final class ByteArrayPool {
    private static final int MAX_BYTE_ARRAY_COUNT = 32;
    public final Queue<byte[]> buffers;
    public static final int TEMP_BYTES_SIZE = 64 * 1024;
    public static final ByteArrayPool INSTANCE = new ByteArrayPool();

    public ByteArrayPool() {
        this.buffers = new ArrayDeque<>(0);
    }

    public byte[] getBytes() {
        byte[] buffer = null;
        synchronized(this.buffers) {
            // The lock is held only while taking from the queue. A new array is allocated outside
            // the lock.
            buffer = this.buffers.poll();
        }

        if (buffer == null) {
            buffer = new byte[TEMP_BYTES_SIZE];
            if (Log.isLoggable("ByteArrayPool", Log.DEBUG)) {
                Log.d("ByteArrayPool", "Created temp bytes");
            }
        }

        return buffer;
    }

    public boolean releaseBytes(byte[] bytes) {
        // Only arrays of exactly TEMP_BYTES_SIZE are accepted. Any other array is refused and
        // returns false.
        if (bytes.length != TEMP_BYTES_SIZE) {
            return false;
        } else {
            synchronized(this.buffers) {
                // Once 32 arrays are queued, further releases return false and the array is left
                // for garbage collection.
                boolean accepted = this.buffers.size() < MAX_BYTE_ARRAY_COUNT;
                if (accepted) {
                    this.buffers.offer(bytes);
                }
                return accepted;
            }
        }
    }
}
