/*
 * Shows saved album videos in a grid, each as a thumbnail frame with share and delete buttons.
 * Binding sizes the item to half the screen width, asks Glide for a bitmap frame of the file at
 * the Tag's path, and attaches VideoOpenListener, VideoShareListener and VideoDeleteListener, each
 * capturing the position and path. Those listeners use callback.fragment, and opening also treats
 * the adapter's context as a MyAlbumActivity, so both must be in place before a tap.
 */
package app.collage.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumVideoFragment.VideoAlbumHost;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import model.Tag;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class VideoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<Tag> items;

    public VideoAlbumHost callback;
    public Set<Integer> selectedPositions = new HashSet<>();
    public Set<String> selectedPaths = new HashSet<>();
    /**
     * Screen width in pixels, read once from the Activity's display in the constructor and used to
     * size every item.
     */
    public int screenWidth;
    public VideoAlbumAdapter(Context context, ArrayList<Tag> images, VideoAlbumHost callback) {

        this.context  = context;
        this.items = images;
        this.callback = callback;

        // get the screen width in pixels
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Needs an Activity context for its window manager; any other Context type throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View imageItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_album_video_items, parent, false);

        return new VideoViewHolder(imageItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // On a 720-pixel-wide screen each item becomes 360 pixels tall; the width stays as the
        // layout sets it.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
        // set item height = 1/2  screen width
        layoutParams.height = screenWidth/2;
        viewHolder.itemLayout.setLayoutParams(layoutParams);

        String path = items.get(position).path;

        // create load options
        RequestOptions options = new RequestOptions().set(VideoDecoder.TARGET_FRAME, 5000000L);
        // TARGET_FRAME is in microseconds, so 5000000L asks for the frame at the 5-second mark.
        // asBitmap() decodes that still frame, which is limited to 500x500, center-cropped, kept
        // out of the memory cache and cached on disk.
        Glide.with(context).asBitmap().load(path).override(500, 500).apply(options).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.videoView);
            // Opening hides the activity's delete menu item and moves to the share screen for this
            // path.
            viewHolder.videoView.setOnClickListener(new VideoOpenListener(this, position, path));
        // share button
        viewHolder.shareButton.setOnClickListener(new VideoShareListener(this, position, path));
        // delete button listener
        viewHolder.deleteButton.setOnClickListener(new VideoDeleteListener(this, position, path));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView videoView;
        public ImageView shareButton;
        public ImageView deleteButton;
        public RelativeLayout itemLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);

            videoView = itemView.findViewById(R.id.iv_photo);
            itemLayout = itemView.findViewById(R.id.photo_item_main_layout);
            shareButton = itemView.findViewById(R.id.img_album_share);
            deleteButton = itemView.findViewById(R.id.img_album_delete);
            ImageView selectionView = itemView.findViewById(R.id.iv_vid_select);


        }

    }
}
