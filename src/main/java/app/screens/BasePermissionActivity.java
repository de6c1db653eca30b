/*
 * Base activity that requests one runtime permission at a time. When the system says a rationale
 * is due, it first shows a dialog explaining why, with OK and Cancel. The dialog is kept in
 * permissionDialog so that onStop can dismiss it. The result arrives through the standard
 * permission callback, tagged with requestCode.
 */
package app.screens;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixroria.agemeapp.R;

public class BasePermissionActivity extends AppCompatActivity {


    public AlertDialog permissionDialog;

    public void requestPermission(final String permission, String rational, final int requestCode) {
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);

        boolean shouldShowRationale = false;
        // The rationale query needs API 23 (M). On older versions this stays false, and the
        // request is made directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shouldShowRationale = shouldShowRequestPermissionRationale(permission);
        }

        if (shouldShowRationale) {
            String title = getString(R.string.permission_title_rationale);

            DialogInterface.OnClickListener onPositiveButtonClickListener = new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK makes the same request with the same requestCode; Cancel closes the
                    // dialog without requesting.
                    ActivityCompat.requestPermissions(BasePermissionActivity.this, new String[]{ permission }, requestCode);
                }
            };


            String positiveText = getString(R.string.label_ok);
            String negativeText = getString(R.string.label_cancel);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(title);
            builder.setMessage(rational);

            builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
            builder.setNegativeButton(negativeText, null);

            AlertDialog dialog = builder.create();
            dialog.show();

            permissionDialog = dialog;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{ permission }, requestCode);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A rationale dialog still showing is dismissed when the activity stops, so it does not
        // outlive the visible screen.
        Dialog dialog = permissionDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
