/*
 * Limit callback that PhotoFragment sets on its PhotoAdapter, holding the fragment's root view and
 * PickerConfig for that role.
 */
package app.video.picker;

import android.view.View;

import app.video.picker.adapter.PhotoAdapter;
import photopicker.core.PickerConfig;

public class PhotoAdapterCallback implements PhotoAdapter.PhotoLimitCallback {


    public final View view;
    public final PickerConfig pickerConfig;

     public PhotoAdapterCallback(PhotoFragment photoFragment, View view, PickerConfig pickerConfig) {
        this.view = view;
        this.pickerConfig = pickerConfig;
    }

}
