package app.gallery.video;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the content resolver is used by VideoLoader. selectedPaths starts empty and is never read
 * here.
 */
public class VideoStore {

    public ContentResolver resolver;
    public List<String> selectedPaths;

    public VideoStore(Context context) {
        this.resolver = context.getContentResolver();
        selectedPaths = new ArrayList<>();
    }


}
