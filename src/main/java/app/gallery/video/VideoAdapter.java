/*
 * Backs a RecyclerView grid of video thumbnails, where each bound cell gets a square-ish height
 * from the screen width, a selection shadow, an hh:mm:ss duration label and a Glide-loaded
 * thumbnail. Selection state lives in each item's selected flag plus selectedPositions and
 * selectedItems, which VideoClickListener changes on tap. The clickable, selectable and
 * singleSelectable flags are debounce gates that VideoClickListener closes and reopens after 300
 * ms. items is assigned from outside, by VideoLoader, and stays null until then, which
 * getItemCount treats as an empty list.
 */
package app.gallery.video;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The removed-listener field must hold a VideoPickerFragment.ItemRemovedHandler, because VideoClickListener
 * casts it to that type.
 */
public class VideoAdapter extends RecyclerView.Adapter {
    public List<VideoItem> items;
    public Set<Integer> selectedPositions;
    public ArrayList<VideoItem> selectedItems;
    public Context context;
    public boolean clickable = true;
    public boolean selectable = true;
    public boolean singleSelectable = true;
    public int screenWidth;
    public String mode;
    /**
     * The default of 10 is separate from the fixed limit of 4 in SelectionCounter and in the messages
     * shown to the user.
     */
    public int maxSelection = 10;
    public ItemSelectedListener itemSelectedListener;
    public ItemRemovedListener itemRemovedListener;
    public MaxVideosListener maxVideosListener;
    public MaxSelectionListener maxSelectionListener;

    /**
     * The context must be an Activity, because it is cast to one to read the display metrics;
     * screenWidth is read once here and reused for every bind.
     */
    public VideoAdapter(Context context, String mode) {
        this.context = context;
        this.mode = mode;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        selectedItems = new ArrayList<>();
        selectedPositions = new HashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.poivideo_item_video, viewGroup, false);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        int width;
        // In "select" mode cells are a quarter of the screen width tall, otherwise a third; a 1080
        // px wide screen gives 270 or 360 px. Only the height is set here.
        if(mode.equalsIgnoreCase("select")) {
            width = screenWidth / 4;
        }else{
            width = screenWidth / 3;
        }
        params.height = width;
        holder.container.setLayoutParams(params);

        // The shadow is set from the item's flag on every bind, so a recycled holder never keeps
        // the previous cell's shadow.
        if (items.get(i).selected) {
            holder.shadow.setVisibility(View.VISIBLE);
        } else {
            holder.shadow.setVisibility(View.GONE);
        }
        final String path = items.get(i).path;
        final long duration = items.get(i).duration;

        // Splits milliseconds into h:m:s by subtracting the whole larger units. For example,
        // 3,725,000 ms gives 1 hour, then 62 − 60 = 2 minutes, then 3725 − 3720 = 5 seconds, shown
        // as 01:02:05.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration));
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));
        holder.timeText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));

        // Thumbnails are decoded at 200×200 and center-cropped; they skip the memory cache, while
        // the disk cache keeps every variant.
        Glide.with(context).asBitmap().load(path)
                .override(200, 200).centerCrop().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_baseline_image_24)
                .into(holder.thumbnail);

        // A new listener is made on each bind and captures this holder, the path and the bound
        // index; on click it re-reads the holder's current adapter position.
        holder.itemView.setOnClickListener(new VideoClickListener(this, holder, path, i));
    }

    @Override
    public int getItemCount() {
        // Null means the loader has not delivered a list yet.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * These interfaces have no methods. The click handler only checks them for null, except the
     * removed listener, which it casts to the fragment's handler.
     */
    public interface MaxVideosListener {
    }

    public interface ItemSelectedListener {
        void onVideoSelected(VideoItem video, int position);
    }

    public interface ItemRemovedListener {
    }

    public interface MaxSelectionListener {
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout shadow;
        public ImageView thumbnail;
        public FrameLayout container;
        public TextView timeText;

        /**
         * The four views come from poivideo_item_video; the bind step needs all four ids to be
         * present in that layout.
         */
        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_Video);
            container = view.findViewById(R.id.video_container);
            shadow = view.findViewById(R.id.shadow);
            timeText = view.findViewById(R.id.txt_video_time);
        }
    }
}
