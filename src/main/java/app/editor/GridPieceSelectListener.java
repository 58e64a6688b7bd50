/*
 * Reacts to a piece being picked in the collage's PuzzleView by updating the activity's selection
 * state and controls. It records the index and, when that cell's wrapper in viewList holds a video
 * view, syncs the mute button and label to the video's sound state. It then unselects all feature
 * tabs, clicks the adjust button, and either completes a pending image or video swap using
 * swapIndex or opens the panel for the picked media type. With one item the type comes from the
 * first path; with several it comes from the picked path, and videos are also paused or resumed.
 */
package app.editor;

import android.view.View;
import android.widget.RelativeLayout;

import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;

import ui.ImageUtils;
import collage.export.CustomVideoView;
import fcom.collage.imagevideo.GridActivity;
import fcom.collage.imagevideo.R;

public class GridPieceSelectListener implements PuzzleView.OnItemSelectedListener {
    public final GridActivity activity;

    public GridPieceSelectListener(GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(PuzzlePiece item, int targetIndex) {
        activity.selectedIndex = targetIndex;
        // targetIndex is used directly as a viewList position; an index outside the list makes get
        // throw IndexOutOfBoundsException.
        View targetView = activity.viewList.get(targetIndex);
        // A cell that is not a RelativeLayout, or whose first child is not a video view, leaves
        // the mute controls as they were.
        if (targetView instanceof RelativeLayout) {
            RelativeLayout container = (RelativeLayout) targetView;
            View child = container.getChildAt(0);
            if (child instanceof CustomVideoView) {
                CustomVideoView videoView = (CustomVideoView) child;
                if (videoView.soundOn) {
                    // selectedMuted is the inverse of the video's soundOn, and the label reads
                    // "On" when sound is on.
                    activity.selectedMuted = false;
                    activity.videoMuteButton.setImageResource(0);
                    activity.videoMuteButton.setImageResource(R.drawable.ic_sound_unselect);
                    activity.singleVideoMuteText.setText("On");
                } else {
                    activity.selectedMuted = true;
                    activity.videoMuteButton.setImageResource(0);
                    activity.videoMuteButton.setImageResource(R.drawable.ic_mute_unselect);
                    activity.singleVideoMuteText.setText("Off");
                }
            }
        }

        // All five feature tabs are unselected before the adjust button is clicked in code, on
        // every selection.
        activity.setShapeTabSelected(false);
        activity.setOptionsTabSelected(false);
        activity.setTextTabSelected(false);
        activity.setEmojiTabSelected(false);
        activity.setMusicTabSelected(false);
        activity.adjustButton.performClick();

        // With one item the media type is taken from imagePaths entry 0 whatever targetIndex is;
        // with more it comes from the entry at targetIndex.
        if (activity.imagePaths.size() == 1) {
            // For a single video, imageSwapPending is checked before videoSwapPending, so if both
            // are set only the image swap completes and the video flag stays set.
            if (ImageUtils.isVideoFile(activity.imagePaths.get(0))) {
                // imageSwapPending and videoSwapPending are one-shot flags. Each is cleared here, and the piece
                // is refreshed with swapIndex before panels change.
                if (activity.imageSwapPending) {
                    activity.imageSwapPending = false;
                    // updatePiece gets swapIndex and the picked targetIndex, and requestLayout
                    // follows so the PuzzleView lays out again.
                    activity.puzzleView.updatePiece(activity.swapIndex, targetIndex);
                    activity.puzzleView.requestLayout();
                    activity.resetSelection();
                    activity.imageCloseButton.performClick();
                    activity.showImagePanel(false);
                } else if (!activity.videoSwapPending) {
                    // A plain pick of the single video opens the video panel without starting
                    // playback, unlike the multi-item branch.
                    activity.showVideoPanel(true);
                } else {
                    activity.videoSwapPending = false;
                    activity.puzzleView.updatePiece(activity.swapIndex, targetIndex);
                    activity.puzzleView.requestLayout();
                    activity.resetSelection();
                    activity.videoCloseButton.performClick();
                    activity.showVideoPanel(false);
                }
            } else if (activity.imageSwapPending) {
                activity.imageSwapPending = false;
                activity.puzzleView.updatePiece(activity.swapIndex, targetIndex);
                activity.puzzleView.requestLayout();
                activity.resetSelection();
                activity.imageCloseButton.performClick();
                activity.showImagePanel(false);
            } else if (activity.videoSwapPending) {
                activity.videoSwapPending = false;
                activity.puzzleView.updatePiece(activity.swapIndex, targetIndex);
                activity.puzzleView.requestLayout();
                activity.resetSelection();
                activity.videoCloseButton.performClick();
                activity.showVideoPanel(false);
            } else {
                activity.showImagePanel(true);
            }
        } else {
            // The picked entry's path decides the type here; an index beyond imagePaths throws
            // IndexOutOfBoundsException.
            if (ImageUtils.isVideoFile(activity.imagePaths.get(targetIndex))) {
                if (activity.imageSwapPending) {
                    activity.imageSwapPending = false;
                    activity.puzzleView.updatePiece(activity.swapIndex, targetIndex);
                    activity.puzzleView.requestLayout();
                    activity.resetSelection();
                    activity.imageCloseButton.performClick();
                    activity.showImagePanel(false);
                } else if (!activity.videoSwapPending) {
                    // The selected video starts playing before the video panel opens.
                    activity.playSelectedVideo();
                    activity.showVideoPanel(true);
                } else {
                    activity.videoSwapPending = false;
                    activity.puzzleView.updatePiece(activity.swapIndex, targetIndex);
                    activity.puzzleView.requestLayout();
                    activity.resetSelection();
                    activity.videoCloseButton.performClick();
                    activity.showVideoPanel(false);
                    // After a video swap, playback of all videos resumes. The single-item branch never
                    // calls controlVideos.
                    activity.controlVideos("start");
                }
            } else if (activity.imageSwapPending) {
                activity.imageSwapPending = false;
                activity.puzzleView.updatePiece(activity.swapIndex, targetIndex);
                activity.puzzleView.requestLayout();
                activity.resetSelection();
                activity.imageCloseButton.performClick();
                activity.showImagePanel(false);
            } else if (!activity.videoSwapPending) {
                // Selecting an image pauses the videos while the image panel is open.
                activity.controlVideos("pause");
                activity.showImagePanel(true);
            } else {
                activity.videoSwapPending = false;
                activity.puzzleView.updatePiece(activity.swapIndex, targetIndex);
                activity.puzzleView.requestLayout();
                activity.resetSelection();
                activity.videoCloseButton.performClick();
                activity.showVideoPanel(false);
                activity.controlVideos("start");
            }
        }
        // Runs on every selection, so a pending duration update (durationRunnable) never fires after a new pick.
        activity.durationHandler.removeCallbacks(activity.durationRunnable);
    }
}
