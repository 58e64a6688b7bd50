/*
 * Guides the user through trimming each selected video in turn, then hands the full list to
 * GridActivity. onCreate splits the selected paths into videos and their positions and launches
 * VideoCropActivity for the first video with request code 200. Each result replaces the matching
 * entry in pieces and starts the next trim; after the last one, openGrid forwards pieces with the
 * original extras. A cancel finishes without opening the grid. pieces and currentIndex survive
 * recreation through the saved state.
 */
package fcom.collage.imagevideo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ui.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The Class TrimVideosActivity.
 */

public class TrimVideosActivity extends AppCompatActivity {

    /** The type. */
    public int type;

    /** The photo paths. */
    public List<String> photoPaths;

    /** The source. */
    public String source;
    
    /** The theme id. */
    public int themeId;

    /** The video indices. */
    public List<Integer> videoIndices;

    /** The pieces. */
    public ArrayList<String> pieces = new ArrayList<>();

    /** The video paths. */
    public List<String> videoPaths;

    /** The current index. */
    public int currentIndex = 0;

    /**
     * Creates the trim output path.
     *
     * @return the string
     */
    public final String createTrimOutputPath() {
        // Builds a name from the current time to the second, as Trim_Video_ + yyyyMMdd_HHmmss +
        // .mp4, inside the app-private trimVideos folder. The folder is created if needed, but
        // only the path is returned; no file is created.
        String resultFileName = "Trim_Video_";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String stringDate = dateFormat.format(new Date());
        File trimFolder = new File(getFilesDir() + "/trimVideos");
        if (!trimFolder.exists()) {
            trimFolder.mkdirs();
        }

        resultFileName += (stringDate + ".mp4");
        File trimFile = new File(trimFolder, resultFileName);
        return trimFile.getAbsolutePath();
    }

    /**
     * Open grid.
     */
    public final void openGrid() {
        Intent intent = new Intent(this, GridActivity.class);
        // pieces keeps the original order with each video replaced by its trimmed path, and
        // piece_size is its count.
        intent.putStringArrayListExtra("photo_path", this.pieces);
        intent.putExtra("piece_size", pieces.size());
        intent.putExtra("type", type);
        intent.putExtra("theme_id", themeId);
        intent.putExtra("from", source);
        startActivity(intent);
        // Finishing removes this screen, so back from the grid does not return here.
        finish();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancel or any non-OK result ends the whole flow through
        // finish, without opening the grid.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            String trimmedPath = data.getStringExtra("TRIM_VIDEO_PATH");

            // videoIndices maps the n-th video back to its place in pieces. With paths [a.jpg,
            // b.mp4, c.jpg, d.mp4], videoIndices is [1, 3], so the first result replaces pieces[1]
            // and the second replaces pieces[3].
            pieces.set(videoIndices.get(currentIndex), trimmedPath);
            currentIndex++;
            // Once currentIndex equals the number of videos, every trim is in and the grid opens.
            // Otherwise the next video is sent with the last video index (size − 1) and its own
            // index.
            if (videoIndices.size() != currentIndex) {
                Intent intent = VideoCropActivity.createIntent(this, videoPaths.get(currentIndex), videoPaths.size() - 1, currentIndex, createTrimOutputPath());
                startActivityForResult(intent, 200);
            } else {
                openGrid();
            }
        } else {
            finish();
        }
    }

    /* (non-Javadoc)
     * @see androidx.appcompat.app.AppCompatActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        getIntent().getIntExtra("piece_size", 0);
        themeId = getIntent().getIntExtra("theme_id", 0);
        source = getIntent().getStringExtra("from");
        photoPaths = getIntent().getStringArrayListExtra("photo_path");
        videoPaths = new ArrayList<>();
        videoIndices = new ArrayList<>();
        // Every path is copied into pieces in order; video paths are also collected together with
        // their positions.
        for (int i = 0; i < photoPaths.size(); i++) {
            if (ImageUtils.isVideoFile(photoPaths.get(i))) {
                this.videoPaths.add(this.photoPaths.get(i));
                videoIndices.add(i);
            }
            this.pieces.add(this.photoPaths.get(i));
        }
        if (savedInstanceState != null) {
            // Made again while the trimmer is open: the trims so far and the index come back, and
            // the trimmer's result still arrives in onActivityResult.
            pieces = savedInstanceState.getStringArrayList("pieces");
            currentIndex = savedInstanceState.getInt("current_index");
            return;
        }
        if (this.videoPaths != null && this.videoPaths.size() > 0) {
            // Clears trim output from earlier runs before the first trim. This step is skipped on
            // restore, so trims already made are kept.
            ImageUtils.deleteContents(new File(getFilesDir() + "/trimVideos"));
            Intent intent = VideoCropActivity.createIntent(this, this.videoPaths.get(currentIndex), this.videoPaths.size() - 1, currentIndex, createTrimOutputPath());
            startActivityForResult(intent, 200);
        } else {
            // With no videos the grid opens at once with the unchanged list.
            openGrid();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("pieces", pieces);
        outState.putInt("current_index", currentIndex);
    }
}
