/*
 * Video lifecycle callback whose single override calls the superclass's onVideoEnd, adding no
 * behavior.
 */
package app.screens;

import com.google.android.gms.ads.VideoController;

public final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
