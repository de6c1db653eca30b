/*
 * Listener for completion of ads SDK initialization; the constructor ignores its activity
 * argument, and the completion callback takes no action.
 */
package app.screens;

import com.ixroria.agemeapp.SplashLaunchActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsInitListener implements OnInitializationCompleteListener {

    public AdsInitListener(SplashLaunchActivity activity) {
    }

    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
