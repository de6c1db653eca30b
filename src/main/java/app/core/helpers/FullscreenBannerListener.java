/*
 * Ad listener for the launch screen's banner; it holds that FullscreenActivity, and every ad event
 * falls through to AdListener.
 */
package app.core.helpers;

import com.google.android.gms.ads.AdListener;
import com.ixroria.agemeapp.FullscreenActivity;

/**
 * Keeps the base class's empty banner callbacks.
 */
public class FullscreenBannerListener extends AdListener {

    public final FullscreenActivity activity;

    public FullscreenBannerListener(FullscreenActivity activity) {
        this.activity = activity;
    }
}
