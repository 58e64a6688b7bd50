/*
 * Loads videos off the UI thread. This happens only for the modes "Video", "Image" or "Edit" with
 * a callback set; other modes or a null callback do nothing. It queries MediaStore for all videos
 * or one bucket and keeps clips of at least one second outside a set of excluded extensions. It
 * marks those already in selectedPaths, sorts the list by the fragment's sortType, and posts it to
 * the picker fragment on the UI thread. The callback must be a PickerItemCallback, whose fragment
 * supplies sortType, the RecyclerView, the empty layout and the adapter.
 */
package app.gallery.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import app.album.VideoDateDescComparator;
import app.album.VideoNewestFirstComparator;
import app.album.VideoSizeDescComparator;
import app.album.VideoDurationDescComparator;
import app.album.PickerItemCallback;

import fcom.collage.imagevideo.SelectActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A Thread: run() queries and sorts the videos on it, and only hands the list to the picker on
 * the UI thread through runOnUiThread.
 */
public class VideoLoader extends Thread implements Runnable {
    public final Context context;
    public final VideoStore store;
    public final String bucketId;
    public final LoadCallback callback;
    public final String mode;
    public final ArrayList<String> selectedPaths;

    /**
     * start() runs the query on this thread; calling run() directly would query on the caller's
     * thread instead.
     */
    public VideoLoader(Context context,
                       String bucketId,
                       ArrayList<String> selectedPaths,
                       VideoStore store,
                       LoadCallback callback,
                       String mode) {
        this.context = context;
        this.bucketId = bucketId;
        this.store = store;
        this.callback = callback;
        this.selectedPaths = selectedPaths;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode.equals("Video")||mode.equals("Image")||mode.equals("Edit")) {
            if (callback != null) {
                // "-00000000000" queries all videos, any other id only that bucket
                boolean allVideos = bucketId.equalsIgnoreCase("-00000000000");
                ArrayList<VideoItem> videos = new ArrayList<>();
                // MediaStore is asked to sort by date_modified, which is ascending by default; for
                // a single bucket that order stays unless a sortType below re-sorts it.
                Cursor cursor = store.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_data", "date_added", "date_modified", "duration", "_size"},
                        allVideos ? null : "bucket_id=?",
                        allVideos ? null : new String[]{bucketId},
                        "date_modified");
                // A null or empty cursor leaves videos empty, which the UI step shows as the empty
                // layout.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                        long dateModified = cursor.getLong(cursor.getColumnIndex("date_modified"));
                        long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                        long size = cursor.getLong(cursor.getColumnIndex("_size"));
                        // skip clips shorter than a second and unsupported containers
                        if (duration >= 1000L && !path.contains(".flv") && !path.contains(".m2ts")
                                && !path.contains(".ts") && !path.contains(".webm")
                                && !path.contains(".mov")) {
                            // selected is preset from selectedPaths, so a reload keeps earlier
                            // picks shaded.
                            videos.add(new VideoItem(path, dateAdded, dateModified, duration,
                                    selectedPaths.contains(path), size));
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                // For all videos the list is first put newest first by dateModified; a matching
                // sortType then re-sorts it.
                if (allVideos) {
                    Collections.sort(videos, new DateModifiedComparator(store));
                }

                // The callback must be a PickerItemCallback; any other LoadCallback fails this
                // cast.
                PickerItemCallback picker = (PickerItemCallback) callback;
                // sortType is matched without regard to case, and an unmatched value keeps the
                // order produced above.
                if (picker.fragment.sortType.equalsIgnoreCase("sort by date desce")) {
                    Collections.sort(videos, new VideoDateDescComparator(picker));
                } else if (picker.fragment.sortType.equalsIgnoreCase("sort by date asce")) {
                    Collections.sort(videos, new VideoNewestFirstComparator(picker));
                    // The reverse runs after the sort, so the final order is the
                    // opposite of what VideoNewestFirstComparator alone would give.
                    Collections.reverse(videos);
                } else if (picker.fragment.sortType.equalsIgnoreCase("sort by mb")) {
                    Collections.sort(videos, new VideoSizeDescComparator(picker));
                } else if (picker.fragment.sortType.equalsIgnoreCase("sort by duration")) {
                    Collections.sort(videos, new VideoDurationDescComparator(picker));
                }
                ((SelectActivity) context).runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        // The adapter takes this list itself as items; selectedItems is cleared,
                        // while selectedPositions is left as it was.
                        if (videos.size() != 0) {
                            picker.fragment.recyclerView.setVisibility(View.VISIBLE);
                            picker.fragment.emptyLayout.setVisibility(View.GONE);
                            VideoAdapter adapter = picker.fragment.adapter;
                            adapter.items = videos;
                            adapter.selectedItems.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            picker.fragment.recyclerView.setVisibility(View.GONE);
                            picker.fragment.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * This interface has no methods; run() only checks it for null and casts it to
     * PickerItemCallback.
     */
    public interface LoadCallback {
    }

}
