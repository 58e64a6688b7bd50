/*
 * Serves a fake media store from three static in-memory tables. install resets the tables,
 * registers Provider under "media", marks external storage mounted, listens for scan broadcasts
 * and copies a folder tree under DCIM. addFile builds every row, whether called from install or
 * from Scanner when the app broadcasts a saved file. Provider reads and deletes from the same
 * static lists, so rows persist across tests in one JVM until the next install. Video and audio
 * durations come from running ffprobe, which must be available on the PATH.
 */
package fcom.collage.imagevideo;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Host harness: plays the device's media provider. Media files are copied into the emulated
 * external storage and served to the app's MediaStore queries on Images.Media and Video.Media;
 * each video's duration (read with ffprobe) and a frame are registered with Robolectric's
 * media shadows. Audio files are served on Audio.Media (artist "Harness") and registered alike.
 */
public final class MediaHarness {
    /**
     * Each row is an Object[] aligned with COLUMNS: id, absolute path, size, added and modified
     * seconds, bucket id, bucket name, duration in ms, title, datetaken in ms, MIME type and
     * artist.
     */
    static final List<Object[]> IMAGES = new ArrayList<>();
    static final List<Object[]> VIDEOS = new ArrayList<>();
    static final List<Object[]> AUDIO = new ArrayList<>();
    /**
     * A single counter shared by all three tables, so ids are unique across them; after install
     * the first row gets 1.
     */
    static long lastId;
    static final String[] COLUMNS = {"_id", "_data", "_size", "date_added", "date_modified", "bucket_id",
            "bucket_display_name", "duration", "title", "datetaken", "mime_type", "artist"};

    private MediaHarness() {
    }

    /** Copies every image and video of {@code dir} (and its sub-folders, one bucket each) onto the device. */
    public static void install(File dir) throws Exception {
        IMAGES.clear();
        VIDEOS.clear();
        AUDIO.clear();
        lastId = 0;
        // Resets the query counter along with the tables so counts start from this install.
        Provider.mainThreadQueries = 0;
        Robolectric.setupContentProvider(Provider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.addDataScheme("file");
        RuntimeEnvironment.getApplication().registerReceiver(new Scanner(), scan);
        // The folder lands at DCIM/<folder name> on the emulated external storage.
        add(dir, new File(Environment.getExternalStorageDirectory(), "DCIM/" + dir.getName()));
    }

    /** Copies the media of {@code from} to {@code to} (sub-folders beside it) and indexes them, as the device does for saved files. */
    static void add(File from, File to) throws Exception {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        // Sorting makes ids follow file-name order, so runs are repeatable.
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                // A sub-folder becomes a sibling of to, not a child: gallery/trips goes to
                // DCIM/trips, so each folder forms its own bucket.
                add(f, new File(to.getParentFile(), f.getName()));
            } else {
                addFile(f, to);
            }
        }
    }

    /** Copies one media file into {@code to} and indexes it; a file already there is indexed in place. */
    static void addFile(File f, File to) throws Exception {
        String name = f.getName().toLowerCase(Locale.ROOT);
        // Media kind comes only from the extension; any file not in the three lists is skipped.
        boolean video = name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv");
        boolean audio = name.matches(".*\\.(mp3|m4a|aac|wav|ogg)");
        if (!video && !audio && !name.matches(".*\\.(jpg|jpeg|png|webp|bmp)")) {
            return;
        }
        to.mkdirs();
        File copy = new File(to, f.getName());
        Files.copy(f.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Date columns hold seconds, while datetaken is those seconds times 1000, so any
        // sub-second part is lost.
        long seconds = f.lastModified() / 1000;
        long duration = video || audio ? probeDuration(copy) : 0;
        List<Object[]> table = audio ? AUDIO : video ? VIDEOS : IMAGES;
        // Removes an earlier row for the same path, so rescanning a file replaces its row with a
        // fresh id instead of duplicating it.
        table.removeIf(row -> row[1].equals(copy.getAbsolutePath()));
        // The bucket id is the folder path's hash as a long. The title drops the last extension,
        // so clip.v2.mp4 gives clip.v2. Video rows are typed video/mp4, while images and audio use
        // their extension as the subtype.
        table.add(new Object[]{++lastId, copy.getAbsolutePath(), copy.length(),
                seconds, seconds, (long) to.getAbsolutePath().hashCode(), to.getName(), duration,
                f.getName().replaceFirst("\\.[^.]*$", ""), seconds * 1000,
                audio ? "audio/" + name.substring(name.lastIndexOf('.') + 1) : video ? "video/mp4" : "image/" + name.substring(name.lastIndexOf('.') + 1), "Harness"});
        if (video || audio) {
            register(copy.getAbsolutePath(), duration);
        }
    }

    /** The device's media scanner: indexes the file that a MEDIA_SCANNER_SCAN_FILE broadcast names. */
    static class Scanner extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver's filter accepts only file: URIs, so the data path is a local file.
            File file = new File(intent.getData().getPath());
            try {
                addFile(file, file.getParentFile());
            } catch (Exception e) {
                // onReceive cannot throw checked exceptions, so copy and ffprobe failures are
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    /** Makes Robolectric's MediaMetadataRetriever and MediaPlayer know a video's length and frame. */
    static void register(String path, long duration) {
        DataSource source = DataSource.toDataSource(path);
        // The duration is stored as milliseconds in string form.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        if (hasStream(path, "a")) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        if (hasStream(path, "v")) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        }
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // Frame times are in microseconds, and one blank 320x240 bitmap serves at -1, at 0 and at
        // the middle: for a 4000 ms clip the middle is 2,000,000.
        ShadowMediaMetadataRetriever.addFrame(source, -1, frame);
        ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
        // ThumbnailUtils.createVideoThumbnail reads the size and takes the frame at the middle.
        ShadowMediaMetadataRetriever.addFrame(source, duration * 1000 / 2, frame);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // MediaInfo takes the duration in ms and a preparation delay, here 0.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) duration, 0));
    }

    static long probeDuration(File file) throws Exception {
        // ffprobe prints only the container duration in seconds as a bare number, for example
        // "3.021000", which becomes 3021 ms. No output gives 0, and non-numeric output would throw
        // NumberFormatException.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line = r.readLine();
            p.waitFor();
            return line == null ? 0 : Math.round(Double.parseDouble(line.trim()) * 1000);
        }
    }

    /** True when ffprobe finds a stream of the type ("a" audio, "v" video) in the file (METADATA_KEY_HAS_AUDIO / _VIDEO). */
    static boolean hasStream(String path, String type) {
        try {
            // One stream index is printed per line for the chosen type, so any non-blank first
            // line means at least one stream. Any failure, including ffprobe not starting, returns
            // false.
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", type,
                    "-show_entries", "stream=index", "-of", "csv=p=0", path).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line = r.readLine();
                p.waitFor();
                return line != null && !line.trim().isEmpty();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** The "media" authority: answers queries, and deletes, on the two tables. */
    public static class Provider extends ContentProvider {
        /** Queries made on the main thread since install. */
        static int mainThreadQueries;

        @Override
        public boolean onCreate() {
            return true;
        }

        static List<Object[]> table(Uri uri) {
            // The table is chosen by a path segment: "/audio/" gives audio, "/video/" gives
            // videos, anything else images.
            return uri.getPath().contains("/audio/") ? AUDIO : uri.getPath().contains("/video/") ? VIDEOS : IMAGES;
        }

        static int column(String name) {
            // Returns -1 for names not in COLUMNS; surrounding spaces are ignored.
            return java.util.Arrays.asList(COLUMNS).indexOf(name.trim());
        }

        /** Keeps the rows that match "a=? AND b=?" selections; other selections keep every row. */
        static List<Object[]> select(Uri uri, String selection, String[] args) {
            List<Object[]> rows = new ArrayList<>(table(uri));
            if (selection == null || args == null) {
                return rows;
            }
            // Terms are split on AND in any case and paired with args by position. So "bucket_id=?
            // AND mime_type=?" with {"5","image/png"} keeps rows whose bucket id prints as "5" and
            // whose type is image/png.
            String[] terms = selection.split("(?i)\\s+and\\s+");
            for (int t = 0; t < terms.length && t < args.length; t++) {
                String[] parts = terms[t].split("=");
                // Only a term with exactly one '=' and a bare ? on the right counts; parentheses
                // are stripped, so "(bucket_id = ?)" works, while "a>=?" maps to no column and
                // filters nothing.
                int c = parts.length == 2 && parts[1].trim().equals("?") ? column(parts[0].replaceAll("[()]", "")) : -1;
                if (c >= 0) {
                    String want = args[t];
                    rows.removeIf(row -> !String.valueOf(row[c]).equals(want));
                }
            }
            return rows;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                mainThreadQueries++;
            }
            // A null projection returns every column.
            String[] cols = projection == null ? COLUMNS : projection;
            List<Object[]> rows = select(uri, selection, args);
            if (sortOrder != null && !sortOrder.trim().isEmpty()) {
                // Only the first word is used as the sort column, with an optional DESC after it;
                // an unknown column leaves the table order as it is.
                String[] order = sortOrder.trim().split("\\s+");
                int c = column(order[0]);
                if (c >= 0) {
                    // All values in one column share a type (Long or String), so they can be
                    // compared as Comparable.
                    Comparator<Object[]> cmp = Comparator.comparing(row -> (Comparable) row[c]);
                    rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? cmp.reversed() : cmp);
                }
            }
            MatrixCursor cursor = new MatrixCursor(cols);
            for (Object[] row : rows) {
                Object[] values = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    int c = column(cols[i]);
                    // Requested columns that are not in COLUMNS are returned as null.
                    values[i] = c >= 0 ? row[c] : null;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<Object[]> rows = select(uri, selection, args);
            // A URI ending in a numeric id narrows the selection to that one row.
            if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) {
                long id = Long.parseLong(uri.getLastPathSegment());
                rows.removeIf(row -> (long) row[0] != id);
            }
            // The rows are the same array objects as in the table, so removeAll finds them.
            table(uri).removeAll(rows);
            rows.forEach(row -> new File((String) row[1]).delete()); // the provider deletes a row's file with it
            return rows.size();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
