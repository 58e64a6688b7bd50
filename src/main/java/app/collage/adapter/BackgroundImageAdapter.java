/*
 * Shows background images read from the assets folder "background/" and decodes each one into a
 * bitmap when it is bound. A tap marks the position as selected, reports it through
 * BackgroundImageCallback and rebinds all rows, so the selector ring moves.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import photo.collage.core.listener.BackgroundImageCallback;

import fcom.collage.imagevideo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import ui.ImageUtils;

public class BackgroundImageAdapter extends RecyclerView.Adapter<BackgroundImageAdapter.BackgroundViewHolder> {

    public ArrayList<String> images;
    public Context context;
    /**
     * Starts at 0, so the first background shows as selected before any tap.
     */
    public int selectedPosition = 0;
    public BackgroundImageCallback listener;

    public BackgroundImageAdapter(ArrayList<String> images, Context context, BackgroundImageCallback listener) {
        this.images = images;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_bg, parent, false);
        return new BackgroundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BackgroundViewHolder holder, int position) {
        // Each entry is a file name relative to the assets folder "background/". For example,
        // "a.png" opens "background/a.png".
        String item = images.get(position);
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("background/" + item);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decoding runs on the calling thread at every bind, so the asset is read again each time
        // a row is rebound. The stream is closed right after.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        ImageUtils.closeStream(inputStream);
        holder.imageView.setImageBitmap(bitmap);

        holder.imageView.setOnClickListener(new BackgroundImageClickListener(this, position));

        // The selector drawable is chosen on each bind from selectedPosition. Every other row gets
        // the unselected ring.
        if (selectedPosition == position) {
            holder.selectorView.setBackgroundResource(R.drawable.bg_round_selector);
        } else {
            holder.selectorView.setBackgroundResource(R.drawable.bg_round_un_selector);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, selectorView;

        public BackgroundViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_bg_image);
            selectorView = view.findViewById(R.id.img_bg_image_selector);
        }
    }

}
