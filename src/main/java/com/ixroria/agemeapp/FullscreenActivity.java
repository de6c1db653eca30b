/*
 * Runs a launch screen that plays a Lottie splash animation, loads an AdMob banner and an
 * interstitial ad, and moves on to MainActivity when the dummy button is tapped. Hiding the UI
 * relies on three runnables posted on one shared Handler. onPostCreate and scheduleHide queue
 * mDelayedHideRunnable, and hideActionBar hides the action bar and then queues
 * mHideControlsRunnable 300 ms later. Each runnable and listener is handed this activity, and the
 * static getters expose mContentView and mControlsView, which stay null until onCreate binds them.
 */
package com.ixroria.agemeapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.core.helpers.ContentClickListener;
import app.core.helpers.DelayHideTouchListener;
import app.core.helpers.DelayedHideRunnable;
import app.core.helpers.FullscreenBannerListener;
import app.core.helpers.FullscreenInterstitialListener;
import app.core.helpers.HideActionBarRunnable;
import app.core.helpers.HideControlsRunnable;
import app.core.helpers.SplashAnimationListener;
import b.i.a.C;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FullscreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity so onClick can build the MainActivity intent from it.
     */
    public Context context = this;
    public TextView clickableText;
    public InterstitialAd interstitialAd;
    public LottieAnimationView splashAnimation;
    public ImageView topLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        C.f = false;
        C.a(this, this.getResources().getString(R.string.mint_id));


        // Every findViewById below depends on this layout being set first; called earlier, they
        // would return null.
        setContentView(R.layout.activity_fullscreen);
        clickableText = findViewById(R.id.txtClickable);
        mControlsView = findViewById(R.id.fullscreen_content_controls);
        mContentView = findViewById(R.id.fullscreen_content);
        // LinkMovementMethod makes link spans in txtClickable respond to taps instead of showing
        // as plain text.
        clickableText.setMovementMethod(LinkMovementMethod.getInstance());
        topLogo = findViewById(R.id.imgTopLogo);
        splashAnimation = findViewById(R.id.lAnimation);
        splashAnimation.setAnimation("splash.json");
        // The listener is attached before playAnimation, so it is registered from the animation's
        // start.
        splashAnimation.addAnimatorListener(new SplashAnimationListener(this));
        splashAnimation.playAnimation();
        // Load an ad into the AdMob banner view.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new FullscreenBannerListener(this));
        adView.loadAd(adRequest);
        mContentView.setOnClickListener(new ContentClickListener(this));

        View dummyNextBtn = findViewById(R.id.dummy_button);
        dummyNextBtn.setOnClickListener(this);

        // LoadIntrestitialsAds
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new FullscreenInterstitialListener(this));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Removing any queued copy first keeps at most one delayed hide pending, which then runs
        // about 100 ms after creation.
        mHideHandler.removeCallbacks(mDelayedHideRunnable);
        mHideHandler.postDelayed(mDelayedHideRunnable, 100L);

    }
    /**
     * Field initializers run in textual order before the constructor body, so each runnable
     * receives the activity before it is fully built. The no-argument Handler binds to the Looper
     * of the thread that creates the activity.
     */
    public final Runnable mHideControlsRunnable = new HideControlsRunnable(this);
    public final Runnable mHideActionBarRunnable = new HideActionBarRunnable(this);
    public final Runnable mDelayedHideRunnable = new DelayedHideRunnable(this);
    public final Handler mHideHandler = new Handler();
    public View mContentView;
    public View mControlsView;

    public FullscreenActivity() {
        new DelayHideTouchListener(this);
    }

    /**
     * A later call replaces an earlier pending one. For example, scheduleHide(a, 3000) followed by
     * scheduleHide(a, 100) leaves a single run about 100 ms after the second call.
     */
    public static void scheduleHide(final FullscreenActivity activity, int delayMillis ) {

        activity.mHideHandler.removeCallbacks(activity.mDelayedHideRunnable);
        activity.mHideHandler.postDelayed(activity.mDelayedHideRunnable, delayMillis);
    }

    // Hides the action bar and schedules the rest of the hide
    public static void hideActionBar(final FullscreenActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Cancels a queued action-bar hide, because the bar was just hidden here, and then queues
        // the controls hide 300 ms later.
        activity.mHideHandler.removeCallbacks(activity.mHideActionBarRunnable);
        activity.mHideHandler.postDelayed(activity.mHideControlsRunnable, 300L);
    }

    /**
     * Returns null if called before onCreate has bound the view.
     */
    public static View getContentView(FullscreenActivity activity) {
        return activity.mContentView;
    }

    public static View getControlsView(FullscreenActivity activity) {
        return activity.mControlsView;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dummy_button:
                // The loaded branch only shows the ad and does not navigate here. Without an ad,
                // it opens MainActivity and finishes, so Back will not return to this screen.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent i = new Intent(context, MainActivity.class);
                    startActivity(i);
                    finish();
                }

                break;

        }
    }
}
