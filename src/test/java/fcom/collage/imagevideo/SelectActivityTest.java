/*
 * Exercises SelectActivity in its Image, Edit and Video modes against a generated gallery.
 * controller writes three photos, plus two clips in Video mode, under the app's files folder and
 * installs them through MediaHarness. It then starts the activity with the mode in the FROM extra.
 * Tests reach into the activity's pager fragments and adapters and use await to poll until
 * asynchronous loads settle. Grid cells are tapped through tap. Picks collect in the static
 * SelectActivity.photoPaths, and a tapped layout in puzzleList decides which screen starts next
 * and with which extras.
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import photo.picker.gallery.PhotoItem;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

    /**
     * Seeding Random with w gives each size the same pixels on every run. Worked example: a1 is
     * 120 px wide with time 1000 s, b1 is 240 px with 2000 s, and a2 is 400 px with 3000 s, so
     * both date and file size rank a2 > b1 > a1.
     */
    static File jpeg(File dir, String name, int w, long modifiedSec) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        // A noisy w x 3w/4 JPEG (bigger photo, bigger file), written without Android graphics.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, w * 3 / 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(w);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        javax.imageio.ImageIO.write(image, "jpg", f);
        f.setLastModified(modifiedSec * 1000);
        return f;
    }

    static void await(BooleanSupplier done) throws Exception {
        // Up to 200 rounds, each moving the main looper clock 50 ms and sleeping 20 ms of real
        // time for background threads. The final assertTrue turns a timeout into a failure instead
        // of letting the test go on with stale state.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Picasso's dispatcher batches on the clock, so the clock moves too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static SelectActivity start(String from) throws Exception {
        return controller(from).get();
    }

    static ActivityController<SelectActivity> controller(String from) throws Exception {
        File media = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media");
        jpeg(new File(media, "Trips"), "a1.jpg", 120, 1000);
        jpeg(new File(media, "Trips"), "a2.jpg", 400, 3000);
        jpeg(new File(media, "Pets"), "b1.jpg", 240, 2000);
        // Only Video mode generates clips, because running ffmpeg is slow and requires it on the
        // path.
        if (from.equals("Video")) {
            for (String v : new String[]{"v1.mp4", "v2.mp4"}) {
                new File(media, "Clips").mkdirs();
                Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                        "testsrc=duration=2:size=320x240:rate=10", "-f", "lavfi", "-i", "sine=duration=2", "-shortest",
                        "-pix_fmt", "yuv420p", new File(media, "Clips/" + v).getPath()).inheritIO().start();
                assertEquals(0, p.waitFor());
            }
        }
        MediaHarness.install(media);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class).putExtra("FROM", from);
        ActivityController<SelectActivity> controller = Robolectric.buildActivity(SelectActivity.class, intent).setup();
        // Runs the main-thread work posted during setup before any test reads the fragments.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static List<String> names(List<PhotoItem> items) {
        List<String> names = new ArrayList<>();
        // A null list counts as empty, so names can be used inside await before the adapter has
        // its items.
        for (PhotoItem item : items == null ? new ArrayList<PhotoItem>() : items) {
            names.add(new File(item.path).getName());
        }
        return names;
    }

    static void tap(RecyclerView list, int position) {
        // A cell off screen has no view holder, so the list scrolls first and the looper idles to
        // let layout bind it before the click.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageModeSortsNarrowsPicksTwoAndOpensGrid() throws Exception {
        SelectActivity activity = start("Image");
        app.album.ImagePickerFragment photos = activity.pagerAdapter.imageFragment;
        await(() -> photos.photoAdapter.getItemCount() == 3);
        // The default order a2, b1, a1 is descending by both date and size for these fixtures; the
        // menu items below re-sort starting from it.
        assertEquals(Arrays.asList("a2.jpg", "b1.jpg", "a1.jpg"), names(photos.photoAdapter.items));
        // the gallery is read on the loader's thread, not the main one
        assertEquals(0, MediaHarness.Provider.mainThreadQueries);

        shadowOf(activity).clickMenuItem(R.id.action_sbda);
        // The first menu item gives a1, b1, a2, which is ascending on both keys; the second
        // restores the starting order.
        await(() -> names(photos.photoAdapter.items).equals(Arrays.asList("a1.jpg", "b1.jpg", "a2.jpg")));
        shadowOf(activity).clickMenuItem(R.id.action_sbmb);
        await(() -> names(photos.photoAdapter.items).equals(Arrays.asList("a2.jpg", "b1.jpg", "a1.jpg")));

        // The folder dialog: picking "Trips" leaves its two photos.
        shadowOf(activity).clickMenuItem(R.id.action_folder);
        // folders is filled asynchronously, so the test waits for it. Trips is then looked up by
        // name because the test does not fix the order the dialog lists folders in.
        await(() -> activity.folderPicker.folders != null);
        List<String> folders = new ArrayList<>();
        for (app.album.FolderItem folder : activity.folderPicker.folders) {
            folders.add(folder.name);
        }
        tap(activity.folderPicker.folderList, folders.indexOf("Trips"));
        await(() -> photos.photoAdapter.getItemCount() == 2);
        assertEquals(Arrays.asList("a2.jpg", "a1.jpg"), names(photos.photoAdapter.items));

        tap(photos.photoGrid, 0);
        // Waits past the picker's 300 ms tap guard so the second tap counts as a pick.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        tap(photos.photoGrid, 1);
        // Two picks fill photoPaths and make puzzleAdapter load layouts for two pieces; mainLayout
        // is expected to hold two children.
        await(() -> SelectActivity.photoPaths.size() == 2 && activity.puzzleAdapter.getItemCount() > 0);
        assertEquals(2, SelectActivity.mainLayout.getChildCount());
        // Every offered layout must have exactly as many areas as photos picked.
        assertEquals(app.collage.image.CollageUtils.getLayouts(2).size(), activity.puzzleAdapter.getItemCount());
        for (int i = 0; i < activity.puzzleAdapter.getItemCount(); i++) {
            assertEquals(2, activity.puzzleAdapter.layouts.get(i).getAreaCount());
        }

        tap(SelectActivity.puzzleList, 1);
        // Tapping the layout at position 1 yields theme_id 1 and piece_size 2. The paths are
        // compared as sets because their order in the extra is not checked.
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(new java.util.HashSet<>(Arrays.asList(photos.photoAdapter.items.get(0).path, photos.photoAdapter.items.get(1).path)),
                new java.util.HashSet<>(grid.getStringArrayListExtra("photo_path")));
        assertEquals(2, grid.getIntExtra("piece_size", -1));
        assertEquals(1, grid.getIntExtra("theme_id", -1));
        assertTrue(grid.hasExtra("type"));
        assertEquals("Image", grid.getStringExtra("from"));
    }

    @Test
    public void editModeTapOpensThePhotoEditor() throws Exception {
        SelectActivity activity = start("Edit");
        app.album.ImagePickerFragment photos = activity.pagerAdapter.imageFragment;
        await(() -> photos.photoAdapter.getItemCount() == 3);
        tap(photos.photoGrid, 2);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        // In Edit mode a tap opens the editor at once with that photo's path, instead of adding
        // the photo to a selection.
        assertEquals(photos.photoAdapter.items.get(2).path, edit.getStringExtra("path"));
        // a second tap within 300 ms picks nothing, and once both undo delays pass nothing is counted
        tap(photos.photoGrid, 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(0, photopicker.core.SelectionCounter.count);
    }

    @Test
    public void videoModeListsVideosAndALayoutOpensTrimFirst() throws Exception {
        SelectActivity activity = start("Video");
        app.album.VideoPickerFragment videos = activity.pagerAdapter.videoFragment;
        // adapter exists only after the video load ends, hence the null check before counting.
        await(() -> videos.adapter != null && videos.adapter.getItemCount() == 2);
        assertEquals(0, MediaHarness.Provider.mainThreadQueries);
        tap(videos.recyclerView, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        tap(videos.recyclerView, 1);
        // Same two-pick flow as image mode, but here a tapped layout opens the trimmer instead of
        // the grid.
        await(() -> SelectActivity.photoPaths.size() == 2 && activity.puzzleAdapter.getItemCount() > 0);

        tap(SelectActivity.puzzleList, 0);
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrimVideosActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(2, trim.getStringArrayListExtra("photo_path").size());
        assertTrue(trim.getStringArrayListExtra("photo_path").get(0).endsWith(".mp4"));
        assertEquals("Video", trim.getStringExtra("from"));
    }

    @Test
    public void pagesMadeAgainAfterARotationStillPick() throws Exception {
        ActivityController<SelectActivity> controller = controller("Video");
        // recreate tears the activity down and builds it again, as on a rotation. The pages are
        // then taken from the new activity's fragment manager, which holds the fragments it
        // restored.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // One-element arrays let the lambda given to await read fragments that are assigned inside
        // the loop.
        app.album.VideoPickerFragment[] videos = new app.album.VideoPickerFragment[1];
        app.album.ImagePickerFragment[] photos = new app.album.ImagePickerFragment[1];
        for (androidx.fragment.app.Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof app.album.VideoPickerFragment) videos[0] = (app.album.VideoPickerFragment) page;
            if (page instanceof app.album.ImagePickerFragment) photos[0] = (app.album.ImagePickerFragment) page;
        }
        await(() -> videos[0].adapter.getItemCount() == 2 && photos[0].photoAdapter.getItemCount() == 3);
        tap(videos[0].recyclerView, 0);
        tap(photos[0].photoGrid, 0);
        // One video and one photo are picked: the shared photoPaths counts both, while the video
        // page's own paths holds only its one.
        await(() -> SelectActivity.photoPaths.size() == 2 && videos[0].paths.size() == 1);
    }
}
