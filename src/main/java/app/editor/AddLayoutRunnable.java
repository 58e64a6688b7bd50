package app.editor;

import android.widget.LinearLayout;

import fcom.collage.imagevideo.GridActivity;

/**
 * Posted so the layout is added on the UI thread.
 */
public class AddLayoutRunnable implements Runnable {
    public final GridActivity activity;
    public final LinearLayout layout;

    public AddLayoutRunnable(GridActivity gridActivity, LinearLayout linearLayout) {
        this.activity = gridActivity;
        this.layout = linearLayout;
    }

    @Override
    public void run() {
        // viewList and cellHolder stay in step: the list order matches the child order.
        this.activity.viewList.add(this.layout);
        this.activity.cellHolder.addView(this.layout);
    }
}
