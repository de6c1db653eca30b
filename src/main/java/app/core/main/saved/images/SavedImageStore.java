package app.core.main.saved.images;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.helpers.tasks.SaveImageTask;

/**
 * The saved images, newest first, shared by the creations list and the viewer.
 */
public class SavedImageStore {
    public static List<SavedImageStore> images = new ArrayList<>();
    public String path;

    public SavedImageStore(String path) {
        this.path = path;
    }

    // Reads the saved-creations folder again; the names start with the save time
    public static void load(Context context) {
        images.clear();
        File[] files = SaveImageTask.folder(context).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Collections.reverseOrder());
        for (File file : files) {
            if (file.isFile()) {
                images.add(new SavedImageStore(file.getAbsolutePath()));
            }
        }
    }
}
