/*
 * Dialog button listener that opens the given URL in a viewing app and then finishes this activity
 * and the activities beneath it that share its affinity.
 */
package app.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixroria.agemeapp.SplashLaunchActivity;

public class OpenUrlClickListener implements DialogInterface.OnClickListener {

    public final SplashLaunchActivity activity;
    public final String url;

    public OpenUrlClickListener(SplashLaunchActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Because of FLAG_ACTIVITY_NEW_TASK, the viewing app starts in its own task, separate from
        // the one that finishAffinity then closes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }
}
