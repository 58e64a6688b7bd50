/*
 * Runnable for the grid load task that makes its grid activity reload its targets through the
 * static loadTargets helper.
 */
package app.editor;

import fcom.collage.imagevideo.GridActivity;

public class GridRefreshRunnable implements Runnable {
    public final GridActivity.LoadGridTask parent;

    @Override
    public void run() {GridActivity.loadTargets(parent.gridActivity);}

    public GridRefreshRunnable(GridActivity.LoadGridTask loadGridTask) {
        parent = loadGridTask;
    }
}
