package app.core.helpers.tasks;

import android.content.Context;
import android.os.AsyncTask;

// SKELETON: replaced by the saved creations' work
public class SaveImageTask extends AsyncTask<String, Void, String> {
    public SaveImageTask(Context context) {
    }

    @Override
    public String doInBackground(String... args) {
        return null;
    }
}
