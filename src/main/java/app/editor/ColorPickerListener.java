package app.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertController;

import app.collage.adapter.ColorAdapter3;
import fcom.collage.imagevideo.PhotoEditActivity;
import fcom.collage.imagevideo.R;

/**
 * Applies a preset background color, or opens a free color picker.
 */
public class ColorPickerListener implements ColorAdapter3.ColorListener {
    public final PhotoEditActivity activity;

    public ColorPickerListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void onColorSelected(int i, int i2) {
        // A second argument of 0 opens the color picker dialog.
        if (i2 == 0) {
            // Builds the picker by hand, with a flower renderer, a density of 12 and the alpha
            // slider turned off.
            Context appContext = this.activity.appContext;
            c.f.a.g.c_2 pickerBuilder = new c.f.a.g.c_2(appContext);
            pickerBuilder.a.a.d = "Choose color";
            // -65536 is 0xFFFF0000, opaque red, used as the starting color.
            pickerBuilder.i[0] = -65536;
            c.f.a.h.c_2 renderer = b.o.g0.a_2.o(c.f.a.c_2.b_2.FLOWER);
            pickerBuilder.c.setRenderer(renderer);
            pickerBuilder.f = false;
            pickerBuilder.c.setDensity(12);
            // The picked color is ignored both while dragging and on OK, so this dialog changes
            // nothing.
            c.f.a.e_2 selectedListener = new c.f.a.e_2() {
                @Override
                public void a(int color) {
                }
            };
            pickerBuilder.c.t.add(selectedListener);
            c.f.a.g.a_2 clickListener = new c.f.a.g.a_2() {
            };
            b.b.c.e_2.a_2 dialogBuilder = pickerBuilder.a;
            c.f.a.g.b_2 positiveListener = new c.f.a.g.b_2(pickerBuilder, clickListener);
            AlertController.b_2 alertParams = dialogBuilder.a;
            alertParams.g = "ok";
            alertParams.h = positiveListener;
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Cancel only closes the dialog.
                    dialogInterface.dismiss();
                }
            };
            alertParams.i = "cancel";
            alertParams.j = cancelListener;
            Context context = alertParams.a;
            c.f.a.c_2 pickerView = pickerBuilder.c;
            Integer[] initialColors = pickerBuilder.i;
            int selectedIndex = pickerBuilder.c(initialColors);
            pickerView.k = initialColors;
            pickerView.l = selectedIndex;
            // An empty slot falls back to -1, which is opaque white.
            Integer initialColor = initialColors[selectedIndex];
            pickerView.c(initialColor == null ? -1 : initialColor, true);
            pickerBuilder.c.setShowBorder(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,
                    c.f.a.g.c_2.a(context, R.dimen.default_slider_height));
            (pickerBuilder.d = new c.f.a.i.c_2(context)).setLayoutParams(layoutParams);
            pickerBuilder.b.addView(pickerBuilder.d);
            pickerBuilder.c.setLightnessSlider(pickerBuilder.d);
            pickerBuilder.d.setColor(pickerBuilder.b(pickerBuilder.i));
            pickerBuilder.d.setShowBorder(true);
            // Always false here, because f was set to false above.
            if (pickerBuilder.f) {
                LinearLayout.LayoutParams alphaLayoutParams = new LinearLayout.LayoutParams(-1,
                        c.f.a.g.c_2.a(context, R.dimen.default_slider_height));
                (pickerBuilder.e = new c.f.a.i.b_2(context)).setLayoutParams(alphaLayoutParams);
                pickerBuilder.b.addView(pickerBuilder.e);
                pickerBuilder.c.setAlphaSlider(pickerBuilder.e);
                pickerBuilder.e.setColor(pickerBuilder.b(pickerBuilder.i));
                pickerBuilder.e.setShowBorder(true);
            }
            pickerBuilder.a.a().show();
            return;
        }
        // For a preset, i indexes bgColorArray, so it must be less than the array length; the
        // string must be a color format that parseColor accepts, or it throws.
        this.activity.bgColorIndex = i;
        this.activity.bgFlag = "Color";
        this.activity.backgroundView2.setBgFlag("Color");
        this.activity.backgroundView2.setBgColor(Color.parseColor(this.activity.bgColorArray[i]));
        this.activity.backgroundView2.invalidate();
    }
}
