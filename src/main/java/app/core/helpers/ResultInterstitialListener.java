package app.core.helpers;

import com.google.android.gms.ads.AdListener;
import com.ixroria.agemeapp.ResultAcvitiy;

/**
 * Leaves the result screen once the interstitial that Back showed is closed.
 */
public class ResultInterstitialListener extends AdListener {

    public final ResultAcvitiy activity;

    public ResultInterstitialListener(ResultAcvitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        ResultAcvitiy.callSuperOnBackPressed(activity);
    }
}
