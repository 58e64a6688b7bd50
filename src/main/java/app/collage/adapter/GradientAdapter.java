/*
 * Shows gradient swatches. Each bind loads one GradientDrawable into the cell's ImageView through
 * Glide and attaches a GradientClickListener for that position. When tapped, that listener sets
 * selectedPosition, updates the photo-edit activity, and rebinds the list, after which
 * onBindViewHolder rings the matching swatch. GradientListener declares no methods, so the click
 * listener reaches the activity only by casting the instance.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import fcom.collage.imagevideo.R;

import java.util.List;

/**
 * Shows gradient swatches, one per GradientDrawable. The same list is indexed by
 * GradientClickListener through activity.gradientDrawables, so the two lists need to agree.
 */
public class GradientAdapter extends RecyclerView.Adapter {
    public List<GradientDrawable> drawables;
    public GradientListener listener;
    public final Context context;
    /**
     * -1 matches no adapter position, so no swatch is ringed until the first tap.
     */
    public int selectedPosition = -1;


    public GradientAdapter(List<GradientDrawable> drawables, Context context, GradientListener listener) {
        this.drawables = drawables;
        this.listener = listener;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_bg_gradient_rv_item_list, parent, false);
        return new GradientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradientViewHolder viewHolder = (GradientViewHolder) holder;
        RequestManager requestManager = Glide.with(context);
            final Drawable drawable = drawables.get(position);
            // The source is an in-memory drawable, so DiskCacheStrategy.NONE keeps Glide from
            // writing it to the disk cache. Loading into the ImageView also replaces any earlier
            // request still tied to this recycled view.
            requestManager.asDrawable()
                    .load(drawable)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(viewHolder.image);

        // The listener keeps the adapter itself, not a copy of its state, because it must write
        // selectedPosition and trigger the rebind.
        viewHolder.image.setOnClickListener(new GradientClickListener(GradientAdapter.this, position));
        viewHolder.selector.setBackgroundResource( selectedPosition == position ? R.drawable.bg_round_selector : R.drawable.bg_round_un_selector );
    }

    @Override
    public int getItemCount() {
        return drawables.size();
    }

    public static class GradientViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, selector;

        public GradientViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_layout_gradient_bg);
            selector = itemView.findViewById(R.id.item_layout_bg_gradient_selector);
        }
    }

    /**
     * Declares nothing. GradientClickListener casts the instance passed here to
     * PhotoEditGradientListener, so it must be one.
     */
    public interface GradientListener {
    }
}
