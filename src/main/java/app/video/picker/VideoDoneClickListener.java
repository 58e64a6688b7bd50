/*
 * Done-button handler for the video grid. It returns a selected video to the caller and finishes,
 * or shows a toast when nothing is selected.
 */
package app.video.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class VideoDoneClickListener implements View.OnClickListener {

    public final VideoPickerFragment fragment;

    public VideoDoneClickListener(VideoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.adapter.getSelectedPaths().size()>0){

            // set the items in the video list with result
            Intent intent = new Intent();
            // Only the first selected path is returned, under "video_path"; any further selections
            // are dropped.
            intent.putExtra("video_path",fragment.adapter.getSelectedPaths().get(0));

            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }else {
            Toast.makeText(fragment.getContext(),"Select any one video",Toast.LENGTH_SHORT).show();

        }
       }
}
