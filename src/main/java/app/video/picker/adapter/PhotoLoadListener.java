package app.video.picker.adapter;

import android.graphics.drawable.Drawable;

import c.c.a.m.u.r;
import c.c.a.q.j.h;

/**
 * Load callbacks for one grid cell, bound to the position it had at bind time.
 */
public class PhotoLoadListener implements c.c.a.q.e_2 {
    public final PhotoAdapter adapter;
    public final int position;

    public PhotoLoadListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * A failed load marks the position, so PhotoClickListener later refuses to select it.
     */
    @Override
    public boolean b(r exception, Object model, h target, boolean isFirstResource) {
        // remember the position whose image failed to load
        adapter.pendingPositions.add(position);
        // Both callbacks return false and change nothing else.
        return false;
    }

    @Override
    public boolean a(Object resource,
                     Object model, h target, c.c.a.m.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
