/*
 * Implements VideoAdapter's limit callback, keeping the root view and PickerConfig passed in
 * alongside a VideoPickerFragment.
 */
package app.video.picker;

import android.view.View;

import app.video.picker.adapter.VideoAdapter;
import photopicker.core.PickerConfig;

public class VideoAdapterCallback implements VideoAdapter.VideoLimitCallback {

    public final View view;
    public final PickerConfig pickerConfig;

    public VideoAdapterCallback(VideoPickerFragment videoPickerFragment, View view, PickerConfig pickerConfig) {
        this.view = view;
        this.pickerConfig = pickerConfig;
    }

}
