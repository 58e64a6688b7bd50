/*
 * Shows the videos of one media bucket in a three-column grid and collects the user's picks.
 * onCreate builds the VideoQuery and hides the host's action bar, and onCreateView inflates the
 * layout. onViewCreated then styles the toolbar from the host's PickerConfig, sets up the
 * VideoAdapter with its listeners and buttons, and starts LoadVideosTask. The task queries the
 * bucket off the main thread and hands the list to the adapter, so the grid stays empty until it
 * finishes.
 */
package app.video.picker;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.poiphoto.ui.PickVideoActivity;

import fcom.collage.imagevideo.R;

import java.util.List;

import app.video.picker.adapter.VideoAdapter;
import photopicker.core.PickerConfig;
import photopicker.core.VideoQuery;
import photopicker.core.model.VideoItem;


/**
 * Grid of the videos of one bucket to pick from.
 */
public class VideoPickerFragment extends Fragment {
    public ImageView backButton;
    public ImageView doneButton;
    public VideoAdapter adapter;
    public RecyclerView videoList;

    public VideoQuery mediaQuery;

    public static final int NONE = 0;

    public VideoPickerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // The host must be a PickVideoActivity, or this cast throws.
        PickerConfig pickerConfig = ((PickVideoActivity) getActivity()).config;

        if (toolbar != null) {
            if (pickerConfig != null) {
                toolbar.setTitle(pickerConfig.videoTitle);
                toolbar.setBackgroundColor(pickerConfig.toolbarColor);
                toolbar.setTitleTextColor(pickerConfig.titleColor);
            }
        }

        backButton = rootView.findViewById(R.id.img_video_tool_back);
        doneButton = rootView.findViewById(R.id.img_video_tool_done);

        videoList = rootView.findViewById(R.id.video_list);
        videoList.setLayoutManager(new GridLayoutManager(getContext(), 3));

        adapter = new VideoAdapter(getActivity(), "replace");
        adapter.maxSelection = pickerConfig.maxSelection;
        // Each listener keeps a reference back to this fragment; the limit listener also holds the
        // root view and config, which VideoClickListener reads to show the max-selection Snackbar.
        adapter.limitListener = new VideoAdapterCallback(VideoPickerFragment.this, rootView, pickerConfig);
        adapter.selectionListener = new VideoSelectionListener(VideoPickerFragment.this);
        adapter.editListener = new VideoEditListener(VideoPickerFragment.this);

        // The grid's size does not depend on its contents, so RecyclerView need not re-measure
        // itself when items change.
        videoList.setHasFixedSize(true);

        videoList.setAdapter(adapter);

        backButton.setOnClickListener(new VideoBackClickListener(this));
        doneButton.setOnClickListener(new VideoDoneClickListener(this));

        // The bucket id must be in the arguments under "bucketId"; the adapter is already attached
        // at this point, so the task's result has a target.
        String bucketId = getArguments().getString("bucketId");
        new LoadVideosTask().execute(bucketId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.poivideo_fragment_video, container, false);
        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here because onCreate runs before onViewCreated starts the task that uses it.
        mediaQuery = new VideoQuery(getContext());

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
    }

    /**
     * Queries on a background thread and delivers the list on the main thread, where the adapter
     * may be touched.
     */
    public class LoadVideosTask extends AsyncTask<String, Void,List<VideoItem>> {
        @Override
        public List<VideoItem> doInBackground(String... bucketIds) {
            String bucketId = bucketIds[0];

            return mediaQuery.fetchDeviceVideos(bucketId);
        }

        @Override
        public void onPostExecute(List<VideoItem> videos){
            super.onPostExecute(videos);
            adapter.setVideos(videos);
        }
    }
}
