package app.editor;

import android.view.View;
import android.widget.RelativeLayout;

import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;

import ui.ImageUtils;
import collage.export.CustomVideoView;
import fcom.collage.imagevideo.GridActivity;
import fcom.collage.imagevideo.R;

/**
 * Reacts to a puzzle piece being selected in GridActivity and chooses which panel to open.
 */
public class GridPieceSelectListener implements PuzzleView.OnItemSelectedListener {
    public final GridActivity activity;

    public GridPieceSelectListener(GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(PuzzlePiece item, int targetIndex) {
        // targetIndex is used on both viewList and imagePaths, so it must be valid in both lists.
        activity.selectedIndex = targetIndex;
        View targetView = activity.viewList.get(targetIndex);
        if (targetView instanceof RelativeLayout) {
            RelativeLayout container = (RelativeLayout) targetView;
            // Only a RelativeLayout whose first child is a CustomVideoView updates the sound
            // button. Other cells leave it as it was.
            View child = container.getChildAt(0);
            if (child instanceof CustomVideoView) {
                CustomVideoView videoView = (CustomVideoView) child;
                if (videoView.soundOn) {
                    activity.isVisible = false;
                    // Clearing with 0 first makes the next call reload the drawable even when the
                    // resource id has not changed.
                    activity.flipButton.setImageResource(0);
                    activity.flipButton.setImageResource(R.drawable.ic_sound_unselect);
                    activity.singleVideoMuteText.setText("On");
                } else {
                    activity.isVisible = true;
                    activity.flipButton.setImageResource(0);
                    activity.flipButton.setImageResource(R.drawable.ic_mute_unselect);
                    activity.singleVideoMuteText.setText("Off");
                }
            }
        }

        // All tabs are deselected before the adjust button is clicked, so only that tab appears
        // active.
        activity.setShapeTabSelected(false);
        activity.setOptionsVisible(false);
        activity.setTextTabSelected(false);
        activity.setEmojiTabSelected(false);
        activity.setMusicTabSelected(false);
        // performClick runs the adjust button's listener right away, before the branches below.
        activity.adjustButton.performClick();

        // With a single path, item 0 decides video versus image, whatever targetIndex is.
        if (activity.imagePaths.size() == 1) {
            if (ImageUtils.isVideoFile(activity.imagePaths.get(0))) {
                // isFlipped and isSaving are one-shot flags. Each is cleared here, and the piece
                // is refreshed with layerOrder before panels change.
                if (activity.isFlipped) {
                    activity.isFlipped = false;
                    activity.puzzleView.updatePiece(activity.layerOrder, targetIndex);
                    activity.puzzleView.requestLayout();
                    activity.resetSelection();
                    activity.filterButton.performClick();
                    activity.showFilterPanel(false);
                } else if (!activity.isSaving) {
                    activity.showLayerPanel(true);
                } else {
                    activity.isSaving = false;
                    activity.puzzleView.updatePiece(activity.layerOrder, targetIndex);
                    activity.puzzleView.requestLayout();
                    activity.resetSelection();
                    activity.closeBgButton.performClick();
                    activity.showLayerPanel(false);
                }
            } else if (activity.isFlipped) {
                activity.isFlipped = false;
                activity.puzzleView.updatePiece(activity.layerOrder, targetIndex);
                activity.puzzleView.requestLayout();
                activity.resetSelection();
                activity.filterButton.performClick();
                activity.showFilterPanel(false);
            } else if (activity.isSaving) {
                activity.isSaving = false;
                activity.puzzleView.updatePiece(activity.layerOrder, targetIndex);
                activity.puzzleView.requestLayout();
                activity.resetSelection();
                activity.closeBgButton.performClick();
                activity.showLayerPanel(false);
            } else {
                activity.showFilterPanel(true);
            }
        } else {
            // With several items, the selected item's own path decides the branch.
            if (ImageUtils.isVideoFile(activity.imagePaths.get(targetIndex))) {
                if (activity.isFlipped) {
                    activity.isFlipped = false;
                    activity.puzzleView.updatePiece(activity.layerOrder, targetIndex);
                    activity.puzzleView.requestLayout();
                    activity.resetSelection();
                    activity.filterButton.performClick();
                    activity.showFilterPanel(false);
                } else if (!activity.isSaving) {
                    // The selected video starts playing before the layer panel opens.
                    activity.playSelectedVideo();
                    activity.showLayerPanel(true);
                } else {
                    activity.isSaving = false;
                    activity.puzzleView.updatePiece(activity.layerOrder, targetIndex);
                    activity.puzzleView.requestLayout();
                    activity.resetSelection();
                    activity.closeBgButton.performClick();
                    activity.showLayerPanel(false);
                    // After a save, playback of all videos resumes. The single-item branch never
                    // calls controlVideos.
                    activity.controlVideos("start");
                }
            } else if (activity.isFlipped) {
                activity.isFlipped = false;
                activity.puzzleView.updatePiece(activity.layerOrder, targetIndex);
                activity.puzzleView.requestLayout();
                activity.resetSelection();
                activity.filterButton.performClick();
                activity.showFilterPanel(false);
            } else if (!activity.isSaving) {
                // Selecting an image pauses the videos while the filter panel is open.
                activity.controlVideos("pause");
                activity.showFilterPanel(true);
            } else {
                activity.isSaving = false;
                activity.puzzleView.updatePiece(activity.layerOrder, targetIndex);
                activity.puzzleView.requestLayout();
                activity.resetSelection();
                activity.closeBgButton.performClick();
                activity.showLayerPanel(false);
                activity.controlVideos("start");
            }
        }
        // Runs on every selection, so a pending animation never fires after a new pick.
        activity.animationHandler.removeCallbacks(activity.animationRunnable);
    }
}
