/*
 * Implements EditAdapter.Listener and keeps only the editing activity; EditLayoutListener installs
 * it as the adapter's listener.
 */
package app.screens;

import app.screens.adapter.EditAdapter;

import com.ixroria.agemeapp.EditActivity;

public class EditAdapterListener implements EditAdapter.Listener {

    public final EditActivity activity;

    public EditAdapterListener(EditActivity activity) {
        this.activity = activity;
    }


}
