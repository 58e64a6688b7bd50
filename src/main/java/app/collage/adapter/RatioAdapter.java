/*
 * Three parallel arrays share one index: ratioNames sets the item count, and ratioIcons and
 * socialIcons must be at least as long. Binding tints the ratio icon and the name with
 * selectIconColor for selectedPosition and with unSelectIconColor for the other rows, and shows
 * the platform icon only when one is given. A tap stores the position and calls listener.onEvent.
 * It then rebinds every row so the tint moves to the new selection.
 */
package app.collage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.editor.callbacks.ItemSelectCallback;

import fcom.collage.imagevideo.R;

/**
 * Ratio list: each entry shows its ratio icon, the platform icon that uses it (0 for none) and its
 * name ("1:1", "16:9" ...). A tap selects the ratio and reports its position.
 */
public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {
    public String[] ratioNames;
    public int[] ratioIcons;
    /**
     * A 0 entry means the ratio has no platform icon.
     */
    public int[] socialIcons;
    public Context context;
    public ItemSelectCallback listener;
    /**
     * Starts at 0, so the first ratio is tinted as selected before any tap.
     */
    public int selectedPosition = 0;

    public RatioAdapter(String[] ratioNames, int[] ratioIcons, int[] socialIcons, Context context, ItemSelectCallback listener) {
        this.ratioNames = ratioNames;
        this.ratioIcons = ratioIcons;
        this.socialIcons = socialIcons;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ratio_option, parent, false);
        return new RatioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RatioViewHolder holder, final int position) {
        holder.ratioImage.setImageResource(ratioIcons[position]);
        if (socialIcons[position] != 0) {
            holder.socialImage.setImageResource(socialIcons[position]);
            holder.socialImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without a
            // platform icon keep the same layout.
            holder.socialImage.setVisibility(View.INVISIBLE);
        }
        holder.nameText.setText(ratioNames[position]);
        // The same colour is used as the icon's colour filter and as the text colour, so icon and
        // label always match.
        int color = context.getResources().getColor(selectedPosition == position ? R.color.selectIconColor : R.color.unSelectIconColor);
        holder.ratioImage.setColorFilter(color);
        holder.nameText.setTextColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound.
                selectedPosition = position;
                listener.onEvent(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only ratioNames decides the count; the icon arrays are only indexed by it.
        return ratioNames.length;
    }

    public class RatioViewHolder extends RecyclerView.ViewHolder {
        public ImageView ratioImage, socialImage;
        public TextView nameText;

        public RatioViewHolder(View view) {
            super(view);
            ratioImage = view.findViewById(R.id.img_ratio);
            socialImage = view.findViewById(R.id.img_ratio_social);
            nameText = view.findViewById(R.id.txt_ratio);
        }
    }
}
