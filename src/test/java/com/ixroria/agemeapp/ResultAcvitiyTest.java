/*
 * Opens the result screen on an 8 by 8 red PNG and checks its actions: the preview, saving a copy
 * into the saved-images store and the media table, sharing through a chooser with a FileProvider
 * URI, the rating dialog, and leaving on back after any loaded interstitial. Save and share run as
 * saveOrShareTask, which the tests wait on before idling the main looper for its results.
 */
package com.ixroria.agemeapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import app.core.main.saved.images.SavedImageStore;
import b.f.a.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultAcvitiyTest {
    final Application app = RuntimeEnvironment.getApplication();
    File image;

    @Before
    public void setUp() throws Exception {
        // Restores the default AsyncTask executor, which overrideExecutor can replace.
        ShadowPausedAsyncTask.reset();
        // FileProvider keeps its roots across tests, and each test has folders of its own
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // Solid red, so any decoded pixel should be Color.RED.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        image = new File(app.getCacheDir(), "result.png");
        try (FileOutputStream out = new FileOutputStream(image)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    ResultAcvitiy start() {
        // The activity reads the image path from the "image" extra.
        Intent intent = new Intent(app, ResultAcvitiy.class).putExtra("image", image.getPath());
        return Robolectric.buildActivity(ResultAcvitiy.class, intent).setup().get();
    }

    @Test
    public void previewShowsImage() throws Exception {
        ResultAcvitiy a = start();
        // Glide decodes on its own threads and posts the result to the main looper
        for (int i = 0; i < 200 && a.previewImage.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Bitmap shown = ((BitmapDrawable) a.previewImage.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(0, 0));
    }

    @Test
    public void saveCopiesIntoCreationsFolder() throws Exception {
        ResultAcvitiy a = start();
        a.findViewById(R.id.lySave).performClick();
        // get() blocks until the background work ends and yields the new media row's URI as a
        // string; the idle then runs its completion on the main thread, which shows the toast.
        Uri row = Uri.parse(a.saveOrShareTask.get());
        ShadowLooper.idleMainLooper();
        assertEquals("Saved...", ShadowToast.getTextOfLatestToast());
        SavedImageStore.load(app);
        // The one saved image is read back from the store and compared byte for byte.
        String saved = SavedImageStore.images.get(0).path;
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(new File(saved).toPath()));
        try (Cursor c = app.getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The media row's DATA column points at the saved copy.
            assertEquals(saved, c.getString(0));
        }
    }

    @Test
    public void shareSendsChooser() throws Exception {
        ResultAcvitiy a = start();
        a.findViewById(R.id.lyShare).performClick();
        // Waits for the share work before idling, so the chooser has been started.
        a.saveOrShareTask.get();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file under the cache root is shared as a FileProvider content URI.
        assertEquals("content://com.ixroria.agemeapp.provider/cache/result.png", uri.toString());
    }

    @Test
    public void rateDialogOpensStoreOrCloses() {
        ResultAcvitiy a = start();
        a.findViewById(R.id.lyRating).performClick();
        c_2 dialog = (c_2) ShadowDialog.getLatestDialog();
        assertEquals("Rate Us", dialog.titleView.getText().toString());
        assertEquals("Share your feedback on Play Store", dialog.messageView.getText().toString());
        // Positive closes the dialog and opens the store listing; negative, below, only closes it.
        dialog.positiveButton.performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixroria.agemeapp", store.getDataString());

        a.findViewById(R.id.lyRating).performClick();
        dialog = (c_2) ShadowDialog.getLatestDialog();
        dialog.negativeButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backShowsLoadedInterstitialThenLeavesAndUpLeavesAtOnce() {
        ResultAcvitiy a = start();
        ShadowLooper.idleMainLooper();
        assertTrue(a.interstitialAd.isLoaded());
        a.onBackPressed();
        // Showing the ad spends it, and the activity waits for it to close before finishing.
        assertFalse(a.interstitialAd.isLoaded()); // shown, so spent
        assertFalse(a.isFinishing());
        ShadowLooper.idleMainLooper(); // the ad closes
        assertTrue(a.isFinishing());

        ResultAcvitiy b = start();
        b.interstitialAd.loaded = false; // no ad filled
        // The home item leaves at once when no ad is loaded.
        shadowOf(b).clickMenuItem(android.R.id.home);
        assertTrue(b.isFinishing());
    }
}
