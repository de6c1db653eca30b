/*
 * Home screen that sends a chosen image through cropping into the editor. The gallery, camera and
 * saved-list buttons record a pick type, ask for storage permission if needed and then start their
 * action, and onRequestPermissionsResult replays that same action once permission is granted.
 * Picker results arrive in onActivityResult, which hands a file to startCrop. The crop's result
 * comes back to the same method, which opens EditActivity with the cropped image URI. The screen
 * also loads a native ad for a zero balance, resets the isAdShown preference whenever it returns
 * to the front, needs two back presses to exit and deletes cached files on destroy.
 */
package com.ixroria.agemeapp;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixroria.agemeapp.saved.ui.WallpaperSavedListActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.screens.BasePermissionActivity;
import app.screens.common.state.ImagePickState;

import java.io.File;

import m.a.a.c_2;

public class MainActivity extends BasePermissionActivity {

    /**
     * Passed as the option argument to every picker launch below.
     */
    public static final int NO_OPTION = 0;
    /**
     * Set by the first back press and cleared by a timer 2000 ms later; a second press inside that
     * window exits.
     */
    public boolean exitPressedOnce = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop's result is read only for RESULT_OK; picker results, cancels too, go on below.
        if (resultCode == RESULT_OK || requestCode != UCrop.REQUEST_CROP) {
            // Crop result: EditActivity gets the output URI as its data. A null URI opens nothing.
            if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                if (resultUri != null) {
                    Intent intent = new Intent(MainActivity.this, EditActivity.class);
                    intent.setData(resultUri);
                    startActivity(intent);

                }

            } else {
                // Handed to d.i.a.a.O and P below; its a method is also called directly when a
                // pick is not RESULT_OK.
                m.a.a.a callback = new m.a.a.a() {
                    // A photo from the camera or a document goes to the crop like a gallery pick
                    public void b(File imageFile, c_2 source, int type) {
                        startCrop(imageFile);
                    }

                    // On cancel, removes the photo file the camera may have left behind
                    public void a(c_2 source, int type) {
                        // Only the camera source cleans up. If the preference is unset or the file
                        // no longer exists, nothing is deleted.
                        if (source == c_2.CAMERA) {
                            File photoFile = null;
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                            String photoPath = prefs.getString("pl.aprilapps.easyphotopicker.last_photo", null);
                            if (photoPath != null) {
                                File f = new File(photoPath);
                                photoFile = f.exists() ? f : null;
                            }
                            if (photoFile != null) {
                                photoFile.delete();
                            }
                        }

                    }
                };
                // Image picker results; bit 0x4000 marks a request made through the chooser
                if ((requestCode & 0x36c) > 0) {
                    // Clears the chooser bit so both forms compare equal, for example 4972 |
                    // 0x4000 = 21356 becomes 4972 again.
                    int pickRequest = requestCode & ~0x4000;
                    // Any other code that passed the mask is ignored.
                    if (pickRequest == 4972 || pickRequest == 9068 || pickRequest == 2924) {
                        if (resultCode == RESULT_OK) {
                            // Trace: 4972 where B(data) is false sends the picked Uri through W
                            // and crops the result. 9068, or any of the three where B(data) holds,
                            // goes to O with the callback. 2924 where B(data) is false goes to P.
                            if (pickRequest != 2924 || d.i.a.a.B(data)) {
                                if (pickRequest == 4972 && !d.i.a.a.B(data)) {
                                    try {
                                        // W is given the picked Uri and returns the File that is
                                        // cropped. Z runs on both the success and the failure
                                        // path.
                                        File pickedFile = d.i.a.a.W(this, data.getData());
                                        d.i.a.a.Z(this);
                                        startCrop(pickedFile);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        d.i.a.a.Z(this);
                                        e.printStackTrace();
                                    }
                                } else if (pickRequest == 9068 || d.i.a.a.B(data)) {
                                    d.i.a.a.O(this, callback);
                                } else {
                                    d.i.a.a.P(data, this, callback);
                                }
                            } else {
                                d.i.a.a.P(data, this, callback);
                            }
                        } else {
                            // Not RESULT_OK: the source comes from the request code. 2924 maps to
                            // documents, 4972 to gallery and the remaining code, 9068, to camera.
                            // The callback's a then runs the cancel handling above.
                            callback.a(pickRequest == 2924 ? c_2.DOCUMENTS : pickRequest == 4972 ? c_2.GALLERY : c_2.CAMERA,
                                    d.i.a.a.Z(this));
                        }
                    }
                }
            }
        }
        // Checked for every request code after the branches above, so a crop error is still logged
        // even though the first branch skipped it.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            Log.i("Photos to Collage", cropError.getMessage());
        }
    }


    /**
     * Sends a picked image to uCrop; the crop's result comes back with UCrop.REQUEST_CROP.
     */
    public final void startCrop(File pickedFile) {
        // Crop the picked image to a square of at most 1440 px
        Uri sourceUri = Uri.fromFile(pickedFile);
        // Fixed name in the cache directory, so each crop overwrites the previous output.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "CropImage.jpg"));
        Intent cropIntent = new Intent();
        Bundle cropExtras = new Bundle();
        cropExtras.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
        cropExtras.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        cropExtras.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
        cropExtras.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
        cropExtras.putInt("com.yalantis.ucrop.MaxSizeX", 1440);
        cropExtras.putInt("com.yalantis.ucrop.MaxSizeY", 1440);
        // The compression format goes in a second bundle that putAll merges into the first, giving
        // UCropActivity one flat set of extras.
        Bundle cropOptions = new Bundle();
        cropOptions.putString("com.yalantis.ucrop.CompressionFormatName",
                Bitmap.CompressFormat.JPEG.name());
        cropExtras.putAll(cropOptions);
        cropIntent.setClass(this, UCropActivity.class);
        cropIntent.putExtras(cropExtras);
        startActivityForResult(cropIntent, UCrop.REQUEST_CROP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Status bar colouring needs API 21; older devices keep the theme's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // Resets isAdShown to false; the same reset runs again on restart and resume.
        resetAdShownFlag();
        SplashLaunchActivity.checkAdsEnabled(this);

        RelativeLayout btm10Layout = findViewById(R.id.btm10);
        RelativeLayout adsLayout = findViewById(R.id.ads2);
        ImageView bannerAdsImage = findViewById(R.id.bannerads);
        ShimmerFrameLayout shimmerLayout = findViewById(R.id.shimmer_300);
        FrameLayout adPlaceholderLayout = findViewById(R.id.fl_adplaceholder);
        ImageView bannerImage = findViewById(R.id.banner_image);
        CardView quereKaNative = findViewById(R.id.qurekanative);
        RelativeLayout nativeAds = findViewById(R.id.nativeAds);
        RelativeLayout sNativeAds = findViewById(R.id.sNativeAds);
        RecyclerView nativeMopub = findViewById(R.id.nativemopub);
        FrameLayout maxNativeAdlayout = findViewById(R.id.max_native_ad_layout);
        // The qurekanative card is always hidden here.
        quereKaNative.setVisibility(View.GONE);
        try {
            // Only a zero balance loads a native ad. An exception from the balance read or the ad
            // load is printed and the screen carries on.
            int balance = MyOneApplication.getUserBalance();
            if (balance == 0) {
                SplashLaunchActivity.loadNativeAd(this, adPlaceholderLayout, bannerImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout ivgallery = findViewById(R.id.ivgallery);
        ivgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // pickType is stored before the permission check so onRequestPermissionsResult
                    // can start the same action after a grant.
                    ImagePickState.pickType = 1;
                    // Any result other than PERMISSION_GRANTED triggers a request. Code 102 is
                    // the one handled in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale),
                                102);
                    } else {
                        // Chooses between S and R by d.i.a.a.e; both receive NO_OPTION.
                        if (d.i.a.a.e(MainActivity.this)) {
                            d.i.a.a.S(MainActivity.this, NO_OPTION);
                        } else {
                            d.i.a.a.R(MainActivity.this, NO_OPTION);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception from the permission check or the launch is logged, and the
                    // click does nothing more.
                    Log.i("Photos to Collage", ex.getMessage());
                }
            }
        });

        LinearLayout ivcamera = findViewById(R.id.ivcamera);
        ivcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 2 marks the camera action for the permission replay.
                    ImagePickState.pickType = 2;
                    if (ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale),
                                102);
                    } else {
                        // Reached only once storage permission is held.
                        d.i.a.a.Q(MainActivity.this, NO_OPTION);
                    }
                } catch (Exception ex) {
                    Log.i("Photos to Collage", ex.getMessage());
                }
            }
        });

        LinearLayout ivCreation = findViewById(R.id.ivCreation);
        ivCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 3 marks the saved-list screen for the permission replay.
                    ImagePickState.pickType = 3;
                    if (ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale),
                                102);
                    } else {
                        Intent intent = new Intent(MainActivity.this, WallpaperSavedListActivity.class);
                        // The intent is handed over rather than started here, so
                        // SplashLaunchActivity decides when it launches.
                        SplashLaunchActivity.showGmsFbInterstitialThenLaunch(MainActivity.this, intent);

                    }
                } catch (Exception ex) {
                    Log.i("Photos to Collage", ex.getMessage());
                }
            }
        });
        LinearLayout ivMore = findViewById(R.id.ivmore);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store developer page through ACTION_VIEW in whichever app handles that
                // URI.
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + "Sample Studio");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });

    }

    @Override
    public void onDestroy() {
        try {
            // Deletes each file listed directly under the File returned by g0. Subfolders are
            // removed only if already empty. An exception, such as listFiles returning null, is
            // caught so super.onDestroy still runs.
            for (File file : d.i.a.a.g0(MainActivity.this).listFiles())
                file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    public final void resetAdShownFlag () {
        // Uses the default preferences file, not the "my" file that MyOneApplication opens; apply
        // writes in the background.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("isAdShown", false);
        prefsEditor.apply();
    }

    @Override
    public void onBackPressed() {
        if (exitPressedOnce) {
            // finishAffinity closes the other activities of this task below this one too, and then
            // the default back handling runs.
            finishAffinity();
            super.onBackPressed();

        } else {
            this.exitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Example: presses at 0 s and 1.5 s exit. Presses at 0 s and 2.5 s show the toast
            // twice, because the flag was reset at 2 s.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102:
                try {
                    // A denial returns without a message; the stored pickType stays until the next
                    // click overwrites it.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // pickType 1, 2 and 3 match the values set by the click handlers; any other
                    // value launches nothing.
                    if (ImagePickState.pickType == 1) {
                        if (d.i.a.a.e(this)) {
                            d.i.a.a.S(this, NO_OPTION);
                        } else {
                            d.i.a.a.R(this, NO_OPTION);
                        }
                    } else if (ImagePickState.pickType == 2) {
                        d.i.a.a.Q(this, NO_OPTION);
                    } else if (ImagePickState.pickType == 3) {
                        SplashLaunchActivity.showGmsFbInterstitialThenLaunch(this, new Intent(this, WallpaperSavedListActivity.class));
                    }

                } catch (Exception e) {
                    // If the first launch throws, the same pickType dispatch is tried once more,
                    // and a second failure is only printed.
                    try {
                        if (ImagePickState.pickType == 1) {
                            if (d.i.a.a.e(this)) {
                                d.i.a.a.S(this, NO_OPTION);
                            } else {
                                d.i.a.a.R(this, NO_OPTION);
                            }
                        } else if (ImagePickState.pickType == 2) {
                            d.i.a.a.Q(this, NO_OPTION);
                        } else if (ImagePickState.pickType == 3) {
                            SplashLaunchActivity.showGmsFbInterstitialThenLaunch(this, new Intent(this, WallpaperSavedListActivity.class));
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
                break;
            default:
                // Other request codes go to BasePermissionActivity's handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Restart is followed by resume, so the flag is reset on both paths back to this screen.
        resetAdShownFlag();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here also covers returns from dialogs or activities that only paused this one.
        resetAdShownFlag();
    }

}
