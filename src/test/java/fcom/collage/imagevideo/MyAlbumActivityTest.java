/*
 * Robolectric tests for the album screen, which lists saved photo and video collages on two tabs
 * and opens, shares and deletes them. openAlbum writes two JPEGs and one MP4 into a temporary tree
 * and registers them with MediaHarness. It then launches MyAlbumActivity the way the home screen
 * does. The tests reach into the pager adapter's image and video fragments and check their item
 * lists, adapters and views, and they read the intents the activity starts. The static helpers
 * launch, delete, deleteInAlbum and item need no test instance, and they idle the main looper
 * after each action so that posted work has finished before any assertion runs.
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import app.album.AlbumImageFragment;
import app.album.AlbumVideoFragment;
import app.collage.image.CollageUtils;
import ui.ImageUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAlbumActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Calls ShareActivityTest's setup step of the same name on a fresh instance before every
        // test here.
        new ShareActivityTest().forgetFileProviderRoots();
    }

    /** Two saved photos and one saved video in the app's folders, indexed by the device's media provider. */
    MyAlbumActivity openAlbum() throws Exception {
        File saved = tmp.newFolder("saved");
        // The Photo and Video folders must exist before the files below are written into them.
        new File(saved, "Photo").mkdir();
        new File(saved, "Video").mkdir();
        ShareActivityTest.jpeg(new File(saved, "Photo/PhotoCollage 1.jpg"));
        ShareActivityTest.jpeg(new File(saved, "Photo/PhotoCollage 2.jpg"));
        ShareActivityTest.mp4(new File(saved, "Video/VideoCollage 1.mp4"));
        MediaHarness.install(tmp.newFolder("gallery"));
        // The app folder is taken as the parent of the Photo folder that CollageUtils reports, so
        // Video sits beside Photo under it.
        File appFolder = new File(CollageUtils.getAppFolder(RuntimeEnvironment.getApplication(), "Photo")).getParentFile();
        MediaHarness.add(saved, new File(appFolder, "saved"));
        // The video is described by its path beneath the app folder, not by its path in the
        // temporary tree.
        ShareActivityTest.describe(new File(appFolder, "Video/VideoCollage 1.mp4").getPath());

        // albumTab is static and opensSharesAndDeletesOne leaves it at 1 after tapping a video, so
        // each album is opened on the first tab.
        ImageUtils.albumTab = 0;
        return launch();
    }

    /** The album as the home screen opens it. */
    static MyAlbumActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAlbumActivity.class).putExtra("fromMain", "yes");
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class, intent).setup().get();
        // Runs the work the activity posted while starting, so both lists are filled before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    /** Taps the delete icon of the item at position, then Yes. */
    static void delete(RecyclerView list, int position) {
        item(list, position, R.id.img_album_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion and the list refresh finish before the caller checks files and counts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A collage saved through GridActivity (a video on the album's second tab): the album lists it, its
     * delete removes the file, and the reopened album no longer lists it.
     */
    static void deleteInAlbum(String path, boolean video) {
        // On the first pass the album must list the path, and deleting it must remove the file. On
        // the second pass a freshly launched album must not list it, and the method returns there.
        for (int pass = 0; pass < 2; pass++) {
            MyAlbumActivity album = launch();
            AlbumImageFragment photos = album.pagerAdapter.imageFragment;
            AlbumVideoFragment videos = album.pagerAdapter.videoFragment;
            List<String> listed = (video ? videos.items.stream().map(t -> t.path) : photos.items.stream().map(l -> l.path))
                    .collect(Collectors.toList());
            if (pass == 1) {
                assertFalse(path, listed.contains(path));
                return;
            }
            assertTrue(path, listed.contains(path));
            // The index in the collected paths is used as the adapter position, so the items are
            // assumed to be in adapter order.
            delete(video ? videos.recyclerView : photos.recyclerView, listed.indexOf(path));
            assertFalse(path, new File(path).exists());
        }
    }

    static View item(RecyclerView list, int position, int id) {
        // The row must already be laid out; for a position with no holder the lookup returns null
        // and this call throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsTheSavedPhotosAndVideosAndCreatesNew() throws Exception {
        MyAlbumActivity album = openAlbum();
        AlbumImageFragment photos = album.pagerAdapter.imageFragment;
        AlbumVideoFragment videos = album.pagerAdapter.videoFragment;
        // Two photos and one video were saved, so the photo adapter holds 2 items and the video
        // adapter holds 1.
        assertEquals(2, photos.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, photos.recyclerView.getVisibility());
        assertEquals(1, videos.recyclerView.getAdapter().getItemCount());
        assertTrue(new File(videos.items.get(0).path).exists());
        // Pages whose views are made again list each item once.
        for (androidx.fragment.app.Fragment page : new androidx.fragment.app.Fragment[]{photos, videos}) {
            // Detaching and reattaching makes each page build its view again; the counts checked
            // afterwards stay 2 and 1, so items are not added twice.
            album.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            album.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        }
        assertEquals(2, photos.recyclerView.getAdapter().getItemCount());
        assertEquals(1, videos.recyclerView.getAdapter().getItemCount());

        // Each tab's create button opens SelectActivity, and the FROM extra tells which kind was
        // asked for.
        photos.imgCreate.performClick();
        Intent select = shadowOf(album).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("Image", select.getStringExtra("FROM"));
        videos.imgCreate.performClick();
        assertEquals("Video", shadowOf(album).getNextStartedActivity().getStringExtra("FROM"));
    }

    @Test
    public void opensSharesAndDeletesOne() throws Exception {
        MyAlbumActivity album = openAlbum();
        AlbumImageFragment photos = album.pagerAdapter.imageFragment;
        AlbumVideoFragment videos = album.pagerAdapter.videoFragment;
        String photo = photos.items.get(0).path;

        // Tapping a photo opens ShareActivity with its path and FROM set to "MY ALBUM".
        item(photos.recyclerView, 0, R.id.iv_photo).performClick();
        Intent share = shadowOf(album).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(photo, share.getStringExtra("SELECTED_PATH"));
        assertEquals("MY ALBUM", share.getStringExtra("FROM"));
        item(videos.recyclerView, 0, R.id.iv_photo).performClick();
        assertEquals(videos.items.get(0).path, shadowOf(album).getNextStartedActivity().getStringExtra("SELECTED_PATH"));
        // Opening a video from the second tab records that tab in albumTab.
        assertEquals(1, ImageUtils.albumTab);

        item(photos.recyclerView, 0, R.id.img_album_share).performClick();
        // The share button starts a chooser; the send intent is inside it, and its stream Uri
        // carries the app's provider authority.
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("fcom.collage.imagevideo.provider", uri.getAuthority());

        delete(photos.recyclerView, 0);
        assertEquals(1, photos.recyclerView.getAdapter().getItemCount());
        assertFalse(photo, new File(photo).exists());
        // One image row is left in the media provider, so the deleted photo's row went with its
        // file.
        assertEquals(1, album.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());

        String video = videos.items.get(0).path;
        delete(videos.recyclerView, 0);
        // Deleting the only video leaves its tab empty, which shows the empty layout.
        assertEquals(View.VISIBLE, videos.emptyLayout.getVisibility());
        assertFalse(video, new File(video).exists());
    }
}
