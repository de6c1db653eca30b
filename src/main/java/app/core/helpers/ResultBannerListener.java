package app.core.helpers;

import com.google.android.gms.ads.AdListener;
import com.ixroria.agemeapp.ResultAcvitiy;

/**
 * Keeps the base class's empty banner callbacks.
 */
public class ResultBannerListener extends AdListener {

    public final ResultAcvitiy activity;

    public ResultBannerListener(ResultAcvitiy activity) {
        this.activity = activity;
    }
}
