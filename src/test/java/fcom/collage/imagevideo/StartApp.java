package fcom.collage.imagevideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on this machine: launches SplashActivity in Robolectric, follows every activity
 * that a screen starts, and writes a PNG of each screen to target/screens/. Run it with
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dmedia=DIR] [-Dentry=ID]};
 * the optional media folder fills the device's gallery, and the home screen's entry with that view id
 * (btn_photo_collage, btn_video_collage, btn_photo_editor or btn_my_album) is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The app reads and writes external storage, so Robolectric must report it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String media = System.getProperty("media");
        if (media != null && !media.isEmpty()) {
            MediaHarness.install(new File(media));
        }
        File out = new File("target/screens");
        out.mkdirs();
        Intent next = new Intent(Intent.ACTION_MAIN).setClassName("fcom.collage.imagevideo", SplashActivity.class.getName());
        // At most 20 screens, so activities that keep starting each other still end the run.
        for (int n = 1; next != null && n <= 20; n++) {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Each screen gets 20 rounds: 1 s of real sleep and 2 s of main-looper time.
            for (int wait = 0; wait < 20; wait++) {
                // Lets background loads (thumbnails, ads) finish and post their results.
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            File png = new File(out, n + "-" + activity.getClass().getSimpleName() + ".png");
            snapshot(activity, png);
            System.out.println("screen " + png);
            // Null when the screen started nothing; the loop then ends unless the screen is the
            // home screen.
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null && activity instanceof MainActivity) {
                // The home screen waits for the user: tap the entry named by -Dentry (the photo collage by default).
                String entry = System.getProperty("entry", "btn_photo_collage");
                // getIdentifier returns 0 when no view id has the name given in -Dentry.
                activity.findViewById(activity.getResources().getIdentifier(entry, "id", activity.getPackageName())).performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    static void snapshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has width 0, and createBitmap rejects sizes below
        // 1, so the bitmap is at least 1x1.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The white fill makes transparent parts of the screen come out white in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
