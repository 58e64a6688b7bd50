package app.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import app.collage.adapter.ShapeBgColorAdapter;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Applies a preset background color, or opens a free color picker.
 */
public class ColorPickerListener implements ShapeBgColorAdapter.ColorListener {
    public final PhotoEditActivity activity;

    public ColorPickerListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void onColorSelected(int position, int type) {
        // A second argument of 0 opens the color picker dialog.
        if (type == 0) {
            // Builds the picker with a flower wheel and a density of 12 (no alpha slider).
            Context appContext = this.activity.appContext;
            ColorPickerDialogBuilder pickerBuilder = ColorPickerDialogBuilder.with(appContext)
                    .setTitle("Choose color")
                    .initialColor(Color.RED)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12);
            OnColorSelectedListener selectedListener = new OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {
                }
            };
            pickerBuilder.setOnColorSelectedListener(selectedListener);
            ColorPickerClickListener clickListener = new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int color, Integer[] allColors) {
                    // The picked colour becomes the shape background, as a colour swatch does below.
                    activity.bgFlag = "Color";
                    activity.shapeImage.setBgFlag("Color");
                    activity.shapeImage.setBgColor(color);
                    activity.shapeImage.invalidate();
                }
            };
            pickerBuilder.setPositiveButton("ok", clickListener);
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            };
            pickerBuilder.setNegativeButton("cancel", cancelListener);
            pickerBuilder.build().show();
            return;
        }
        // For a preset, position indexes bgColorArray, so it must be less than the array length; the
        // string must be a color format that parseColor accepts, or it throws.
        this.activity.bgColorIndex = position;
        this.activity.bgFlag = "Color";
        this.activity.shapeImage.setBgFlag("Color");
        this.activity.shapeImage.setBgColor(Color.parseColor(this.activity.bgColorArray[position]));
        this.activity.shapeImage.invalidate();
    }
}
