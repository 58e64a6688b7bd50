/*
 * Shows a full-screen dialog that lists media folders and reports the tapped folder to a
 * FolderPickListener before closing. The folders are images or videos, depending on mediaType.
 * onCreateView inflates the list and builds both media stores and the adapter; onStart then either
 * starts LoadFoldersTask or shows again the list kept in folders from an earlier load. The task
 * queries MediaStore on a background thread and builds an "All" folder plus one FolderItem per
 * bucket; onPostExecute stores and shows them. The store's bucketIds list is rebuilt in step with
 * the folder list, so a bucket's index in one is its folder's index in the other.
 */
package app.album;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;
import java.util.List;

import app.gallery.video.VideoStore;
import photo.picker.gallery.MediaRepository;

public class FolderListFragment extends DialogFragment {

    public ImageView backButton;
    public Context context;
    public FolderAdapter adapter;
    public MediaRepository imageRepository;
    /**
     * Result of the last load; it stays null until LoadFoldersTask finishes, and while it is null
     * onStart starts a new load instead of reusing it.
     */
    public List<FolderItem> folders;
    public TextView emptyView;
    /**
     * "PickImage", in any case, loads image folders; any other non-null value loads video folders.
     */
    public String mediaType;
    public RecyclerView folderList;

    public View rootView;
    public VideoStore videoStore;
    public FolderPickListener listener;
    public String title;

    /**
     * No-argument form used when the system creates the fragment again; it leaves context,
     * mediaType and listener null.
     */
    public FolderListFragment() {
    }

    public FolderListFragment(Context context, String mediaType, FolderPickListener listener) {
        super();
        this.context = context;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadFoldersTask extends AsyncTask<Void, Void, List<FolderItem>> {
        public ProgressDialog progressDialog;

        public LoadFoldersTask() {
        }

        /**
         * Builds the list in two passes over one cursor sorted by date_modified ascending: the
         * first collects every matching file into the "All" folder at index 0, and the second
         * groups the same files by bucket. Each new FolderItem is appended together with its
         * bucket id, so indexOf on bucketIds finds the folder in folderItems. Example: images in
         * buckets A, B, A give ids [-00000000000, A, B] and folders [All(3), A(2), B(1)].
         */
        public List<FolderItem> doInBackground(Void... voids) {
            List<FolderItem> folderItems;
            if (FolderListFragment.this.mediaType.equalsIgnoreCase("PickImage")) {
                MediaRepository repository = FolderListFragment.this.imageRepository;
                // Cleared first so the ids line up one-to-one with the freshly created
                // folderItems, starting at index 0.
                repository.bucketIds.clear();
                folderItems = new ArrayList<>();
                String[] projection = {"bucket_id", "bucket_display_name", "_data"};
                Cursor cursor = repository.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, "date_modified");
                // First pass: every image goes into the "All Images" folder
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        // Substring test on the whole path, with each case spelled out: a file
                        // counts as an image if any listed extension appears anywhere in its path.
                        if (path.contains(".jpg") || path.contains(".JPG") || path.contains(".jpeg")
                                || path.contains(".JPEG") || path.contains(".png") || path.contains(".PNG")
                                || path.contains(".webp") || path.contains(".WEBP") || path.contains(".bmp")
                                || path.contains(".BMP")) {
                            // The fixed id marks the "All Images" folder; in this pass it is the
                            // first id added, so it sits at index 0 in both lists.
                            if (repository.bucketIds.contains("-00000000000")) {
                                folderItems.get(0).paths.add(path);
                            } else {
                                repository.bucketIds.add("-00000000000");
                                FolderItem allItem = new FolderItem();
                                allItem.bucketId = "-00000000000";
                                allItem.name = "All Images";
                                allItem.coverPath = path;
                                allItem.paths.add(path);
                                folderItems.add(allItem);
                            }
                        }
                    } while (cursor.moveToNext());
                }
                // Second pass: group the images by their bucket
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                        String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                        if (path.contains(".jpg") || path.contains(".JPG") || path.contains(".jpeg")
                                || path.contains(".JPEG") || path.contains(".png") || path.contains(".PNG")
                                || path.contains(".webp") || path.contains(".WEBP") || path.contains(".bmp")
                                || path.contains(".BMP")) {
                            // A bucket seen before gets the path appended to its folder through
                            // the paired index; the first file of a new bucket creates the folder.
                            if (repository.bucketIds.contains(bucketId)) {
                                folderItems.get(repository.bucketIds.indexOf(bucketId)).paths.add(path);
                            } else {
                                repository.bucketIds.add(bucketId);
                                FolderItem folderItem = new FolderItem();
                                folderItem.bucketId = bucketId;
                                folderItem.name = bucketName;
                                // One extra query per new bucket picks the cover: the first row of
                                // that bucket by date_modified ascending, or "empty" when the
                                // query gives no row. This query has no extension filter, so the
                                // cover can be any image in the bucket.
                                Cursor coverCursor = repository.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        new String[]{"_data"}, "bucket_id=?", new String[]{bucketId}, "date_modified");
                                String coverPath;
                                if (coverCursor != null && coverCursor.moveToFirst()) {
                                    coverPath = coverCursor.getString(coverCursor.getColumnIndex("_data"));
                                    coverCursor.close();
                                } else {
                                    coverPath = "empty";
                                }
                                folderItem.coverPath = coverPath;
                                folderItem.paths.add(path);
                                folderItems.add(folderItem);
                            }
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                }
            } else {
                // Mirrors the image branch on the video table and adds the duration column for
                // filtering.
                VideoStore videoStore = FolderListFragment.this.videoStore;
                videoStore.bucketIds.clear();
                folderItems = new ArrayList<>();
                String[] projection = {"bucket_id", "bucket_display_name", "_data", "duration"};
                Cursor cursor = videoStore.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, "date_modified");
                // First pass: every video of at least one second goes into the "All Videos" folder
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                        // Keeps videos of at least 1000 ms (MediaStore duration is in
                        // milliseconds) whose path contains none of the listed extensions; being a
                        // substring test, it also drops a path that has ".ts" anywhere, such as in
                        // a folder name.
                        if (duration >= 1000L && !path.contains(".flv") && !path.contains(".m2ts")
                                && !path.contains(".ts") && !path.contains(".webm") && !path.contains(".mov")) {
                            if (videoStore.bucketIds.contains("-00000000000")) {
                                folderItems.get(0).paths.add(path);
                            } else {
                                videoStore.bucketIds.add("-00000000000");
                                FolderItem allItem = new FolderItem();
                                allItem.bucketId = "-00000000000";
                                allItem.name = "All Videos";
                                allItem.coverPath = path;
                                allItem.paths.add(path);
                                folderItems.add(allItem);
                            }
                        }
                    } while (cursor.moveToNext());
                }
                // Second pass: group the videos by their bucket
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                        String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                        String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                        if (duration >= 1000L && !path.contains(".flv") && !path.contains(".m2ts")
                                && !path.contains(".ts") && !path.contains(".webm") && !path.contains(".mov")) {
                            if (videoStore.bucketIds.contains(bucketId)) {
                                folderItems.get(videoStore.bucketIds.indexOf(bucketId)).paths.add(path);
                            } else {
                                videoStore.bucketIds.add(bucketId);
                                // A missing or empty bucket name is shown as "Null"; the image
                                // branch makes no such substitution.
                                if (bucketName == null || bucketName.equalsIgnoreCase("")) {
                                    bucketName = "Null";
                                }
                                Cursor coverCursor = videoStore.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        new String[]{"_data"}, "bucket_id=?", new String[]{bucketId}, "date_modified");
                                String coverPath;
                                if (coverCursor != null && coverCursor.moveToFirst()) {
                                    coverPath = coverCursor.getString(coverCursor.getColumnIndex("_data"));
                                    coverCursor.close();
                                } else {
                                    coverPath = "empty";
                                }
                                FolderItem folderItem = new FolderItem();
                                folderItem.bucketId = bucketId;
                                folderItem.name = bucketName;
                                folderItem.coverPath = coverPath;
                                folderItem.paths.add(path);
                                folderItems.add(folderItem);
                            }
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
            }
            return folderItems;
        }

        /**
         * The list is stored before it is shown, so a later onStart can show it again without
         * another query.
         */
        public void onPostExecute(List<FolderItem> folderItems) {
            super.onPostExecute(folderItems);
            FolderListFragment.this.folders = folderItems;
            FolderListFragment.this.showFolders(folderItems);
            this.progressDialog.dismiss();
        }

        /**
         * Runs on the main thread before the scan. Back presses and outside taps cannot cancel the
         * dialog, so it stays until onPostExecute dismisses it.
         */
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(FolderListFragment.this.context, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
            progressDialog.setMessage("Loading folder list...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    /**
     * Creates the views, both stores and the adapter. This must come before onStart, because
     * LoadFoldersTask reads imageRepository and videoStore, and showFolders needs the adapter and
     * views.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_folder_list, viewGroup, false);
        this.folderList = this.rootView.findViewById(R.id.video_folder_list);
        this.emptyView = rootView.findViewById(R.id.video_folder_empty_list);
        this.backButton = rootView.findViewById(R.id.img_fol_vid_back);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FolderListFragment.this.dismiss();
            }
        });

        this.imageRepository = new MediaRepository(this.context);
        this.videoStore = new VideoStore(this.context);
        this.folderList.setLayoutManager(new LinearLayoutManager(getContext()));

        // A tapped folder is passed to the listener first, and only then does the dialog close.
        this.adapter = new FolderAdapter(this.context, this.mediaType, new FolderAdapter.OnFolderClickListener() {
            public void onFolderPicked(String folder) {
                FolderListFragment.this.listener.onFolderPicked(folder);
                FolderListFragment.this.dismiss();
            }
        });
        this.folderList.setAdapter(this.adapter);

        return this.rootView;
    }

    /**
     * A non-empty list replaces the adapter's data and shows the list. An empty one hides the list
     * and shows the empty view, leaving the adapter's data unchanged.
     */
    public final void showFolders(List<FolderItem> folderItems) {
        if (folderItems.size() != 0) {
            this.folderList.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.adapter.folders = folderItems;
            this.adapter.notifyDataSetChanged();

        } else {
            this.folderList.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void onStart() {
        super.onStart();

        // getDialog() returns null when the DialogFragment is not shown as a dialog, so the window
        // setup is skipped then.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT for both width and height, so the dialog fills the screen; color
            // 0 makes its background transparent.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // The first start loads; a later start, such as a return from the background, shows the
        // stored list again.
        if (this.folders == null) {
            new LoadFoldersTask().execute(new Void[0]);
        } else {
            showFolders(this.folders);
        }
    }

    /**
     * Receives the folder string that FolderAdapter reports on a tap.
     */
    public interface FolderPickListener {
        void onFolderPicked(String folder);
    }
}
