/*
 * Handles a tap on one video cell. It first rejects videos whose full-screen thumbnail can't be
 * made or that have no audio track, then toggles the item's selection. In "select" mode, selecting
 * is bounded first by the app-wide SelectionCounter.count and then by the adapter's maxSelection;
 * it is debounced by the adapter's selectable or singleSelectable flag for 300 ms. Deselecting
 * updates the adapter's collections and the shared counter. When a removal listener is set, it
 * also removes this video's output files and views held by SelectActivity, then posts a clear or a
 * refresh of the picker panel.
 */
package app.gallery.video;

import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.album.ClearPickerRunnable;
import app.album.RefreshPickerRunnable;
import app.album.VideoPickerFragment;
import ui.ImageUtils;

import photopicker.core.SelectionCounter;

import fcom.collage.imagevideo.SelectActivity;

import java.io.File;
import java.util.Map;

public class VideoClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final VideoAdapter.VideoViewHolder holder;
    public final String path;
    /**
     * position is the index at bind time; onClick uses holder.getAdapterPosition() instead, while
     * path from bind time feeds the audio check.
     */
    public final int position;

    public VideoClickListener(VideoAdapter adapter,
                              VideoAdapter.VideoViewHolder holder,
                              String path,
                              int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A tap on a cell that is being removed has no position.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // A null thumbnail from the platform decoder is taken as a corrupt file, and the tap ends
        // here with only a toast.
        if (ThumbnailUtils.createVideoThumbnail(adapter.items.get(holder.getAdapterPosition()).path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND) == null) {
            Toast.makeText(adapter.context, "Corrupted video.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clips without an audio track are refused before any selection state changes.
        if (!isSupported(path)) {
            Toast.makeText(adapter.context, "Mute video not supported.", Toast.LENGTH_SHORT).show();
            return;
        }
        final int pos = holder.getAdapterPosition();
        VideoItem item = adapter.items.get(pos);
        // An unselected item is added in the branch below; an already selected item goes to the
        // final else, which removes it.
        if (!item.selected) {
            if (adapter.mode.equalsIgnoreCase("select")) {
                // The count of 4 is shared across the whole app through SelectionCounter.count.
                // It is checked before the adapter's own maxSelection limit.
                if (SelectionCounter.count >= 4) {
                    // The toast appears only when a listener object is attached; without one, the
                    // refused tap gives no feedback.
                    if (adapter.maxSelectionListener != null) {
                        Toast.makeText(adapter.context,
                                "Maximum 4 photos/videos allowed", Toast.LENGTH_SHORT).show();
                    }
                } else if (adapter.selectedPositions.size() >= adapter.maxSelection) {
                    if (adapter.maxVideosListener != null) {
                        Toast.makeText(adapter.context,
                                "Maximum 4 videos allowed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // selectable debounces taps for 300 ms: the first tap closes it and the
                    // delayed runnable reopens it. A tap while it is closed changes nothing, but
                    // it still schedules another reopen.
                    if (adapter.selectable) {
                        adapter.selectable = false;
                        adapter.selectedPositions.add(pos);
                        // selectedPositions and selectedItems are added to together, so both grow
                        // by one per accepted tap.
                        adapter.selectedItems.add(adapter.items.get(pos));
                        if (adapter.itemSelectedListener != null) {
                            VideoItem vItem = adapter.items.get(pos);
                            adapter.itemSelectedListener.onVideoSelected(vItem, pos);
                        }
                        // The shared count only moves in "select" mode. The single-select branch
                        // below leaves it unchanged, and so does its deselect.
                        SelectionCounter.count++;
                        adapter.items.get(pos).selected = true;
                        holder.shadow.setVisibility(View.VISIBLE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.selectable = true;
                        }
                    }, 300);
                }
            } else {
                // Outside "select" mode, only maxSelection bounds the selection; with the default
                // 10, a tap while 10 are selected lands here.
                if (adapter.selectedPositions.size() >= adapter.maxSelection) {
                    if (adapter.maxVideosListener != null) {
                        Toast.makeText(adapter.context,
                                "Maximum 4 videos allowed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // singleSelectable is a separate gate from selectable, so taps in the two
                    // modes are debounced independently.
                    if (adapter.singleSelectable) {
                        adapter.singleSelectable = false;
                        adapter.selectedPositions.add(pos);
                        adapter.selectedItems.add(adapter.items.get(pos));
                        if (adapter.itemSelectedListener != null) {
                            VideoItem vItem = adapter.items.get(pos);
                            adapter.itemSelectedListener.onVideoSelected(vItem, pos);
                        }
                        adapter.items.get(pos).selected = true;
                        holder.shadow.setVisibility(View.VISIBLE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.singleSelectable = true;
                        }
                    }, 300);
                }

            }
        } else {
            // Deselecting needs both gates open, so in "select" mode it can't happen within 300 ms
            // of a selection; it closes only clickable.
            if (adapter.clickable && adapter.selectable) {
                adapter.clickable = false;
                // pos is autoboxed to an Integer, so Set.remove drops the position value rather
                // than an index.
                adapter.selectedPositions.remove(pos);
                adapter.selectedItems.remove(adapter.items.get(pos));
                if (adapter.mode.equalsIgnoreCase("select")) {
                    SelectionCounter.count--;
                }
                if (adapter.itemRemovedListener != null) {
                    VideoItem vItem = adapter.items.get(pos);
                    VideoPickerFragment.ItemRemovedHandler removedListener = (VideoPickerFragment.ItemRemovedHandler) adapter.itemRemovedListener;
                    // drop the output files and their views that belong to this video
                    if (removedListener.fragment.thumbnailViewIds.containsKey(vItem.path)) {
                        // thumbnailViewIds maps each source video path to its output paths and
                        // their view ids. Only the entry for this video is acted on, and the break
                        // stops after its first output file.
                        for (String videoPath : removedListener.fragment.thumbnailViewIds.keySet()) {
                            for (Map.Entry<String, Integer> entry : removedListener.fragment.thumbnailViewIds.get(videoPath).entrySet()) {
                                String outputPath = entry.getKey();
                                int viewId = entry.getValue();
                                if (videoPath.equalsIgnoreCase(vItem.path)) {
                                    LinearLayout layout = SelectActivity.mainLayout.findViewById(viewId);
                                    removedListener.fragment.paths.remove(outputPath);
                                    File file = new File(outputPath);
                                    if (file.exists()) {
                                        // The log only records whether the delete succeeded; a
                                        // failed delete does not stop the view from being removed.
                                        Log.e("abc", file.delete() ? "file deleted...." : "file not deleted....");
                                    }
                                    SelectActivity.mainLayout.removeView(layout);
                                    SelectActivity.cachedViews.remove(layout);
                                    break;
                                }
                            }
                        }
                    }
                    SelectActivity.photoPaths.remove(vItem.path);
                    // Once SelectActivity has no selected paths left, all output views, cached
                    // views and fragment paths are cleared outright.
                    if (SelectActivity.photoPaths.size() == 0) {
                        SelectActivity.mainLayout.removeAllViews();
                        SelectActivity.cachedViews.clear();
                        removedListener.fragment.paths.clear();
                    }
                    // selectedVideoCount mirrors the number of output paths left in the fragment
                    // after the removals above.
                    ImageUtils.selectedVideoCount = removedListener.fragment.paths.size();
                    ViewGroup panel = SelectActivity.puzzleList;
                    // With fewer than two items left on the shared counter the picker panel is
                    // cleared, otherwise it is refreshed; post runs this after the current tap
                    // finishes.
                    if (SelectionCounter.count < 2) {
                        panel.post(new ClearPickerRunnable(removedListener));
                    } else {
                        panel.post(new RefreshPickerRunnable(removedListener));
                    }
                    ((SelectActivity) removedListener.fragment.context).updateTitle();
                }
                // The flag and shadow are reset even when no removal listener is attached.
                adapter.items.get(pos).selected = false;
                holder.shadow.setVisibility(View.GONE);
            }
            // clickable is reopened 300 ms later, even when this tap was ignored because a gate
            // was closed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.clickable = true;
                }
            }, 300);
        }
    }

    /**
     * Reads the has-audio metadata key. Any value other than "yes", including null when the key is
     * absent, counts as no audio.
     */
    private boolean isSupported(String path) {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(path);
        String hasAudio = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        return hasAudio != null && hasAudio.equals("yes");
    }
}
