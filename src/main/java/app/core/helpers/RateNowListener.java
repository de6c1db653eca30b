/*
 * Rating dialog button that leads to the app's store listing, using the dialog and package name of
 * the ResultAcvitiy it holds.
 */
package app.core.helpers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixroria.agemeapp.ResultAcvitiy;

/**
 * Closes the rating dialog and opens this package's store page.
 */
public class RateNowListener implements View.OnClickListener {

    public final ResultAcvitiy activity;

    public RateNowListener(ResultAcvitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ratingDialog.dismiss();
        // The id comes from getPackageName, so the link follows the installed package; ACTION_VIEW
        // lets any app that handles the https link open it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
