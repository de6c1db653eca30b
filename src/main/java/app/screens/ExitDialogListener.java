/*
 * Dialog button listener that finishes this activity and those beneath it in the task that share
 * its affinity.
 */
package app.screens;

import android.content.DialogInterface;

import com.ixroria.agemeapp.SplashLaunchActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {

    public final SplashLaunchActivity activity;

    public ExitDialogListener(SplashLaunchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
