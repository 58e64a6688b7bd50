/*
 * Lists the videos saved in the app's "Video" folder as a two-column grid, newest first, and shows
 * an empty-state layout instead when none remain. onCreateView sorts the folder's files and then
 * checks each one with MediaMetadataRetriever. Files it cannot open, or that report no video
 * track, are deleted from disk, and the rest become Tag entries for VideoAlbumAdapter, so building
 * the view changes the folder. The create button opens SelectActivity with FROM set to "Video",
 * and the public fields are shared with the adapter's listeners through VideoAlbumHost.
 */
package app.album;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.adapter.VideoAlbumAdapter;
import model.Tag;
import app.collage.image.CollageUtils;

import fcom.collage.imagevideo.R;
import fcom.collage.imagevideo.SelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumVideoFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public ArrayList<Tag> items = new ArrayList<>();
    public VideoAlbumAdapter adapter;
    public Context context;
    public ImageView imgCreate;

    public AlbumVideoFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor, so after that the context
     * comes from getActivity and getContext in onCreateView.
     */
    public AlbumVideoFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_album_fragment_video, container, false);
        if (context == null) {
            context = getActivity();
        }
        LinearLayout mainLin = view.findViewById(R.id.myalbum_main_lin);

        recyclerView = view.findViewById(R.id.myalbum_video_list);
        emptyLayout = view.findViewById(R.id.myalbum_line_empty);

        imgCreate = view.findViewById(R.id.img_album_create);
        imgCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads context at click time, when it holds the getContext() value set further
                // down.
                Intent i = new Intent(context, SelectActivity.class);
                i.putExtra("FROM", "Video");
                startActivity(i);
            }
        });

        // list the saved videos, newest first
        context = getContext();
        String targetPath = CollageUtils.getAppFolder(context, "Video");
        File targetDirectory = new File(targetPath);
        File[] files = targetDirectory.listFiles();

        // Zero or one file needs no ordering; on API 24 and up the reversed comparator puts the
        // largest lastModified, the newest file, first.
        if (files != null && files.length > 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
            } else {
                Arrays.sort(files, FileTimeComparator.INSTANCE);
                // The asList view writes through to files, so the reverse applies to the array
                // itself.
                List fileList = Arrays.asList(files);
                Collections.reverse(fileList);
            }
        }
        // A view made again (the page rebuilt) lists the folder afresh.
        items.clear();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                Tag item = new Tag();
                item.path = files[i].getPath();
                String path = files[i].getPath();
                boolean isValid;
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    // Any exception from setDataSource, such as for a file that cannot be opened
                    // as media, marks the entry invalid.
                    mediaMetadataRetriever.setDataSource(context, Uri.parse(path));
                    isValid = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isValid = false;
                }
                if (isValid) {
                    String hasVideo = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                    // extractMetadata gives "yes" for a file with a video track and may give null;
                    // "yes".equals handles null. An audio-only file fails here and is deleted
                    // below.
                    isValid = "yes".equals(hasVideo);
                }
                // unreadable files and files without a video track are deleted
                if (isValid) {
                    items.add(item);
                } else {
                    // Deletion is permanent, so a file that fails the check at this moment is gone
                    // from the folder on every later load too.
                    File file = new File(files[i].getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAlbumAdapter(context, items, new VideoAlbumHost(this));
        recyclerView.setAdapter(adapter);

        if (items.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The adapter's link back to this fragment; its open, share and delete listeners reach the
     * fragment through it.
     */
    public static class VideoAlbumHost {
        public final AlbumVideoFragment fragment;

        public VideoAlbumHost(AlbumVideoFragment fragment) {
            this.fragment = fragment;
        }
    }
}
