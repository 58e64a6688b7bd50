/*
 * Keeps a reference to the photo edit screen for shape background adapter callbacks; the class
 * declares no methods of its own.
 */
package app.editor;

import app.collage.adapter.ShapeBgAdapter;
import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditShapeBgListener implements ShapeBgAdapter.ShapeBgListener {
    public final PhotoEditActivity activity;

    public PhotoEditShapeBgListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }
}
