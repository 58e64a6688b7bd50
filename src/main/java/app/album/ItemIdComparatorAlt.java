package app.album;

import java.util.Comparator;

import photo.picker.gallery.PhotoItem;

/**
 * The same newest-first dateModified order as ItemIdComparator; the listener is ignored.
 */
public class ItemIdComparatorAlt implements Comparator {

    @Override
    public int compare(Object obj, Object obj2) {
        return Long.compare(((PhotoItem) obj2).dateModified, ((PhotoItem) obj).dateModified);
    }

    public ItemIdComparatorAlt(ScanListener listener) {
    }
}
