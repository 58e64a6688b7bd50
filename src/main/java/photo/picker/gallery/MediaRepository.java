package photo.picker.gallery;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the content resolver that the loader queries, plus the bucket ids that the folder list fills.
 */
public class MediaRepository {

    public ContentResolver contentResolver;
    public List<String> bucketIds;

    public MediaRepository(Context context) {
        contentResolver = context.getContentResolver();
        bucketIds = new ArrayList<>();
    }

}
