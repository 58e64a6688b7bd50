/*
 * Keeps a reference to the photo edit screen for texture adapter callbacks; the class declares no
 * methods of its own.
 */
package app.editor;

import app.collage.adapter.TextureAdapter;
import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditTextureListener implements TextureAdapter.OnTextureSelectedListener {
    public final PhotoEditActivity activity;

    public PhotoEditTextureListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }
}
