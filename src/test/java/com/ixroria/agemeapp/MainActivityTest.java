/*
 * Exercises the home screen's buttons: gallery and camera picks behind the storage permission, the
 * crop request that follows them and the editor opened with its result, the creations list behind
 * an interstitial, the store link, double back to exit, and cleanup on destroy. The helpers read
 * started intents from the activity's shadow in the order they were started, so each test consumes
 * them one by one.
 */
package com.ixroria.agemeapp;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixroria.agemeapp.saved.ui.WallpaperSavedListActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A fresh activity for each test, already through setup().
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    ShadowActivity shadow = shadowOf(activity);

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    boolean adFlagReset(Runnable step) {
        // Sets the flag first so a step that leaves it alone reads as not reset; a missing key
        // also counts as not reset, since the default is true.
        prefs().edit().putBoolean("isAdShown", true).commit();
        step.run();
        return !prefs().getBoolean("isAdShown", true);
    }

    void grant() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    void started(String action, int code) {
        // Takes the oldest unread started-for-result intent, so calls must follow the start order.
        IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(code, started.requestCode);
    }

    // Checks the uCrop request and returns its input file
    File cropInput() {
        IntentForResult crop = shadow.getNextStartedActivityForResult();
        Intent i = crop.intent;
        assertEquals(UCropActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The crop is square, at most 1440 pixels a side, and saved as JPEG to CropImage.jpg in
        // the cache folder.
        assertEquals(1f, i.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, i.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        assertEquals(1440, i.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        assertEquals(1440, i.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        assertEquals("JPEG", i.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME));
        assertEquals(Uri.fromFile(new File(activity.getCacheDir(), "CropImage.jpg")),
                i.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI));
        return new File(((Uri) i.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
    }

    @Test
    public void galleryPickIsCroppedAndEdited() throws Exception {
        // No permission: a direct request, or the rationale dialog whose OK requests it
        click(R.id.ivgallery);
        // With no permission and no rationale, the first click asks for it under code 102.
        assertEquals(102, shadow.getLastRequestedPermission().requestCode);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        click(R.id.ivgallery);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(102, shadow.getLastRequestedPermission().requestCode);
        // Granted: with no gallery app the documents picker, else the gallery
        grant();
        activity.onRequestPermissionsResult(102, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // No app answers an image pick yet, so the grant opens the documents picker under 2924.
        started(Intent.ACTION_OPEN_DOCUMENT, 2924);
        // Registering a resolver makes the same click open the gallery under 4972.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setType("image/*"), new ResolveInfo());
        click(R.id.ivgallery);
        started(Intent.ACTION_PICK, 4972);

        // A gallery or document pick is copied and sent to the crop
        File picked = new File(activity.getFilesDir(), "picked.jpg");
        byte[] bytes = {1, 2, 3};
        Files.write(picked.toPath(), bytes);
        Intent pick = new Intent().setData(Uri.fromFile(picked));
        activity.onActivityResult(4972, Activity.RESULT_OK, pick);
        // Both results copy the picked bytes into the crop's input file.
        assertArrayEquals(bytes, Files.readAllBytes(cropInput().toPath()));
        activity.onActivityResult(2924, Activity.RESULT_OK, pick);
        assertArrayEquals(bytes, Files.readAllBytes(cropInput().toPath()));

        Uri cropped = Uri.fromFile(new File(activity.getCacheDir(), "CropImage.jpg"));
        // -1 is Activity.RESULT_OK; the cropped URI is passed on as the editor's data.
        activity.onActivityResult(UCrop.REQUEST_CROP, -1, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(cropped, edit.getData());

        activity.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR,
                new Intent().putExtra(UCrop.EXTRA_ERROR, new Throwable("bad crop")));
        // get(0) expects this to be the first entry logged under that tag.
        assertEquals("bad crop", ShadowLog.getLogsForTag("Photos to Collage").get(0).msg);
    }

    @Test
    public void cameraPhotoIsCroppedAndCancelDeletesIt() {
        grant();
        click(R.id.ivcamera);
        started(MediaStore.ACTION_IMAGE_CAPTURE, 9068);
        // The capture target's path is stored in preferences under KEY_PHOTO and later becomes the
        // crop input.
        String photo = prefs().getString(d.i.a.a.KEY_PHOTO, null);
        activity.onActivityResult(9068, Activity.RESULT_OK, null);
        assertEquals(new File(photo), cropInput());

        click(R.id.ivcamera);
        started(MediaStore.ACTION_IMAGE_CAPTURE, 9068);
        photo = prefs().getString(d.i.a.a.KEY_PHOTO, null);
        assertTrue(new File(photo).exists());
        activity.onActivityResult(9068, Activity.RESULT_CANCELED, null);
        // A cancelled capture deletes the target file and starts no crop.
        assertFalse(new File(photo).exists());
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void creationsOpenAfterInterstitial() {
        // A fresh static interstitial, set back to null at the end because it outlives the test.
        SplashLaunchActivity.mInterstitialAd = new InterstitialAd();
        click(R.id.ivCreation);
        shadow.clearNextStartedActivities();
        grant();
        activity.onRequestPermissionsResult(102, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // The permission result shows the ad instead of opening the list; idling the looper closes
        // the ad and the list opens.
        assertNull(shadow.getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals(WallpaperSavedListActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        // The spent ad fails to show again, and the list still opens
        click(R.id.ivCreation);
        ShadowLooper.idleMainLooper();
        assertEquals(WallpaperSavedListActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        SplashLaunchActivity.mInterstitialAd = null;
    }

    @Test
    public void moreAppsOpensDeveloperPage() {
        click(R.id.ivmore);
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample Studio", store.getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Two seconds pass, so the next press only shows the toast again, and a third press,
        // within the window, finishes.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyEmptiesTempAndAdFlagResets() throws Exception {
        // Each step must set the flag back to false: a new create, a restart and a resume.
        assertTrue(adFlagReset(() -> Robolectric.buildActivity(MainActivity.class).create()));
        assertTrue(adFlagReset(() -> controller.pause().stop().restart()));
        assertTrue(adFlagReset(controller::resume));
        File temp = new File(d.i.a.a.g0(activity), "left.jpg");
        assertTrue(temp.createNewFile());
        controller.pause().stop().destroy();
        // After destroy, the directory that held left.jpg has no files.
        assertEquals(0, d.i.a.a.g0(activity).listFiles().length);
    }
}
