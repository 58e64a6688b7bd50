package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import fcom.collage.imagevideo.GridActivity;

/**
 * Adds the loaded views to the puzzle view once the view list has grown to the expected photo
 * count.
 */
public class GridLoadTarget implements Target {
    public final GridActivity activity;
    public final int photoCount;

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Only the callback that sees the list at exactly photoCount fills the puzzle, so the
        // views are added once.
        if (activity.viewList.size() == photoCount) {
            if (activity.imagePaths.size() < activity.puzzleLayout.getAreaCount()) {
                // Cycle through the loaded items until every slot is filled
                for (int i = 0; i < activity.puzzleLayout.getAreaCount(); i++) {
                    // Modulo reuse: with 2 photos and 5 slots, views 0,1,0,1,0 are added.
                    activity.puzzleView.addPiece(activity.viewList.get(i % photoCount));
                }
            } else {
                // Add all views to puzzle view
                activity.puzzleView.addPieces(activity.viewList);
            }
        }

        // Remove the target from the activity's list of loading targets
        activity.targets.remove(this);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // Do nothing, but required for Picasso's callback interface
    }

    public GridLoadTarget(GridActivity activity, int photoCount) {
        this.activity = activity;
        this.photoCount = photoCount;
    }
}
