/*
 * Small shared helpers for the image code: bitmap dimension and byte-size arithmetic, a hex
 * encoder, main-thread checks, and collection copying. Every member is static, so the helpers are
 * called without an instance. The hex encoder writes into one shared scratch buffer and holds that
 * buffer's lock for the whole conversion. Byte sizes are computed from a pixel format that is
 * treated as ARGB_8888 when it is null.
 */
package app.image.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BitmapUtils {
    /**
     * Lookup table indexed by a 4-bit value from 0 to 15, giving the matching lowercase hex digit.
     */
    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    /**
     * Shared scratch buffer for bytesToHex, which holds its lock so concurrent callers cannot
     * overwrite each other's digits.
     */
    public static final char[] tempChars = new char[64];

    public BitmapUtils() {
    }

    /**
     * Each dimension passes if it is positive or exactly Integer.MIN_VALUE; for example (0, 10)
     * fails, and (Integer.MIN_VALUE, 5) passes.
     */
    public static boolean isValidDimensions(int width, int height) {
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }

    public static String bytesToHex(byte[] bytes) {
        synchronized(tempChars) {
            for(int j = 0; j < bytes.length; ++j) {
                // Masking with 255 turns a signed byte such as -1 into 255, so the shifts below
                // give digits "f" and "f" rather than indexing with a negative value.
                int v = bytes[j] & 255;
                tempChars[j * 2] = HEX_CHARS[v >>> 4];
                tempChars[j * 2 + 1] = HEX_CHARS[v & 15];
            }

            // The string is built from the entire buffer, so its length is always 64, whatever the
            // input length.
            return new String(tempChars);
        }
    }

    /**
     * For example, 100 by 50 in RGB_565 gives 100 * 50 * 2 = 10000 bytes.
     */
    public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        return width * height * getBytesPerPixel(config);
    }

    private static int getBytesPerPixel(Bitmap.Config config) {
        // A null format is counted as ARGB_8888, which takes the 4-byte default branch below.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        int amountOfBytes = 0;
        switch(config) {
            case ALPHA_8:
                amountOfBytes = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                amountOfBytes = 2;
                break;
            // Any format not listed above, ARGB_8888 included, is counted as 4 bytes per pixel.
            default:
                amountOfBytes = 4;
                break;
        }

        return amountOfBytes;
    }

    @TargetApi(19)
    public static int getBitmapByteCount(Bitmap bitmap) {
        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    public static boolean isNotMainThread() {
        return !isMainThread();
    }

    public static boolean isMainThread() {
        // The calling thread is the main thread exactly when its Looper is the application's main
        // Looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Throws IllegalArgumentException when called from any other thread.
     */
    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static <T> List<T> copyToList(Collection<T> collection) {
        // The list is presized to the collection's size and keeps the collection's iteration
        // order.
        List<T> result = new ArrayList<>(collection.size());

        for (T item : collection) {
            result.add(item);
        }

        return result;
    }
}
