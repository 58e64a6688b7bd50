/*
 * Lists background modes as thumbnails read from the shapebg/thumb/ assets folder and marks the
 * selected mode with an accent-colored selector. Each bind attaches a BgModeClickListener for that
 * position. The listener changes selectedPosition and the photo-edit activity's background state,
 * then calls notifyDataSetChanged so this adapter recolors its selectors.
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


import fcom.collage.imagevideo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import ui.ImageUtils;

public class ShapeBgAdapter extends RecyclerView.Adapter {

public ArrayList<String> items;
public ShapeBgListener listener;
/**
 * Starts at 0, the default-background mode in BgModeClickListener, so that cell is highlighted
 * first.
 */
public int selectedPosition = 0;
public Context context;

public ShapeBgAdapter(ArrayList<String> items, Context context, ShapeBgListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        }

@Override
public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bg_rv_item_list, parent, false);
                return new ShapeBgViewHolder(view);
        }

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShapeBgViewHolder viewHolder = (ShapeBgViewHolder) holder;
        String item = items.get(position);
        InputStream inputstream = null;
        try {
        // The item name is relative to shapebg/thumb/. The file is opened and decoded again on
        // each bind of the cell.
        inputstream = context.getAssets().open("shapebg/thumb/" + item);
        } catch (IOException e) {
        e.printStackTrace();
        }
        Bitmap thumbnail = BitmapFactory.decodeStream(inputstream);
        ImageUtils.closeStream(inputstream);
        viewHolder.thumbnail.setImageBitmap(thumbnail);
        viewHolder.thumbnail.setOnClickListener(new BgModeClickListener(this, position));
        if (selectedPosition == position) {
        // The selector's background color is set rather than swapped for a drawable: accent for
        // the selection and transparent for every other cell, so only the selected cell's selector
        // shows.
        viewHolder.selector.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        }
        else viewHolder.selector.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

@Override
public int getItemCount() {
        return items.size();
        }

public static class ShapeBgViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail, selector;

    public ShapeBgViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.item_layout_bg);
        selector = itemView.findViewById(R.id.item_layout_bg_selector);
    }
}

/**
 * Declares nothing. BgModeClickListener casts the listener to PhotoEditShapeBgListener to reach
 * the activity, so it must be one.
 */
public interface ShapeBgListener {
}
}
