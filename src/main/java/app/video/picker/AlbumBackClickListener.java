/*
 * Back-button handler for the album screen that finishes the whole host activity. requireNonNull
 * throws if the fragment has no activity when clicked.
 */
package app.video.picker;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

public class AlbumBackClickListener implements View.OnClickListener {

    public final AlbumFragment fragment;

    public AlbumBackClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      FragmentActivity activity   =fragment.getActivity();
      Objects.requireNonNull(activity);
        activity.finish();
    }

}
