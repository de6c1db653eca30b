/*
 * Shows the image whose path arrives in the "image" intent extra, and offers save, share and
 * rating actions alongside a banner and an interstitial ad. onCreate reads the path, bindViews
 * wires the three action layouts to onClick, and Glide loads the path into the preview. Back
 * presses, including the up arrow through onOptionsItemSelected, show the interstitial when it is
 * loaded and otherwise go back. callSuperOnBackPressed lets code outside the class take the plain
 * back path.
 */
package com.ixroria.agemeapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.core.helpers.PreviewLoadListener;
import app.core.helpers.RateLaterListener;
import app.core.helpers.RateNowListener;
import app.core.helpers.ResultBannerListener;
import app.core.helpers.ResultInterstitialListener;
import app.core.helpers.tasks.SaveImageTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import b.f.a.c_2;
import b.i.a.C;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ResultAcvitiy extends AppCompatActivity implements View.OnClickListener{
    public Context context = this;
    public ImageView previewImage;
    public LinearLayout saveLayout, shareLayout, ratingLayout;
    /**
     * Starts empty and is replaced by the intent extra in onCreate.
     */
    public String imagePath = "";
    /**
     * Holds only the most recent task, because each save or share click creates a new one.
     */
    public SaveImageTask saveOrShareTask;
    public c_2 ratingDialog;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        C.f = false;
        C.a(this, this.getResources().getString(R.string.mint_id));
        setContentView(R.layout.activity_result);
        // The up arrow enabled here is handled in onOptionsItemSelected, which routes it to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = this.getIntent().getExtras();

        // finish() only requests the close; the rest of onCreate still runs in this call.
        if (bundle != null && bundle.containsKey("image")) {
            this.imagePath = bundle.getString("image");
        } else {
            this.finish();
        }
        // bindViews has to run before into(previewImage) below, because that call needs the bound
        // ImageView.
        bindViews();
        RequestBuilder<Drawable> previewRequest = Glide.with(this.context).load(imagePath);
        // The listener is attached before into(), which is the call that starts the load.
        previewRequest.listener(new PreviewLoadListener(this));
        previewRequest.into(previewImage);

        // LoadIntrestitialsAds
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new ResultInterstitialListener(this));
    }

    // Runs the default back behaviour, bypassing the interstitial check
    public static void callSuperOnBackPressed(ResultAcvitiy activity) {
        activity.superOnBackPressed();
    }


    public void bindViews(){
        previewImage = findViewById(R.id.imgPreview);
        saveLayout = findViewById(R.id.lySave);
        shareLayout = findViewById(R.id.lyShare);
        ratingLayout = findViewById(R.id.lyRating);

        // All three layouts share onClick, which tells them apart by view id.
        saveLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        ratingLayout.setOnClickListener(this);

        // Google Ads
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new ResultBannerListener(this));
        adView.loadAd(adRequest);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lySave:
                saveOrShareTask =new SaveImageTask(context);
                // Save and share use the same task. The second argument is "false" for the save
                // layout and "true" for the share layout.
                saveOrShareTask.execute(imagePath,"false");
                break;
            case R.id.lyShare:
                saveOrShareTask = new SaveImageTask(context);
                saveOrShareTask.execute(imagePath,"true");

                break;
            case R.id.lyRating:

                 // Built anew on each rating click with the value 5, title, message and button
                 // texts. Both button listeners receive this activity, and the positive colour is
                 // resolved through getColor.
                 ratingDialog =(new c_2( context,
                            5,
                            "Rate Us",
                            "Share your feedback on Play Store",
                            "Rate Now","Later",
                            null,
                            new RateNowListener(this),
                            new RateLaterListener(this),
                            null,this.context.getResources().getColor(R.color.btn_positive),
                            Color.parseColor("#ffffff"),
                            R.color.btn_negative,
                            Color.parseColor("#ffffff"), null,
                            null,"rating.json", null));

                ratingDialog.setCancelable(true);
                ratingDialog.show();

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The loaded branch shows the ad and does not go back from this method.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, not only the up arrow, goes through onBackPressed before the default
        // handling.
        this.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * super.onBackPressed can only be called from inside this class, so this private wrapper gives
     * the static helper a way to reach it.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
