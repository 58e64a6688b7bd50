package app.gallery.video;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the content resolver is used by VideoLoader. bucketIds starts empty; the folder list fills
 * it.
 */
public class VideoStore {

    public ContentResolver contentResolver;
    public List<String> bucketIds;

    public VideoStore(Context context) {
        this.contentResolver = context.getContentResolver();
        bucketIds = new ArrayList<>();
    }


}
