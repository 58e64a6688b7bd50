/*
 * Orders PhotoItems largest size first by comparing the second item's size with the first's; the
 * listener is ignored.
 */
package app.album;

import java.util.Comparator;

import photo.picker.gallery.PhotoItem;

public class PhotoSizeDescComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj2) {
        return Long.compare(((PhotoItem) obj2).size, ((PhotoItem) obj).size);
    }

    public PhotoSizeDescComparator(ScanListener listener) {
    }
}
