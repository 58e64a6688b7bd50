/*
 * Supplies a pager with an image fragment at position 0 and a video fragment at position 1. Both
 * fragments are created once in the constructor and returned on every getItem call. The number of
 * pages comes from the count passed in, not from the fragments held.
 */
package app.collage.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.album.AlbumImageFragment;
import app.album.AlbumVideoFragment;

public class AlbumPagerAdapter extends FragmentPagerAdapter {
    public AlbumImageFragment imageFragment;
    public AlbumVideoFragment videoFragment;

    public AlbumPagerAdapter(Context context, FragmentManager fm, int count) {
        super(fm);
        // count should be at most 2. Any higher page asks getItem for a position that returns null.
        this.count = count;
        this.imageFragment = new AlbumImageFragment(context);
        this.videoFragment = new AlbumVideoFragment(context);
    }

    @Override
    public int getCount() {
        return count;
    }

    public int count;

    @Override
    public Fragment getItem(int position) {
        // getItem hands back the same instance each time, so any state kept in these fragments
        // survives repeated page requests.
        switch (position) {
            case 0:
                return imageFragment;
            case 1:
                return videoFragment;
            default:
                return null;
        }
    }

}
