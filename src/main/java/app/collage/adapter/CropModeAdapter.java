/*
 * Lists crop modes as icon-and-title pairs and highlights the one at selectedIndex. Titles and
 * icons are parallel: position i uses titles.get(i) and icons[i], while the item count comes from
 * titles alone. A tap on an icon goes to CropModeClickListener, which sets selectedIndex, applies
 * the mode to the crop view and rebinds all items, so the accent tint moves to the new choice.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;

public class CropModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public CropModeCallback callback;
    public ArrayList<String> titles;
    /**
     * Starts at 1, so the second entry is highlighted before any tap.
     */
    public int selectedIndex = 1;
    public int[] icons;

    public CropModeAdapter(Context ctx, ArrayList<String> titleList, int[] iconIds, CropModeCallback cropModeCallback) {
        context = ctx;
        titles   = titleList;
        callback = cropModeCallback;
        this.icons = iconIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_crop_list_new, parent, false);
        return new CropModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CropModeViewHolder viewHolder = (CropModeViewHolder) holder;

        // icons needs at least titles.size() entries, or this lookup throws
        // ArrayIndexOutOfBoundsException.
        int icon = icons[position];
        viewHolder.iconView.setImageResource(icon);
        viewHolder.titleView.setText(titles.get(position));

        viewHolder.iconView.setOnClickListener(new CropModeClickListener(this, position));

        // SRC_IN keeps the icon's shape but paints it in a single color: accent for the selected
        // mode, white for the rest, with the title text following the same color.
        if (selectedIndex == position) {
            viewHolder.iconView.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            viewHolder.iconView.setColorFilter(context.getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public static class CropModeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public CropModeViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.crop_img);
            titleView = itemView.findViewById(R.id.button);
        }
    }

    /**
     * Declares no methods; CropModeClickListener casts the stored callback to
     * CropActivityNew.CropModeHandler to reach the crop view.
     */
    public interface CropModeCallback {
    }
}
