/*
 * Runs with args[0] as a file path and args[1] parsed as a boolean, does its work on a background
 * thread and reports on the main thread in onPostExecute. Sharing skips the background work and
 * returns the path, which onPostExecute turns into a FileProvider Uri for an ACTION_SEND chooser.
 * Saving inserts a media store row, asks the row for the file path the store chose, and copies the
 * bytes there, returning the row's Uri, or null on any failure. The share field is set in the
 * background step and tells onPostExecute which branch ran.
 */
package app.core.helpers.tasks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixroria.agemeapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * execute(path, "false") copies the image through the media store into the saved-creations
 * folder; execute(path, "true") shares the image through a chooser.
 */
public class SaveImageTask extends AsyncTask<String, Void, String> {
    public Context context;
    public boolean share;

    public SaveImageTask(Context context) {
        this.context = context;
    }

    // The saved-creations folder, Pictures/<app name>, which the creations list reads
    public static File folder(Context context) {
        return new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name));
    }

    @Override
    public String doInBackground(String... args) {
        // Boolean.parseBoolean is true only for "true" in any letter case; any other text, null
        // included, means save.
        share = Boolean.parseBoolean(args[1]);
        if (share) {
            return args[0];
        }
        // The time first in the name, so that the list sorts newest first by name
        String name = System.currentTimeMillis() + "_" + new File(args[0]).getName();
        ContentValues values = new ContentValues();
        // Creates the folder and any missing parents.
        folder(context).mkdirs();
        // From API level Q, the store places the file from RELATIVE_PATH and DISPLAY_NAME; earlier
        // levels take the absolute path in DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name));
        } else {
            values.put(MediaStore.Images.Media.DATA, new File(folder(context), name).getAbsolutePath());
        }
        // The media store row names the file; the copy goes there
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA column gives the path the store assigned to the new row, and the copy is
        // written to that path.
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
             InputStream in = new FileInputStream(args[0])) {
            c.moveToFirst();
            try (OutputStream out = new FileOutputStream(c.getString(0))) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB blocks until read returns -1 at the end of the file.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from the query through the copy, gives null and so the Error! toast.
            return null;
        }
        // The row's content Uri marks success; onPostExecute only checks that it is non-null.
        return uri.toString();
    }

    @Override
    public void onPostExecute(String result) {
        if (result == null) {
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
        } else if (!share) {
            Toast.makeText(context, "Saved...", Toast.LENGTH_SHORT).show();
        } else {
            // The authority is the package name plus .provider, and FileProvider needs a provider
            // with that authority whose paths cover the file.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(result));
            Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the app chosen in the chooser open the content Uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        }
    }
}
