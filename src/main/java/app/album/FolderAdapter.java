/*
 * Shows a RecyclerView list of media folders, each row with a cover thumbnail, a name and an item
 * count. A tap goes through FolderClickListener, which stores the row position in a static index
 * in ImageUtils and reports the folder's bucket id to the listener. On each bind, the row whose
 * position matches that index gets the selected colour. The mode string decides whether the image
 * index or the video index is used.
 */
package app.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ui.ImageUtils;

import fcom.collage.imagevideo.R;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    /**
     * Gets the bucketId of the tapped folder, not its display name.
     */
    public interface OnFolderClickListener {
        void onFolderPicked(String folder);
    }

    /**
     * Compared case-insensitively against "PickImage"; any other value means video mode.
     */
    public String mode;
    public Context context;
    public OnFolderClickListener listener;
    /**
     * Not set by the constructor; while it is null the list shows no rows.
     */
    public List<FolderItem> folders;

    /**
     * The folder list has to be assigned to the public field after construction.
     */
    public FolderAdapter(Context context, String mode, OnFolderClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    // ViewHolder for folder items
    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameView;
        public TextView countView;
        public LinearLayout container;

        /**
         * Looks up the views once here so binding does not search the row each time.
         */
        public FolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_item);
            nameView = itemView.findViewById(R.id.txt_vid_folder_name);
            countView = itemView.findViewById(R.id.txt_vid_folder_vidcount);
            container = itemView.findViewById(R.id.vid_fol_lis_main_frm);
        }

    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_list_item, parent, false);
        return new FolderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FolderAdapter.FolderViewHolder holder, int position) {
        // Bind data to the views in the folder item layout
        holder.nameView.setText(folders.get(position).name);
        // The count is the number of paths collected for the folder.
        holder.countView.setText(String.valueOf(folders.get(position).paths.size()));
        String coverPath = folders.get(position).coverPath;
        // Decodes at 200x200 with a centre crop and caches on disk only, so the shown thumbnails
        // do not fill the memory cache.
        Glide.with(holder.itemView.getContext()).asBitmap().load(coverPath)
                .override(200, 200).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                .into(holder.thumbnail);

        // OnClickListener for folderItem
        holder.container.setOnClickListener(new FolderClickListener(this, position));
        // The mode string picks which static index holds the selection; any value other than
        // "PickImage" uses videoFolderIndex.
        if(mode.equalsIgnoreCase("PickImage")){
            // Both branches set a colour, so a recycled row never keeps an old highlight.
            if(ImageUtils.imageFolderIndex == position){
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.selectedItemColor));
            } else {
                holder.container.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }
        } else {
            if(ImageUtils.videoFolderIndex == position){
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.selectedItemColor));
            } else {
                holder.container.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }
        }

    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Returns 0 while folders is null, so binding is never asked for a row before a list
        // exists.
        return folders == null ? 0 : folders.size();
    }

}
