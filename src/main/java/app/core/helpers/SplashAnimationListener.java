/*
 * Implements all four Animator callbacks with empty bodies, so start, end, cancel and repeat pass
 * without effect. Any reaction to the splash belongs in these bodies, with the stored
 * FullscreenActivity at hand.
 */
package app.core.helpers;

import android.animation.Animator;

import com.ixroria.agemeapp.FullscreenActivity;

/**
 * Follows the splash animation; the screen needs nothing from its events.
 */
public class SplashAnimationListener implements Animator.AnimatorListener {

    public final FullscreenActivity activity;

    public SplashAnimationListener(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
