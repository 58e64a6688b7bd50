/*
 * Orders PhotoItem objects by dateModified, newest first; for example, items modified at 9 and 5
 * sort as 9, then 5.
 */
package photo.picker.gallery;

import java.util.Comparator;

public class ModifiedDateComparator implements Comparator {

    public ModifiedDateComparator(MediaRepository mediaRepository) {

    }

    @Override
    public int compare(Object x, Object y) {
        long currentModifiedDate = ((PhotoItem) x).dateModified;
        long nextModifiedDate = ((PhotoItem) y).dateModified;
        return Long.compare(nextModifiedDate, currentModifiedDate);
    }
}
