/*
 * Offers five named filters for one picture. onCreate shows the picture and adds one tappable text
 * item per name in filterNames, and each tap runs a FilterTask with that item's index. The task
 * decodes the picture again and passes it through the list that createFilters builds for that
 * index. It saves the result as a JPEG in the cache folder and, on success, stores its path in
 * filterPath and shows it. Filters do not stack, since every task starts from the file at
 * imagePath.
 */
package fcom.collage.imagevideo;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.FilterBackClickListener;
import app.editor.FilterDoneClickListener;
import app.filter.impl.BrightnessFilter;
import app.filter.impl.ColorOverlayFilter;
import app.filter.impl.ContrastFilter;
import app.filter.impl.SaturationFilter;
import app.filter.impl.VignetteFilter;
import app.filter2.ImageFilter;
import ui.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's filters on one picture (extra "image_path"): a tap filters it and keeps the result
 * file in filterPath, which Done returns as "filter_path" (FilterDoneClickListener).
 */
public class FilterActivity extends AppCompatActivity {
    public String imagePath;
    /** The filtered picture's file; null until a filter is chosen. */
    public String filterPath;
    public ImageView previewImage;
    /**
     * Positions here are the indexes createFilters takes; the fifth name, index 4, gets the
     * default recipe.
     */
    public int[] filterNames = {R.string.oldman, R.string.mars, R.string.adele, R.string.cruz, R.string.metropolis};

    static {
        // Native library used by the image filters
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        imagePath = getIntent().getStringExtra("image_path");
        previewImage = findViewById(R.id.filter_image);
        previewImage.setImageBitmap(ImageUtils.decodeScaledFile(imagePath, ImageUtils.getImageSize(imagePath)));
        findViewById(R.id.filter_back).setOnClickListener(new FilterBackClickListener(this));
        findViewById(R.id.filter_done).setOnClickListener(new FilterDoneClickListener(this));

        LinearLayout filterList = findViewById(R.id.filter_list);
        for (int i = 0; i < filterNames.length; i++) {
            // A per-iteration copy of i, so each item's listener keeps its own index.
            final int index = i;
            TextView item = new TextView(this);
            item.setText(filterNames[i]);
            item.setTextColor(getResources().getColor(R.color.colorWhite));
            item.setPadding(24, 8, 24, 8);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tap starts its own task; a result only replaces filterPath and the
                    // preview when its file was written.
                    new FilterTask(index).execute();
                }
            });
            filterList.addView(item);
        }
    }

    /** The sub-filters of filter index, applied in list order (the photo editor's recipes). */
    public List<ImageFilter> createFilters(int index) {
        List<ImageFilter> filters = new ArrayList<>();
        // Order matters, because each filter gets the previous one's output: index 1 applies
        // contrast 1.5 first and then brightness 10.
        switch (index) {
            case 0:
                filters.add(new BrightnessFilter(30));
                filters.add(new SaturationFilter(0.8f));
                filters.add(new ContrastFilter(1.3f));
                filters.add(new VignetteFilter(this, 100));
                filters.add(new ColorOverlayFilter(100, 0.2f, 0.2f, 0.1f));
                break;
            case 1:
                filters.add(new ContrastFilter(1.5f));
                filters.add(new BrightnessFilter(10));
                break;
            case 2:
                filters.add(new SaturationFilter(-100));
                break;
            case 3:
                filters.add(new SaturationFilter(-100));
                filters.add(new ContrastFilter(1.3f));
                filters.add(new BrightnessFilter(20));
                break;
            // Reached by index 4 and by any index outside 0 to 3.
            default:
                filters.add(new SaturationFilter(-1));
                filters.add(new ContrastFilter(1.7f));
                filters.add(new BrightnessFilter(70));
                break;
        }
        return filters;
    }

    /** Filters a copy of the picture, saves it in the cache folder and shows it. */
    public class FilterTask extends AsyncTask<Void, Void, Bitmap> {
        public final int index;
        public String path;

        public FilterTask(int index) {
            this.index = index;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // A mutable ARGB_8888 copy, so the filters get a bitmap that can be written to.
            Bitmap bitmap = ImageUtils.decodeScaledFile(imagePath, ImageUtils.getImageSize(imagePath)).copy(Bitmap.Config.ARGB_8888, true);
            for (ImageFilter filter : createFilters(index)) {
                // Each filter's returned bitmap feeds the next, so a filter may hand back the same
                // bitmap or a new one.
                bitmap = filter.apply(bitmap);
            }
            File file = new File(getCacheDir(), "filter_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // Set only after compress returns without an exception; on IOException, path stays
                // null.
                path = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The bitmap comes back even when saving failed; onPostExecute decides by path.
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A failed save leaves the previous filterPath and preview in place.
            if (path == null) {
                Toast.makeText(FilterActivity.this, "Could not save the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            filterPath = path;
            previewImage.setImageBitmap(bitmap);
        }
    }
}
