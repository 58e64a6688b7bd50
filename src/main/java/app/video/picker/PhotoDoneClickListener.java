/*
 * Done-button handler for the photo grid. With at least one photo selected, it returns the
 * selection to the caller and finishes the activity; otherwise it shows a toast and stays.
 */
package app.video.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class PhotoDoneClickListener implements View.OnClickListener {

    public final PhotoFragment fragment;

    public PhotoDoneClickListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.adapter.getSelectedPaths().size()>0){

            // return the selected photos as the result
            Intent intent = new Intent();
            // The result carries the selection twice: as path strings under "paths" and as
            // parcelable items under "photos".
            intent.putStringArrayListExtra("paths", fragment.adapter.getSelectedPaths());
            intent.putParcelableArrayListExtra("photos", fragment.adapter.selectedPhotos);
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }else {
            Toast.makeText(fragment.getContext(),"Select any one photo",Toast.LENGTH_SHORT).show();

        }

    }
}
