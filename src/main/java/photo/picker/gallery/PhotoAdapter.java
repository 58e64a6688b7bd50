/*
 * Fills a RecyclerView grid from a PhotoItem list that other code assigns to items, sizing each
 * cell from the screen width and loading its thumbnail with Glide. Selection state lives in three
 * places: each item's selected flag, the selectedItems list and the selectedPositions set. The
 * PhotoClickListener attached to each cell on bind changes all three and calls the listener
 * fields. The three boolean flags are short tap locks that the click listener lowers and raises
 * again after a delay.
 */
package photo.picker.gallery;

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

public class PhotoAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<PhotoItem> items;
    public OnSelectLimitListener limitListener;
    /**
     * Cap on the size of selectedPositions, enforced by the click listener; in "select" pick mode
     * it also caps the shared SelectionCounter.count.
     */
    public int maxCount = 10;
    public OnLimitWarningListener limitWarningListener;
    public OnPhotoSelectListener selectListener;
    public OnPhotoDeselectListener deselectListener;
    public ArrayList<PhotoItem> selectedItems;
    public Set<Integer> selectedPositions;
    public boolean deselectEnabled = true;
    public boolean editSelectEnabled = true;
    public boolean selectEnabled = true;
    public int screenWidth;
    public String pickMode = "", activityMode;


    /**
     * The context must be an Activity, because the cast reads the screen width from its window
     * manager; any other context throws ClassCastException.
     */
    public PhotoAdapter(Context context, String pickMode, String activityMode) {
        this.context = context;
        this.pickMode = pickMode;
        this.activityMode = activityMode;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        selectedItems = new ArrayList<>();
        selectedPositions = new HashSet<>();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public FrameLayout container;
        public FrameLayout shadow;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_photo);
            container = itemView.findViewById(R.id.photo_container);
            shadow = itemView.findViewById(R.id.shadow);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poiphoto_item_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        // Cell height is a fraction of the screen width: on a 1080-pixel-wide screen, "select"
        // mode gives 270 pixels and any other mode gives 360.
        if (pickMode.equalsIgnoreCase("select")) {
            params.height = (screenWidth / 4);
        } else {
            params.height = (screenWidth / 3);
        }
        holder.container.setLayoutParams(params);
        // The shadow is set both ways because a recycled holder keeps the visibility left by its
        // previous item.
        if (items.get(i).selected) {
            holder.shadow.setVisibility(View.VISIBLE);
        } else {
            holder.shadow.setVisibility(View.GONE);
        }
        String url = items.get(i).path;
        // Thumbnails are decoded at 200 by 200 pixels and kept only in Glide's disk cache, not its
        // memory cache.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_baseline_image_24)
                .into(holder.thumbnail);
        // A new listener is made on every bind; it rereads the holder's adapter position on each
        // tap rather than trusting i.
        holder.itemView.setOnClickListener(new PhotoClickListener(PhotoAdapter.this, holder, i));
    }



    @Override
    public int getItemCount() {
        // The constructor does not set items, so it is null until assigned, and the grid then
        // reports zero cells.
        return items == null ? 0 : items.size();
    }

    public interface OnSelectLimitListener {
        void onSelectLimitReached();
    }

    /**
     * Declares no methods; PhotoClickListener casts the instance to
     * ImagePickerFragment.OnLimitWarningListener to reach its fragment.
     */
    public interface OnLimitWarningListener {

    }

    public interface OnPhotoSelectListener {
        void onPhotoSelected(PhotoItem photo, int position);
    }

    public interface OnPhotoDeselectListener {
        void onPhotoDeselected(PhotoItem photo, int position);
    }
}
