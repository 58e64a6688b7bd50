/*
 * Walks every collage item and, for each video item, sets its volume from its own soundOn flag and
 * then either applies changes or refreshes it. When selectedIndex is -1, every ready video gets
 * applyChanges. Otherwise only the selected video does, and the other videos get refresh.
 * imagePaths and viewList are read with the same index, so viewList must have at least as many
 * entries as imagePaths.
 */
package app.editor;

import android.view.View;
import android.widget.RelativeLayout;

import ui.ImageUtils;
import collage.export.CustomVideoView;
import fcom.collage.imagevideo.GridActivity;

public class ItemToggleRunnable implements Runnable {
    public final GridActivity grid;

    public ItemToggleRunnable(GridActivity grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        // Entries that ImageUtils.isVideoFile rejects are skipped entirely.
        for (int i = 0; i < this.grid.imagePaths.size(); i++) {
            if (ImageUtils.isVideoFile(this.grid.imagePaths.get(i))) {
                View relativeView;
                View childView;
                CustomVideoView videoView;
                // -1 means no item is selected, so every video takes the applyChanges path.
                if (this.grid.selectedIndex == -1) {
                    relativeView = this.grid.viewList.get(i);
                    // Only a RelativeLayout whose first child is a CustomVideoView is handled; any
                    // other view is skipped without notice.
                    if (relativeView instanceof RelativeLayout) {
                        childView = ((RelativeLayout) relativeView).getChildAt(0);
                        if (childView instanceof CustomVideoView) {
                            videoView = (CustomVideoView) childView;
                            // Videos that are not ready are left alone, including their volume.
                            if (videoView.isReady()) {
                                // Volume is all or nothing: 0.0 on both channels when sound is
                                // off, 1.0 when it is on.
                                if (!videoView.soundOn) {
                                    videoView.setVolume(0.0f, 0.0f);
                                } else {
                                    videoView.setVolume(1.0f, 1.0f);
                                }
                                videoView.applyChanges();
                            }
                        }
                    }
                } else if (i == this.grid.selectedIndex) {
                    relativeView = this.grid.viewList.get(this.grid.selectedIndex);
                    if (relativeView instanceof RelativeLayout) {
                        childView = ((RelativeLayout) relativeView).getChildAt(0);
                        if (childView instanceof CustomVideoView) {
                            videoView = (CustomVideoView) childView;
                            if (videoView.isReady()) {
                                if (!videoView.soundOn) {
                                    videoView.setVolume(0.0f, 0.0f);
                                } else {
                                    videoView.setVolume(1.0f, 1.0f);
                                }
                                videoView.applyChanges();
                            }
                        }
                    }
                } else {
                    relativeView = this.grid.viewList.get(i);
                    if (relativeView instanceof RelativeLayout) {
                        childView = ((RelativeLayout) relativeView).getChildAt(0);
                        if (childView instanceof CustomVideoView) {
                            videoView = (CustomVideoView) childView;
                            if (videoView.isReady()) {
                                if (!videoView.soundOn) {
                                    videoView.setVolume(0.0f, 0.0f);
                                } else {
                                    videoView.setVolume(1.0f, 1.0f);
                                }
                                videoView.refresh();
                            }
                        }
                    }
                }
            }
        }
    }
}
