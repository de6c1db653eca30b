/*
 * Loads and shows an app-open ad when the whole app comes to the foreground. The constructor
 * registers the object for per-activity callbacks, which keep currentActivity pointing at the
 * latest started or resumed screen, and for process lifecycle events. On each process ON_START,
 * onStart shows the held ad on that activity if it is fresh and no ad is showing. Otherwise it
 * calls fetchAd, whose callback stores the ad and its load time for isAdAvailable to check later.
 */
package com.ixroria.agemeapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.screens.AppOpenAdCallback;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance shares it; onStart shows nothing while it is true.
     */
    public static boolean isShowingAd;

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public final MyOneApplication application;
    /**
     * Cleared when any activity is destroyed, so it can be null between a destroy and the next
     * start or resume.
     */
    public Activity currentActivity;

    /**
     * Epoch milliseconds set when an ad loads; together with appOpenAd it decides freshness in
     * isAdAvailable.
     */
    public long loadTime = 0;

    public AppOpenManager(MyOneApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Returns at once if a fresh ad is held, so a load starts only when the ad is absent or stale.
     * A failed load leaves appOpenAd as it was.
     */
    public void fetchAd(){
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        int balance = MyOneApplication.getUserBalance();
        // Only a stored balance of 0 requests an ad; with any other balance no load starts and no
        // new ad arrives.
        if(balance == 0) {
            AppOpenAd.load(this.application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
        }
    }

    public boolean isAdAvailable() {
        // A loaded ad is usable for four hours
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Example: an ad loaded 3 hours ago passes the check and is shown. One loaded 5 hours ago
        // fails it, so this start shows nothing and a new load is requested instead.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            AppOpenAdCallback callback = new AppOpenAdCallback(this);
            appOpenAd.setFullScreenContentCallback(callback);
            appOpenAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            fetchAd();
        }
        Log.d("AppOpenManager", "onStart");
    }


}
