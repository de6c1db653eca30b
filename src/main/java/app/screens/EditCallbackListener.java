/*
 * Implements FontAdapter.FontSelectListener and holds only a reference to the editing activity.
 */
package app.screens;

import editor.adapter.FontAdapter;

import com.ixroria.agemeapp.EditActivity;

public class EditCallbackListener implements FontAdapter.FontSelectListener {

    public final EditActivity activity;

    public EditCallbackListener(EditActivity activity) {
        this.activity = activity;
    }
}
