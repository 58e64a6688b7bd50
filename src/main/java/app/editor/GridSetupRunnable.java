package app.editor;

import fcom.collage.imagevideo.GridActivity;

/**
 * Posted to refresh the duration text after setup.
 */
public class GridSetupRunnable implements Runnable {
    public final GridActivity activity;

    public GridSetupRunnable(GridActivity gridActivity) {
        this.activity = gridActivity;
    }

    @Override
    public void run() {
        GridActivity gridActivity = this.activity;
        // The value read here is not used.
        int i = GridActivity.REQUEST_MUSIC;
        gridActivity.updateDurationText();
    }
}
