/*
 * Runs the launch screen. It first checks Remote Config for a required update, then calls
 * startLoading. When the network is available, startLoading shows a loading view, starts a
 * background scrape of the store listing for a newer version and begins loading app-open and
 * interstitial ads. It then reveals a start button that opens MainActivity. Without a network it
 * shows a retry dialog instead. Static helpers let other screens load banner and native ads and
 * show an interstitial before starting an Intent; they share the static ad fields declared here.
 */
package com.ixroria.agemeapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import c.j.b.AppUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wang.avi.AVLoadingIndicatorView;

import app.screens.AdsInitListener;
import app.screens.AppOpenLoadCallback;
import app.screens.BannerAdListener;
import app.screens.DismissClickListener;
import app.screens.ExitDialogListener;
import app.screens.InterstitialLoadCallback;
import app.screens.NativeAdListener;
import app.screens.NativeAdLoadCallback;
import app.screens.OpenUrlClickListener;
import app.screens.RateAppClickListener;
import app.screens.update.VersionChecker;

import java.io.IOException;
import java.util.Iterator;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;
import org.jsoup.select.Selector;

/**
 * Implements VersionChecker.UpdateCallback so the force-update branch in onCreate can cast the
 * checker's callback back to this activity and use it as the dialog's host.
 */
public class SplashLaunchActivity extends AppCompatActivity implements VersionChecker.UpdateCallback {


    /**
     * Kept as a field so the app-open load callback object stays referenced for as long as this
     * activity lives.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenAdCallback;
    public static InterstitialAd facebookInterstitial;
    public static InterstitialAdListener facebookInterstitialListener;
    /**
     * Shared by every caller of showFacebookInterstitialThenLaunch; while it is null, that method
     * starts the Intent at once.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Counts calls to showFacebookInterstitialThenLaunch. It rises from 0 to 1 and is reset to 0
     * in the same call, so each call takes the show-ad branch.
     */
    public static int mInterCouter = 0;
    public static NativeAd nativeAd;
    public Animation buttonanim;
    /**
     * Installed versionName, set in startLoading and read by VersionCheckTask.onPostExecute. If
     * the lookup failed it stays null and no update dialog appears.
     */
    public String version;
    public AVLoadingIndicatorView avi;
    /**
     * startLoading swaps these: the loading layout is visible while setup runs, then it is hidden
     * and the start layout is shown.
     */
    public RelativeLayout loadinglayout, startlayout, start;
    public ImageView privacy;

    /**
     * Adds a smart banner to adContainer and loads it only when the user balance is 0. Any
     * exception is printed and the container is left as it was.
     */
    public static void loadBannerAd(Activity activity, RelativeLayout adContainer, RelativeLayout parentLayout, ImageView bannerImage) {
        try {
            if (MyOneApplication.getUserBalance() == 0) {
                BaseAdView adView = new AdView(activity);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                // The view is attached before loadAd so the loaded banner appears in place without
                // further work.
                adContainer.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
                adView.setAdListener(new BannerAdListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_launch);

        // The status bar colour API exists only from Lollipop on, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }

        // Force update check driven by Firebase Remote Config
        VersionChecker versionChecker = new VersionChecker(this, this);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Runs only when the remote flag is true; with the default false nothing below in this
        // block executes and loading starts straight away.
        if (remoteConfig.getBoolean("force_update_required")) {
            String currentVersion = remoteConfig.getString("force_update_current_version");
            Context context = versionChecker.context;
            String appVersion = "";
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                // Strips letters and hyphens so a name like "1.2.3-beta" compares as "1.2.3". If
                // the package lookup fails, appVersion stays "" and differs from any non-empty
                // remote value.
                appVersion = appVersion.replaceAll("[a-zA-Z]|-", "");
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(VersionChecker.TAG, e.getMessage());
            }
            String updateUrl = remoteConfig.getString("force_update_store_url");
            // An exact string match, so "1.2" against "1.2.0" counts as different and shows the
            // dialog.
            if (!TextUtils.equals(currentVersion, appVersion)) {
                VersionChecker.UpdateCallback updateCallback = versionChecker.updateCallback;
                if (updateCallback != null) {
                    // The cast needs the checker's callback to be this activity; the dialog's
                    // buttons either open the store URL or exit.
                    SplashLaunchActivity activity = (SplashLaunchActivity) updateCallback;
                    new AlertDialog.Builder(activity).setTitle("New version available")
                            .setMessage("Please, update app to new version to continue using.")
                            .setPositiveButton("Update", new OpenUrlClickListener(activity, updateUrl))
                            .setNegativeButton("No, thanks", new ExitDialogListener(activity)).create().show();
                }
            }
        }

        // Runs even while the force-update dialog is showing, so ad loading and the version scrape
        // proceed behind it.
        startLoading();
    }

    public final void startLoading() {
        // When AppUtils.isNetworkAvailable returns false, the loading setup is skipped and the
        // retry/exit dialog below is shown instead.
        if (AppUtils.isNetworkAvailable(SplashLaunchActivity.this)) {
            try {
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Resets the stored balance to 0 before any ad decision below reads getUserBalance.
            MyOneApplication.prefsEditor.putInt("user_balance", 0).commit();
            // The store scrape runs off the main thread; its result arrives later in onPostExecute
            // and may open a second dialog over the start screen.
            new VersionCheckTask().execute();

            loadinglayout = findViewById(R.id.rlloading);
            startlayout = findViewById(R.id.rlstart);
            loadinglayout.setVisibility(View.VISIBLE);
            startlayout.setVisibility(View.GONE);

            start = findViewById(R.id.start);
            // Each tap starts a new MainActivity; this activity is not finished, so Back returns
            // here.
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent move = new Intent(SplashLaunchActivity.this, MainActivity.class);
                    startActivity(move);

                }
            });

            privacy = findViewById(R.id.privacy);
            privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse("https://privacy-policy.example");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Restricting the Intent to one browser package means startActivity needs that
                    // package to be installed to resolve it.
                    intent.setPackage("com.android.chrome");
                    startActivity(intent);
                }
            });

            buttonanim = AnimationUtils.loadAnimation(this, R.anim.btn_press);
            // Gives the button a bounce that settles, using decay 0.5 and frequency 15 (traced in
            // the interpolator).
            buttonanim.setInterpolator(new DampedOscillationInterpolator(0.5, 15));
            start.startAnimation(buttonanim);


            avi = findViewById(R.id.avi);
            avi.setIndicator("LineScalePulseOutRapidIndicator");
            avi.setIndicatorColor(getResources().getColor(R.color.black1));

            avi.show();

            // The second check tests a literal, so only the balance decides whether the app-open
            // ad is requested.
            if (MyOneApplication.getUserBalance() == 0 && !TextUtils.isEmpty("YOUR_APP_OPEN_AD_UNIT_ID")) {

                try {
                    appOpenAdCallback = new AppOpenLoadCallback(this, this);
                    AppOpenAd.load(this, "YOUR_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(),
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenAdCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            AudienceNetworkAds.initialize(getApplicationContext());
            MobileAds.initialize(this, new AdsInitListener(this));

            // These loads are asynchronous, so the spinner below is hidden as soon as they are
            // started, not when any ad arrives.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
            loadFacebookInterstitial(getApplicationContext());
            avi.hide();
            loadinglayout.setVisibility(View.GONE);
            startlayout.setVisibility(View.VISIBLE);
        } else {

            final Dialog no_internet = new Dialog(SplashLaunchActivity.this);
            no_internet.setContentView(R.layout.no_internet);
            // Not cancelable, so Back cannot dismiss it; the user must choose refresh or exit.
            no_internet.setCancelable(false);

            final ImageView refresh = no_internet.findViewById(R.id.refresh);
            ImageView exit = no_internet.findViewById(R.id.exit);
            final ImageView img = no_internet.findViewById(R.id.img);

            LinearLayout nointernet = no_internet.findViewById(R.id.nointernet);
            final Animation animShake;
            animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
            img.startAnimation(animShake);

            // Tapping the message area replays the shake on the image without retrying.
            nointernet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img.startAnimation(animShake);
                }
            });
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    no_internet.dismiss();
                    // Retrying re-enters startLoading, which checks the network again and may show
                    // this dialog once more.
                    startLoading();
                }
            });

            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    no_internet.dismiss();
                    finish();

                }
            });
            no_internet.show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class VersionCheckTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                Connection doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en");
                // 30000 ms is the connect and read timeout for the single request.
                doc.timeout(30000);
                doc.userAgent(
                        "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                doc.referrer("http://www.google.com");
                Document document = doc.get();

                for (Element ele : Selector.select(new Evaluator.ContainsOwnText("Current Version"), document)) {
                    Iterator<Element> subelements = ele.siblingElements().iterator();
                    // Each sibling overwrites newVersion, so only the last sibling of the last
                    // matching element is kept.
                    while (subelements.hasNext()) {
                        newVersion = subelements.next().text();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        public void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // For example, version "1.2" with store "1.2.1" compares the third part as 0
                // against 1, gives a negative result and shows the dialog.
                if (version != null && compareVersions(version, onlineVersion) < 0) {

                    showUpdateDialog(onlineVersion);
                }
            }
            Log.d("update", "Current version " + version + "playstore version " + onlineVersion);

        }
    }

    // Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9"; a missing
    // part counts as 0.
    static int compareVersions(String a, String b) {
        // Every part must be a decimal integer, or Integer.parseInt throws NumberFormatException;
        // the split uses an escaped dot because split takes a regex.
        String[] x = a.split("\\."), y = b.split("\\.");
        // The loop runs to the longer array's length and returns at the first unequal part; equal
        // parts through the end give 0.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * Builds a custom non-cancelable update popup that names the new store version and the app.
     * The cancel and update buttons each get a listener that also receives the dialog.
     */
    public final void showUpdateDialog(String appversion) {
        try {
            final Dialog dialog1 = new Dialog(SplashLaunchActivity.this);
            dialog1.setContentView(R.layout.popup_update_dailog);
            dialog1.setCancelable(false);
            String app_name = getResources().getString(R.string.app_name);
            TextView updatetext = dialog1.findViewById(R.id.updatetext);
            ImageView cancel = dialog1.findViewById(R.id.ucancel);
            ImageView update = dialog1.findViewById(R.id.update);
            updatetext.setText("Update " + appversion + " is available to download. Downloading the latest update you will get the latest features, improvements and bugs fixes for " + app_name + ".");
            cancel.setOnClickListener(new DismissClickListener(this, dialog1));
            update.setOnClickListener(new RateAppClickListener(this, dialog1));
            dialog1.show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the shared interstitial when one is loaded and starts the Intent from context once it
     * is dismissed or fails to show. With no loaded ad the Intent starts at once, and a null
     * Intent just means no navigation.
     */
    public static void showFacebookInterstitialThenLaunch(final Activity activity, final Context context, final Intent intent) {
        try {
            mInterCouter = mInterCouter + 1;

            if (mInterCouter == 1) {
                mInterCouter = 0;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(activity);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Navigation is deferred to these callbacks so the next screen opens
                            // only after the ad leaves the screen.
                            if (intent != null) {
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            if (intent != null) {
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                } else if (intent != null) {
                    context.startActivity(intent);
                }
            } else if (intent != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new ad-network interstitial in the static field and starts its first load. The
     * listener reloads the same static instance after each dismissal so another ad is ready for
     * the next show.
     */
    public static void loadFacebookInterstitial(Context context) {
        facebookInterstitial = new InterstitialAd(context, "");
        facebookInterstitialListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reads the static field at callback time, so if this method has run again, the
                // newest instance is the one reloaded.
                facebookInterstitial.loadAd(
                        facebookInterstitial.buildLoadAdConfig()
                                .withAdListener(facebookInterstitialListener)
                                .build());
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        facebookInterstitial.loadAd(
                facebookInterstitial
                        .buildLoadAdConfig()
                        .withAdListener(facebookInterstitialListener)
                        .build());
    }

    public static void checkAdsEnabled(final Activity activity) {
        try {
            MyOneApplication.getUserBalance().intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Routes through the interstitial only when the user balance is 0; otherwise the Intent starts
     * directly from the given activity.
     */
    public static void showGmsFbInterstitialThenLaunch(final Activity activity, final Intent intent) {
        try {
            if (MyOneApplication.getUserBalance() == 0) {
                // The parent activity becomes the ad host and the given activity becomes the
                // context that later starts the Intent.
                showFacebookInterstitialThenLaunch(activity.getParent(), activity, intent);
            } else if (intent != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one native ad and hands the result to NativeAdLoadCallback, which receives the
     * frame to fill.
     */
    public static void loadNativeAd(final Activity activity, FrameLayout frameLayout, ImageView banner) {
        // The banner stays hidden while the native ad is tried. It is shown only when
        // AppUtils.isNetworkAvailable returns false, and then the native frame is hidden instead.
        banner.setVisibility(View.GONE);


        if (AppUtils.isNetworkAvailable(activity)) {
            AdLoader loader = new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID")
                    .forNativeAd(new NativeAdLoadCallback(frameLayout, activity)).withAdListener(
                            new NativeAdListener()
                    ).build();
            loader.loadAd(new AdRequest.Builder().build());

        } else {
            frameLayout.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);


        }


    }


    /**
     * Computes f(x) = 1 - e^(-x/decay) * cos(frequency*x): it starts at 0 when x is 0 and
     * oscillates around 1 with shrinking swings as x grows.
     */
    public static class DampedOscillationInterpolator implements Interpolator {

        public double decay = 1.0;
        public double frequency = 10.0;

        public DampedOscillationInterpolator(double decay, double frequency) {
            this.decay = decay;
            this.frequency = frequency;
        }

        public float getInterpolation(float x) {
            // With decay 0.5 and frequency 15 at x = 1: e^-2 is about 0.135 and cos(15) is about
            // -0.760, so the result is about 1.103, overshooting the end value.
            return (float) (-1.0 * Math.pow(Math.E, -x / (this.decay)) * Math.cos(frequency * x) + 1.0);
        }

    }
}
