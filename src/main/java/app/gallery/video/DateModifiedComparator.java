/*
 * Orders VideoItem objects newest first by comparing dateModified in reverse; the store argument
 * is accepted but never read.
 */
package app.gallery.video;

import java.util.Comparator;

public class DateModifiedComparator implements Comparator{

    public DateModifiedComparator(VideoStore store) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        VideoItem item1 = (VideoItem) o1;
        VideoItem item2 = (VideoItem) o2;
        return Long.compare(item2.dateModified, item1.dateModified);
    }
}
