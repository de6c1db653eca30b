/*
 * Shows the saved images one per page, starting at the index passed as the "Position" extra, with
 * a floating menu to share, set as wallpaper or delete the current image. The position field is
 * the shared index into SavedImageStore.images that every menu action reads. It is set from the
 * extra and then overwritten by onPageScrolled as the user swipes. Deleting an image removes its
 * file, its list entry and its MediaStore row, then closes the screen.
 */
package com.ixroria.agemeapp.saved.ui;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.core.main.saved.images.SavedImagePagerAdapter;
import app.core.main.saved.images.SavedImageStore;

import com.ixroria.agemeapp.R;
import com.ixroria.agemeapp.SplashLaunchActivity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.io.IOException;

public class WallpaperViewSavedActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public ViewPager viewPager;
    /**
     * Stays 0 when the activity is started without extras, so the actions then act on the first
     * saved image.
     */
    public int position;
    public FloatingActionMenu fabMenu;
    public FloatingActionButton shareButton, setAsButton, deleteButton;
    public LinearLayout menuLayout;

    @Override
    public void onClick(View v) {
        String pathOfBmp ;
        switch (v.getId()) {

            // The content URI comes from a FileProvider whose authority is the package name plus
            // ".provider". getUriForFile throws IllegalArgumentException if the file lies outside
            // that provider's configured paths. The shared text carries the app name and its store
            // listing link.
            case R.id.share:

                fabMenu.close(true);
                 pathOfBmp = SavedImageStore.images.get(position).path;

                File file = new File(pathOfBmp);
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                String shareAppTitle = getResources().getString(R.string.app_name);
                final String appPackageName = getPackageName();
                String shareAppDetail = shareAppTitle + " : \n" + "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareAppDetail);
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "Share Image"));

                break;

            // The menu layout acts as a close button, using the same fade as the back key.
            case R.id.menu:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                break;

            // The file is decoded at full size into one Bitmap; only an IOException from setBitmap
            // is reported as "Error!".
            case R.id.setas:
                fabMenu.close(true);
                try {
                     pathOfBmp = SavedImageStore.images.get(position).path;
                      WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                      wallpaperManager.setBitmap(BitmapFactory.decodeFile( pathOfBmp));
                    Toast.makeText(WallpaperViewSavedActivity.this, "Wallpaper set!", Toast.LENGTH_SHORT).show();
                } catch (IOException ioException) {
                    Toast.makeText(WallpaperViewSavedActivity.this, "Error!", Toast.LENGTH_SHORT).show();

                }
                break;

            // Uri.parse followed by getPath turns a plain file path back into the same path. When
            // the file does not exist, nothing is removed and no message is shown.
            case R.id.delete:
                fabMenu.close(true);

                 pathOfBmp = SavedImageStore.images.get(position).path;
                Uri contentUri = Uri.parse(pathOfBmp);
                File file3 = new File(contentUri.getPath());
                if (file3.exists()) {
                    if (file3.delete()) {

                        // Removing shifts every later entry down one index; the activity finishes
                        // right after, so the pager is never shown with stale indexes.
                        SavedImageStore.images.remove(position);
                        finish();
                        Toast.makeText(this, "Image Deleted Successfully....", Toast.LENGTH_SHORT).show();
                        File file2 = new File(pathOfBmp);

                        // Looks up the MediaStore row whose DATA column equals the file's absolute
                        // path, so gallery listings drop the deleted image. If no row matches,
                        // only the file and list entry are removed.
                        String[] projection = new String[]{MediaStore.Images.Media._ID};

                        // Match on the file path
                        String selection = MediaStore.Images.Media.DATA + " = ?";
                        String[] selectionArgs = new String[]{file2.getAbsolutePath()};

                        // Query for the ID of the media matching the file path
                        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        ContentResolver contentResolver = getContentResolver();
                        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
                        if (c.moveToFirst()) {
                            // We found the ID; remove the matching MediaStore entry
                            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            contentResolver.delete(deleteUri, null, null);
                        }
                        c.close();

                    } else {
                        // A failed delete is only printed; the list entry and MediaStore row are
                        // kept.
                        System.out.println("file not Deleted :" + contentUri.getPath());
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper_view_saved);

        SplashLaunchActivity.checkAdsEnabled(WallpaperViewSavedActivity.this);

        SplashLaunchActivity.loadBannerAd(this, findViewById(R.id.btm10), findViewById(R.id.ads2), findViewById(R.id.bannerads));

        //fab
        fabMenu = findViewById(R.id.material_design_android_floating_action_menu);
        shareButton = findViewById(R.id.share);
        setAsButton = findViewById(R.id.setas);
        deleteButton = findViewById(R.id.delete);
        menuLayout = findViewById(R.id.menu);

        shareButton.setOnClickListener(this);
        setAsButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        menuLayout.setOnClickListener(this);

        //fab


        Bundle extras = getIntent().getExtras();
        // Without extras no adapter or page listener is attached, so the pager stays empty.
        if (extras != null) {
            position = extras.getInt("Position");
            Log.d("Position get in Images", position + "");
            viewPager = findViewById(R.id.view_pager);
            SavedImagePagerAdapter pagerAdapter = new SavedImagePagerAdapter(this);
            viewPager.setAdapter(pagerAdapter);
            // The start page is selected before the listener is added.
            viewPager.setCurrentItem(position);

            viewPager.addOnPageChangeListener(this);
        }

        // A click on the menu itself only closes it when it is open.
        fabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabMenu.isOpened()) {
                    fabMenu.close(true);
                }
            }
        });
    }


    /**
     * During a swipe this reports the leftmost visible page, so position can briefly point at the
     * page being left; once the scroll settles it equals the shown page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the fade transition is applied after
        // it.
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
