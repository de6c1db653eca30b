/*
 * Rating button listener that closes its dialog and opens the app's Play Store page; the activity
 * is left running.
 */
package app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixroria.agemeapp.SplashLaunchActivity;

public class RateAppClickListener implements View.OnClickListener {

    public final SplashLaunchActivity activity;
    public final Dialog dialog;

    public RateAppClickListener(SplashLaunchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The store link is built from the running app's package name, so it points at whichever
        // package the app is installed under.
        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(url)));
    }
}
