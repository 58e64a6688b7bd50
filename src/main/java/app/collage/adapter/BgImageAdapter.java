/*
 * Binds asset file names to image cells. Each bind decodes one file into a thumbnail, attaches a
 * BgImageItemClickListener that holds that cell's position, and draws the selected or unselected
 * ring. The click listener writes selectedPosition and calls notifyDataSetChanged, and the rebind
 * that follows runs onBindViewHolder again, which moves the ring to the tapped cell.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.editor.listener.BgImageCallback;

import fcom.collage.imagevideo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import ui.ImageUtils;

/**
 * Lists background images from the "background/" assets folder. Selection starts at 0, and clicks
 * go to the BgImageCallback.
 */
public class BgImageAdapter extends RecyclerView.Adapter {

public ArrayList<String> items;
public BgImageCallback listener;
public Context context;
/**
 * Holds an adapter position and is written from outside by BgImageItemClickListener. A value
 * outside 0 to items.size() - 1 matches no cell, so no ring is drawn.
 */
public int selectedPosition = 0;

public BgImageAdapter(ArrayList<String> items, Context context, BgImageCallback listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        }

@Override
public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_bg_image, parent, false);
                return new BgImageViewHolder(view);
        }

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BgImageViewHolder viewHolder = (BgImageViewHolder) holder;
        String item = items.get(position);
        InputStream inputstream = null;
        try {
            // The item name is relative to the background/ assets folder. The file is opened and
            // decoded again on every bind, with no caching in this adapter.
            inputstream = context.getAssets().open("background/"+item);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap thumbnail = BitmapFactory.decodeStream(inputstream);
        ImageUtils.closeStream(inputstream);
        viewHolder.image.setImageBitmap(thumbnail);
        // A new listener is made on each bind, so its captured position always matches the
        // position this recycled holder is bound to now.
        viewHolder.image.setOnClickListener(new BgImageItemClickListener(this, position));
        viewHolder.selector.setBackgroundResource( selectedPosition == position ? R.drawable.bg_round_selector : R.drawable.bg_round_un_selector );
        }

@Override
public int getItemCount() {
        return items.size();
        }

public class BgImageViewHolder extends RecyclerView.ViewHolder {

   public ImageView image, selector;

    public BgImageViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.img_txet_bg_image);
        selector = itemView.findViewById(R.id.img_text_bg_image_selector);
    }
}
}
