/*
 * Shows a 4-column grid of photos and turns each pick into a preview view, shared with
 * SelectActivity through its static fields. In "Edit" mode a tap opens PhotoEditActivity for that
 * photo. Otherwise the tap sends message 120 to ImageHandler, which loads a thumbnail with Picasso
 * into an ImageThumbnailTarget; the target adds the view, maps the path to a view id and sends 119
 * to refresh the layout previews. Deselecting removes that view and rebuilds the previews from
 * SelectActivity.cachedViews. onCreateView also starts a PhotoLoader, passing it a ScanListener
 * and the paths already picked.
 */
package app.album;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import photopicker.core.SelectionCounter;
import app.collage.image.CollageUtils;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import fcom.collage.imagevideo.PhotoEditActivity;
import fcom.collage.imagevideo.R;
import fcom.collage.imagevideo.SelectActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import photo.picker.gallery.MediaRepository;
import photo.picker.gallery.PhotoAdapter;
import photo.picker.gallery.PhotoItem;
import photo.picker.gallery.PhotoLoader;

public class ImagePickerFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Running pick counter kept in preferences under SELECT_POSITION. Its current value becomes
     * the id of each new preview view and the value stored in pathToId.
     */
    public int selectPosition;
    public Context context;
    public int screenWidth;
    public ImageHandler handler;
    public LinearLayout emptyLayout;
    public String mode;


    public RecyclerView photoGrid;
    public PhotoAdapter photoAdapter;
    /**
     * Holds each Picasso Target until its callback runs, because Picasso keeps targets only
     * through weak references.
     */
    public List<Target> pendingTargets = new ArrayList();
    public List<String> selectedPaths = new ArrayList();
    /**
     * Maps a picked path to the id of its preview view; deselection scans it to find the view to
     * remove.
     */
    public ArrayMap<String, Integer> pathToId = new ArrayMap();
    // Bucket id of the folder that holds all media
    public String allBucketId = "-00000000000";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public String sortType = "";

    public ImagePickerFragment() {
    }

    /**
     * Sets handler, prefs and screenWidth and keeps the mode in the arguments; after the
     * no-argument one (the fragment made again), onCreateView sets them from there.
     */
    public ImagePickerFragment(Context context, String mode) {
        this.context = context;
        this.mode = mode;
        handler = new ImageHandler(this);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        prefs = this.context.getSharedPreferences("MyPreference", android.content.Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        Bundle arguments = new Bundle();
        arguments.putString("mode", mode);
        setArguments(arguments);
    }

    /**
     * Static, holding the fragment only through a weak reference, so queued messages do not keep
     * the fragment reachable.
     */
    public static class ImageHandler extends Handler {
        public WeakReference<ImagePickerFragment> fragmentRef;


        // 119 refreshes the layout previews, 120 loads a picked image
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // 119 is sent by ImageThumbnailTarget once a view is added; it posts the preview refresh
            // only when SelectionCounter.count is 2 or more.
            if (message.what == 119) {
                ImagePickerFragment imagePickerFragment = fragmentRef.get();
                if (SelectionCounter.count >= 2) {
                    SelectActivity.puzzleList.post(new RefreshGridTask(imagePickerFragment));
                }
            } else if (message.what == 120) {
                ImagePickerFragment imagePickerFragment = fragmentRef.get();
                String path = (String) message.obj;
                Target target = new ImageThumbnailTarget(imagePickerFragment, path);

                // Loads a 300x300 RGB_565 thumbnail; centerInside keeps the aspect ratio within
                // that box.
                Picasso.with(imagePickerFragment.context)
                        .load("file:///" + path)
                        .resize(300, 300)
                        .centerInside()
                        .config(Bitmap.Config.RGB_565)
                        .into(target);

                imagePickerFragment.pendingTargets.add(target);
            }
        }

        public ImageHandler(ImagePickerFragment imagePickerFragment) {
            this.fragmentRef = new WeakReference<>(imagePickerFragment);
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_image, viewGroup, false);
        // context falls back to the host activity when the no-argument constructor was used.
        if (this.context == null) {
            this.context = getActivity();
        }
        if (this.mode == null) {
            this.mode = getArguments().getString("mode");
            handler = new ImageHandler(this);
            this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            prefs = this.context.getSharedPreferences("MyPreference", android.content.Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
        }

        this.photoGrid = view.findViewById(R.id.photo_list);
        this.emptyLayout = view.findViewById(R.id.line_empty);
        this.photoAdapter = new PhotoAdapter(this.context, "select", this.mode);
        // Selection limit: 9 in "Image" mode and 4 in every other mode; the limit toast below uses
        // the same split.
        if (this.mode.equalsIgnoreCase("Image")) {
            this.photoAdapter.maxCount = 9;
        } else {
            this.photoAdapter.maxCount = 4;
        }
        this.photoGrid.setAdapter(this.photoAdapter);
        this.photoGrid.setLayoutManager(new GridLayoutManager(this.context, 4));

        startLoading();

        this.photoAdapter.selectListener = new PhotoAdapter.OnPhotoSelectListener() {
            public void onPhotoSelected(PhotoItem photo, int position) {
                // In "Edit" mode the pick is not collected. The host must be a SelectActivity,
                // whose source is passed on as the "from" extra.
                if (mode.equalsIgnoreCase("Edit")) {
                    SelectActivity activity = (SelectActivity) context;
                    Intent intent = new Intent(activity, PhotoEditActivity.class);
                    intent.putExtra("path", photo.path);
                    intent.putExtra("from", activity.source);
                    activity.startActivity(intent);
                } else {
                    // The path goes to ImageHandler as message 120, so the preview is built by the
                    // handler rather than inside this callback.
                    Message message = Message.obtain();
                    message.what = 120;
                    message.obj = photo.path;
                    handler.sendMessage(message);

                    // The counter is read, incremented and written back, e.g. a stored 4 becomes
                    // 5. The target reads selectPosition when its load completes, so a preview
                    // gets whatever value the counter holds at that moment.
                    selectPosition = prefs.getInt("SELECT_POSITION", DEFAULT_VALUE);
                    selectPosition++;
                    prefsEditor.putInt("SELECT_POSITION", selectPosition).apply();

                    // Starts a screen-width square load of the picked file with no target;
                    // MemoryPolicy.NO_CACHE skips the memory-cache lookup.
                    Picasso.with(context).load("file:///" + photo.path)
                            .resize(screenWidth, screenWidth).centerInside()
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .fetch();
                }
            }
        };

        this.photoAdapter.deselectListener = new PhotoAdapter.OnPhotoDeselectListener() {
            public void onPhotoDeselected(PhotoItem photo, int position) {
                int viewId;
                LinearLayout linearLayout;

                // Linear scan for the path, compared ignoring case; only the first match's view is
                // removed from the layout and from cachedViews.
                for (Map.Entry<String, Integer> entry : pathToId.entrySet()) {
                    String path = entry.getKey();
                    viewId = entry.getValue();
                    if (path.equalsIgnoreCase(photo.path)) {
                        linearLayout = SelectActivity.mainLayout.findViewById(viewId);
                        selectedPaths.remove(photo.path);
                        SelectActivity.mainLayout.removeView(linearLayout);
                        SelectActivity.cachedViews.remove(linearLayout);
                        break;
                    }
                }

                // Removed from the shared list even when no preview view was found.
                SelectActivity.photoPaths.remove(photo.path);

                // With no picks left, every preview view is cleared as well.
                if (SelectActivity.photoPaths.size() == 0) {
                    SelectActivity.mainLayout.removeAllViews();
                    SelectActivity.cachedViews.clear();
                }

                // Below a count of 2 the previews are reset to the zero-photo layouts with no views;
                // otherwise they are rebuilt from the remaining cached views.
                if (SelectionCounter.count < 2) {
                    SelectActivity.puzzleList.post(new Runnable() {
                        public void run() {
                            SelectActivity.puzzleAdapter.layouts = CollageUtils.getLayouts(0);
                            SelectActivity.puzzleAdapter.views = new ArrayList<View>();
                            SelectActivity.puzzleAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    SelectActivity.puzzleList.post(new Runnable() {
                        public void run() {
                            SelectActivity.puzzleAdapter.layouts = CollageUtils.getLayouts(SelectActivity.cachedViews.size());
                            SelectActivity.puzzleAdapter.views = SelectActivity.cachedViews;
                            SelectActivity.puzzleAdapter.notifyDataSetChanged();
                        }
                    });
                }
                ((SelectActivity) context).updateTitle();
            }
        };

        this.photoAdapter.limitListener = new PhotoAdapter.OnSelectLimitListener() {
            public void onSelectLimitReached() {
                if (mode.equalsIgnoreCase("Image")) {
                    Toast.makeText(context, "Maximum 9 photos allowed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Maximum 4 photos allowed", Toast.LENGTH_SHORT).show();
                }
            }
        };

        this.photoAdapter.limitWarningListener = new OnLimitWarningListener(this);
        return view;
    }

    /**
     * Limit warning handed to the adapter; the click listener reads the fragment's mode and
     * context from it for the toast.
     */
    public static class OnLimitWarningListener implements PhotoAdapter.OnLimitWarningListener {
        public final ImagePickerFragment fragment;

        public OnLimitWarningListener(ImagePickerFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Gives PhotoLoader the all-media bucket id, SelectActivity's already picked paths and a fresh
     * MediaRepository. It needs context and mode, so it runs only after onCreateView has restored
     * them.
     */
    public final void startLoading() {
        new PhotoLoader(
                this.context,
                this.allBucketId,
                SelectActivity.photoPaths,
                new MediaRepository(this.context),
                new ScanListener(this), this.mode).start();
    }

}
