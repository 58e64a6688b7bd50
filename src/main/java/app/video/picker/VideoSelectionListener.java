package app.video.picker;

import app.video.picker.adapter.VideoAdapter;

/**
 * Implements VideoAdapter.VideoEditCallback; the fragment argument is not stored.
 */
public class VideoSelectionListener implements VideoAdapter.VideoEditCallback {


    public VideoSelectionListener(VideoPickerFragment videoPickerFragment) {

    }

}
