/*
 * Handles a tap on a grid cell. It first checks that the photo file decodes, then selects or
 * deselects the item at the holder's current adapter position. Each change updates the adapter's
 * item flags, lists and listeners, and the shared SelectionCounter. Each branch lowers one of the
 * adapter's lock flags and posts a 300-millisecond Runnable to raise it again, so repeat taps
 * inside that window change nothing. In "Edit" activity mode, a select in "select" pick mode is
 * momentary: the delayed Runnable undoes it, so listeners see a select followed by a deselect.
 */
package photo.picker.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.album.ImagePickerFragment;

import photopicker.core.SelectionCounter;

public class PhotoClickListener implements View.OnClickListener {

    public final PhotoAdapter adapter;
    public final PhotoAdapter.PhotoViewHolder holder;
    public final int position;

    public PhotoClickListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A tap on a cell that is being removed has no position.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The full image is decoded only to test that it is readable; a null result means it could
        // not be decoded, and the tap then changes no selection.
        Bitmap bitmap = BitmapFactory.decodeFile(adapter.items.get(holder.getAdapterPosition()).path);
        if (bitmap == null) {
            Toast.makeText(adapter.context, "Corrupted photo.", Toast.LENGTH_SHORT).show();
        } else {
            // The position is read once and captured, so the delayed Runnable below works on the
            // same index that this tap used.
            final int adapterPosition = holder.getAdapterPosition();
            if (!adapter.items.get(adapterPosition).selected) {
                if (adapter.pickMode.equalsIgnoreCase("select")) {
                    // SelectionCounter.count is a static count that is shared across adapters,
                    // so picks made elsewhere count toward this limit.
                    if (SelectionCounter.count >= adapter.maxCount) {
                        if (adapter.limitWarningListener != null) {
                            PhotoAdapter.OnLimitWarningListener warningListener = adapter.limitWarningListener;

                            // This works only when the warning listener is an
                            // ImagePickerFragment.OnLimitWarningListener; any other implementation
                            // throws ClassCastException here.
                            ImagePickerFragment.OnLimitWarningListener listener = (ImagePickerFragment.OnLimitWarningListener) warningListener;
                            if (listener.fragment.mode.equalsIgnoreCase("Image"))
                                Toast.makeText(listener.fragment.context, "Maximum 9 photos allowed", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(listener.fragment.context, "Maximum 4 photos/videos allowed", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // A second limit, on this adapter's own set; reaching it calls limitListener
                    // instead of showing a toast. For example, with maxCount 10 and ten positions
                    // already held, an eleventh tap returns here.
                    if (adapter.selectedPositions.size() >= adapter.maxCount) {
                        if (adapter.limitListener != null) {
                            adapter.limitListener.onSelectLimitReached();
                        }
                        return;
                    }
                    // If a select less than 300 ms ago left editSelectEnabled down, nothing is
                    // selected, but a fresh Runnable is still posted below.
                    if (adapter.editSelectEnabled) {
                        adapter.editSelectEnabled = false;
                        adapter.selectedPositions.add(adapterPosition);
                        adapter.selectedItems.add(adapter.items.get(adapterPosition));
                        if (adapter.selectListener != null) {
                            adapter.selectListener.onPhotoSelected(adapter.items.get(adapterPosition), adapterPosition);
                        }
                        // The count is raised only here, and lowered by the Edit-mode undo below
                        // or by a deselect in "select" pick mode, which keeps it matched to the
                        // selections made in this branch.
                        SelectionCounter.count++;
                        adapter.items.get(adapterPosition).selected = true;

                        // In Edit activity mode no shadow is shown, because the Runnable clears
                        // the selection 300 ms later.
                        if (!adapter.activityMode.equalsIgnoreCase("Edit")) {
                            holder.shadow.setVisibility(View.VISIBLE);
                        }
                    }
                    // Handler() binds to the looper of the thread running onClick, which for a
                    // click is the UI thread, so the Runnable may touch views.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.editSelectEnabled = true;
                            // Only the tap that selected the item undoes it; a tap while the flag was
                            // down selected nothing.
                            if (!adapter.items.get(adapterPosition).selected) {
                                return;
                            }
                            // in edit mode the selection is undone after the delay
                            if (adapter.activityMode.equalsIgnoreCase("Edit")) {
                                // The int is autoboxed, so this removes that Integer value from
                                // the set rather than acting as an index.
                                adapter.selectedPositions.remove(adapterPosition);
                                // PhotoItem does not override equals, so this removes the very
                                // instance that was added.
                                adapter.selectedItems.remove(adapter.items.get(adapterPosition));
                                SelectionCounter.count--;
                                if (adapter.deselectListener != null) {
                                    adapter.deselectListener.onPhotoDeselected(adapter.items.get(adapterPosition), adapterPosition);
                                }
                                adapter.items.get(adapterPosition).selected = false;
                                holder.shadow.setVisibility(View.GONE);
                            }
                        }
                    }, 300);
                } else {
                    // The non-select pick mode never touches SelectionCounter.count, but its
                    // deselect path below is shared, and lowers it only in select mode.
                    if (adapter.selectedPositions.size() >= adapter.maxCount) {
                        if (adapter.limitListener != null) {
                            adapter.limitListener.onSelectLimitReached();
                        }
                        return;
                    }
                    // Non-select pick mode uses the separate selectEnabled lock and shows the
                    // shadow whatever the activity mode.
                    if (adapter.selectEnabled) {
                        adapter.selectEnabled = false;
                        adapter.selectedPositions.add(adapterPosition);
                        adapter.selectedItems.add(adapter.items.get(adapterPosition));
                        if (adapter.selectListener != null) {
                            adapter.selectListener.onPhotoSelected(adapter.items.get(adapterPosition), adapterPosition);
                        }
                        adapter.items.get(adapterPosition).selected = true;
                        holder.shadow.setVisibility(View.VISIBLE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.selectEnabled = true;
                        }
                    }, 300);
                }
            } else {
                // A deselect also waits for editSelectEnabled, so no item can be deselected within
                // 300 ms of a "select"-mode pick.
                if (adapter.deselectEnabled && adapter.editSelectEnabled) {
                    adapter.deselectEnabled = false;
                    adapter.selectedPositions.remove(adapterPosition);
                    adapter.selectedItems.remove(adapter.items.get(adapterPosition));
                    if (adapter.pickMode.equalsIgnoreCase("select")) {
                        SelectionCounter.count--;
                    }
                    if (adapter.deselectListener != null) {
                        adapter.deselectListener.onPhotoDeselected(adapter.items.get(adapterPosition), adapterPosition);
                    }
                    adapter.items.get(adapterPosition).selected = false;
                    holder.shadow.setVisibility(View.GONE);
                }
                // This is posted even when the deselect was skipped, so the flag comes back up 300
                // ms after any tap on a selected item.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.deselectEnabled = true;
                    }
                }, 300);
            }
        }

    }
}
