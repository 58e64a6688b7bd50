/*
 * Shows the images of one MediaStore bucket in a three-column grid and lets the user pick from
 * them. onCreate makes the ImageQuery. onViewCreated styles the toolbar from the host
 * PickImageActivity's config and wires the adapter's limit, selection and edit callbacks and the
 * back and done buttons. It then starts PhotoLoadTask with the "bucketId" argument. The task
 * filters rows by extension off the main thread and hands the list to the adapter, resetting any
 * selection.
 */
package app.video.picker;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.poiphoto.ui.PickImageActivity;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;
import java.util.List;

import app.video.picker.adapter.PhotoAdapter;
import photopicker.core.ImageQuery;
import photopicker.core.PickerConfig;
import photopicker.core.model.PhotoItem;

public class PhotoFragment extends Fragment {

  public PhotoAdapter adapter;
  public ImageQuery imageQuery;

  public static final int NO_POSITION = 0;
  public  ImageView backButton,doneButton;
  public  RecyclerView photoList;


  public class PhotoLoadTask extends AsyncTask<String, Void, List<PhotoItem>> {
    public PhotoLoadTask(PhotoAdapterCallback o) {
    }

    @Override
    public List<PhotoItem> doInBackground(String... params) {
      String bucketId = params[0];
      List<PhotoItem> photoItems = new ArrayList<>();
      // Rows come oldest-modified first, so the grid lists photos in that order.
      Cursor cursor = imageQuery.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          new String[]{"_data", "date_added", "date_modified"}, "bucket_id=?", new String[]{bucketId},
          "date_modified");
      // A null or empty cursor yields an empty list, which clears the grid.
      if (cursor != null && cursor.moveToFirst()) {
        do {
          String path = cursor.getString(cursor.getColumnIndex("_data"));
          long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
          long dateModified = cursor.getLong(cursor.getColumnIndex("date_modified"));
          // Uses the same extension test as AlbumFragment's scan, so every image that could make a
          // bucket an album appears here.
          if (path.contains(".jpg") || path.contains(".JPG") || path.contains(".jpeg")
              || path.contains(".JPEG") || path.contains(".png") || path.contains(".PNG")
              || path.contains(".webp") || path.contains(".WEBP") || path.contains(".bmp")
              || path.contains(".BMP")) {
            photoItems.add(new PhotoItem(path, dateAdded, dateModified));
          }
        } while (cursor.moveToNext());
        cursor.close();
      } else if (cursor != null) {
        cursor.close();
      }
      return photoItems;
    }

    @Override public void onPostExecute(List<PhotoItem> result) {
      super.onPostExecute(result);
      adapter.photos = result;
      // A loaded list always starts with nothing selected.
      adapter.selectedPhotos.clear();
      adapter.notifyDataSetChanged();
    }
  }

  public PhotoFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.poiphoto_fragment_photo, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Toolbar toolbar = view.findViewById(R.id.image_toolbar);
    // The host must be a PickImageActivity, or the cast throws.
    PickerConfig pickerConfig = ((PickImageActivity) getActivity()).config;

    if (toolbar != null && pickerConfig != null) {
        toolbar.setTitle(pickerConfig.photoTitle);
        toolbar.setBackgroundColor(pickerConfig.toolbarColor);
        toolbar.setTitleTextColor(pickerConfig.titleColor);
    }

    backButton = view.findViewById(R.id.img_photo_tool_back);
    doneButton = view.findViewById(R.id.img_photo_tool_done);
    photoList = view.findViewById(R.id.photo_list);

      photoList = view.findViewById(R.id.photo_list);
      photoList.setLayoutManager(new GridLayoutManager(getContext(), 3));
      adapter = new PhotoAdapter(getActivity(),"replace","abc");
      // The selection cap comes from the host's config: 10 unless the caller set another value.
      adapter.maxSelection = pickerConfig.maxSelection;

      adapter.limitListener = new PhotoAdapterCallback(this,view, pickerConfig);

      adapter.selectionListener = new PhotoSelectionListener(this);
      adapter.editListener = new PhotoEditListener(this);
      photoList.setHasFixedSize(true);
      photoList.setAdapter(adapter);
      backButton.setOnClickListener(new PhotoBackClickListener(this));
      doneButton.setOnClickListener(new PhotoDoneClickListener(this));

      // Needs arguments holding "bucketId", as PhotoAlbumClickListener supplies. The grid stays
      // empty until the task's onPostExecute runs.
      new PhotoLoadTask(null).execute(getArguments().getString("bucketId"));


  }

   @Override
  public void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Made in onCreate, before onViewCreated starts the task that reads its contentResolver.
    imageQuery = new ImageQuery(getContext());

     ActionBar actionBar =
        ((AppCompatActivity) getActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }

  }




}
