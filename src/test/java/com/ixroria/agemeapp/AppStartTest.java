/*
 * Starts the app under Robolectric and checks what the application sets up: shared preferences,
 * remote config fetched from a local HTTP server, ads initialization and an app-open manager
 * registered among its activity lifecycle callbacks. The server and the static ad state are
 * prepared once before the class and torn down after it. The second test drives that manager
 * through a start, a stop and a second start.
 */
package com.ixroria.agemeapp;

import static org.junit.Assert.*;

import android.app.Activity;
import app.screens.AppOpenAdCallback;
import androidx.startup.InitializationProvider;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static HttpServer server;

    // Runs before the first application's onCreate, which fetches from this loopback source.
    @BeforeClass
    public static void serveConfig() throws Exception {
        // Cleared so that the later non-null check proves the application's start set it.
        MobileAds.initializationStatus = null;
        server = SplashLaunchActivityTest.configServer("{\"force_update_current_version\":\"2.5\"}");
    }

    @AfterClass
    public static void stopConfig() {
        // Removes the config source and the activated values so later test classes start from
        // defaults.
        System.clearProperty("remoteconfig.source");
        server.stop(0);
        FirebaseRemoteConfig.getInstance().active.clear();
    }

    // The application's own manager, found among the activity callbacks it registered.
    static AppOpenManager appOpenManager() {
        // Reads the framework's private callback list; returns null if the application registered
        // no manager.
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        for (Object c : callbacks) if (c instanceof AppOpenManager) return (AppOpenManager) c;
        return null;
    }

    @Test
    public void appStartSetsUpPrefsConfigAdsAndAppOpenManager() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyOneApplication);
        assertSame(RuntimeEnvironment.getApplication().getSharedPreferences("my", 0), MyOneApplication.prefs);
        assertNotNull(MyOneApplication.prefsEditor);
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        assertFalse(rc.getBoolean("force_update_required"));
        // Polls up to 250 times with 20 ms sleeps, about five seconds, for the fetched value to
        // become active.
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
        // The phone creates the manifest's startup provider, which starts ProcessLifecycleOwner
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ixroria.agemeapp.androidx-startup");
        AppOpenManager manager = appOpenManager();
        // Static, so reset in case an earlier test left it set.
        AppOpenManager.isShowingAd = false;
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), manager.currentActivity);
        // Runs the posted ad load so the first start leaves a fetched ad.
        ShadowLooper.idleMainLooper();
        AppOpenAd fetched = manager.appOpenAd;
        assertNotNull(fetched);

        first.pause().stop();
        // Waits past ProcessLifecycleOwner's delay before it reports the app stopped, so the next
        // activity counts as a new start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The next process start shows the ad (setup idles the looper, so it is also dismissed)
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(second, manager.currentActivity);
        // The ad that was shown carries the app's full-screen callback.
        assertTrue(fetched.getFullScreenContentCallback() instanceof AppOpenAdCallback);
        ShadowLooper.idleMainLooper();
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        // Dismissal starts a fresh fetch that replaces the shown ad.
        assertNotSame(fetched, manager.appOpenAd);
    }
}
