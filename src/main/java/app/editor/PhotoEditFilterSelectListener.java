/*
 * Style-picker callback that starts the activity's filter task for a newly chosen style index;
 * choosing the style that is already selected does nothing.
 */
package app.editor;

import app.editor.callbacks.StyleClickListener;
import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditFilterSelectListener implements StyleClickListener {
    public final PhotoEditActivity activity;

    @Override
    public void onEvent(int style) {
        if (activity.selectedFilterIndex != style) {
            // The index is stored before the task starts, so a repeat tap while the task runs is
            // also ignored.
            activity.selectedFilterIndex = style;
            activity.new ApplyFilterTask(style).execute(new Void[0]);
        }
    }

    public PhotoEditFilterSelectListener(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
