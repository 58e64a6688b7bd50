/*
 * Shows one round swatch per color string for text coloring and rings the selected swatch. Each
 * bind tints the cell's own copy of the round drawable and attaches a TextColorClickListener that
 * holds the position. That listener stores the position in selectedPosition, passes it to the
 * ColorClickListener, and rebinds the list. Positions map directly to indexes in colors, with no
 * offset.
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

import app.editor.callbacks.ColorClickListener;

import fcom.collage.imagevideo.R;

public class TextColorAdapter extends RecyclerView.Adapter {
    public String[] colors;
    public ColorClickListener listener;
    /**
     * Starts at 1, so the second swatch is ringed before any tap. With only one color, nothing is
     * ringed.
     */
    public int selectedPosition = 1;

    public TextColorAdapter(String[] colors, Context context, ColorClickListener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextColorViewHolder viewHolder = (TextColorViewHolder) holder;
        String color = colors[position];
        viewHolder.image.setBackgroundResource(R.drawable.round_bg_color);
        // mutate() gives this cell's background its own state, so setColor does not recolor the
        // other swatches. round_bg_color must be a shape drawable for the cast.
        viewHolder.image.getBackground().mutate();
        GradientDrawable background = (GradientDrawable)viewHolder.image.getBackground();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // fails this bind.
        background.setColor(Color.parseColor(color)); // set background color of this cell
        viewHolder.image.setBackground(background);
        viewHolder.image.setOnClickListener(new TextColorClickListener(this, position));
        viewHolder.selector.setBackgroundResource( selectedPosition == position ? R.drawable.bg_round_selector : R.drawable.bg_round_un_selector );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_color, parent, false);
        return new TextColorViewHolder(view);
    }

    public class TextColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, selector;

        public TextColorViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_text_color);
            selector = itemView.findViewById(R.id.img_text_color_selector);
        }
    }
}
