/*
 * Sorts VideoItem objects by duration, longest first.
 */
package app.album;

import app.gallery.video.VideoItem;

import java.util.Comparator;

public class VideoDurationDescComparator implements Comparator {
    @Override
    public int compare(Object p1, Object p2) {
        long s1 = ((VideoItem) p1).duration;
        long s2 = ((VideoItem) p2).duration;
        // The arguments are swapped to get descending order.
        return Long.compare(s2, s1);
    }

    /**
     * The callback argument is ignored.
     */
    public VideoDurationDescComparator(PickerItemCallback callback) {
    }
}
