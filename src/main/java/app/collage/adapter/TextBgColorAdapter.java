/*
 * Each row paints a round swatch in colors[position], with a selector ring behind it. Because
 * selectedIndex starts at -1, no ring is shown until a tap. A tap records the index, calls
 * listener.onItemClick and rebinds every row, so only the tapped swatch gets the ring.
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

import app.editor.callback.OnItemClickListener;

import fcom.collage.imagevideo.R;

/**
 * Swatch list for text sticker backgrounds; entries are colour strings that Color.parseColor
 * accepts. A tap selects the swatch and reports its index.
 */
public class TextBgColorAdapter extends RecyclerView.Adapter<TextBgColorAdapter.ColorViewHolder> {
    /**
     * Each entry must be a string Color.parseColor accepts, such as "#FF0000"; any other string
     * makes parseColor throw IllegalArgumentException during binding.
     */
    public String[] colors;
    public Context context;
    public OnItemClickListener listener;
    /**
     * -1: no swatch is highlighted until one is tapped.
     */
    public int selectedIndex = -1;

    public TextBgColorAdapter(String[] colors, Context context, OnItemClickListener listener) {
        this.colors = colors;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        // The background is set from the resource again on every bind, so a recycled row starts
        // from a fresh drawable.
        holder.colorView.setBackgroundResource(R.drawable.round_bg_color);
        // mutate() gives this row's drawable its own state, so the setColor below does not
        // recolour the other rows that use round_bg_color.
        holder.colorView.getBackground().mutate();
        // The cast requires round_bg_color to be a shape drawable; any other drawable type would
        // throw ClassCastException here.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.colorView.getBackground();
        gradientDrawable.setColor(Color.parseColor(colors[position]));
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                listener.onItemClick(position);
                notifyDataSetChanged();
            }
        });
        // Set on every bind, so a recycled row that showed the ring loses it when it is not the
        // selected index.
        holder.selectorView.setBackgroundResource(selectedIndex == position ? R.drawable.bg_round_selector : R.drawable.bg_round_un_selector);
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
