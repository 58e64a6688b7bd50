/*
 * Presents drawing colors as round swatches built from hex strings and marks the swatch at
 * selectedIndex with a selector ring. A tap goes to DrawColorClickListener, which stores the new
 * index, passes it to the DrawColorCallback and rebinds every item, so the ring is redrawn only on
 * the chosen color.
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

import callbacks.DrawColorCallback;

import fcom.collage.imagevideo.R;

public class DrawColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String[] colors;
    /**
     * Starts at 2, so the third color shows as selected before any tap; the callback is not told
     * about this default.
     */
    public int selectedIndex = 2;
    public DrawColorCallback callback;

    public DrawColorAdapter(String[] colors, Context context, DrawColorCallback listener) {
        this.colors = colors;
        this.callback = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw_color, parent, false);

        return new DrawColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        DrawColorViewHolder viewHolder = (DrawColorViewHolder) holder;

        String color = colors[position];

        viewHolder.colorView.setBackgroundResource(R.drawable.round_bg_color);
        // Mutating first gives this swatch its own drawable state, so coloring it does not recolor
        // other views that use the same round_bg_color resource.
        viewHolder.colorView.getBackground().mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.colorView.getBackground();
        // Each string must be in a form Color.parseColor accepts, such as "#RRGGBB"; any other
        // string throws IllegalArgumentException during binding.
        gradientDrawable.setColor(Color.parseColor(color));
        viewHolder.colorView.setBackground(gradientDrawable);

        // select this color on click
        viewHolder.colorView.setOnClickListener(new DrawColorClickListener(this, position));

        // Only position == selectedIndex gets the selected background; every other position gets
        // the unselected one, which also clears a ring left on a recycled view.
        viewHolder.selectorView.setBackgroundResource(selectedIndex == position ? R.drawable.bg_round_selector : R.drawable.bg_round_un_selector);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class DrawColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorView;
        public ImageView selectorView;

        public DrawColorViewHolder(View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.img_draw_color);
            selectorView = itemView.findViewById(R.id.img_draw_color_selector);
        }
    }
}
