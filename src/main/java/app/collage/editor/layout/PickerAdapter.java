/*
 * Builds 60dp square ImageView items in code rather than from a layout file, each showing the
 * drawCells rendering of the layout at its position. Callers fill layouts and set itemListener
 * directly. On a tap, the holder's current adapter position selects the layout, which is cast to
 * ThemedLayout so its theme number can be passed with it. drawCells reads each cell as a flat x, y
 * list in 0..1 frame coordinates.
 */
package app.collage.editor.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import lib.puzzle.core.model.PuzzleLayout;
import lib.puzzle.core.model.variant.ThemedLayout;
import ui.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of the collage layouts offered for the number of picked items. Each item is a
 * small drawing of the layout's cells; a tap hands the layout and its position to itemListener.
 * views holds the picked items' views that the list was built for.
 */
public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.LayoutHolder> {

    /**
     * Used for the dp-to-pixel conversions and for creating the item views.
     */
    public final Context context;
    /**
     * Every entry must be a ThemedLayout, because the click handler casts it.
     */
    public List<PuzzleLayout> layouts = new ArrayList<>();
    public List<View> views = new ArrayList<>();
    /**
     * While null, taps are ignored.
     */
    public ItemListener itemListener;

    public PickerAdapter(Context context, String mode) {
        this.context = context;
    }

    /**
     * Receives the tapped layout and the theme number from its ThemedLayout.
     */
    public interface ItemListener {
        void onLayoutSelected(PuzzleLayout layout, int theme);
    }

    public static class LayoutHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;

        public LayoutHolder(ImageView preview) {
            super(preview);
            this.preview = preview;
        }
    }

    @Override
    public LayoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a 4dp margin on every side, each item takes 68dp along the list.
        int size = ImageUtils.dpToPx(context, 60);
        int margin = ImageUtils.dpToPx(context, 4);
        ImageView preview = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        preview.setLayoutParams(params);
        return new LayoutHolder(preview);
    }

    @Override
    public void onBindViewHolder(final LayoutHolder holder, int position) {
        // The bitmap is rendered at the view's own 60dp pixel size, so it shows without scaling; a
        // new bitmap is made on each bind.
        holder.preview.setImageBitmap(drawCells(layouts.get(position), ImageUtils.dpToPx(context, 60)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, so it stays right after items move. NO_POSITION
                // (-1) means the holder is no longer in the adapter, and the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (itemListener != null && pos != RecyclerView.NO_POSITION) {
                    itemListener.onLayoutSelected(layouts.get(pos), ((ThemedLayout) layouts.get(pos)).getTheme());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return layouts == null ? 0 : layouts.size();
    }

    /**
     * Draws the layout's cells (polygons in 0..1 frame coordinates) as grey shapes with white
     * gaps on a size x size bitmap.
     */
    public static Bitmap drawCells(PuzzleLayout layout, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white background matches the gap colour, so the outer edges and the gaps between
        // cells look the same.
        canvas.drawColor(Color.WHITE);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(Color.GRAY);
        Paint gap = new Paint(Paint.ANTI_ALIAS_FLAG);
        gap.setColor(Color.WHITE);
        gap.setStyle(Paint.Style.STROKE);
        // Example: 60dp at density 3 is 180px, giving a 9px stroke. The stroke is centred on each
        // edge, so two neighbouring cells leave 9px of white between them.
        gap.setStrokeWidth(size / 20f);
        for (int i = 0; i < layout.getAreaCount(); i++) {
            float[] area = layout.getArea(i);
            Path path = new Path();
            // Example: at size 180 the point (0.5, 1) maps to (90, 180).
            path.moveTo(area[0] * size, area[1] * size);
            // Walks the remaining (x, y) pairs; a single trailing value without its y is skipped.
            for (int k = 2; k + 1 < area.length; k += 2) {
                path.lineTo(area[k] * size, area[k + 1] * size);
            }
            path.close();
            // The fill is drawn first so the white stroke covers the grey edges.
            canvas.drawPath(path, fill);
            canvas.drawPath(path, gap);
        }
        return bitmap;
    }
}
