/*
 * Edits one picture with a colour adjustment. onCreate shows the picture decoded from the
 * "image_path" extra. It wires one seek listener per adjustment and one click listener per tab,
 * reset, apply and back button. Last, it clicks the brightness tab frame, so a panel is chosen
 * from the start. ApplyTask takes the preview's current colour filter on the UI thread, redraws a
 * freshly decoded copy of the picture through it in the background, writes a JPEG and hands its
 * path back as the "image_path" result.
 */
package fcom.collage.imagevideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.AdjustApplyClickListener;
import app.editor.AdjustBackClickListener;
import app.editor.AdjustHueSeekListener;
import app.editor.AdjustSaturationSeekListener;
import app.editor.BrightnessTabClickListener;
import app.editor.ContrastTabClickListener;
import app.editor.AdjustContrastSeekListener;
import app.editor.HueTabClickListener;
import app.editor.AdjustBrightnessSeekListener;
import app.editor.ResetAdjustClickListener;
import app.editor.SaturationTabClickListener;
import ui.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Brightness, contrast, saturation or hue of one picture (extra "image_path"), previewed live;
 * Apply writes the adjusted picture and returns its path as "image_path".
 */
public class AdjustActivity extends AppCompatActivity {
    /**
     * Name of the adjustment being edited; it starts at brightness, the same tab that onCreate
     * clicks last.
     */
    public String adjustType = "brightness";
    public String imagePath;
    public ImageView previewImage;
    public TextView valueText;
    public View brightnessPanel, contrastPanel, saturationPanel, huePanel;
    public SeekBar brightnessSeek, contrastSeek, saturationSeek, hueSeek;
    public ImageView brightnessTab, contrastTab, saturationTab;
    /**
     * The current value of each adjustment; each starts at 0, and no code in this class sets them.
     */
    public int brightnessValue, contrastValue, saturationValue, hueValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        imagePath = getIntent().getStringExtra("image_path");

        previewImage = findViewById(R.id.adjust_image);
        valueText = findViewById(R.id.adjust_value);
        brightnessPanel = findViewById(R.id.adjust_brightness_panel);
        contrastPanel = findViewById(R.id.adjust_contrast_panel);
        saturationPanel = findViewById(R.id.adjust_saturation_panel);
        huePanel = findViewById(R.id.adjust_hue_panel);
        brightnessSeek = findViewById(R.id.adjust_brightness_seek);
        contrastSeek = findViewById(R.id.adjust_contrast_seek);
        saturationSeek = findViewById(R.id.adjust_saturation_seek);
        hueSeek = findViewById(R.id.adjust_hue_seek);
        brightnessTab = findViewById(R.id.adjust_brightness_tab);
        contrastTab = findViewById(R.id.adjust_contrast_tab);
        saturationTab = findViewById(R.id.adjust_saturation_tab);

        // The preview and ApplyTask decode the file with the same two ImageUtils calls, so the
        // saved picture has the preview bitmap's size.
        previewImage.setImageBitmap(ImageUtils.decodeScaledFile(imagePath, ImageUtils.getImageSize(imagePath)));

        brightnessSeek.setOnSeekBarChangeListener(new AdjustBrightnessSeekListener(this));
        contrastSeek.setOnSeekBarChangeListener(new AdjustContrastSeekListener(this));
        saturationSeek.setOnSeekBarChangeListener(new AdjustSaturationSeekListener(this));
        hueSeek.setOnSeekBarChangeListener(new AdjustHueSeekListener(this));
        findViewById(R.id.adjust_brightness_tab_frame).setOnClickListener(new BrightnessTabClickListener(this));
        findViewById(R.id.adjust_contrast_tab_frame).setOnClickListener(new ContrastTabClickListener(this));
        findViewById(R.id.adjust_saturation_tab_frame).setOnClickListener(new SaturationTabClickListener(this));
        findViewById(R.id.adjust_hue_tab_frame).setOnClickListener(new HueTabClickListener(this));
        findViewById(R.id.adjust_reset).setOnClickListener(new ResetAdjustClickListener(this));
        findViewById(R.id.adjust_apply).setOnClickListener(new AdjustApplyClickListener(this));
        findViewById(R.id.adjust_back).setOnClickListener(new AdjustBackClickListener(this));
        // performClick runs BrightnessTabClickListener as a tap would, so the screen opens on the
        // brightness tab.
        findViewById(R.id.adjust_brightness_tab_frame).performClick();
    }

    /**
     * Draws the picture through the preview's colour filter (the one adjustment on show) and
     * saves it as a JPEG, to outputPath or, when that is null, to a new file in the cache folder.
     */
    public class ApplyTask extends AsyncTask<Void, Void, String> {
        public final String outputPath;
        public ColorFilter colorFilter;

        public ApplyTask(String outputPath) {
            this.outputPath = outputPath;
        }

        @Override
        public void onPreExecute() {
            // Read on the UI thread before the background step, so the view is only touched from
            // the UI thread and the filter on show at Apply is the one used.
            colorFilter = previewImage.getColorFilter();
        }

        @Override
        public String doInBackground(Void... voids) {
            Bitmap source = ImageUtils.decodeScaledFile(imagePath, ImageUtils.getImageSize(imagePath));
            // A new ARGB_8888 bitmap of the source's size; drawing the source into it through the
            // paint bakes the colour filter into the pixels, and a null filter leaves them as they
            // are.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(colorFilter);
            new Canvas(result).drawBitmap(source, 0, 0, paint);
            // With no outputPath the file gets a millisecond timestamp name in the cache folder,
            // so each Apply writes a new file.
            File file = outputPath != null ? new File(outputPath) : new File(getCacheDir(), "adjust_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100; a failed write returns null, which onPostExecute reports instead of
                // returning a result.
                result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return file.getAbsolutePath();
        }

        @Override
        public void onPostExecute(String path) {
            // On failure the screen stays open with its adjustment, so Apply can be tried again.
            if (path == null) {
                Toast.makeText(AdjustActivity.this, "Could not save the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            // The same extra name as the input, so the caller reads the adjusted file under the
            // key it used to pass the original.
            setResult(RESULT_OK, new Intent().putExtra("image_path", path));
            finish();
        }
    }
}
