// Stand-in for Firebase Remote Config: values fetched from the URL in system property "remoteconfig.source" (flat JSON object).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.json.JSONObject;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Map<String, String> defaults = new HashMap<>();
    public final Map<String, String> active = new HashMap<>();
    public Map<String, String> fetched;

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) defaults.put(e.getKey(), String.valueOf(e.getValue()));
        return Tasks.forResult(null);
    }

    /**
     * The interval is ignored, so each call reads the source again, while the real fetch throttles
     * to the interval.
     */
    public Task<Void> fetch(long minimumFetchIntervalSeconds) {
        return Tasks.call(executor, () -> {
            String src = System.getProperty("remoteconfig.source");
            if (src == null) throw new IOException("remoteconfig.source not set");
            String text;
            try (InputStream in = new URL(src).openStream()) { text = new String(in.readAllBytes(), "UTF-8"); }
            JSONObject json = new JSONObject(text);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) { String k = it.next(); map.put(k, String.valueOf(json.get(k))); }
            synchronized (this) { fetched = map; }
            return null;
        });
    }

    public synchronized Task<Boolean> activate() {
        if (fetched == null) return Tasks.forResult(false);
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch(0).onSuccessTask(executor, v -> activate());
    }

    public synchronized String getString(String key) {
        String v = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = getString(key);
        // Only "true" in any case, or "1", counts as true here, while the real SDK also accepts
        // values such as "yes" or "on".
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }
}
