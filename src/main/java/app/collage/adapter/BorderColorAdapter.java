/*
 * Shows one round swatch per color string and rings the selected swatch. Each bind tints the
 * cell's own copy of the round drawable and attaches a BorderColorClickListener that holds the
 * position. That listener writes selectedPosition, reports it through the BorderColorCallback, and
 * rebinds the list.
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

public class BorderColorAdapter extends RecyclerView.Adapter {
   public String[] colors;
   public app.collage.editor.listener.BorderColorCallback listener;
   /**
    * Starts at 1, so the second swatch is ringed before any tap. With only one color, no swatch is
    * ringed.
    */
   public int selectedPosition = 1;

    public BorderColorAdapter(String[] colors, Context context, app.collage.editor.listener.BorderColorCallback listener) {
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BorderColorViewHolder viewHolder = (BorderColorViewHolder) holder;
        String color = colors[position];
        viewHolder.image.setBackgroundResource(R.drawable.round_bg_color);
        // mutate() gives this view's background its own state, so the setColor below does not
        // recolor the other swatches that load round_bg_color. That resource must be a shape
        // drawable, or the GradientDrawable cast throws.
        viewHolder.image.getBackground().mutate();
        GradientDrawable background = (GradientDrawable)viewHolder.image.getBackground();
        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
        // IllegalArgumentException for any string it cannot parse, which fails the whole bind.
        background.setColor(Color.parseColor(color)); // set background color of this cell
        viewHolder.image.setBackground(background);
        viewHolder.image.setOnClickListener(new BorderColorClickListener(this, position));
        viewHolder.selector.setBackgroundResource( selectedPosition == position ? R.drawable.bg_round_selector : R.drawable.bg_round_un_selector );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_border_color, parent, false);
        return new BorderColorViewHolder(view);
    }

    public class BorderColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, selector;

        public BorderColorViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_text_border_color);
            selector = itemView.findViewById(R.id.img_text_border_color_selector);
        }
    }
}
