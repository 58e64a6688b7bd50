package app.video.picker;

import app.video.picker.adapter.VideoAdapter;

/**
 * Implements VideoAdapter.VideoPickCallback; the fragment argument is not stored.
 */
public class VideoSelectionListener implements VideoAdapter.VideoPickCallback {


    public VideoSelectionListener(VideoPickerFragment videoPickerFragment) {

    }

}
