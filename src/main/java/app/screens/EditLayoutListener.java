/*
 * Waits for the first layout pass of the activity's edit list, so its real height is known, then
 * builds and attaches an EditAdapter sized to that height.
 */
package app.screens;

import android.view.ViewTreeObserver;

import app.screens.adapter.EditAdapter;

import com.ixroria.agemeapp.EditActivity;

public class EditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final EditActivity activity;

    public EditLayoutListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so it runs once; otherwise, every later layout pass
        // would build a new adapter.
        activity.editRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        EditAdapter editAdapter = new EditAdapter(activity.context, activity, activity.editRecyclerView.getHeight());
        activity.editAdapter = editAdapter;
        activity.editRecyclerView.setAdapter(editAdapter);

        // The listener is attached after setAdapter, on the same adapter instance that was stored
        // in the activity.
        activity.editAdapter.listener = new EditAdapterListener(activity);
    }
}
