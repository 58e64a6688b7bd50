/*
 * Holds one image's file path, modification time, size from MediaStore's _size column, and whether
 * it is currently picked; the picker changes selected in place.
 */
package photo.picker.gallery;

public class PhotoItem {
    public String path;
    public long dateModified;
    public boolean selected;
    public long size;

    // dateAdded is accepted but not kept
    public PhotoItem(String path, long dateAdded, long dateModified, boolean selected, long size) {
        this.path = path;
        this.dateModified = dateModified;
        this.selected = selected;
        this.size = size;
    }
}
