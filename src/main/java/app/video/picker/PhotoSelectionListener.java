package app.video.picker;

import app.video.picker.adapter.PhotoAdapter;

/**
 * Set as PhotoAdapter's selectionListener by PhotoFragment; keeps no reference to it.
 */
public class PhotoSelectionListener implements PhotoAdapter.PhotoSelectionCallback {


    public PhotoSelectionListener(PhotoFragment photoFragment) {

    }

}
