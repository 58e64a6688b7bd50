package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivityTest {

    static File photo(int color) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    static PhotoEditActivity open(File f) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra("path", f.getPath()).putExtra("from", "Edit");
        ActivityController<PhotoEditActivity> c = Robolectric.buildActivity(PhotoEditActivity.class, i).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    @Test
    public void opensWithPhotoInCanvas() throws Exception {
        PhotoEditActivity a = open(photo(Color.BLUE));
        ImageView main = a.mainImageView;
        assertNotNull(main.getDrawable());
        assertEquals(View.VISIBLE, a.findViewById(R.id.photo_edit_toolbar).getVisibility());
    }
}
