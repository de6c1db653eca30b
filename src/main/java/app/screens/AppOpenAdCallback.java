/*
 * Full-screen callbacks for an app-open ad. They set the static isShowingAd flag while the ad is
 * shown. When the ad is dismissed, they clear the manager's ad and load the next one.
 */
package app.screens;

import com.ixroria.agemeapp.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The dismissed ad is dropped and the flag cleared before fetchAd, so a new load begins
        // with no ad marked as showing.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;

        manager.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
