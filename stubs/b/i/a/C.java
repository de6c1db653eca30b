// Stand-in for a crash reporter's entry point: only keeps the context and API key.
package b.i.a;

import android.content.Context;

public class C {
    public static boolean f;
    public static Context context;
    public static String apiKey;

    public static void a(Context c, String key) {
        context = c.getApplicationContext();
        apiKey = key;
    }
}
