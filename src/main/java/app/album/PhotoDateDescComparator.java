/*
 * Orders PhotoItems newest first by calling Long.compare with the arguments swapped, so
 * dateModified 200 sorts before 100; the listener is ignored.
 */
package app.album;

import java.util.Comparator;

import photo.picker.gallery.PhotoItem;

public class PhotoDateDescComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj2) {
        PhotoItem orderItem = (PhotoItem) obj;
        PhotoItem orderItem2 = (PhotoItem) obj2;
        return Long.compare(orderItem2.dateModified, orderItem.dateModified);
    }

    public PhotoDateDescComparator(ScanListener listener) {
    }

}
