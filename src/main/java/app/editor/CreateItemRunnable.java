package app.editor;

import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import collage.export.CustomVideoView;
import fcom.collage.imagevideo.GridActivity;

import java.io.File;

public class CreateItemRunnable implements Runnable {
    public final GridActivity activity;
    public final int index;
    public final RelativeLayout layout;
    public final RelativeLayout.LayoutParams params;

    public CreateItemRunnable(GridActivity activity, int index, RelativeLayout container, RelativeLayout.LayoutParams layoutParams) {
        this.activity = activity;
        this.index = index;
        this.layout = container;
        this.params = layoutParams;
    }

    @Override
    public void run() {
        // Builds the video cell for imagePaths at index and registers it with videoViews,
        // viewList and cellHolder.
        CustomVideoView videoView = new CustomVideoView(activity.context);
        File file = new File(activity.imagePaths.get(index));
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        videoView.setVideoURI(FileProvider.getUriForFile(activity.context, "fcom.collage.imagevideo.provider", file));
        activity.videoViews.add(videoView);
        layout.setLayoutParams(params);
        layout.addView(videoView);
        // viewList holds the wrapper, not the video view. GridPieceSelectListener finds the video as child
        // 0. Positions in viewList follow the order these tasks run.
        activity.viewList.add(layout);
        activity.cellHolder.addView(layout);
    }
}
