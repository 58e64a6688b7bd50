/*
 * Sorts VideoItem objects by size, largest first.
 */
package app.album;

import app.gallery.video.VideoItem;

import java.util.Comparator;

public class VideoSizeDescComparator implements Comparator {
    @Override
    public int compare(Object p1, Object p2) {
        long s1 = ((VideoItem) p1).size;
        long s2 = ((VideoItem) p2).size;
        // The arguments are swapped to get descending order.
        return Long.compare(s2, s1);
    }

    /**
     * The callback argument is ignored.
     */
    public VideoSizeDescComparator(PickerItemCallback callback) {
    }
}
