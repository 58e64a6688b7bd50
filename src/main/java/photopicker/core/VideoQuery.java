package photopicker.core;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Same role as ImageQuery for the video scan; bucketIds are cleared before each load.
 */
public class VideoQuery {
  public ContentResolver contentResolver;
  public List<String> bucketIds;

  public VideoQuery(Context context) {
    this.contentResolver = context.getContentResolver();
    bucketIds = new ArrayList<>();
  }
}
