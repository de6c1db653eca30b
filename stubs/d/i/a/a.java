// Stand-in for the image picker's static helper (gallery, documents, camera).
package d.i.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import m.a.a.c_2;

public class a {
    public static final String KEY_PHOTO = "pl.aprilapps.easyphotopicker.last_photo";
    public static final String KEY_TYPE = "pl.aprilapps.easyphotopicker.type";
    public static final String KEY_SOURCE = "pl.aprilapps.easyphotopicker.source";

    static SharedPreferences prefs(Context c) { return PreferenceManager.getDefaultSharedPreferences(c); }

    public static boolean B(Intent data) {
        return data == null || (data.getData() == null && data.getClipData() == null);
    }

    public static File g0(Context c) {
        File dir = new File(c.getCacheDir(), "EasyImage");
        dir.mkdirs();
        return dir;
    }

    public static File W(Context c, Uri uri) throws IOException {
        File out = File.createTempFile("img_", ".jpg", g0(c));
        try (InputStream in = c.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("cannot open " + uri);
            in.transferTo(os);
        }
        return out;
    }

    public static int Z(Context c) { return prefs(c).getInt(KEY_TYPE, 0); }

    static Intent gallery() { return new Intent(Intent.ACTION_PICK).setType("image/*"); }

    public static boolean e(Context c) {
        return !c.getPackageManager().queryIntentActivities(gallery(), 0).isEmpty();
    }

    static void start(Activity act, Intent i, int code, c_2 source, int type) {
        prefs(act).edit().putInt(KEY_TYPE, type).putString(KEY_SOURCE, source.name()).commit();
        act.startActivityForResult(i, code);
    }

    public static void S(Activity act, int type) { start(act, gallery(), 4972, c_2.GALLERY, type); }

    public static void R(Activity act, int type) {
        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        start(act, i, 2924, c_2.DOCUMENTS, type);
    }

    public static void Q(Activity act, int type) throws IOException {
        File f = File.createTempFile("photo_", ".jpg", g0(act));
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(act, act.getPackageName() + ".provider", f);
        } catch (RuntimeException e) {
            uri = Uri.fromFile(f);
        }
        prefs(act).edit().putString(KEY_PHOTO, f.getAbsolutePath()).commit();
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(act, i, 9068, c_2.CAMERA, type);
    }

    public static void O(Activity act, m.a.a.a cb) {
        String path = prefs(act).getString(KEY_PHOTO, null);
        File f = path == null ? null : new File(path);
        if (f != null && f.exists()) cb.b(f, c_2.CAMERA, Z(act));
        else cb.c(new IOException("no camera photo"), c_2.CAMERA);
    }

    public static void P(Intent data, Activity act, m.a.a.a cb) {
        c_2 source = c_2.DOCUMENTS.name().equals(prefs(act).getString(KEY_SOURCE, null)) ? c_2.DOCUMENTS : c_2.GALLERY;
        try {
            Uri uri = data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri();
            cb.b(W(act, uri), source, Z(act));
        } catch (Exception e) {
            cb.c(e, source);
        }
    }
}
