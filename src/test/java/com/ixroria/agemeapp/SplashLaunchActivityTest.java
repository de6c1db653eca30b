/*
 * Robolectric tests that build SplashLaunchActivity and drive its online start screen, offline
 * dialog, forced-update dialog and store version popup, plus its static native ad loader. They
 * share static and process-wide state: the interstitial in SplashLaunchActivity.mInterstitialAd,
 * the activated Remote Config values, and the "remoteconfig.source" system property. setUp and
 * tearDown reset each of these, so no test sees another's ads or config. configServer must run
 * before fetchAndActivate, because the fetch reads its address from that property.
 */
package com.ixroria.agemeapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.*;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.*;
import app.screens.VideoEndCallback;
import com.google.android.gms.ads.nativead.*;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SplashLaunchActivityTest {

    // A loopback Remote Config source serving json, named in "remoteconfig.source".
    static HttpServer configServer(String json) throws Exception {
        // Port 0 lets the OS choose a free port; the chosen one is read back from getAddress()
        // when the property is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, json.length());
            ex.getResponseBody().write(json.getBytes());
            ex.close();
        });
        server.start();
        System.setProperty("remoteconfig.source", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    @Before
    public void setUp() {
        // The no-op executor drops the background work of every AsyncTask started here, so
        // VersionCheckTask never finishes by itself; the version test calls onPostExecute directly
        // instead.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        // Without this, the forced-update values activated by one test would make every later
        // splash show the update dialog.
        FirebaseRemoteConfig.getInstance().active.clear();
        // Clearing the static ad means the assertNotNull in the online test can only pass from
        // that test's own load.
        SplashLaunchActivity.mInterstitialAd = null;
    }

    @After
    public void tearDown() {
        // Restores the default AsyncTask executor replaced in setUp.
        ShadowPausedAsyncTask.reset();
        System.clearProperty("remoteconfig.source");
        FirebaseRemoteConfig.getInstance().active.clear();
    }

    static SplashLaunchActivity splash() {
        // setup() runs the activity through create, start, resume and visible, so its dialogs and
        // views exist when this returns.
        return Robolectric.buildActivity(SplashLaunchActivity.class).setup().get();
    }

    static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    static ConnectivityManager connectivity() {
        return RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    }

    @Test
    public void onlineShowsStartViewOpensMainAndPrivacyAndLoadsAds() {
        SplashLaunchActivity a = splash();
        assertEquals(View.GONE, a.findViewById(R.id.rlloading).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlstart).getVisibility());
        a.findViewById(R.id.start).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees the privacy
        // intent.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.privacy).performClick();
        // filterEquals compares action, data and package but not extras, so this checks the exact
        // URL and target package.
        assertTrue(view("https://privacy-policy.example").setPackage("com.android.chrome").filterEquals(shadowOf(a).getNextStartedActivity()));
        // The start button's animation ran (it ends within the first drawn frames).
        assertTrue(a.buttonanim.hasStarted());
        Interpolator i = a.buttonanim.getInterpolator();
        assertTrue(i instanceof SplashLaunchActivity.DampedOscillationInterpolator);
        assertEquals(0f, i.getInterpolation(0f), 1e-6);
        // The curve starts at 0 but ends near 1.103 rather than 1, so the animation finishes about
        // 10% past its target value.
        assertEquals(1.103f, i.getInterpolation(1f), 1e-3);
        // The ad stubs deliver their loads through posts to the main looper, so no ad is loaded
        // until the looper is idled.
        ShadowLooper.idleMainLooper();
        assertNotNull(SplashLaunchActivity.mInterstitialAd);
        assertTrue(SplashLaunchActivity.facebookInterstitial.isAdLoaded());
    }

    @Test
    public void offlineDialogExitsOrRetries() {
        // Kept so the retry half of the test can restore connectivity.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        SplashLaunchActivity a = splash();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.exit).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());

        // The network is still null here, so the second splash shows the offline dialog again.
        // Connectivity is restored only before refresh is clicked, so the retry finds a network
        // and shows the start view.
        SplashLaunchActivity b = splash();
        d = ShadowDialog.getLatestDialog();
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        d.findViewById(R.id.refresh).performClick();
        assertFalse(d.isShowing());
        assertEquals(View.VISIBLE, b.findViewById(R.id.rlstart).getVisibility());
    }

    @Test
    public void forcedUpdateDialogOpensStoreOrCloses() throws Exception {
        HttpServer server = configServer("{\"force_update_required\":true,\"force_update_current_version\":\"2.0\","
                + "\"force_update_store_url\":\"https://store.example/ageme\"}");
        Task<Boolean> fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Polls for up to 250 × 20 ms = 5 s, because the fetch completes away from the test
        // thread.
        for (int i = 0; i < 250 && !fetch.isComplete(); i++) Thread.sleep(20);
        server.stop(0);

        SplashLaunchActivity a = splash();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version available", shadowOf(d).getTitle());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(view("https://store.example/ageme").filterEquals(shadowOf(a).getNextStartedActivity()));
        assertTrue(a.isFinishing());

        // The activated config survives until tearDown, so this second splash shows the same
        // update dialog; its negative button only closes the activity.
        SplashLaunchActivity b = splash();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(b.isFinishing());
    }

    @Test
    public void storeVersionCheckShowsPopupOnlyForNewerVersion() {
        SplashLaunchActivity a = splash();
        // VersionCheckTask is an inner class, so it needs an enclosing activity instance.
        SplashLaunchActivity.VersionCheckTask task = a.new VersionCheckTask();
        task.onPostExecute("2.0");
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.updatetext)).getText().toString();
        assertTrue(text.contains("Update 2.0 ") && text.contains(a.getString(R.string.app_name)));
        d.findViewById(R.id.ucancel).performClick();
        assertFalse(d.isShowing());

        task.onPostExecute("2.0");
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.update).performClick();
        assertFalse(d.isShowing());
        assertTrue(view("https://play.google.com/store/apps/details?id=com.ixroria.agemeapp").filterEquals(shadowOf(a).getNextStartedActivity()));

        // A null result and an older "0.9" both leave the latest dialog unchanged, so neither
        // shows a popup.
        task.onPostExecute(null);
        task.onPostExecute("0.9");
        assertSame(d, ShadowDialog.getLatestDialog());
        a.version = "1.9";
        // A plain string comparison would put "1.10.1" before "1.9". A new dialog appears here, so
        // the check compares the numbers part by part: 10 > 9.
        task.onPostExecute("1.10.1");
        assertNotSame(d, d = ShadowDialog.getLatestDialog());
        a.version = null;
        // With no installed version known, even "2.0" shows nothing.
        task.onPostExecute("2.0");
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void nativeAdFillsFrameOnlineElseBannerShows() {
        // loadNativeAd is static and only needs a context, so a plain Activity can host it.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(a);
        ImageView banner = new ImageView(a);
        SplashLaunchActivity.loadNativeAd(a, frame, banner);
        // While online, the banner is hidden at once, before any ad arrives.
        assertEquals(View.GONE, banner.getVisibility());
        ShadowLooper.idleMainLooper();
        NativeAd ad = ((NativeAdView) frame.getChildAt(0)).getNativeAd();
        // The loaded ad is placed in a NativeAdView as the frame's first child and kept in the
        // static nativeAd, and its video controller has a VideoEndCallback.
        assertTrue(ad == SplashLaunchActivity.nativeAd && ad.getMediaContent().getVideoController().getVideoLifecycleCallbacks() instanceof VideoEndCallback);

        // Offline, the frame is hidden and the banner image is shown in place of the ad.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        SplashLaunchActivity.loadNativeAd(a, frame, banner);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
