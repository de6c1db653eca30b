/*
 * Runnable that the activity's hide scheduling can post; when it runs, it takes the controls view
 * out of the layout.
 */
package app.core.helpers;

import android.view.View;

import com.ixroria.agemeapp.FullscreenActivity;

/**
 * Hides the controls below the content.
 */
public class HideControlsRunnable implements Runnable {

    public final FullscreenActivity activity;

    public HideControlsRunnable(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // GONE, not INVISIBLE, so the controls give up their space.
        FullscreenActivity.getControlsView(activity).setVisibility(View.GONE);
    }
}
