/*
 * Holds a ContentResolver and a bucketIds list for the video album scan. It also lists one
 * bucket's videos with the same filters that scan applies.
 */
package photopicker.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import photopicker.core.model.VideoItem;

public class VideoQuery {
  public ContentResolver contentResolver;
  public List<String> bucketIds;

  public VideoQuery(Context context) {
    this.contentResolver = context.getContentResolver();
    bucketIds = new ArrayList<>();
  }

  /**
   * The videos of one bucket, oldest-modified first, with the filters of the album scan: at least
   * one second long and none of the excluded containers.
   */
  public List<VideoItem> fetchDeviceVideos(String bucketId) {
    List<VideoItem> videos = new ArrayList<>();
    // Ordering by date_modified with no direction gives ascending order, so the oldest-modified
    // video comes first.
    Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        new String[]{"_data", "date_added", "date_modified", "duration"}, "bucket_id=?",
        new String[]{bucketId}, "date_modified");
    // A null or empty cursor gives an empty list.
    if (cursor != null && cursor.moveToFirst()) {
      do {
        String path = cursor.getString(cursor.getColumnIndex("_data"));
        long duration = cursor.getLong(cursor.getColumnIndex("duration"));
        // Duration is in milliseconds: a 1000 ms .mp4 is kept, while a 999 ms one, or any path
        // containing ".mov", is dropped.
        if (duration >= 1000L && !path.contains(".flv") && !path.contains(".m2ts")
            && !path.contains(".ts") && !path.contains(".webm") && !path.contains(".mov")) {
          videos.add(new VideoItem(path, cursor.getLong(cursor.getColumnIndex("date_added")),
              cursor.getLong(cursor.getColumnIndex("date_modified")), duration));
        }
      } while (cursor.moveToNext());
      cursor.close();
    }
    return videos;
  }
}
