/*
 * Music picker screen. onCreate queues a banner load on the ad container and starts MusicLoader,
 * which queries MediaStore off the main thread; its onPostExecute replaces musicItems and attaches
 * an AudioAdapter. playMusic plays an entry of musicItems by position through the single
 * MediaPlayer the activity owns. That player is paused in onPause and released in onDestroy, after
 * which it cannot be used again.
 */
package fcom.collage.imagevideo;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import app.collage.adapter.AudioAdapter;
import app.editor.MusicBannerLoader;
import app.editor.MusicPlaybackListener;
import model.ImageEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's music. A row tap plays the track (the selected row pauses it); the add button
 * returns it to the collage screen as "music_path" and "music_name".
 */
public class MusicActivity extends AppCompatActivity {
    public AdView adView;
    public ViewGroup adContainer;
    public RecyclerView musicList;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public List<ImageEntry> musicItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);

        adContainer = findViewById(R.id.ad_view_container);
        // post defers MusicBannerLoader to a later turn of the main thread's queue, after this
        // onCreate has returned.
        adContainer.post(new MusicBannerLoader(this));

        musicList = findViewById(R.id.music_list);
        musicList.setLayoutManager(new LinearLayoutManager(this));
        new MusicLoader(this).execute();
    }

    /**
     * position indexes musicItems, which stays empty until MusicLoader finishes. reset puts the
     * player back in its idle state, which setDataSource requires whether or not a track was
     * playing. prepare is synchronous, so the main thread waits until the file is ready. Only
     * IOException is caught, and the user sees it as a toast.
     */
    public void playMusic(int position) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musicItems.get(position).path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not play this track", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // After release the player cannot be reset or started again, so this happens only when the
        // screen is going away.
        mediaPlayer.release();
        super.onDestroy();
    }

    /** Reads the device's audio from MediaStore and fills the list. */
    public static class MusicLoader extends AsyncTask<Void, Void, ArrayList<ImageEntry>> {
        public final MusicActivity musicActivity;

        public MusicLoader(MusicActivity musicActivity) {
            this.musicActivity = musicActivity;
        }

        @Override
        protected ArrayList<ImageEntry> doInBackground(Void... voids) {
            ArrayList<ImageEntry> items = new ArrayList<>();
            // The column order here fixes the indexes read below: 0 is the path, 1 the title and 2
            // the artist. Rows come sorted by title, ascending.
            String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST};
            try (Cursor cursor = musicActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Audio.Media.TITLE + " ASC")) {
                // try-with-resources skips close on a null cursor, and this null check turns a
                // failed query into an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    ImageEntry entry = new ImageEntry();
                    entry.path = cursor.getString(0);
                    entry.title = cursor.getString(1);
                    entry.artist = cursor.getString(2);
                    entry.albumArt = albumArt(entry.path);
                    items.add(entry);
                }
            }
            return items;
        }

        /**
         * Returns the embedded cover as a bitmap. It returns null when the file has no cover or
         * when setDataSource rejects the path with a runtime exception. The retriever is released
         * in every case; its release declares IOException, which is only logged.
         */
        public Bitmap albumArt(String path) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                byte[] picture = retriever.getEmbeddedPicture();
                return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
            } catch (RuntimeException e) {
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(ArrayList<ImageEntry> items) {
            // The list is replaced, not appended to, so a position passed to playMusic matches the
            // adapter built on this same list.
            musicActivity.musicItems = items;
            musicActivity.musicList.setAdapter(new AudioAdapter(musicActivity, items, new MusicPlaybackListener(this)));
            if (items.isEmpty()) {
                Toast.makeText(musicActivity, "No music found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
