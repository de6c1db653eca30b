/*
 * Click listener that dismisses the dialog it was given; the activity argument is not kept.
 */
package app.screens;

import android.app.Dialog;
import android.view.View;

import com.ixroria.agemeapp.SplashLaunchActivity;

public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(SplashLaunchActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
