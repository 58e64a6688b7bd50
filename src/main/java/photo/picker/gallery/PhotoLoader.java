/*
 * Reads image rows from MediaStore, keeps those whose path holds a known image extension, marks
 * those already in selectedPaths as selected, and orders them by the fragment's chosen sort. The
 * callback must be an app.album ScanListener, whose fragment supplies the sort type, the grid, the
 * empty view and the adapter. The context must be a SelectActivity for the UI hand-over. Nothing
 * happens unless mediaType is "Video", "Image" or "Edit" and a callback is given, and in every one
 * of those cases only the images table is queried.
 */
package photo.picker.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import app.album.ScanListener;
import app.album.PhotoDateDescComparator;
import app.album.PhotoNewestFirstComparator;
import app.album.PhotoSizeDescComparator;

import fcom.collage.imagevideo.SelectActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Thread that builds the photo list for one bucket, or for all images, and hands it to the picker
 * fragment. The querying and sorting run on this thread; only the hand-over to the grid runs
 * inside runOnUiThread.
 */
public class PhotoLoader extends Thread implements Runnable {

    public final MediaRepository repository;
    public final Context context;
    public final String bucketId;
    public final LoadCallback callback;
    public final ArrayList<String> selectedPaths;
    public final String mediaType;

    public PhotoLoader(Context context, String bucketId, ArrayList<String> selectedPaths, MediaRepository repository, LoadCallback callback, String mediaType) {
        this.context = context;
        this.bucketId = bucketId;
        this.repository = repository;
        this.callback = callback;
        this.selectedPaths = selectedPaths;
        this.mediaType = mediaType;
    }

    @Override
    public void run() {
        // The comparison is exact and case-sensitive, so "image" in lower case loads nothing.
        if (mediaType.equals("Video") || mediaType.equals("Image") || mediaType.equals("Edit")) {
            if (callback != null) {
                ArrayList<PhotoItem> items;
                // "-00000000000" stands for all images, anything else is a bucket id
                if (bucketId.equalsIgnoreCase("-00000000000")) {
                    items = new ArrayList<>();
                    // Rows come back in ascending date_modified order. The all-images list is then
                    // re-sorted newest first by ModifiedDateComparator, while a bucket list keeps
                    // this ascending order unless sortType changes it.
                    Cursor cursor = repository.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{"_data", "date_added", "date_modified", "_size"}, null, null,
                            "date_modified");
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String path = cursor.getString(cursor.getColumnIndex("_data"));
                            long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                            long dateModified = cursor.getLong(cursor.getColumnIndex("date_modified"));
                            long size = cursor.getLong(cursor.getColumnIndex("_size"));
                            // The test uses contains, so an extension anywhere in the path counts;
                            // for example, "/pics/a.png" passes and "/pics/a.gif" does not.
                            if (path.contains(".jpg") || path.contains(".JPG") || path.contains(".jpeg")
                                    || path.contains(".JPEG") || path.contains(".png")
                                    || path.contains(".PNG") || path.contains(".webp")
                                    || path.contains(".WEBP") || path.contains(".bmp")
                                    || path.contains(".BMP")) {
                                // Items whose path was picked before start out selected, so their
                                // shadow shows as soon as they are bound.
                                items.add(new PhotoItem(path, dateAdded, dateModified, selectedPaths.contains(path), size));
                            }
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                    Collections.sort(items, new ModifiedDateComparator(repository));
                } else {
                    items = new ArrayList<>();
                    Cursor cursor = repository.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{"_data", "date_added", "date_modified", "_size"}, "bucket_id=?",
                            new String[]{bucketId}, "date_modified");
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String path = cursor.getString(cursor.getColumnIndex("_data"));
                            long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                            long dateModified = cursor.getLong(cursor.getColumnIndex("date_modified"));
                            long size = cursor.getLong(cursor.getColumnIndex("_size"));
                            if (path.contains(".jpg") || path.contains(".JPG") || path.contains(".jpeg")
                                    || path.contains(".JPEG") || path.contains(".png")
                                    || path.contains(".PNG") || path.contains(".webp")
                                    || path.contains(".WEBP") || path.contains(".bmp")
                                    || path.contains(".BMP")) {
                                items.add(new PhotoItem(path, dateAdded, dateModified, selectedPaths.contains(path), size));
                            }
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                }
                // This throws ClassCastException unless the callback is a ScanListener.
                ScanListener listener = (ScanListener) callback;
                // A sortType that matches none of the three strings leaves the order produced by
                // the branch above.
                if (listener.fragment.sortType.equalsIgnoreCase("sort by date desce")) {
                    Collections.sort(items, new PhotoDateDescComparator(listener));
                } else if (listener.fragment.sortType.equalsIgnoreCase("sort by date asce")) {
                    // Sorting newest first and then reversing gives the ascending order.
                    Collections.sort(items, new PhotoNewestFirstComparator(listener));
                    Collections.reverse(items);
                } else if (listener.fragment.sortType.equalsIgnoreCase("sort by mb")) {
                    Collections.sort(items, new PhotoSizeDescComparator(listener));
                }
                ((SelectActivity) context).runOnUiThread(new Runnable() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        if (items.size() != 0) {
                            listener.fragment.photoGrid.setVisibility(View.VISIBLE);
                            listener.fragment.emptyLayout.setVisibility(View.GONE);
                            PhotoAdapter adapter = listener.fragment.photoAdapter;
                            // The adapter's list is replaced and its selectedItems cleared before
                            // notifyDataSetChanged rebinds every cell from the new selected flags.
                            adapter.items = items;
                            adapter.selectedItems.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty result hides the grid but leaves the adapter's previous
                            // list in place.
                            listener.fragment.photoGrid.setVisibility(View.GONE);
                            listener.fragment.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    public interface LoadCallback {
    }
}
