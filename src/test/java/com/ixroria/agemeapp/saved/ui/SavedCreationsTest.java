/*
 * Robolectric tests of the saved-creations screens. SaveImageTask writes real files and MediaStore
 * rows, SavedImageStore.load fills the static images list, WallpaperSavedListActivity shows that
 * list, and WallpaperViewSavedActivity pages through it by the "Position" extra. The viewer's
 * share, set-as-wallpaper, delete and close actions are checked against both the file system and
 * the store. Static state is reset before each test and every viewer is destroyed after it,
 * because the static list and the FileProvider cache outlive a single test.
 */
package com.ixroria.agemeapp.saved.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.core.helpers.tasks.SaveImageTask;
import app.core.main.saved.images.SavedImageStore;
import com.ixroria.agemeapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedCreationsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.reset();
        // FileProvider keeps its roots across tests, and each test has folders of its own
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The list test expects an empty store at first, and this static list would otherwise
        // still hold the last test's images.
        SavedImageStore.images.clear();
    }

    // Three creations saved through the result screen's task, into the folder and the media store
    void saveThree() throws Exception {
        for (int i = 0; i < 3; i++) {
            File source = new File(app.getCacheDir(), i + ".png");
            // Each file holds the single byte i, so the three sources differ.
            try (FileOutputStream out = new FileOutputStream(source)) { out.write(i); }
            // get() blocks until the save has finished, so load below sees all three images.
            new SaveImageTask(app).execute(source.getPath(), "false").get();
        }
        SavedImageStore.load(app);
    }

    int mediaRows(String path) {
        // Counts the MediaStore rows whose DATA column is exactly this path, which shows that
        // delete removed one row and left the others.
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DATA + " = ?", new String[]{path}, null)) {
            return c.getCount();
        }
    }

    /**
     * Kept so closeViewers can take each viewer down, since a viewer left open would lay out over
     * the next test's empty store.
     */
    final List<ActivityController<WallpaperViewSavedActivity>> viewers = new ArrayList<>();

    WallpaperViewSavedActivity viewer(int position) {
        Intent intent = new Intent(app, WallpaperViewSavedActivity.class).putExtra("Position", position);
        viewers.add(Robolectric.buildActivity(WallpaperViewSavedActivity.class, intent).setup());
        return viewers.get(viewers.size() - 1).get();
    }

    // A viewer left open would lay out its pager over the next test's empty store
    @After
    public void closeViewers() {
        for (ActivityController<WallpaperViewSavedActivity> viewer : viewers) {
            viewer.pause().stop().destroy();
        }
    }

    @Test
    public void listShowsSavedImagesAndOpensViewer() throws Exception {
        ActivityController<WallpaperSavedListActivity> list = Robolectric.buildActivity(WallpaperSavedListActivity.class).setup();
        assertEquals(0, list.get().recyclerView.getAdapter().getItemCount());
        saveThree();
        // The list only picks up the new images when it resumes. Idling the looper then lets the
        // RecyclerView lay out, so the view holder at position 1 exists for the click.
        list.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.get().recyclerView.getAdapter().getItemCount());
        list.get().recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The list activity's starts are read from the application's shadow here.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperViewSavedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("Position", -1));
    }

    @Test
    public void viewerPagesFromPositionAndFollows() throws Exception {
        saveThree();
        WallpaperViewSavedActivity a = viewer(1);
        assertEquals(3, a.viewPager.getAdapter().getCount());
        assertEquals(1, a.viewPager.getCurrentItem());
        // The jump is made without smooth scrolling, and the activity's position field follows the
        // pager.
        a.viewPager.setCurrentItem(2, false);
        assertEquals(2, a.position);
    }

    @Test
    public void shareSendsContentUriAndLink() throws Exception {
        saveThree();
        viewer(2).findViewById(R.id.share).performClick();
        // Share starts a chooser, and the real send intent is nested inside it as EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixroria.agemeapp.provider", uri.getAuthority());
        // The stream is a content URI under the provider authority whose path ends with the file
        // name of image 2, so pager position 2 matches images.get(2).
        assertTrue(uri.getPath().endsWith(new File(SavedImageStore.images.get(2).path).getName()));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.ixroria.agemeapp"));
    }

    @Test
    public void setAsWallpaper() throws Exception {
        saveThree();
        viewer(1).findViewById(R.id.setas).performClick();
        // Robolectric labels a bitmap decoded from a file with that file's path, so this shows the
        // wallpaper came from image 1's file.
        assertEquals("Bitmap for file:" + SavedImageStore.images.get(1).path,
                shadowOf(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)).getDescription());
        assertEquals("Wallpaper set!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesImageAndCloses() throws Exception {
        saveThree();
        // The list is paused before the delete so that its resume below shows whether it picks up
        // the shorter store.
        ActivityController<WallpaperSavedListActivity> list = Robolectric.buildActivity(WallpaperSavedListActivity.class).setup().pause();
        // The path is read before the delete, because removing the image moves the next one to
        // index 0.
        String path = SavedImageStore.images.get(0).path;
        WallpaperViewSavedActivity a = viewer(0);
        a.findViewById(R.id.delete).performClick();
        assertFalse(new File(path).exists());
        assertEquals(0, mediaRows(path));
        assertEquals(1, mediaRows(SavedImageStore.images.get(0).path)); // the others stay
        assertEquals(2, SavedImageStore.images.size());
        assertTrue(a.isFinishing());
        list.resume();
        assertEquals(2, list.get().recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void menuAndBackCloseWithFade() throws Exception {
        saveThree();
        WallpaperViewSavedActivity a = viewer(0);
        a.findViewById(R.id.menu).performClick();
        WallpaperViewSavedActivity b = viewer(0);
        b.onBackPressed();
        // Both the menu button and back finish the viewer with fade_in as the enter transition.
        for (WallpaperViewSavedActivity x : new WallpaperViewSavedActivity[]{a, b}) {
            assertTrue(x.isFinishing());
            assertEquals(R.anim.fade_in, shadowOf(x).getPendingTransitionEnterAnimationResourceId());
        }
    }
}
