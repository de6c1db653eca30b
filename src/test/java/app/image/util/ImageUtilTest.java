/*
 * Checks the image cache, byte pool, stream wrappers, class key and bitmap size helpers one at a
 * time. Each test builds its helper directly and reads its fields and return values, with no state
 * shared between tests. The expectations fix eviction order, pool limits, short-stream errors,
 * mark limits and byte-size arithmetic.
 */
package app.image.util;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtilTest {
    @Test
    public void lruCacheEvictsLeastRecentAndRefusesWholeSizeItem() {
        // Each item's size is its own value, so a capacity of 10 holds at most two items of 4.
        LruCache<String, Integer> cache = new LruCache<String, Integer>(10) {
            @Override
            public int getSize(Integer item) {
                return item;
            }
        };
        cache.put("a", 4);
        cache.put("b", 4);
        cache.map.get("a");
        // a was read after b, so adding c (4 + 4 + 4 = 12, over 10) evicts b, leaving a and c at
        // 8.
        cache.put("c", 4);
        assertEquals("[a, c]", cache.map.keySet().toString());
        assertEquals(8, cache.size);
        // An item as large as the whole capacity is refused: put returns null and nothing is
        // stored.
        assertNull(cache.put("d", 10));
        assertFalse(cache.map.containsKey("d"));
    }

    @Test
    public void byteArrayPoolKeepsOnlyFullSizeArraysUpTo32() {
        ByteArrayPool pool = new ByteArrayPool();
        assertFalse(pool.releaseBytes(new byte[10]));
        byte[] full = new byte[ByteArrayPool.TEMP_BYTES_SIZE];
        // The same array is accepted 32 times and the 33rd release is refused, so the pool counts
        // entries, not distinct arrays.
        for (int i = 0; i < 32; i++) assertTrue(pool.releaseBytes(full));
        assertFalse(pool.releaseBytes(full));
        assertSame(full, pool.getBytes());
    }

    @Test
    public void exactLengthStreamThrowsOnlyWhenShort() throws IOException {
        ExactLengthInputStream whole = new ExactLengthInputStream(new ByteArrayInputStream(new byte[2]), 2);
        while (whole.read() != -1) { }
        ExactLengthInputStream shortOne = new ExactLengthInputStream(new ByteArrayInputStream(new byte[]{(byte) 200}), 100);
        // The byte 200 comes back unsigned; the next read finds the stream ended after 1 of 100
        // bytes and throws instead of returning -1.
        assertEquals(200, shortOne.read());
        assertThrows(IOException.class, shortOne::read);
        ExactLengthInputStream shortBuf = new ExactLengthInputStream(new ByteArrayInputStream(new byte[80]), 100);
        assertEquals(80, shortBuf.read(new byte[100]));
        assertThrows(IOException.class, () -> shortBuf.read(new byte[100]));
    }

    @Test
    public void limitedStreamCapsAfterMarkUntilReset() throws IOException {
        LimitedInputStream in = new LimitedInputStream(new ByteArrayInputStream(new byte[100]));
        in.mark(10);
        // mark(10) caps reading at 10 bytes until reset, so a 64-byte read yields 10 and the next
        // read -1.
        assertEquals(10, in.read(new byte[64]));
        assertEquals(-1, in.read());
        in.reset();
        assertEquals(64, in.read(new byte[64]));
    }

    @Test
    public void pooledStreamKeepsReadFailure() throws IOException {
        IOException failure = new IOException("gone");
        PooledInputStream in = new PooledInputStream();
        in.wrapped = new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }
        };
        assertEquals(-1, in.read());
        assertSame(failure, in.exception);
    }

    @Test
    public void multiClassKeyOrderMatters() {
        MultiClassKey ab = new MultiClassKey(String.class, Integer.class);
        assertEquals(ab, new MultiClassKey(String.class, Integer.class));
        assertEquals(ab.hashCode(), new MultiClassKey(String.class, Integer.class).hashCode());
        assertNotEquals(ab, new MultiClassKey(Integer.class, String.class));
    }

    @Test
    public void bitmapSizesAndDimensions() {
        // Worked sizes: 100 x 50 x 2 bytes for RGB_565, 1 byte a pixel for ALPHA_8, and 4 for
        // ARGB_8888 and for a null config.
        assertEquals(10000, BitmapUtils.getBitmapByteSize(100, 50, Bitmap.Config.RGB_565));
        assertEquals(20, BitmapUtils.getBitmapByteSize(4, 5, Bitmap.Config.ALPHA_8));
        assertEquals(80, BitmapUtils.getBitmapByteSize(4, 5, Bitmap.Config.ARGB_8888));
        assertEquals(80, BitmapUtils.getBitmapByteSize(4, 5, null));
        assertTrue(BitmapUtils.isValidDimensions(1, Integer.MIN_VALUE));
        assertFalse(BitmapUtils.isValidDimensions(0, 5));
        assertFalse(BitmapUtils.isValidDimensions(5, -1));
    }
}
