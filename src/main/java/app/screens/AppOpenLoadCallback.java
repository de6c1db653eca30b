/*
 * App-open ad load callback; the constructor discards both arguments and no callback is
 * overridden, so loads get the base class behavior.
 */
package app.screens;

import android.app.Activity;

import com.ixroria.agemeapp.SplashLaunchActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public AppOpenLoadCallback(SplashLaunchActivity splashLaunchActivity, Activity currentActivity) {

    }
}
