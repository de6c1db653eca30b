/*
 * Button handler for the rating dialog held by ResultAcvitiy; that dialog field must be set before
 * a click.
 */
package app.core.helpers;

import android.view.View;

import com.ixroria.agemeapp.ResultAcvitiy;

/**
 * Closes the rating dialog.
 */
public class RateLaterListener implements View.OnClickListener {

    public final ResultAcvitiy activity;

    public RateLaterListener(ResultAcvitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses; no store page opens.
        activity.ratingDialog.dismiss();
    }
}
