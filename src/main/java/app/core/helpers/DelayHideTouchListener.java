/*
 * Touch handler that holds the FullscreenActivity and forwards to its static scheduleHide. Only
 * the press counts; moves and the release do not restart the delay.
 */
package app.core.helpers;

import android.view.MotionEvent;
import android.view.View;

import com.ixroria.agemeapp.FullscreenActivity;

/**
 * A touch restarts the three-second delay before the controls hide.
 */
public class DelayHideTouchListener implements View.OnTouchListener {

    public final FullscreenActivity activity;

    public DelayHideTouchListener(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            FullscreenActivity.scheduleHide(activity, 3000);
        }
        // Returning false leaves the event unconsumed, so the view still gets its click and other
        // handling.
        return false;
    }
}
