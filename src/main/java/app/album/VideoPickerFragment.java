/*
 * Lets the user pick up to four videos for SelectActivity from a four-column grid filled by
 * VideoLoader. Choosing a video caches a full-screen thumbnail as a JPEG and raises a
 * SELECT_POSITION counter in shared preferences. It also appends the path to the static
 * SelectActivity.photoPaths and sends message 120 to PickerThumbnailHandler. That handler loads
 * the cached JPEG through Picasso into a VideoThumbnailTarget kept in targets. Message 119 instead
 * posts a ReloadPickerRunnable to SelectActivity.puzzleList once SelectionCounter.count reaches 2.
 * State set in the two-argument constructor is rebuilt in onCreateView when the fragment is
 * recreated.
 */
package app.album;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.video.VideoAdapter;
import app.gallery.video.VideoItem;
import app.gallery.video.VideoLoader;
import app.gallery.video.VideoStore;

import photopicker.core.SelectionCounter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import fcom.collage.imagevideo.R;
import fcom.collage.imagevideo.SelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class VideoPickerFragment extends Fragment {
    public static final int DEFAULT_SELECT = 0;
    /**
     * Screen width in pixels, used as the square size for the Picasso prefetch of each new
     * thumbnail.
     */
    public int thumbnailSize;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public String mode;
    public LinearLayout emptyLayout;
    /**
     * Picasso holds a Target only weakly, so each VideoThumbnailTarget is kept here to stop it
     * being collected before its image arrives.
     */
    public List<Target> targets = new ArrayList<>();
    public List<String> paths = new ArrayList<>();
    public Map<String, Map<String, Integer>> thumbnailViewIds = new HashMap<>();
    public String folderKey = "-00000000000";
    public String sortType = "";
    public Context context;
    public int selectPosition;
    public String lastPath;
    public PickerThumbnailHandler handler;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public VideoPickerFragment() {
    }

    public VideoPickerFragment(Context context, String mode) {
        this.context = context;
        this.mode = mode;
        // Handler is created here; after the no-argument constructor (the fragment made again)
        // onCreateView creates it, with the mode kept in the arguments.
        handler = new PickerThumbnailHandler(this);
        thumbnailSize = context.getResources().getDisplayMetrics().widthPixels;
        prefs = context.getSharedPreferences("Video Collage Maker", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The mode is also stored in the arguments, so a fragment recreated through the
        // no-argument constructor can read it back in onCreateView.
        Bundle arguments = new Bundle();
        arguments.putString("mode", mode);
        setArguments(arguments);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        if (context == null) {
            context = getActivity();
        }
        // A null mode means the no-argument constructor was used, so handler, thumbnailSize and
        // the preferences are set up here instead.
        if (mode == null) {
            mode = getArguments().getString("mode");
            handler = new PickerThumbnailHandler(this);
            thumbnailSize = context.getResources().getDisplayMetrics().widthPixels;
            prefs = context.getSharedPreferences("Video Collage Maker", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
        }
        recyclerView = view.findViewById(R.id.video_list);
        emptyLayout = view.findViewById(R.id.line_empty);

        // The adapter is in "select" mode and allows at most four chosen videos.
        adapter = new VideoAdapter(context, "select");
        adapter.maxSelection = 4;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        loadVideos();
        adapter.itemSelectedListener = new VideoAdapter.ItemSelectedListener() {
            @Override
            public void onVideoSelected(VideoItem video, int position) {
                // cache a thumbnail of the picked video as a JPEG
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(video.path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                // The name is "Image-" plus a number from 0 to 9999, such as Image-42.jpg; a
                // leftover file with the same name is deleted and overwritten.
                int salt = new Random().nextInt(10000);
                String fileName = "Image-" + salt + ".jpg";
                File file = new File(context.getCacheDir(), fileName);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // createVideoThumbnail returns null when no frame can be decoded; compress
                    // then throws inside this try, and the exception is only printed.
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Read, increment, write back: a stored 2 becomes 3. apply updates the in-memory
                // preferences at once and writes to disk asynchronously.
                selectPosition = prefs.getInt("SELECT_POSITION", DEFAULT_SELECT);
                selectPosition += 1;
                prefsEditor.putInt("SELECT_POSITION", selectPosition).apply();
                lastPath = video.path;
                SelectActivity.photoPaths.add(lastPath);
                Message message = Message.obtain();
                message.what = 120;
                message.obj = file.getAbsolutePath();
                // The handler turns the cached path into a 300 by 300 thumbnail load; see
                // PickerThumbnailHandler.
                handler.sendMessage(message);
                RequestCreator creator = Picasso.with(context).load("file:///".concat(file.getAbsolutePath()));
                int size = thumbnailSize;
                // fetch only warms Picasso's cache, here at a screen-width square; centerInside
                // keeps the aspect ratio within that box.
                creator.resize(size, size).centerInside().fetch();
                ((SelectActivity) context).updateTitle();
            }
        };
        adapter.itemRemovedListener = new ItemRemovedHandler(this);

        adapter.maxVideosListener = new VideoAdapter.MaxVideosListener() {
        };
        adapter.maxSelectionListener = new VideoAdapter.MaxSelectionListener() {
        };

        return view;
    }

    public final void loadVideos() {
        // Each call starts a new VideoLoader with the shared SelectActivity.photoPaths, the
        // folderKey and the current mode.
        new VideoLoader(context, folderKey, SelectActivity.photoPaths, new VideoStore(context), new PickerItemCallback(this), mode).start();
    }

    /**
     * Removal listener handed to the adapter; VideoClickListener reaches this fragment's paths and
     * views through it when a video is deselected.
     */
    public static class ItemRemovedHandler implements VideoAdapter.ItemRemovedListener {
        public final VideoPickerFragment fragment;

        public ItemRemovedHandler(VideoPickerFragment fragment) {
            this.fragment = fragment;
        }
    }

    public static class PickerThumbnailHandler extends Handler {
        /**
         * Weak, so a pending message does not keep a destroyed fragment alive.
         */
        public WeakReference<VideoPickerFragment> fragmentRef;

        public PickerThumbnailHandler(VideoPickerFragment videoPickerFragment) {
            super();
            this.fragmentRef = new WeakReference<>(videoPickerFragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int msgWhat = message.what;
            if (msgWhat == 119) {
                VideoPickerFragment picker = fragmentRef.get();
                // Throws NullPointerException if the fragment has already been collected.
                Objects.requireNonNull(picker);
                if (SelectionCounter.count >= 2) {
                    SelectActivity.puzzleList.post(new ReloadPickerRunnable(picker));
                }
            } else if (msgWhat == 120) {
                // the message carries the path of a cached thumbnail
                VideoPickerFragment picker = fragmentRef.get();
                String path = (String) message.obj;
                VideoThumbnailTarget target = new VideoThumbnailTarget(picker, path);
                // RGB_565 uses 2 bytes per pixel, so a full 300 by 300 bitmap takes 180,000 bytes
                // instead of 360,000 with ARGB_8888.
                Picasso.with(picker.context).load("file:///".concat(path)).resize(300, 300).centerInside().config(Bitmap.Config.RGB_565).into(target);
                picker.targets.add(target);
            }
        }
    }
}
