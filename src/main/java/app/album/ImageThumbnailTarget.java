/*
 * Turns a finished Picasso thumbnail load into a preview view for the picked path; the success and
 * failure callbacks do the same work. Each records the path and decodes the file again through
 * ImageUtils to get the bitmap it shows. It sizes a LinearLayout holding that bitmap and adds the
 * layout to SelectActivity's shared view list and layout. It then maps the path to the fragment's
 * current selectPosition and sends 119 so the layout previews refresh. A failed Picasso load
 * therefore still adds the pick.
 */
package app.album;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import fcom.collage.imagevideo.SelectActivity;
import ui.ImageUtils;

public class ImageThumbnailTarget implements Target {
    public final String path;
    public final ImagePickerFragment fragment;

    public ImageThumbnailTarget(ImagePickerFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        this.fragment.selectedPaths.add(this.path);
        SelectActivity.photoPaths.add(this.path);

        LinearLayout linearLayout = new LinearLayout(this.fragment.context);
        // The id is selectPosition as it stands now; pathToId below stores the same value, which
        // lets deselection find this view.
        linearLayout.setId(this.fragment.selectPosition);

        int[] size = ImageUtils.getImageSize(this.path);
        // The Picasso bitmap is replaced by one decoded from the file at the size ImageUtils
        // reports, so the thumbnail load only signals that loading is done.
        bitmap = ImageUtils.decodeScaledFile(this.path, size);
        Bitmap resizeToFifty = ImageUtils.resizeToFifty(bitmap);

        // The layout size comes from resizeToFifty's bitmap; when that returns null, the layout is
        // 1x1 pixel.
        RelativeLayout.LayoutParams layoutParams = resizeToFifty != null ?
                new RelativeLayout.LayoutParams(resizeToFifty.getWidth(), resizeToFifty.getHeight())
                : new RelativeLayout.LayoutParams(1, 1);

        ImageView imageView = new ImageView(this.fragment.context);
        imageView.setImageBitmap(bitmap);

        linearLayout.setLayoutParams(layoutParams);
        linearLayout.addView(imageView);
        SelectActivity.cachedViews.add(linearLayout);
        SelectActivity.mainLayout.addView(linearLayout);
        this.fragment.pathToId.put(this.path, this.fragment.selectPosition);
        // Sent after the view is added, so the preview refresh finds it in cachedViews.
        this.fragment.handler.sendEmptyMessage(119);

        // Released here so pendingTargets holds only loads still in flight.
        this.fragment.pendingTargets.remove(this);
        ((SelectActivity) this.fragment.context).updateTitle();
    }

    public void onPrepareLoad(Drawable drawable) {
    }

    /**
     * A failure takes the same path as a success, decoding the file directly.
     */
    public void onBitmapFailed(Drawable drawable) {
        this.fragment.selectedPaths.add(this.path);
        SelectActivity.photoPaths.add(this.path);

        LinearLayout linearLayout = new LinearLayout(this.fragment.context);
        linearLayout.setId(this.fragment.selectPosition);
        int[] size = ImageUtils.getImageSize(this.path);
        Bitmap decodeScaledFile = ImageUtils.decodeScaledFile(this.path, size);

        Bitmap resizeToFifty = ImageUtils.resizeToFifty(decodeScaledFile);

        RelativeLayout.LayoutParams layoutParams = resizeToFifty != null ?
                new RelativeLayout.LayoutParams(resizeToFifty.getWidth(), resizeToFifty.getHeight()) :
                new RelativeLayout.LayoutParams(1, 1);

        ImageView imageView = new ImageView(this.fragment.context);
        imageView.setImageBitmap(decodeScaledFile);

        linearLayout.setLayoutParams(layoutParams);
        linearLayout.addView(imageView);
        SelectActivity.cachedViews.add(linearLayout);
        SelectActivity.mainLayout.addView(linearLayout);
        this.fragment.pathToId.put(this.path, this.fragment.selectPosition);
        this.fragment.handler.sendEmptyMessage(119);

        this.fragment.pendingTargets.remove(this);
        ((SelectActivity) this.fragment.context).updateTitle();
    }

}
