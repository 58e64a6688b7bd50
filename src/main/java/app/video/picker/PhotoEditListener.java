/*
 * Edit callback that PhotoFragment sets on its PhotoAdapter.
 */
package app.video.picker;

import app.video.picker.adapter.PhotoAdapter;

public class PhotoEditListener implements PhotoAdapter.PhotoEditCallback {



    public PhotoEditListener(PhotoFragment photoFragment) {

    }

}
