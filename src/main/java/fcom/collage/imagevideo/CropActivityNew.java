/*
 * Crops one picture. onCreate decodes the file from the "path" extra into a CropImageView, sets
 * the 3:4 mode and picks a timestamped cache file as outputUri. It also wires a horizontal list of
 * eight crop modes, plus back, rotate and save buttons. saveCallback ends a save: on success it
 * returns the saved file's path as "CROP_RESULT" and closes, and on error it only dismisses the
 * dialog and shows a toast, leaving the screen open.
 */
package fcom.collage.imagevideo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import app.collage.adapter.CropModeAdapter;
import app.editor.CropBackClickListener;
import app.editor.CropRotateLeftListener;
import app.editor.CropRotateRightListener;
import app.editor.CropSaveClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Crops the picture at extra "path" to the chosen mode, with rotation, and returns the saved
 * JPEG's path in the result extra "CROP_RESULT" (RESULT_OK); back returns no result.
 */
public class CropActivityNew extends AppCompatActivity {

    public CropImageView cropView;
    /** Where the crop is saved. */
    public Uri outputUri;
    public ProgressDialog progressDialog;

    /**
     * Both branches dismiss progressDialog, which onCreate never sets, so whatever starts the save
     * must create it first.
     */
    public SaveCallback saveCallback = new SaveCallback() {
        @Override
        public void onSuccess(Uri uri) {
            progressDialog.dismiss();
            Intent intent = new Intent();
            // outputUri is a file Uri, so getPath gives the plain file path the caller reads.
            intent.putExtra("CROP_RESULT", uri.getPath());
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            progressDialog.dismiss();
            Toast.makeText(CropActivityNew.this, "Crop failed", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_new);

        cropView = findViewById(R.id.crop_view);
        // A full-size decode; BitmapFactory.decodeFile returns null when the file cannot be read
        // as a picture.
        cropView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        // The mode list starts with "3:4" highlighted.
        cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
        // Made once per screen, so every save from the same visit writes to this one file.
        outputUri = Uri.fromFile(new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));

        RecyclerView modeList = findViewById(R.id.crop_mode_list);
        modeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Names and icons are paired by position, eight of each, so an entry added to one array
        // needs its partner at the same index in the other.
        modeList.setAdapter(new CropModeAdapter(this,
                new ArrayList<>(Arrays.asList("Square", "3:4", "4:3", "7:5", "Fit", "16:9", "9:16", "Custom")),
                new int[]{R.drawable.one_one, R.drawable.three_four, R.drawable.four_three, R.drawable.seven_five,
                        R.drawable.ic_baseline_image_24, R.drawable.sixteen_nine, R.drawable.nine_sixteen,
                        R.drawable.save_format_ratio_dot},
                new CropModeHandler(this)));

        findViewById(R.id.crop_back).setOnClickListener(new CropBackClickListener(this));
        findViewById(R.id.crop_rotate_left).setOnClickListener(new CropRotateLeftListener(this));
        findViewById(R.id.crop_rotate_right).setOnClickListener(new CropRotateRightListener(this));
        findViewById(R.id.crop_save).setOnClickListener(new CropSaveClickListener(this));
    }

    /** The mode list's callback; CropModeClickListener applies the tapped mode to activity.cropView. */
    public static class CropModeHandler implements CropModeAdapter.CropModeCallback {
        public final CropActivityNew activity;

        public CropModeHandler(CropActivityNew activity) {
            this.activity = activity;
        }
    }
}
