/*
 * Orders File objects by last-modified time, oldest first, as a shared stateless comparator.
 */
package app.album;

import java.io.File;
import java.util.Comparator;

public final class FileTimeComparator implements Comparator {
    public static final FileTimeComparator INSTANCE = new FileTimeComparator();

    @Override
    public final int compare(Object p1, Object p2) {
        // File.lastModified returns 0 for a missing file, so missing files sort first.
        return Long.compare(((File) p1).lastModified(), (((File) p2)).lastModified());
    }
}
