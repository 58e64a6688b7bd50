/*
 * Keeps a reference to the photo edit screen for gradient adapter callbacks; the class declares no
 * methods of its own.
 */
package app.editor;

import app.collage.adapter.GradientAdapter;
import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditGradientListener implements GradientAdapter.GradientListener {
    public final PhotoEditActivity activity;

    public PhotoEditGradientListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }
}
