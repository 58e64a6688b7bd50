package app.editor;

import app.collage.adapter.GradientAdapter;
import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Holds the activity for gradient callbacks; it adds no methods of its own.
 */
public class PhotoEditAuxListener implements GradientAdapter.GradientListener {
    public final PhotoEditActivity activity;

    public PhotoEditAuxListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }
}
