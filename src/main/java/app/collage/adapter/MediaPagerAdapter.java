/*
 * Supplies the pages of a media picker pager from two picker fragments created once in the
 * constructor and returned again on every request. For the media type "Image" or "Edit" (case
 * ignored), every page is the image picker. For any other type, page 0 is the video picker and
 * each later page is the image picker. The page count is whatever the caller passes.
 */
package app.collage.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.album.ImagePickerFragment;
import app.album.VideoPickerFragment;

public class MediaPagerAdapter extends FragmentPagerAdapter {
    public final int pageCount;
    public final String mediaType;
    public final ImagePickerFragment imageFragment;
    public final VideoPickerFragment videoFragment;

    public MediaPagerAdapter(Context context, FragmentManager fm, int pageCount, String mediaType) {
        super(fm);
        this.pageCount = pageCount;
        this.mediaType = mediaType;
        this.imageFragment = new ImagePickerFragment(context, mediaType);
        this.videoFragment = new VideoPickerFragment(context, mediaType);
    }

    @Override
    public Fragment getItem(int position) {
        // A null mediaType throws NullPointerException here.
        if (mediaType.equalsIgnoreCase("Image") || mediaType.equalsIgnoreCase("Edit"))
            return imageFragment;
        if (position == 0) {
            return videoFragment;
        } else {
            return imageFragment;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    // always recreate the pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
