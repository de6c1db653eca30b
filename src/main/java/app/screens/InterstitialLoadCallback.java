/*
 * Load callback for an interstitial ad that shares the result through the static
 * SplashLaunchActivity.mInterstitialAd field. A successful load stores the ad there, and a failed
 * load logs the error and sets the field to null. The constructor ignores its activity argument.
 */
package app.screens;

import android.util.Log;

import com.ixroria.agemeapp.SplashLaunchActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public InterstitialLoadCallback(SplashLaunchActivity activity) {
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        SplashLaunchActivity.mInterstitialAd = interstitialAd;
        Log.i("TAG", "onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("TAG", loadAdError.toString());
        // Clearing the field on failure keeps an earlier ad from remaining after the latest load
        // fails.
        SplashLaunchActivity.mInterstitialAd = null;
    }
}
