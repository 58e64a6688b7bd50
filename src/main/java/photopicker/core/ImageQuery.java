/*
 * Holds a ContentResolver and the bucketIds list that AlbumFragment uses to add each image bucket
 * only once per scan.
 */
package photopicker.core;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ImageQuery {
  public ContentResolver contentResolver;
  public List<String> bucketIds;

  public ImageQuery(Context context) {
    this.contentResolver = context.getContentResolver();
    bucketIds = new ArrayList<>();
  }

}
