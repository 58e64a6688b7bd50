/*
 * Album-row click handler for video mode: looks up the row's bucket id and swaps in a
 * VideoPickerFragment built for that bucket.
 */
package app.video.picker;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fcom.collage.imagevideo.R;

import app.video.picker.adapter.AlbumAdapter;

public class VideoAlbumClickListener implements AlbumAdapter.OnAlbumClickListener {

    public final AlbumFragment albumFragment;



    public VideoAlbumClickListener(AlbumFragment albumFragment) {
        this.albumFragment = albumFragment;
    }

    @Override
    public void onItemClick(View v, int position) {


        FragmentManager fm = albumFragment.getActivity().getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();


        // Add the next Fragment to the Activity
        String bucketId = albumFragment.adapter.getBucketId(position);
        int pos = VideoPickerFragment.NONE;


        Bundle args = new Bundle();
        // The new fragment receives the bucket under the "bucketId" key, the same key image mode
        // uses.
        args.putString("bucketId", bucketId);
        Fragment videoFragment = new VideoPickerFragment();
        videoFragment.setArguments(args);

        // Back-stack entry "Album" lets back return to the album list rather than closing the
        // activity.
        transaction.addToBackStack("Album");

        transaction.replace(R.id.container, videoFragment);
        transaction.commit();
    }
}
