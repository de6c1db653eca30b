/*
 * Connects the editor's seek bar to the activity. Changes made by the user are applied live while
 * dragging. When the drag ends, the final value is saved for the selected tool, applied, and
 * committed.
 */
package app.screens;

import android.widget.SeekBar;

import com.ixroria.agemeapp.EditActivity;

public class EditSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final EditActivity activity;

    public EditSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes set from code report fromUser as false, so restoring a saved value does not
        // re-apply it.
        if(fromUser) {
            EditActivity.applyProgress(activity, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Store the final value for the currently selected tool.
        if (activity.selectedTool == 1) {
            activity.tool1Progress = seekBar.getProgress();
        } else if (activity.selectedTool == 2) {
            activity.tool2Progress = seekBar.getProgress();
        } else if (activity.selectedTool == 3) {
            activity.tool3Progress = seekBar.getProgress();
        } else if (activity.selectedTool == 4) {
            activity.tool4Progress = seekBar.getProgress();
        } else if (activity.selectedTool == 5) {
            activity.tool5Progress = seekBar.getProgress();
        } else if (activity.selectedTool == 6) {
            activity.tool6Progress = seekBar.getProgress();
        } else if (activity.selectedTool == 7) {
            activity.tool7Progress = seekBar.getProgress();
        }
        // The value is applied before commitToolProgress, so the commit happens after the final
        // position has been applied.
        EditActivity.applyProgress(activity, seekBar.getProgress());
        activity.commitToolProgress();
    }
}
