/*
 * Back-button handler for the photo grid that defers to the activity's back handling, popping back
 * to the album list.
 */
package app.video.picker;

import android.view.View;

public class PhotoBackClickListener implements View.OnClickListener {

    public final PhotoFragment fragment;

    public PhotoBackClickListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
