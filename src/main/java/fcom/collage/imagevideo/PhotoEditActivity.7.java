package fcom.collage.imagevideo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import base.app.activity.BaseActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import app.editor.background.ImageHelper;
import app.editor.sticker.StickerView;
import app.editor.text.TextStickerView;
import ui.ImageUtils;

import lib.dialog.loading.LoadingDialog;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PhotoEditActivity extends BaseActivity implements View.OnClickListener, TextStickerView.ItemListener, StickerView.StickerListener {

    public RecyclerView textColorRecycler;
    public LinearLayout mainOptionLayout;
    public LinearLayout sizeContainer;
    public ImageView layerButton;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView toolIcon;
    public TextView layerLabel;
    public TextView textLabel;
    public TextView stickerLabel;
    public BottomSheetBehavior bottomSheetBehavior;
    public LinearLayout borderPanel;
    public LinearLayout drawOptionLayout;
    public LinearLayout framePanel;
    public LinearLayout toolPanel;
    public TextView shadowLabel;
    public TextView borderOption;
    public TextView fontLabel;
    public TextView frameOption;
    public LinearLayout bgOptionsPanel;
    public TextView colorLabel;
    public TextView sizeLabel;
    public ImageView filterIcon;
    public ImageView bottomIconLeft;
    public TextView alignLabel;
    public TextView flashLabel;
    public ImageView colorIcon;
    public ImageView shadowButton;
    public LinearLayout borderContainer;
    public RecyclerView effectList;
    public ImageView fontButton;
    public LinearLayout frameContainer;
    public ImageView colorButton;
    public TextView borderTab;
    public ImageView colorIcon2;
    public TextView frameTab;
    public TextView drawLabel;
    public ImageView alignButton;
    public ImageView flashButton;
    public ImageView backgroundView;
    public PhotoEditorView photoEditorView;
    public SeekBar charSpacingBar;
    public LoadingDialog loadingDialog;
    public SeekBar lineSpacingBar;
    public RelativeLayout canvasLayout;
    public RecyclerView layerList;
    public LinearLayout alignPanel;
    public SeekBar alphaBar;
    public ImageHelper backgroundView2;
    public TextView alphaValue;
    public ImageView backIcon;
    public List<String> backgroundPaths;
    public int alpha;
    public RecyclerView fontRecycler;
    public int editMode = 0;
    public boolean layerSelected = false;
    public boolean safeWithoutId = false;
    public boolean fontOpen;
    public boolean colorOpen;
    public boolean opacityOpen;
    public String textGravity;
    public float charSpacing;
    public float lineSpacing;
    public boolean alignPanelOn;

    /**
     * Only shows or hides frameContainer and sets the tab's look. Deselecting other tabs is left
     * to the caller.
     */
    public final void setFrameTabSelected(boolean z) {
        if (z) {
            frameContainer.setVisibility(View.VISIBLE);
            this.frameTab.setBackgroundResource(R.drawable.frame_ractangle_bg_press);
            this.frameTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));
            return;
        }
        frameContainer.setVisibility(View.GONE);
        this.frameTab.setBackgroundResource(R.drawable.frame_ractangle_bg_unpress);
        this.frameTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
    }


    /**
     * Same as the frame tab: this does not deselect the frame tab when the border tab is selected.
     */
    public final void setBorderTabSelected(boolean z) {
        if (z) {
            borderContainer.setVisibility(View.VISIBLE);
            this.borderTab.setBackgroundResource(R.drawable.border_ractangle_bg_press);
            this.borderTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));
            return;
        }
        borderContainer.setVisibility(View.GONE);
        this.borderTab.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
        this.borderTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
    }

    public final void setBorderOptionSelected(boolean z) {
        if (z) {
            borderPanel.setVisibility(View.VISIBLE);
            this.borderOption.setBackgroundResource(R.drawable.border_ractangle_bg_press);
            this.borderOption.setTextColor(getResources().getColor(R.color.optionTextPressColor));
            return;
        }
        borderPanel.setVisibility(View.GONE);
        this.borderOption.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
        this.borderOption.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
    }


    /**
     * Keeps the colorOpen flag in step with the colour recycler's visibility. Code that reads
     * colorOpen depends on both changing together.
     */
    public final void setTextPanelVisible(boolean z) {
        if (z) {
            colorOpen = true;
            textColorRecycler.setVisibility(View.VISIBLE);
            colorLabel.setVisibility(View.VISIBLE);
            colorButton.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        colorOpen = false;
        textColorRecycler.setVisibility(View.GONE);
        colorLabel.setVisibility(View.GONE);
        colorButton.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
    }


    public final void flashIconPress() {
        flashLabel.setVisibility(View.VISIBLE);
        flashButton.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);

        // The flash label and tint revert after 500 ms on the main thread. The Runnable holds a
        // reference to the activity until it runs, and repeated taps queue one revert per tap.
        new Handler().postDelayed((Runnable) new Runnable() {
            @Override
            public void run() {
                flashLabel.setVisibility(View.GONE);
                flashButton.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
            }
        }, 500);
    }


    public final void setShadowPanelVisible(boolean z) {
        if (z) {
            shadowLabel.setVisibility(View.VISIBLE);
            shadowButton.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        shadowLabel.setVisibility(View.GONE);
        shadowButton.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
    }


    /**
     * Keeps the fontOpen flag in step with the font recycler's visibility.
     */
    public final void setFontPanelVisible(boolean z) {
        if (z) {
            fontOpen = true;
            fontRecycler.setVisibility(View.VISIBLE);
            fontLabel.setVisibility(View.VISIBLE);
            fontButton.setColorFilter(this.getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        fontOpen = false;
        fontRecycler.setVisibility(View.GONE);
        fontLabel.setVisibility(View.GONE);
        fontButton.setColorFilter(this.getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
    }


    public final void setAlignPanelVisible(boolean z) {
        if (z) {
            alignPanelOn = true;
            alignLabel.setVisibility(View.VISIBLE);
            alignPanel.setVisibility(View.VISIBLE);
            alignButton.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        alignPanelOn = false;
        alignLabel.setVisibility(View.GONE);
        alignPanel.setVisibility(View.GONE);
        alignButton.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
    }

    public final void setFrameOptionSelected(boolean z) {
        if (z) {
            framePanel.setVisibility(View.VISIBLE);
            this.frameOption.setBackgroundResource(R.drawable.frame_ractangle_bg_press);
            this.frameOption.setTextColor(getResources().getColor(R.color.optionTextPressColor));
            return;
        }
        framePanel.setVisibility(View.GONE);
        this.frameOption.setBackgroundResource(R.drawable.frame_ractangle_bg_unpress);
        this.frameOption.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
    }


    /**
     * Despite the flag name opacityOpen, this toggles the size container and colorIcon2's tint.
     */
    public final void setSizePanelVisible(boolean z) {
        if (z) {
            opacityOpen = true;
            sizeLabel.setVisibility(View.VISIBLE);
            sizeContainer.setVisibility(View.VISIBLE);
            colorIcon2.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        opacityOpen = false;
        sizeLabel.setVisibility(View.GONE);
        sizeContainer.setVisibility(View.GONE);

        colorIcon2.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);

    }

    public final void setLayerPanelVisible(boolean z) {
        // Starts as VISIBLE so that only the deselect branch has to change it. The label and the
        // list then share one visibility value.
        int visibility = View.VISIBLE;
        if (z) {
            layerSelected = true;
            layerButton.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
        } else {
            layerSelected = false;
            // the icon is shown as disabled outside the default edit mode
            if (editMode != 0) {
                layerButton.setColorFilter(getResources().getColor(R.color.iconDisableColor), PorterDuff.Mode.SRC_IN);
            } else {
                layerButton.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
            }
            visibility = View.GONE;
        }
        layerLabel.setVisibility(visibility);
        layerList.setVisibility(visibility);
    }

    /**
     * Clears selection on every sticker. Selection is tracked only through border visibility, so
     * after this call the text style controls find no target. The null check allows calling this
     * before the layout is bound.
     */
    public void hideAllBorders() {
        if (canvasLayout != null) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    ((TextStickerView) childAt).setBorderVisibility(false);
                }
                // This is a separate check rather than an else branch, so a view that is both
                // types would have both setters called.
                if (childAt instanceof StickerView) {
                    ((StickerView) childAt).setBorderVisibility(false);
                }
            }
        }
    }

    /**
     * Index 0 means no background: the tiled asset bitmap is discarded and a transparent drawable
     * is used instead. For other indices the asset path is "background/" plus
     * backgroundPaths.get(i), so i must be within the list's bounds or get throws before any
     * bitmap is set.
     */
    public final void loadBackground(int i) {

        Bitmap loadBackgroundBitmapFromAsset = null;
        try {
            // An IOException is only logged, so a missing asset leaves the bitmap null and
            // execution continues into the tiling step. The stream opened here is never closed.
            loadBackgroundBitmapFromAsset = BitmapFactory.decodeStream(this.getAssets().open("background/" + this.backgroundPaths.get(i)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Tiling runs for every index, including 0 where the result is thrown away. It uses
        // backIcon's current size, so if backIcon has not been laid out yet its width and height
        // are zero. If decoding failed, the bitmap passed in here is null.
        loadBackgroundBitmapFromAsset = ImageUtils.tileBitmap(loadBackgroundBitmapFromAsset, this.backIcon.getWidth(), this.backIcon.getHeight());
        if (i == 0) {
            loadBackgroundBitmapFromAsset = BitmapFactory.decodeResource(this.getResources(), R.drawable.transparent);
            this.backgroundView2.setBgBitmap(loadBackgroundBitmapFromAsset);

        } else {
            this.backgroundView2.setBgBitmap(loadBackgroundBitmapFromAsset);
        }
        // Forces a redraw so the new background bitmap shows at once, rather than waiting for the
        // next layout pass.
        backgroundView2.invalidate();

    }

    public final void setTextGravityOfSelected(String str) {
        for (int i = 0; i < this.canvasLayout.getChildCount(); i++) {
            View childAt = this.canvasLayout.getChildAt(i);
            // A text sticker counts as selected when its border is visible. Every such sticker
            // gets the gravity. textGravity is updated only when one matches, so with no selection
            // the stored value stays as it was.
            if (((childAt instanceof TextStickerView)) && ((TextStickerView) childAt).getBorderVisibility()) {
                ((TextStickerView) childAt).setTextGravity(str);
                textGravity = str;
            }
        }
    }

    public final void initSpacingListeners() {
        charSpacingBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)new SeekBar.OnSeekBarChangeListener(){
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
                // The seekbar progress is scaled down by ten, so progress 25 becomes 2.5f
                // character spacing. The stored charSpacing changes only if at least one text
                // sticker is selected.
                float f = (float)n / 10.0f;
                for (int i = 0; i < PhotoEditActivity.this.canvasLayout.getChildCount(); ++i) {
                    View view = PhotoEditActivity.this.canvasLayout.getChildAt(i);
                    if (!(view instanceof TextStickerView) || !((TextStickerView)view).getBorderVisibility()) continue;
                    ((TextStickerView)view).setCharSpacing(f);
                    PhotoEditActivity.this.charSpacing = f;
                }
            }
        });
        lineSpacingBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)new SeekBar.OnSeekBarChangeListener(){
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
                for (int i = 0; i < PhotoEditActivity.this.canvasLayout.getChildCount(); ++i) {
                    View view = PhotoEditActivity.this.canvasLayout.getChildAt(i);
                    if (!(view instanceof TextStickerView) || !((TextStickerView)view).getBorderVisibility()) continue;
                    ((TextStickerView)view).setLineSpacing((float) n);
                    PhotoEditActivity.this.lineSpacing = (float) n;
                }
            }
        });
    }

    @Override
    public void performConfirmClick() {
        // Confirming is routed through a click on colorIcon, so the confirm logic lives in that
        // view's click handler.
        this.colorIcon.performClick();

    }

    @Override
    public void onDiscard() {

    }

    public final void initAlphaListener() {
        // Setting the progress to its own current value changes nothing. The listener below is
        // attached afterwards, so this call does not fire it.
        this.alphaBar.setProgress(this.alphaBar.getProgress());
        this.alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label shows the raw progress followed by " %". alpha is stored even when no
                // sticker is selected, while setTextAlpha reaches only text stickers whose border
                // is visible.
                PhotoEditActivity.this.alphaValue.setText(i + " %");
                alpha = i;
                for (int j = 0; j < PhotoEditActivity.this.canvasLayout.getChildCount(); j++) {
                    View childAt = PhotoEditActivity.this.canvasLayout.getChildAt(j);
                    if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                        ((TextStickerView) childAt).setTextAlpha(i);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
    @Override
    public byte[] assetToPngBytes(Context context, String path) {
        byte[] pngBytes = null;

        try {
            AssetManager assets = getResources().getAssets();
            InputStream myInput = assets.open(path);
            Drawable drawable = Drawable.createFromStream(myInput, null);

            // This cast assumes the asset decodes to a BitmapDrawable. Vector or nine-patch assets
            // would throw ClassCastException, and the catch below turns that into a null return.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
            pngBytes = byteStream.toByteArray();
        } catch (Exception e) {

        }
        return pngBytes;
    }

}
