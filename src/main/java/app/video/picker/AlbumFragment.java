/*
 * Lists the device's media albums, one row per MediaStore bucket, in image or video mode as set by
 * the "from" argument. onViewCreated builds the toolbar, query helpers and adapter. It then loads
 * at once if storage permissions are held, or else requests them and loads from
 * onRequestPermissionsResult. AlbumLoadTask scans MediaStore off the main thread, de-duplicating
 * buckets through the helper's bucketIds list, and hands the result to the adapter and the albums
 * cache. Row clicks go to a mode-specific listener that opens that bucket's grid.
 */
package app.video.picker;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.poiphoto.ui.PickImageActivity;
import com.xiaopo.flying.poiphoto.ui.PickVideoActivity;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;
import java.util.List;

import app.video.picker.adapter.AlbumAdapter;
import app.video.picker.decoration.AlbumItemDecoration;
import photopicker.core.ImageQuery;
import photopicker.core.VideoQuery;
import photopicker.core.PickerConfig;
import photopicker.core.model.AlbumItem;

public class AlbumFragment extends Fragment {
  public AlbumAdapter adapter;
  public RecyclerView albumList;
  /**
   * Last loaded album list, shared with the adapter. It is null until the first AlbumLoadTask
   * finishes; after that, loadAlbums reuses it instead of rescanning.
   */
  public List<AlbumItem> albums;

  public VideoQuery videoQuery;
  public ImageQuery imageQuery;
   public ImageView backButton;
   /**
    * Host mode from the "from" argument: "PickImageActivity" in any letter case selects image
    * albums, and every other value selects video albums.
    */
   public String fromActivity;

  /**
   * Scans MediaStore once per load. doInBackground runs on a worker thread and reads fromActivity
   * and the query helpers, so both must be set before execute.
   */
  public class AlbumLoadTask extends AsyncTask<Void, Void, List<AlbumItem>> {
    public ProgressDialog progressDialog;

    public AlbumLoadTask(PhotoAlbumClickListener o) {
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      // The host must be a PickImageActivity in image mode and a PickVideoActivity otherwise, or
      // the cast throws ClassCastException.
      if (fromActivity.equalsIgnoreCase("PickImageActivity")){
        progressDialog = new ProgressDialog((PickImageActivity) getActivity());
      }else {
        progressDialog = new ProgressDialog((PickVideoActivity) getActivity());
      }
      progressDialog.setMessage("Loading album list...");
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.setCancelable(false);
      progressDialog.show();
    }


    @Override
    public List<AlbumItem> doInBackground(Void... params) {
      List<AlbumItem>albumItems;
      if (fromActivity.equalsIgnoreCase("PickImageActivity")){
        // The de-dupe list must start empty on each scan, or buckets listed by an earlier run
        // would be skipped and their albums lost.
        imageQuery.bucketIds.clear();
        albumItems = new ArrayList<>();
        String[] projection = {"bucket_id", "bucket_display_name", "_data"};
        // No selection, so every image row is read, oldest-modified first; albums therefore come
        // out in the order of each bucket's oldest matching image.
        Cursor cursor = imageQuery.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
            null, null, "date_modified");
        if (cursor != null && cursor.moveToFirst()) {
          do {
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
            String name = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
            // the first image of the bucket becomes its cover
            Cursor coverCursor = imageQuery.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, "bucket_id=?", new String[]{bucketId}, "date_modified");
            // The cover is the bucket's oldest-modified image of any extension, because this query
            // skips the extension filter. "empty" marks a bucket whose query returns no row.
            String coverPath;
            if (coverCursor != null && coverCursor.moveToFirst()) {
              coverPath = coverCursor.getString(coverCursor.getColumnIndex("_data"));
              coverCursor.close();
            } else {
              coverPath = "empty";
            }
            // Extensions are matched as substrings anywhere in the path and only in the listed
            // letter cases, e.g. "a.JPG" passes but "a.Jpg" does not.
            if (path.contains(".jpg") || path.contains(".JPG") || path.contains(".jpeg")
                || path.contains(".JPEG") || path.contains(".png") || path.contains(".PNG")
                || path.contains(".webp") || path.contains(".WEBP") || path.contains(".bmp")
                || path.contains(".BMP")) {
              AlbumItem albumItem = new AlbumItem();
              // Only the first qualifying row per bucket makes an album. Rows (bucket 1, a.jpg),
              // (bucket 1, b.png), (bucket 2, c.gif) give one album, for bucket 1; c.gif fails the
              // extension test.
              if (!imageQuery.bucketIds.contains(bucketId)) {
                imageQuery.bucketIds.add(bucketId);
                albumItem.bucketId = bucketId;
                albumItem.name = name;
                albumItem.coverPath = coverPath;
                albumItems.add(albumItem);
              }
            }
          } while (cursor.moveToNext());
          cursor.close();
        } else if (cursor != null) {
          cursor.close();
        }
      }else {
        videoQuery.bucketIds.clear();
        albumItems = new ArrayList<>();
        String[] projection = {"bucket_id", "bucket_display_name", "_data", "duration"};
        Cursor cursor = videoQuery.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
            null, null, "date_modified");
        if (cursor != null && cursor.moveToFirst()) {
          do {
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            // MediaStore reports duration in milliseconds, so the one-second floor keeps a 1000 ms
            // clip and drops a 999 ms one.
            long duration = cursor.getLong(cursor.getColumnIndex("duration"));
            String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
            String name = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
            // the first video of the bucket becomes its cover
            Cursor coverCursor = videoQuery.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, "bucket_id=?", new String[]{bucketId}, "date_modified");
            // As with images, the cover is the bucket's oldest-modified video, whether or not it
            // passes the duration and container filters.
            String coverPath;
            if (coverCursor != null && coverCursor.moveToFirst()) {
              coverPath = coverCursor.getString(coverCursor.getColumnIndex("_data"));
              coverCursor.close();
            } else {
              coverPath = "empty";
            }
            // skip clips shorter than a second and the excluded container formats
            if (duration >= 1000L && !path.contains(".flv") && !path.contains(".m2ts")
                && !path.contains(".ts") && !path.contains(".webm") && !path.contains(".mov")) {
              AlbumItem albumItem = new AlbumItem();
              if (!videoQuery.bucketIds.contains(bucketId)) {
                videoQuery.bucketIds.add(bucketId);
                albumItem.bucketId = bucketId;
                albumItem.name = name;
                albumItem.coverPath = coverPath;
                albumItems.add(albumItem);
              }
            }
          } while (cursor.moveToNext());
          cursor.close();
        } else if (cursor != null) {
          cursor.close();
        }
      }

      return albumItems;
    }

    @Override
    public void onPostExecute(List<AlbumItem> albumItems) {
      super.onPostExecute(albumItems);

      // Set the album items
      albums = albumItems;

       adapter.albums = albumItems;


      adapter.notifyDataSetChanged();

      progressDialog.dismiss();
    }
  }

  public AlbumFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The fragment must be created with arguments holding "from". onViewCreated and
      // AlbumLoadTask both branch on this value.
      fromActivity = getArguments().getString("from");

    Log.e("replace", " from  ::  "+fromActivity);

    View view = inflater.inflate(R.layout.poiphoto_fragment_album, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Toolbar toolbar = view.findViewById(R.id.toolbar);
      PickerConfig pickerConfig ;

    if (toolbar != null) {
        if (fromActivity.equalsIgnoreCase("PickImageActivity")){
          pickerConfig = ((PickImageActivity) getActivity()).config;
        }else {
          pickerConfig = ((PickVideoActivity) getActivity()).config;
        }
        toolbar.setTitleTextColor(pickerConfig.titleColor);
        toolbar.setTitle(pickerConfig.albumTitle);
        toolbar.setBackgroundColor(pickerConfig.toolbarColor);
    }


    backButton = view.findViewById(R.id.img_album_tool_back);
    albumList = view.findViewById(R.id.album_list);
    imageQuery = new ImageQuery(getContext());
    videoQuery = new VideoQuery(getContext());

    albumList.setLayoutManager(new LinearLayoutManager(getContext()));
    // A new adapter is built each time the view is created, which is why loadAlbums must hand it
    // the cached list.
    adapter = new AlbumAdapter();
      if (fromActivity.equalsIgnoreCase("PickImageActivity")){
          adapter.listener = new PhotoAlbumClickListener(this);
      }else {
          adapter.listener = new VideoAlbumClickListener(this);

      }

    albumList.setAdapter(adapter);
    albumList.addItemDecoration(new AlbumItemDecoration());
    backButton.setOnClickListener(new AlbumBackClickListener(this));



    // Both read and write storage must be granted. If either is missing, both are requested and
    // loading waits for the result callback.
    if (ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(getContext(),
        READ_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
      requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 77);
    } else {
      loadAlbums();
    }
  }

  /**
   * Scans only when nothing is cached. Once albums holds a result, a recreated view (for example
   * after returning from the back stack) is filled from it without querying MediaStore again.
   */
  public final void loadAlbums() {
    if (albums == null) {
      new AlbumLoadTask(null).execute();
    } else {
      adapter.albums = albums;

       adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // grantResults follows the requested order, [0] write and [1] read, so both must be granted. A
    // denial, or an empty cancelled result, loads nothing and the list stays empty.
    if (requestCode == 77 && grantResults.length > 1 && grantResults[0] == PERMISSION_GRANTED
        && grantResults[1] == PERMISSION_GRANTED) {
      loadAlbums();
    }
  }

  @Override
  public void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
     // The host must be an AppCompatActivity; its action bar is hidden, leaving the layout's own
     // toolbar.
     ActionBar actionBar =
        ((AppCompatActivity) getActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
  }
}
