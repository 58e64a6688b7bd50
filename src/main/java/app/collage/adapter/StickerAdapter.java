/*
 * Lists emoji stickers stored as app assets and highlights the one at selectedIndex. Each item is
 * a file name appended to the stickers/emoji asset folder and loaded with Glide. A tap on the
 * image goes to StickerClickListener, which stores the position, reports it to StickerCallback and
 * rebinds all items, so only the chosen sticker shows the sticker selector background.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.collage.callbacks.StickerCallback;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<String> items;
    public StickerCallback callback;
    /**
     * -1 matches no position, so nothing is highlighted until a sticker is tapped.
     */
    public int selectedIndex = -1;
    public Context context;
    public int screenWidth;
    public StickerAdapter(ArrayList<String> items, Context context, StickerCallback callback) {
        this.items     = items;
        this.callback  = callback;
        this.context = context;

        // get the devices screen width
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_cate_one, parent, false);

        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;

            // set the sticker container size
            ViewGroup.LayoutParams layoutParams = stickerViewHolder.container.getLayoutParams();
            // Each container is a quarter of the screen width tall; a 1080-pixel screen gives
            // 270-pixel rows.
            layoutParams.height = screenWidth/4;
            stickerViewHolder.container.setLayoutParams(layoutParams);

            // load the sticker image
            String fileName = items.get(position);

            // android asset uri
            Uri assetUri = Uri.parse("file:///android_asset/stickers/emoji/" + fileName);
            Glide.with(context).load(assetUri).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerViewHolder.imageView);
            // imageView on click listener
            stickerViewHolder.imageView.setOnClickListener(new StickerClickListener(this, position));

            // Only the selected position gets the sticker selector background; the others get the
            // plain unselected one, which also resets recycled views.
            stickerViewHolder.selectorView.setBackgroundResource(selectedIndex == position ? R.drawable.bg_round_selector_sticker : R.drawable.bg_round_un_selector);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView selectorView;
        public LinearLayout container;

        public StickerViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img_bg_image);
            selectorView = itemView.findViewById(R.id.img_bg_image_selector);
            TextView textView = itemView.findViewById(R.id.bg_image_text);
            container = itemView.findViewById(R.id.main_sticker_lin);
        }
    }
}
