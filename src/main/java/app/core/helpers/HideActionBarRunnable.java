package app.core.helpers;

import com.ixroria.agemeapp.FullscreenActivity;

/**
 * Hides the action bar and schedules the controls' hide.
 */
public class HideActionBarRunnable implements Runnable {

    public final FullscreenActivity activity;

    public HideActionBarRunnable(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FullscreenActivity.hideActionBar(activity);
    }
}
