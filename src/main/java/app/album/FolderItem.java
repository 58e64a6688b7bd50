/*
 * Holds one media folder: its name, bucket id, cover path and the paths of its items.
 */
package app.album;

import java.util.ArrayList;
import java.util.List;

public class FolderItem  {
    public String name;
    public String bucketId;
    public String coverPath; // Cover image path
    /**
     * Starts empty rather than null, so the adapter can always call size.
     */
    public List<String> paths = new ArrayList<>();
}
