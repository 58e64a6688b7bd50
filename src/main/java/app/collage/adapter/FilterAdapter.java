/*
 * Binds one row per thumbnail file name: it decodes the bitmap from assets under
 * "effectthumbnew/", sets the name label and gives the selected row the selector background.
 * Labels come from names: index 0 is "Original", 1 to 16 are the string resources in the order
 * listed, and every later position is "Filter n". Tapping a thumbnail stores its position in
 * selectedPosition and reports it to listener.onEvent. It then rebinds every row so that only the
 * new one shows as selected.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.callbacks.StyleClickListener;

import fcom.collage.imagevideo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Filter list over the thumbnails in assets "effectthumbnew/" (effect_00 ... effect_49, in filter
 * order). Thumbnail n is filter n; filters 1 to 16 carry the names of R.string struck ... audrey,
 * the others their number. A tap reports the filter index.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    /**
     * Asset file names relative to effectthumbnew/; the list size is the item count.
     */
    public ArrayList<String> thumbnails;
    public Context context;
    public StyleClickListener listener;
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    public int selectedPosition = 0;
    public String[] names;

    public FilterAdapter(ArrayList<String> thumbnails, Context context, StyleClickListener listener) {
        this.thumbnails = thumbnails;
        this.context = context;
        this.listener = listener;
        int[] nameIds = {R.string.struck, R.string.clarendon, R.string.oldman, R.string.mars, R.string.rise,
                R.string.april, R.string.amazon, R.string.starlit, R.string.whisper, R.string.lime, R.string.haan,
                R.string.bluemess, R.string.adele, R.string.cruz, R.string.metropolis, R.string.audrey};
        // One slot longer than nameIds because slot 0 holds "Original", giving 17 names for
        // positions 0 to 16.
        names = new String[nameIds.length + 1];
        names[0] = "Original";
        for (int i = 0; i < nameIds.length; i++) {
            names[i + 1] = context.getString(nameIds[i]);
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_cate_one, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        try {
            // If opening or decoding fails, the stack trace is printed and this row's thumbnail is
            // not updated.
            InputStream inputStream = context.getAssets().open("effectthumbnew/" + thumbnails.get(position));
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            holder.thumbImage.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // For example, position 3 shows the oldman string, and position 20 is past the 17 names,
        // so it shows "Filter 20".
        holder.nameText.setText(position < names.length ? names[position] : "Filter " + position);
        holder.selectorImage.setBackgroundResource(selectedPosition == position ? R.drawable.bg_round_selector : R.drawable.bg_round_un_selector);
        holder.thumbImage.setOnClickListener(new View.OnClickListener() {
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
        return thumbnails.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage, selectorImage;
        public TextView nameText;

        /**
         * Looks up the thumbnail, the selector image behind it and the name label in
         * item_sticker_cate_one.
         */
        public FilterViewHolder(View view) {
            super(view);
            thumbImage = view.findViewById(R.id.img_bg_image);
            selectorImage = view.findViewById(R.id.img_bg_image_selector);
            nameText = view.findViewById(R.id.bg_image_text);
        }
    }
}
