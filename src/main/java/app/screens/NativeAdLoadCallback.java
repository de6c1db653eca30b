/*
 * Native ad load callback that keeps one ad at a time in SplashLaunchActivity's static nativeAd,
 * which is shared across screens. Each load destroys the ad held before, wraps the new one in a
 * NativeAdView built on the given activity, and swaps that view into the frame.
 */
package app.screens;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixroria.agemeapp.SplashLaunchActivity;

/**
 * Puts a loaded native ad into the placeholder frame, replacing the previous ad.
 */
public class NativeAdLoadCallback implements NativeAd.OnNativeAdLoadedListener {

    public final FrameLayout frameLayout;
    public final Activity activity;

    public NativeAdLoadCallback(FrameLayout frameLayout, Activity activity) {
        this.frameLayout = frameLayout;
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // The replaced ad is destroyed so its resources are released before the reference is
        // overwritten.
        if (SplashLaunchActivity.nativeAd != null) {
            SplashLaunchActivity.nativeAd.destroy();
        }
        SplashLaunchActivity.nativeAd = ad;
        NativeAdView adView = new NativeAdView(activity);
        adView.setNativeAd(ad);
        ad.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoEndCallback());
        // Cleared first so the frame holds only the new ad's view.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
