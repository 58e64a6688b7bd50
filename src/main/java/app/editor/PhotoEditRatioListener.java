package app.editor;

import app.collage.editor.callbacks.ItemSelectCallback;
import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Stores the picked ratio position (ratioPosition) and applies it.
 */
public  class PhotoEditRatioListener implements ItemSelectCallback {
    /**
     * Kept so each pick can reach the activity's ratio state.
     */
    public final PhotoEditActivity activity;

    public PhotoEditRatioListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int index) {
        // ratioPosition is set before applyRatio so the new index is in place when the ratio is
        // applied.
        activity.ratioPosition = index;
        activity.applyRatio(index);
    }
}
