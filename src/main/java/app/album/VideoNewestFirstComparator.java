/*
 * Sorts VideoItem objects by dateModified, newest first, the same ordering as
 * VideoDateDescComparator.
 */
package app.album;

import app.gallery.video.VideoItem;

import java.util.Comparator;

public class VideoNewestFirstComparator implements Comparator {
    @Override
    public int compare(Object p1, Object p2) {
        long s1 = ((VideoItem) p1).dateModified;
        long s2 = ((VideoItem) p2).dateModified;
        // The arguments are swapped to get descending order.
        return Long.compare(s2, s1);
    }

    /**
     * The callback argument is ignored.
     */
    public VideoNewestFirstComparator(PickerItemCallback callback) {
    }
}
