/*
 * VideoLoader load callback made by VideoPickerFragment.loadVideos, holding the fragment that
 * started the load.
 */
package app.album;

import app.gallery.video.VideoLoader;

public class PickerItemCallback implements VideoLoader.LoadCallback {
    public final VideoPickerFragment fragment;

    public PickerItemCallback(VideoPickerFragment fragment) {
        this.fragment = fragment;
    }

}
