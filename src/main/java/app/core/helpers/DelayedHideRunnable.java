package app.core.helpers;

import com.ixroria.agemeapp.FullscreenActivity;

/**
 * Starts the hide: the action bar now, the controls after it.
 */
public class DelayedHideRunnable implements Runnable {

    public final FullscreenActivity activity;

    public DelayedHideRunnable(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FullscreenActivity.hideActionBar(activity);
    }
}
