/*
 * Shows background colors as round swatches built from hex strings and tracks one selected index.
 * Each bound swatch gets a ColorItemClickListener built with this adapter and its position. On
 * every bind the selector view is drawn as selected only when the item's position equals
 * selectedIndex, so a change to selectedIndex followed by a rebind moves the highlight.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.callbacks.BackgroundColorCallback;

import fcom.collage.imagevideo.R;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String[] colors;
    /**
     * -1 matches no position, so no swatch is highlighted until a selection is made.
     */
    public int selectedIndex = -1;
    public BackgroundColorCallback callback;

    public ColorAdapter(String[] colors, Context context, BackgroundColorCallback listener) {
        this.colors = colors;
        this.callback = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_color, parent, false);

        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;

        String color = colors[position];

        viewHolder.colorView.setBackgroundResource(R.drawable.round_bg_color);
        // mutate() gives this view its own drawable state; without it, the setColor call below
        // could recolor every swatch that shares the round_bg_color drawable.
        viewHolder.colorView.getBackground().mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.colorView.getBackground();
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for a string it cannot parse, which would fail the bind.
        gradientDrawable.setColor(Color.parseColor(color));
        viewHolder.colorView.setBackground(gradientDrawable);

        viewHolder.colorView.setOnClickListener(new ColorItemClickListener(this, position));

        // Both branches set a background, so a recycled view never keeps a ring from its previous
        // position.
        viewHolder.selectorView.setBackgroundResource(selectedIndex == position ? R.drawable.bg_round_selector : R.drawable.bg_round_un_selector);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorView;
        public ImageView selectorView;

        public ColorViewHolder(View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.img_bg_color);
            selectorView = itemView.findViewById(R.id.img_bg_selector);
        }
    }
}
