/*
 * Shows saved album images in a grid with share and delete buttons on each item. Each bind sizes
 * the item to half the screen width, loads the file at the Label's path with Glide, and attaches
 * three listeners that capture the position and path: MyAlbumItemClickListener for the photo,
 * PhotoShareListener and PhotoDeleteListener for the buttons. The share and delete listeners reach
 * the album fragment through callback.fragment, so callback must be set before a button is tapped.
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

import app.album.AlbumImageFragment.PhotoAlbumHost;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import model.Label;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PhotoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<Label> items;
    public PhotoAlbumHost callback;
    public Set<Integer> selectedPositions = new HashSet<>();
    public Set<String> selectedPaths = new HashSet<>();

    /**
     * Width in pixels of the default display, read once in the constructor; it is not refreshed
     * later, for example after a rotation.
     */
    public int screenWidth;
    public PhotoAlbumAdapter(Context context, ArrayList<Label> images, PhotoAlbumHost callback) {

        this.context  = context;
        this.items = images;
        this.callback = callback;

        // get the screen width in pixels
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The context must be an Activity because the window manager is read from it; any other
        // Context throws ClassCastException.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View imageItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_album_photo_items, parent, false);

        return new PhotoViewHolder(imageItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

        // Only the height changes; on a 1080-pixel-wide screen each item is 540 pixels tall.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
        // set item height = 1/2  screen width
        layoutParams.height = screenWidth/2;
        viewHolder.itemLayout.setLayoutParams(layoutParams);

        String path = items.get(position).path;

        // The image is decoded at up to 500x500 and center-cropped. It is kept out of Glide's
        // memory cache but stored on disk in both original and transformed form, so scrolling back
        // reloads it from disk.
        Glide.with(context).load(path).override(500, 500).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.photoView);

            // The listeners keep the position and path from this bind; if items changes without a
            // rebind, they still refer to the old entry.
            viewHolder.photoView.setOnClickListener(new MyAlbumItemClickListener(this, position, path));
            // share button
            viewHolder.shareButton.setOnClickListener(new PhotoShareListener(this, position, path));
            // delete button
            viewHolder.deleteButton.setOnClickListener(new PhotoDeleteListener(this, position, path));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }


    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;
        public ImageView shareButton;
        public ImageView deleteButton;
        public RelativeLayout itemLayout;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.iv_photo);
            itemLayout = itemView.findViewById(R.id.photo_item_main_layout);
            shareButton = itemView.findViewById(R.id.img_album_share);
            deleteButton = itemView.findViewById(R.id.img_album_delete);
            ImageView selectionView = itemView.findViewById(R.id.iv_select);


        }

    }
}
