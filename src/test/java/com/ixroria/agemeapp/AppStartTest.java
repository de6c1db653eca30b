package com.ixroria.agemeapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static HttpServer server;

    // Runs before the first application's onCreate, which fetches from this loopback source.
    @BeforeClass
    public static void serveConfig() throws Exception {
        MobileAds.initializationStatus = null;
        server = SplashLaunchActivityTest.configServer("{\"force_update_current_version\":\"2.5\"}");
    }

    @AfterClass
    public static void stopConfig() {
        System.clearProperty("remoteconfig.source");
        server.stop(0);
        FirebaseRemoteConfig.getInstance().active.clear();
    }

    // The application's own manager, found among the activity callbacks it registered.
    static AppOpenManager appOpenManager() {
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        for (Object c : callbacks) if (c instanceof AppOpenManager) return (AppOpenManager) c;
        return null;
    }

    static void process(Lifecycle.Event event) {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(event);
    }

    @Test
    public void appStartSetsUpPrefsConfigAdsAndAppOpenManager() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyOneApplication);
        assertSame(RuntimeEnvironment.getApplication().getSharedPreferences("my", 0), MyOneApplication.prefs);
        assertNotNull(MyOneApplication.prefsEditor);
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        assertFalse(rc.getBoolean("force_update_required"));
        for (int i = 0; i < 250 && !"2.5".equals(rc.getString("force_update_current_version")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("2.5", rc.getString("force_update_current_version"));
        assertNotNull(MobileAds.getInitializationStatus());
        assertNotNull(appOpenManager());
    }

    @Test
    public void appOpenAdFetchedOnStartShownOnNextStartThenFetchedAgain() {
        AppOpenManager manager = appOpenManager();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, manager.currentActivity);
        ShadowLooper.idleMainLooper();
        AppOpenManager.isShowingAd = false;
        process(Lifecycle.Event.ON_STOP);
        process(Lifecycle.Event.ON_START);
        ShadowLooper.idleMainLooper();
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);

        process(Lifecycle.Event.ON_STOP);
        process(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(AppOpenManager.isShowingAd);
        ShadowLooper.idleMainLooper();
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);
        process(Lifecycle.Event.ON_STOP);
    }
}
