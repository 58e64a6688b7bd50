/*
 * Shows photos in a grid, sizing each cell from the screen width, loading thumbnails with Glide
 * and shading selected cells. Selection state lives in two parallel collections, selectedPositions
 * and selectedPhotos, which PhotoClickListener updates on taps while the three enabled flags hold
 * off repeated taps. PhotoLoadListener records the positions whose thumbnails fail in
 * failedPositions, and taps on those positions are refused.
 */
package app.video.picker.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import photopicker.core.model.PhotoItem;

/**
 * Grid adapter for picking photos.
 */

public class PhotoAdapter extends RecyclerView.Adapter {
    /**
     * Screen width in pixels, read once in the constructor and used for cell heights.
     */
    public int screenWidth;
    public Context context;

    /**
     * A mode of "select" (any case) gives quarter-width cells and counted selection; an editMode
     * of "Edit" makes PhotoClickListener undo each select-mode add 300 ms after it is made.
     */
    public String mode, editMode;

    /**
     * Kept in step with selectedPositions: each add or remove touches both, so getSelectedPaths
     * returns paths in the order the photos were picked.
     */
    public ArrayList<PhotoItem> selectedPhotos;
    public Set<Integer> selectedPositions;

    public List<PhotoItem> photos;
    public PhotoPickCallback selectionListener;
    public PhotoEditCallback editListener;
    public PhotoLimitCallback limitListener;
    public int maxSelection = 10;

    /**
     * Each flag is cleared when a tap starts a change and is set back 300 ms later by
     * PhotoClickListener, which holds off quick repeat taps.
     */
    public boolean selectEnabled = true;
    public boolean clickEnabled = true;
    public boolean addEnabled = true;


    public Set<Integer> failedPositions = new HashSet<>();

    public PhotoAdapter(Context context, String mode, String editMode) {
        this.context = context;
        this.mode = mode;
        this.editMode = editMode;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The context must be an Activity; the constructor casts it to read the display metrics.
        Activity a = (Activity) context;
        a.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        selectedPhotos = new ArrayList<>();
        selectedPositions = new HashSet<>();
    }

    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (PhotoItem item : selectedPhotos) {
            paths.add(item.path);
        }
        return paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poiphoto_item_photo, parent, false);

        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        ViewGroup.LayoutParams params = photoViewHolder.container.getLayoutParams();
        // With a 1080-pixel-wide screen, cells are 270 pixels high in select mode and 360
        // otherwise.
        if (mode.equalsIgnoreCase("select"))
        {
            params.height = screenWidth / 4;
        } else {
            params.height = screenWidth / 3;
        }
        photoViewHolder.container.setLayoutParams(params);

        //reset shadow
        if (!selectedPositions.contains(position) && photoViewHolder.shadow.getVisibility() == View.VISIBLE) {
            // Holders are recycled, so each bind hides a shadow left from an earlier photo, or in
            // the next branch shows one for a selected position.
            photoViewHolder.shadow.setVisibility(View.GONE);
        } else if (selectedPositions.contains(position) && photoViewHolder.shadow.getVisibility() != View.VISIBLE) {
            photoViewHolder.shadow.setVisibility(View.VISIBLE);
        }

        // The thumbnail below is loaded at 200 by 200 pixels, center-cropped, cached on disk only
        // and shown without animation.
        String path = photos.get(position).path;

        // The load listener gets the bind-time position; a failed load adds that position to
        // failedPositions.
        Glide.with(context)
                .load(path)
                .override(200, 200)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_baseline_image_24)
                .listener(new PhotoLoadListener(this,position))
                .dontAnimate()
                .into(photoViewHolder.thumbnail);
        photoViewHolder.itemView.setOnClickListener(new PhotoClickListener(this,  photoViewHolder));
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public FrameLayout container;
        public FrameLayout shadow;

        public PhotoViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.iv_photo);
            container = v.findViewById(R.id.photo_container);
            shadow = v.findViewById(R.id.shadow);
        }
    }

    /**
     * These callback interfaces declare no methods; PhotoClickListener casts the objects set here
     * to concrete classes to reach their data.
     */
    public interface PhotoLimitCallback {
    }

    public interface PhotoPickCallback {
    }

    public interface PhotoEditCallback {
    }
}
