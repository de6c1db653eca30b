/*
 * Checks the full-screen splash: the action bar hides on its own, the controls hide after a delay,
 * clicks on the content toggle them, a Lottie animation starts once loaded, and the continue
 * button opens MainActivity, after an interstitial when one is loaded. Each test gets a fresh
 * activity from the field initializers.
 */
package com.ixroria.agemeapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {
    /**
     * Built per test instance, so each test starts from its own setup().
     */
    FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
    View controls = activity.findViewById(R.id.fullscreen_content_controls);

    void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void hidesBarsTogglesControlsAndPlaysAnimation() throws Exception {
        assertTrue(activity.getSupportActionBar().isShowing());
        // After 100 ms the bar is gone while the controls still show; 300 ms more hides them.
        idle(100);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(300);
        assertEquals(View.GONE, controls.getVisibility());
        // A click on the content shows the controls and the bar; another hides them again
        activity.findViewById(R.id.fullscreen_content).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
        activity.findViewById(R.id.fullscreen_content).performClick();
        // idle(0) runs the work posted for now, then 300 ms lets the delayed hide finish.
        idle(0);
        idle(300);
        assertEquals(View.GONE, controls.getVisibility());
        // The animation starts once its composition, read on a background thread, arrives; Robolectric
        // never shows the window, so its drawable is shown here as a visible window would
        LottieAnimationView animation = activity.findViewById(R.id.lAnimation);
        // Up to 500 tries of 10 ms, about five seconds.
        for (int i = 0; i < 500 && animation.getComposition() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        animation.getDrawable().setVisible(true, false);
        assertTrue(animation.isAnimating());
    }

    void assertOpensMain() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void continueShowsInterstitialThenOpensMain() {
        ShadowLooper.idleMainLooper();
        assertTrue(activity.interstitialAd.isLoaded());
        activity.findViewById(R.id.dummy_button).performClick();
        // Nothing opens while the ad shows; idling the looper closes it and MainActivity follows.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertOpensMain();
    }

    @Test
    public void continueWithoutInterstitialOpensMainAtOnce() {
        // With no ad loaded, the button opens MainActivity and finishes the splash at once.
        activity.interstitialAd.loaded = false;
        activity.findViewById(R.id.dummy_button).performClick();
        assertOpensMain();
    }
}
