/*
 * Shows watermark thumbnails that Glide loads from the assets folder "Watermark/", each framed by
 * a selected or unselected background. A tap goes to WatermarkClickListener, which places or
 * removes a watermark in the grid activity and then rebinds this list. selectedPosition decides
 * which thumbnail gets the selected frame.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import photo.collage.core.listener.WatermarkCallback;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;

public class WatermarkAdapter extends RecyclerView.Adapter<WatermarkAdapter.WatermarkViewHolder> {

    public Context context;
    public ArrayList<String> watermarks;
    public WatermarkCallback listener;
    /**
     * -1 leaves every thumbnail unframed until the first tap. A tap on position 0 also sets it, so
     * the clearing entry can show as selected.
     */
    public int selectedPosition = -1;

    public WatermarkAdapter(ArrayList<String> watermarks, Context context, WatermarkCallback listener) {
        this.context = context;
        this.watermarks = watermarks;
        this.listener = listener;

        Display display = ((WindowManager) this.context.getSystemService(this.context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
    }

    @Override
    public WatermarkAdapter.WatermarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_watermark_picvid, parent, false);
        return new WatermarkAdapter.WatermarkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WatermarkAdapter.WatermarkViewHolder holder, int position) {
        String item = watermarks.get(position);
        RequestManager requestManager = Glide.with(context);
        Uri uri = Uri.parse("file:///android_asset/Watermark/" + item);
        // Uses the raw RequestBuilder type, and disk caching is turned off for these local asset
        // images.
        RequestBuilder builder = requestManager.load(uri).diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(holder.watermarkView);

        holder.watermarkView.setOnClickListener(new WatermarkClickListener(this, position));

        // The frame is set as the image view's background, behind the Glide-loaded content. The
        // rebind after each tap swaps it.
        if (selectedPosition == position) {
            holder.watermarkView.setBackgroundResource(R.drawable.watermark_selected);
        } else {
            holder.watermarkView.setBackgroundResource(R.drawable.watermark_un_selected);
        }

    }

    @Override
    public int getItemCount() {
        return watermarks.size();
    }

    /**
     * The holder is static, and only the image view is kept for binding.
     */
    public static class WatermarkViewHolder extends RecyclerView.ViewHolder {
        public ImageView watermarkView;

        public WatermarkViewHolder(View view) {
            super(view);
            LinearLayout mainLayout = view.findViewById(R.id.main_watermark_picvid);
            watermarkView = view.findViewById(R.id.img_watermark_picvid);
        }
    }
}
