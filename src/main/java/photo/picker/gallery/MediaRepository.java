package photo.picker.gallery;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the content resolver that the loader queries, plus a path list that starts empty.
 */
public class MediaRepository {

    public ContentResolver resolver;
    public List<String> selectedPaths;

    public MediaRepository(Context context) {
        resolver = context.getContentResolver();
        selectedPaths = new ArrayList<>();
    }

}
