/*
 * Glide request listener for the result screen's preview that only observes. Each failure is
 * logged with the requested model and the exception, and neither callback consumes the event.
 */
package app.core.helpers;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixroria.agemeapp.ResultAcvitiy;

/**
 * Logs a failed preview load; returning false lets Glide set the image or the error itself.
 */
public class PreviewLoadListener implements RequestListener<Drawable> {

    public final ResultAcvitiy activity;

    public PreviewLoadListener(ResultAcvitiy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The tag names the result screen, and the model is whatever was passed to load, such as a
        // path or Uri.
        Log.e("ResultAcvitiy", "preview failed: " + model, e);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
