package app.core.helpers;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.ixroria.agemeapp.FullscreenActivity;
import com.ixroria.agemeapp.MainActivity;

/**
 * Goes on to MainActivity once the interstitial is closed, and takes the launch screen away.
 */
public class FullscreenInterstitialListener extends AdListener {

    public final FullscreenActivity activity;

    public FullscreenInterstitialListener(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
