/*
 * Callback handed to PhotoLoader, keeping the ImagePickerFragment that started the load.
 */
package app.album;

import photo.picker.gallery.PhotoLoader;

public class ScanListener implements PhotoLoader.LoadCallback {
    public final ImagePickerFragment fragment;

    public ScanListener(ImagePickerFragment fragment){
        this.fragment = fragment;
    }
}
