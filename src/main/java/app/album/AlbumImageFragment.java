/*
 * Shows the images saved in the app's "Photo" folder as a two-column grid, newest first, or an
 * empty-state layout when the folder has none. onCreateView inflates the layout and lists the
 * folder. It wraps each file path in a Label and hands that list, with a PhotoAlbumHost, to
 * PhotoAlbumAdapter. The create button opens SelectActivity with the extra FROM set to "Image".
 * The public items, recyclerView, emptyLayout and adapter fields are shared state:
 * DeleteImageListener removes entries from items and toggles the two views itself.
 */
package app.album;

import android.content.Context;
import android.content.Intent;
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

import app.collage.adapter.PhotoAlbumAdapter;
import model.Label;
import app.collage.image.CollageUtils;

import fcom.collage.imagevideo.R;
import fcom.collage.imagevideo.SelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumImageFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    /**
     * The same list is given to the adapter each time the view is built, so code that edits it
     * must call notifyDataSetChanged on adapter afterwards, as DeleteImageListener does.
     */
    public ArrayList<Label> items = new ArrayList<>();
    public PhotoAlbumAdapter adapter;
    public Context context;
    public ImageView imgCreate;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_album_fragment_image, container, false);
        // A context passed to the constructor wins here, but it is later overwritten with
        // getContext() regardless.
        if (context == null) {
            context = getActivity();
        }
        LinearLayout mainLin = view.findViewById(R.id.myalbum_main_lin);

        recyclerView = view.findViewById(R.id.myalbum_photo_list);
        emptyLayout = view.findViewById(R.id.myalbum_line_empty);

        imgCreate = view.findViewById(R.id.img_album_create);
        imgCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is read when the button is clicked, not when the listener is made, so by
                // then it holds the value assigned from getContext() further down.
                Intent i = new Intent(context, SelectActivity.class);
                i.putExtra("FROM", "Image");
                startActivity(i);
            }
        });

        // list the saved photos, newest first
        context = getContext();
        String targetPath = CollageUtils.getAppFolder(context, "Photo");
        File targetDirectory = new File(targetPath);
        File[] files = targetDirectory.listFiles();

        // listFiles returns null when the folder is missing or unreadable; with zero or one file
        // there is nothing to order.
        if (files != null && files.length > 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
            } else {
                // Before API 24 there is no Comparator.reversed, so the array is sorted with
                // FileDateComparator and then reversed.
                Arrays.sort(files, FileDateComparator.INSTANCE);
                // Arrays.asList is backed by files, so reversing the list reorders the array
                // itself.
                List fileList = Arrays.asList(files);
                Collections.reverse(fileList);
            }
        }
        // A view made again (the page rebuilt) lists the folder afresh.
        items.clear();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                Label item = new Label();
                item.path = files[i].getPath();
                items.add(item);
            }
        }

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoAlbumAdapter(context, items, new PhotoAlbumHost(this));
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

    public AlbumImageFragment() {
    }

    public AlbumImageFragment(Context context) {
        this.context = context;
    }

    /**
     * The adapter's link back to this fragment; its open, share and delete listeners reach the
     * fragment through it.
     */
    public static class PhotoAlbumHost {
        public final AlbumImageFragment fragment;

        public PhotoAlbumHost(AlbumImageFragment fragment) {
            this.fragment = fragment;
        }
    }

}
