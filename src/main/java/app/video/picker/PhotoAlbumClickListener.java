/*
 * Album-row click handler for image mode: looks up the row's bucket id in the album adapter and
 * swaps in a PhotoFragment for that bucket.
 */
package app.video.picker;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fcom.collage.imagevideo.R;

import app.video.picker.adapter.AlbumAdapter;

public class PhotoAlbumClickListener implements AlbumAdapter.OnAlbumClickListener {


    public final AlbumFragment albumFragment;

    public PhotoAlbumClickListener(AlbumFragment albumFragment) {
        this.albumFragment = albumFragment;
    }

    @Override
    public void onItemClick(View v, int position) {


            FragmentManager fm =albumFragment.getActivity().getSupportFragmentManager();

                 FragmentTransaction transaction = fm.beginTransaction();



            // Add the next Fragment to the Activity
            String bucketId = albumFragment.adapter.getBucketId(position);
            int pos = PhotoFragment.NO_POSITION;



            Bundle args = new Bundle();
            // PhotoFragment reads this "bucketId" key to run its MediaStore query.
            args.putString("bucketId", bucketId);
            Fragment photoFragment = new PhotoFragment();
        photoFragment.setArguments(args);

            // Recorded on the back stack under "Album", so back, including PhotoBackClickListener,
            // returns to the album list instead of leaving the activity.
            transaction.addToBackStack("Album");

            transaction.replace(R.id.container, photoFragment);
            transaction.commit();
        }



}
