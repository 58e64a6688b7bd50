/*
 * Lists a color-picker cell followed by one round swatch per color string and rings the selected
 * cell. Position 0 uses the picker layout, and each later position n shows colors[n - 1], so
 * adapter positions run one ahead of color indexes. A tap stores the adapter position in
 * selectedPosition, reports to the listener with a type flag (0 for the picker, 1 for a preset),
 * and rebinds the list so the ring moves.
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

import app.editor.ColorPickerListener;


import fcom.collage.imagevideo.R;

public class ShapeBgColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ColorListener listener;
    public String[] colors;
    /**
     * Holds an adapter position, not a color index. -1 matches no cell, so nothing is ringed until
     * the first tap.
     */
    public int selectedPosition = -1;

    public ShapeBgColorAdapter(String[] colors, Context context, ColorListener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One cell more than colors: the picker cell at 0, then colors[position - 1] up to the
        // last entry.
        return colors.length + 1;
    }

    // the first item opens the color picker
    @Override
    public int getItemViewType(int position) {
        // Layout IDs also serve as view types, so onCreateViewHolder can switch on them directly.
        if (position == 0) {
            return R.layout.layout_bg_color_pick_rv_item_list;
        }
        return R.layout.layout_bg_color_rv_item_list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case R.layout.layout_bg_color_rv_item_list:
                ColorViewHolder colorHolder = (ColorViewHolder) holder;
                // Shifted by one because of the picker cell. For colors {"#FF0000", "#00FF00"},
                // there are three cells, and cells 1 and 2 show colors[0] and colors[1].
                String color = colors[position - 1];
                colorHolder.colorView.setBackgroundResource(R.drawable.round_bg_color);
                // mutate() keeps setColor from tinting the other swatches that load
                // round_bg_color. The cast needs that resource to be a shape drawable.
                colorHolder.colorView.getBackground().mutate();
                GradientDrawable background = (GradientDrawable) colorHolder.colorView.getBackground();
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // which fails this bind.
                background.setColor(Color.parseColor(color)); // set background color of this cell
                colorHolder.colorView.setBackground(background);
                colorHolder.colorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on cell 2 stores 2 and reports color index 1 with type 1. The cast
                        // requires the listener to be a ColorPickerListener.
                        selectedPosition = position;
                        ((ColorPickerListener) listener).onColorSelected(selectedPosition - 1, 1);
                        notifyDataSetChanged();
                    }
                });
                if (selectedPosition == position) {
                    colorHolder.selector.setBackgroundResource(R.drawable.bg_round_selector);
                } else
                    colorHolder.selector.setBackgroundResource(R.drawable.bg_round_un_selector);
                break;
            case R.layout.layout_bg_color_pick_rv_item_list:
                ColorPickViewHolder pickViewHolder = (ColorPickViewHolder) holder;
                pickViewHolder.colorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker reports (0, 0), while the first preset reports (0, 1), so a
                        // receiver can tell them apart only by the type.
                        selectedPosition = position;
                        ((ColorPickerListener) listener).onColorSelected(selectedPosition, 0);
                        notifyDataSetChanged();
                    }
                });
                if (selectedPosition == position) {
                    pickViewHolder.selector.setBackgroundResource(R.drawable.bg_round_selector);
                } else
                    pickViewHolder.selector.setBackgroundResource(R.drawable.bg_round_un_selector);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.layout.layout_bg_color_rv_item_list:
                View colorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bg_color_rv_item_list, parent, false);
                return new ColorViewHolder(colorView);
            case R.layout.layout_bg_color_pick_rv_item_list:
                View pickView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bg_color_pick_rv_item_list, parent, false);
                return new ColorPickViewHolder(pickView);
        }
        // Not reached for either of the two types that getItemViewType returns.
        return null;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorView;
        public ImageView selector;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.item_layout_color_bg);
            selector = itemView.findViewById(R.id.item_layout_bg_color_selector);
        }
    }

    /**
     * Looks up the same view IDs as ColorViewHolder, so both layouts must define
     * item_layout_color_bg and item_layout_bg_color_selector.
     */
    public class ColorPickViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorView;
        public ImageView selector;

        public ColorPickViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.item_layout_color_bg);
            selector = itemView.findViewById(R.id.item_layout_bg_color_selector);
        }
    }

    public interface ColorListener {
        /**
         * As the adapter calls it, type 1 carries an index into colors, and type 0 marks the
         * picker with position 0.
         */
        void onColorSelected(int position, int type);
    }
}
