/*
 * Holds one video's MediaStore path, modification time, size, duration in milliseconds, and the
 * picker's selected flag, which taps and rebinding read and flip.
 */
package app.gallery.video;

public class VideoItem {
    public String path;
    public long dateModified;
    public long size;
    public long duration;
    public boolean selected;

    /**
     * dateAdded is accepted but not stored.
     */
    public VideoItem(String path,
                     long dateAdded,
                     long dateModified,
                     long duration,
                     boolean selected,
                     long size) {
        this.path = path;
        this.dateModified = dateModified;
        this.duration = duration;
        this.selected = selected;
        this.size = size;
    }
}
