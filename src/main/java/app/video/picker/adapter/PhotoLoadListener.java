/*
 * A Glide request listener that adds its bind-time cell position to the adapter's failedPositions
 * when the thumbnail fails to load, which makes PhotoClickListener refuse taps on that cell.
 */
package app.video.picker.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PhotoLoadListener implements RequestListener<Drawable> {
    public final PhotoAdapter adapter;
    public final int position;

    public PhotoLoadListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // remember the position whose image failed to load
        adapter.failedPositions.add(position);
        // Returning false lets Glide carry on and update the target itself.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource,
                     Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the loaded image into the target as usual.
        return false;
    }
}
