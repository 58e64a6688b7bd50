package app.video.picker;

import app.video.picker.adapter.PhotoAdapter;

/**
 * Set as PhotoAdapter's selectionListener (PhotoPickCallback) by PhotoFragment; keeps no reference to it.
 */
public class PhotoSelectionListener implements PhotoAdapter.PhotoPickCallback {


    public PhotoSelectionListener(PhotoFragment photoFragment) {

    }

}
