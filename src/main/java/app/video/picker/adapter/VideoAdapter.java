/*
 * Shows VideoItem thumbnails in a grid, with each video's length and a shadow over selected cells,
 * and hands taps to VideoClickListener. setVideos must run before any row can bind; until then the
 * grid is empty. The selection lives in two collections: selectedPositions is a set used for the
 * shadow test, and selectedVideos is an ordered list used by getSelectedPaths.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import photopicker.core.model.VideoItem;

/**
 * Grid adapter for picking videos, the video twin of PhotoAdapter. VideoClickListener keeps
 * selectedPositions and selectedVideos in step; the positions index into videos.
 */
public class VideoAdapter extends RecyclerView.Adapter {
    /**
     * Filled once in the constructor from the window's display metrics, in pixels.
     */
    public int screenWidth;
    public Context context;
    /**
     * "select" gives quarter-width cells and counted selection; other modes third-width cells.
     */
    public String mode;

    public List<VideoItem> videos;
    public ArrayList<VideoItem> selectedVideos;
    public Set<Integer> selectedPositions;

    public VideoPickCallback selectionListener;
    public VideoEditCallback editListener;
    public VideoLimitCallback limitListener;
    /**
     * Default cap of 10 picks; this class only stores it.
     */
    public int maxSelection = 10;

    /**
     * Debounce flags. VideoClickListener clears one on a tap and sets it back 300 ms later.
     */
    public boolean selectEnabled = true;
    public boolean clickEnabled = true;
    public boolean removeEnabled = true;

    /**
     * Takes an Activity rather than a Context because getWindowManager is an Activity method.
     */
    public VideoAdapter(Activity context, String mode) {
        this.context = context;
        this.mode = mode;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        selectedVideos = new ArrayList<>();
        selectedPositions = new HashSet<>();
    }

    /**
     * Replaces the list and clears the selection, whose positions belonged to the old list.
     */
    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
        selectedVideos.clear();
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Paths come back in the order the videos were picked.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (VideoItem item : selectedVideos) {
            paths.add(item.path);
        }
        return paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poivideo_item_video, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        ViewGroup.LayoutParams params = videoViewHolder.container.getLayoutParams();
        // mode must not be null; the test ignores case. For a 1080 px screen this gives 270 px
        // cells in select mode and 360 px otherwise.
        params.height = mode.equalsIgnoreCase("select") ? screenWidth / 4 : screenWidth / 3;
        videoViewHolder.container.setLayoutParams(params);

        // The shadow is set both ways because holders are recycled from other positions.
        videoViewHolder.shadow.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.GONE);

        VideoItem video = videos.get(position);
        long duration = video.duration;
        // Formats the length as hours, minutes and seconds, for example 3,725,000 ms gives
        // 01:02:05. Hours are not wrapped, so a length of 100 hours or more shows three hour
        // digits.
        videoViewHolder.timeText.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) % 60, TimeUnit.MILLISECONDS.toSeconds(duration) % 60));

        // Loads a 200x200 centre-cropped bitmap from the video path. It skips the memory cache but
        // keeps disk caching, so a scroll back reloads from disk.
        Glide.with(context).asBitmap().load(video.path)
                .override(200, 200).centerCrop().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_baseline_image_24)
                .into(videoViewHolder.thumbnail);
        // A new listener is made on each bind, tied to this holder and this video's path.
        videoViewHolder.itemView.setOnClickListener(new VideoClickListener(this, videoViewHolder, video.path));
    }

    @Override
    public int getItemCount() {
        // Returns 0 while videos is still null, before setVideos has been called.
        return videos == null ? 0 : videos.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public FrameLayout container;
        public FrameLayout shadow;
        public TextView timeText;

        public VideoViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.iv_Video);
            container = v.findViewById(R.id.video_container);
            shadow = v.findViewById(R.id.shadow);
            timeText = v.findViewById(R.id.txt_video_time);
        }
    }

    public interface VideoLimitCallback {
    }

    public interface VideoEditCallback {
    }

    public interface VideoPickCallback {
    }
}
