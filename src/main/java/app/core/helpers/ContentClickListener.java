package app.core.helpers;

import android.view.View;

import com.ixroria.agemeapp.FullscreenActivity;

/**
 * Toggles the controls: hides them at once when shown; else shows them with the action bar and hides them again after three seconds.
 */
public class ContentClickListener implements View.OnClickListener {

    public final FullscreenActivity activity;

    public ContentClickListener(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View controls = FullscreenActivity.getControlsView(activity);
        if (controls.getVisibility() == View.VISIBLE) {
            FullscreenActivity.scheduleHide(activity, 0);
        } else {
            controls.setVisibility(View.VISIBLE);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().show();
            }
            FullscreenActivity.scheduleHide(activity, 3000);
        }
    }
}
