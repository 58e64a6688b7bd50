package app.album;

import java.util.Comparator;

import photo.picker.gallery.PhotoItem;

/**
 * The same newest-first dateModified order as PhotoDateDescComparator; the listener is ignored.
 */
public class PhotoNewestFirstComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj2) {
        // Both arguments are cast, so a list holding any other type throws ClassCastException.
        return Long.compare(((PhotoItem) obj2).dateModified, ((PhotoItem) obj).dateModified);
    }

    public PhotoNewestFirstComparator(ScanListener listener) {
    }
}
