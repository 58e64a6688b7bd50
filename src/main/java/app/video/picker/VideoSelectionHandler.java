package app.video.picker;

import app.video.picker.adapter.VideoAdapter;

/**
 * Implements VideoAdapter.VideoSelectionCallback; the fragment argument is not stored.
 */
public class VideoSelectionHandler implements VideoAdapter.VideoSelectionCallback {



    public VideoSelectionHandler(VideoPickerFragment videoPickerFragment) {

    }

}
