/*
 * Holds one album row: its cover file path, display name and bucket id.
 */
package photopicker.core.model;

public class AlbumItem {
  public String coverPath, name,bucketId;

}
