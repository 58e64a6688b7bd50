package app.album;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ui.ImageUtils;

import fcom.collage.imagevideo.SelectActivity;

import java.util.HashMap;

/**
 * Picasso target for a picked video thumbnail: on load it records the pick and builds its collage
 * view, and a failed load records nothing.
 */
public class VideoThumbnailTarget implements Target {
    public final VideoPickerFragment owner;
    public final String path;

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Each loaded bitmap appends its path, and ImageUtils.selectedVideoCount then holds the running count.
        owner.paths.add(path);
        ImageUtils.selectedVideoCount = owner.paths.size();
        LinearLayout linearLayout = new LinearLayout(owner.context);
        // The layout id is the current selectPosition, which later links the path to this view.
        linearLayout.setId(owner.selectPosition);
        RelativeLayout.LayoutParams layoutParams;
        int[] size = ImageUtils.getImageSize(path);
        // The bitmap Picasso delivered is not used; the file at path is decoded again.
        Bitmap scaledBitmap = ImageUtils.decodeScaledFile(path, size);
        Bitmap resizedBitmap = ImageUtils.resizeToFifty(scaledBitmap);

        // Set layout params for the thumbnail layout
        if (resizedBitmap != null) {
            // The layout takes the resized bitmap's size, while the image view shows the scaled
            // bitmap.
            layoutParams = new RelativeLayout.LayoutParams(resizedBitmap.getWidth(), resizedBitmap.getHeight());
        } else {
            // A 1 by 1 layout is used when resizing gives null, so the view is still added.
            layoutParams = new RelativeLayout.LayoutParams(1, 1);
        }

        // Set the bitmap as the thumbnail image view
        ImageView imageView = new ImageView(owner.context);
        imageView.setImageBitmap(scaledBitmap);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.addView(imageView);

        // Add the layout to the cached views and main layout
        SelectActivity.cachedViews.add(linearLayout);
        // The same layout goes into both the cache and the main layout, so the two stay in step.
        SelectActivity.mainLayout.addView(linearLayout);

        // Map the path to the layout id
        HashMap<String, Integer> pathToId = new HashMap<>();
        // A fresh one-entry map is made for each load.
        pathToId.put(path, owner.selectPosition);
        // The map is stored under lastPath and replaces any earlier entry for that key.
        owner.thumbnailViewIds.put(owner.lastPath, pathToId);
        // Message 119 tells the owner's handler a thumbnail is ready.
        owner.handler.sendEmptyMessage(119);

        // Remove the target from the targets list
        owner.targets.remove(this);
    }

    /**
     * A failed load adds no path or view, and only onBitmapLoaded removes the target from
     * owner.targets.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    public VideoThumbnailTarget(VideoPickerFragment owner, String path) {
        this.owner = owner;
        this.path = path;
    }
}
