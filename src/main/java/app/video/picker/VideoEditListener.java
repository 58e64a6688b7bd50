/*
 * An edit callback whose interface declares no methods to implement.
 */
package app.video.picker;

import app.video.picker.adapter.VideoAdapter;

public class VideoEditListener implements VideoAdapter.VideoEditCallback {



    public VideoEditListener(VideoPickerFragment videoPickerFragment) {

    }

}
