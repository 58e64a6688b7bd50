package app.editor.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.callbacks.PartyStickerClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;

/**
 * Grid of the party stickers in assets "stickers/party/". A tap selects the sticker and reports its
 * position.
 */
public class PartyStickerAdapter extends RecyclerView.Adapter<PartyStickerAdapter.StickerViewHolder> {
    public ArrayList<String> stickers;
    public Context context;
    public PartyStickerClickListener listener;
    /**
     * -1: no sticker is highlighted until one is tapped.
     */
    public int selectedPosition = -1;

    public PartyStickerAdapter(ArrayList<String> stickers, Context context, PartyStickerClickListener listener) {
        this.stickers = stickers;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_cate_two, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        Uri uri = Uri.parse("file:///android_asset/stickers/party/" + stickers.get(position));
        Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.stickerImage);
        holder.stickerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                listener.onEvent(position);
                notifyDataSetChanged();
            }
        });
        holder.selectorImage.setBackgroundResource(selectedPosition == position ? R.drawable.bg_round_selector_sticker : R.drawable.bg_round_un_selector);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView stickerImage, selectorImage;

        public StickerViewHolder(View view) {
            super(view);
            stickerImage = view.findViewById(R.id.img_bg_image);
            selectorImage = view.findViewById(R.id.img_bg_image_selector);
        }
    }
}
