/*
 * Binds each file name in items to a cell whose height is a quarter of the screen width, loading
 * it with Glide. selectedPosition is the only state the cells share. The click handler sets it,
 * reports the position to StickerCallback, then redraws every cell, so onBindViewHolder can give
 * the old cell the unselected background again and the new cell the selected one.
 */
package app.editor.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.collage.callbacks.StickerCallback;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;

/**
 * Grid of party stickers from assets "stickers/party/", four to a row, built like StickerAdapter.
 * A tap highlights the cell and reports its position.
 */
public class PartyStickerAdapter extends RecyclerView.Adapter<PartyStickerAdapter.PartyViewHolder> {
    public ArrayList<String> items;
    public Context context;
    public StickerCallback callback;
    /** -1: nothing highlighted. */
    public int selectedPosition = -1;
    public int screenWidth;

    public PartyStickerAdapter(ArrayList<String> items, Context context, StickerCallback callback) {
        this.items = items;
        this.context = context;
        this.callback = callback;
        // Read once here, so cells keep this size even if the display width later changes.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public PartyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_cate_one, parent, false);
        return new PartyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PartyViewHolder holder, final int position) {
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        // Only the height is set; the cell's width comes from the inflated layout and the grid.
        params.height = screenWidth / 4;
        holder.container.setLayoutParams(params);

        Uri assetUri = Uri.parse("file:///android_asset/stickers/party/" + items.get(position));
        // Assets are already on the device, so nothing is written to Glide's disk cache.
        Glide.with(context).load(assetUri).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time. It is stored before
                // notifyDataSetChanged, so the rebind sees the new selection and clears the
                // previous highlight.
                selectedPosition = position;
                callback.onStickerClick(position);
                notifyDataSetChanged();
            }
        });
        // Both branches are needed because recycled holders keep whatever background they had
        // before.
        holder.selectorView.setBackgroundResource(selectedPosition == position ? R.drawable.bg_round_selector_sticker : R.drawable.bg_round_un_selector);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PartyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, selectorView;
        public LinearLayout container;

        public PartyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_bg_image);
            selectorView = itemView.findViewById(R.id.img_bg_image_selector);
            container = itemView.findViewById(R.id.main_sticker_lin);
        }
    }
}
