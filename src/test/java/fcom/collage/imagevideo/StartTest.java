/*
 * Walks from the splash screen to the home screen and taps each of its four entries, checking
 * which activity each one opens. The three select entries pass Image, Video or Edit in FROM, and
 * the album entry passes fromMain "yes".
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeWithItsFourEntries() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home screen is built from the exact intent the splash started, so its extras match
        // those of a real launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] entries = {R.id.btn_photo_collage, R.id.btn_video_collage, R.id.btn_photo_editor, R.id.btn_my_album};
        // null marks the entry that opens MyAlbumActivity instead of SelectActivity.
        String[] from = {"Image", "Video", "Edit", null};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(View.VISIBLE, main.findViewById(entries[i]).getVisibility());
            main.findViewById(entries[i]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (from[i] != null) {
                assertEquals(SelectActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(from[i], opened.getStringExtra("FROM"));
            } else {
                assertEquals(MyAlbumActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals("yes", opened.getStringExtra("fromMain"));
            }
        }
    }
}
