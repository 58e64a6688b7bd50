/*
 * Shows round swatches, one per colour string, for picking a text shadow colour. Each swatch tints
 * the round background drawable with its parsed colour. A tap stores the position, notifies the
 * callback and rebinds the rows so the selector ring moves.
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

import fcom.collage.imagevideo.R;

public class ShadowColorAdapter extends RecyclerView.Adapter<ShadowColorAdapter.ShadowColorViewHolder> {

    public String colors[];
    /**
     * Starts at 1, so the second swatch stays highlighted until a tap. With a one-colour array, no
     * row starts selected.
     */
    public int selectedPosition = 1;
    public app.collage.editor.listener.ShadowColorCallback listener;

    public ShadowColorAdapter(String[] colors, Context context, app.collage.editor.listener.ShadowColorCallback listener) {
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public ShadowColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_shadow_color, parent, false);
        return new ShadowColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShadowColorAdapter.ShadowColorViewHolder holder, int position) {
        String color = colors[position];
        holder.colorView.setBackgroundResource(R.drawable.round_bg_color);
        // mutate() gives this view its own drawable state, so setColor below tints only this
        // swatch and not every view that shares round_bg_color.
        holder.colorView.getBackground().mutate();
        GradientDrawable background = (GradientDrawable) holder.colorView.getBackground();
        // parseColor accepts "#RRGGBB" or "#AARRGGBB". For example, "#FF0000" gives opaque red,
        // and a string it cannot parse throws IllegalArgumentException during binding.
        background.setColor(Color.parseColor(color));
        holder.colorView.setBackground(background);

        holder.colorView.setOnClickListener(new ShadowColorClickListener(this, position));

        if (selectedPosition == position) {
            holder.selectorView.setBackgroundResource(R.drawable.bg_round_selector);
        } else {
            holder.selectorView.setBackgroundResource(R.drawable.bg_round_un_selector);
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ShadowColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorView, selectorView;

        public ShadowColorViewHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.img_text_shadow_color);
            selectorView = view.findViewById(R.id.img_text_shadow_color_selector);
        }
    }

}
