/*
 * Shows sticker thumbnails that Glide loads from the assets folder "stickers/message_text/". Each
 * row's container height is a quarter of the screen width, which is measured once in the
 * constructor. A tap marks the row as selected, reports its position through
 * StickerCategoryCallback and rebinds every row.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import photo.collage.core.listener.StickerCategoryCallback;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;

public class StickerCateAdapter extends RecyclerView.Adapter<StickerCateAdapter.StickerViewHolder> {
    public ArrayList<String> stickers;
    public Context context;
    /**
     * -1 means no sticker is selected, so every row starts with the unselected ring.
     */
    public int selectedPosition = -1;
    public StickerCategoryCallback listener;
    /**
     * Screen width in pixels, read once from the default display. Rows use it for their height, so
     * a later rotation keeps the old value until a new adapter is built.
     */
    public int screenWidth;

    public StickerCateAdapter(ArrayList<String> stickers, Context context, StickerCategoryCallback listener) {
        this.stickers = stickers;
        this.listener = listener;
        this.context = context;
        Display display = ((WindowManager) this.context.getSystemService(this.context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }


    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_cate_two, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        // Integer division: on a screen 1080 pixels wide, each container is 270 pixels tall,
        // whatever height the layout file sets.
        params.height = screenWidth / 4;
        holder.container.setLayoutParams(params);

        String item = stickers.get(position);
        RequestManager requestManager = Glide.with(context);
        Uri uri = Uri.parse("file:///android_asset/stickers/message_text/" + item);
        RequestBuilder<Drawable> builder = requestManager.load(uri).diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(holder.stickerImage);

        holder.stickerImage.setOnClickListener(new StickerCateClickListener(this, position));

        // The selected row uses a sticker-specific ring drawable. Other rows get the shared
        // unselected ring.
        if (selectedPosition == position) {
            holder.selectorImage.setBackgroundResource(R.drawable.bg_round_selector_sticker);
        } else {
            holder.selectorImage.setBackgroundResource(R.drawable.bg_round_un_selector);
        }
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Keeps the image, the selector and the container that onBindViewHolder resizes.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView stickerImage, selectorImage;
        public LinearLayout container;


        public StickerViewHolder(View view) {
            super(view);
            stickerImage = view.findViewById(R.id.img_bg_image);
            selectorImage = view.findViewById(R.id.img_bg_image_selector);
            TextView nameText = view.findViewById(R.id.bg_image_text);
            container = view.findViewById(R.id.main_sticker_lin);
        }
    }
}
