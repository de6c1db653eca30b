package app.screens.update;

import android.content.Context;

/**
 * Holds what the force-update check needs: the context whose installed version is read, and the
 * callback that shows the dialog.
 */
public class VersionChecker {
    public static final String TAG = "VersionChecker";

    public final Context context;
    public final UpdateCallback updateCallback;

    public VersionChecker(Context context, UpdateCallback updateCallback) {
        this.context = context;
        this.updateCallback = updateCallback;
    }

    public interface UpdateCallback {
    }
}
