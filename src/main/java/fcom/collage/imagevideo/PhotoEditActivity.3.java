package fcom.collage.imagevideo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.c.f_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import app.editor.sticker.StickerView;
import app.editor.sticker.TextInfo;
import app.editor.image.ImageStickerView;
import app.editor.PhotoEditLayoutListener;
import app.editor.helper.ImageHelper;
import app.editor.callback.OnItemClickListener;
import ui.ImageUtils;

import app.collage.adapter.BackgroundImageAdapter;
import app.collage.adapter.BgImageAdapter;
import app.collage.adapter.ColorAdapter;
import app.collage.adapter.ColorAdapter2;
import app.editor.adapter.FontAdapter;
import app.editor.adapter.TextColorAdapter;

import e.a.a.i;

import fcom.collage.imagevideo.views.FixedAspectRatioFrameLayout;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing screen for a collage frame holding text stickers, with panels for aspect ratio,
 * background, colour and font.
 */
public class PhotoEditActivity extends f_2 implements View.OnClickListener, StickerView.ItemListener, ImageStickerView.StickerListener {

    public String[] ratioNames;

    public FontAdapter fontListAdapter;

    public int fontIndex = 0;

    public FixedAspectRatioFrameLayout collageFrame;

    public RelativeLayout collageLayout;
    public int canvasHeight;
    public int canvasWidth;

    public ArrayList<String> backgroundFiles;


    public View overlayView;
    public Context appContext;

    public i loadingDialog;

    public ImageView imgBackgroundIcon;
    public ImageView imgBackgroundIcon0;

    public List<GradientDrawable> gradientDrawables;

    public LinearLayout controlPanel,adjustPanelLay;

    public BottomSheetBehavior bottomSheetBehavior;

    public ColorAdapter bgColorRecyclerAdapter;
    public TextView titleText;
    public ImageView imgColorPicker;
    public RecyclerView rvColorList;
    public BgImageAdapter bgAdapter;
    public ColorAdapter2 bgColorAdapter2;
    public TextView fontTabText;
    public TextView colorTabText;
    public SeekBar bgAlphaSeek;
    public TextView bgTabText;
    public PhotoEditorView photoEditorView;
    public SeekBar textAlphaSeek;
    public View selectedView;
    public ImageHelper imageHelper;
    public View copiedSticker;
    public TextColorAdapter textColorAdapter;
    public SeekBar shadowSeek;
    public boolean isModified = false;
    public String fontName = "";
    public int textColor = Color.parseColor("#000000");
    public int textAlpha = 100;
    public int shadowColor = Color.parseColor("#000000");
    public int outlineColor = Color.parseColor("#000000");
    public int shadowSize = 0;
    public int outlineSize = 0;
    public int bgAlpha = 0;
    public int bgColor = 0;
    public String bgDrawable = "0";
    public String textAlign;
    public float letterSpacing;
    public float lineSpacing;

    /**
     * Positions 6, 7, 15 and 16 use fixed ratios, so their ratioNames entries are never parsed.
     * Every other position must hold a "w:h" pair of integers, or Integer.valueOf or the split
     * index throws. A position past the array end throws before the chain is reached.
     */
    public final void applyRatio(int position) {
        int w = 0, h = 0;
        // w and h stay 0 for the fixed-ratio positions. They are read only by the branches that
        // parsed them.
        if (!(position == 6
                || position == 7
                || position == 15
                || position == 16)) {
            String[] ratio = this.ratioNames[position].split(":");
            w = Integer.valueOf(ratio[0]);
            h = Integer.valueOf(ratio[1]);
        }

        if (position == 0) {
            this.collageFrame.setAspectRatio(w, h);
            // Each call adds another layout listener tagged "ratio", so the canvas size is re-read
            // after the frame re-measures with its new ratio.
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 1) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 2) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 3) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 4) {

            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 5) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 6) {
            this.collageFrame.setAspectRatio(103, 39);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 7) {
            this.collageFrame.setAspectRatio(5, 2);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 8) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 9) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 10) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 11) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 12) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 13) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 14) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 15) {
            this.collageFrame.setAspectRatio(3, 1);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 16) {
            this.collageFrame.setAspectRatio(40, 100);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else {
            Log.e("ratio", " else position :: " );
        }
        // -2 is WRAP_CONTENT on both axes, so the frame's own aspect ratio decides its size.
        // Gravity 49 is TOP | CENTER_HORIZONTAL.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 49;
        this.collageFrame.setLayoutParams(params);
    }

    /**
     * Shows asset "background/<name>" as a tiled background the size of the canvas. Position 0
     * means no image: the tile view is hidden, the plain icon is shown instead, and the image
     * adapter selection is cleared.
     */
    public final void loadBackground(int position) {
        InputStream inputstream = null;
        try {
            // If the asset cannot be opened, the exception is only logged and inputstream stays
            // null.
            inputstream = getAssets().open("background/" + backgroundFiles.get(position));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The stream is decoded even for position 0, where the bitmap is never used.
        Bitmap bitmap = BitmapFactory.decodeStream(inputstream);

        if (position == 0) {
            imgBackgroundIcon.setImageBitmap(null);
            imgBackgroundIcon.setVisibility(View.GONE);
            imgBackgroundIcon0.setVisibility(View.VISIBLE);
            if(bgColorRecyclerAdapter!=null){
                bgColorRecyclerAdapter.selectedIndex = fontIndex;
                bgColorRecyclerAdapter.notifyDataSetChanged();
            }
            if(backgroundAdapter!=null){
                backgroundAdapter.selected = -1;
                backgroundAdapter.notifyDataSetChanged();
            }

        } else {
            // Tiling uses canvasWidth and canvasHeight, so these must already be set by a layout
            // pass. At 0 they give no usable size.
            imgBackgroundIcon.setImageBitmap(ImageUtils.tileBitmap(bitmap, this.canvasWidth, this.canvasHeight));
        }
    }

    public BackgroundImageAdapter backgroundAdapter;

    public RecyclerView bgRecyclerView;
    public ImageView bgDone, bgImageDoneBtn;

    /**
     * Duplicates every text sticker whose border is showing. childCount is taken before the loop,
     * so copies appended during the loop are never visited and never copied again.
     */
    public final void copyBorderedStickers() {

        int childCount = collageLayout.getChildCount();
        for (int a = 0; a < childCount; a++) {
            View v = collageLayout.getChildAt(a);
            if (v instanceof StickerView) {
                StickerView stickerView = (StickerView) v;
                if (stickerView.getBorderVisibility()) {
                    // Only the last copy stays in copiedSticker when several stickers have
                    // borders.
                    copiedSticker = new StickerView(appContext);
                    collageLayout.addView(copiedSticker);
                    ((StickerView) copiedSticker).frameWidth = collageFrame.getWidth();
                    ((StickerView) copiedSticker).frameHeight = collageFrame.getHeight();
                    // Borders are hidden after the copy is added but before its text is applied.
                    // The copy then turns its own border on, so it ends up as the only selected
                    // sticker.
                    hideAllBorders();
                    ((StickerView) copiedSticker).applyTextInfo(stickerView.getTextInfo());
                    copiedSticker.setId(View.generateViewId());
                    ((StickerView) copiedSticker).listener = this;
                    ((StickerView) copiedSticker).contentView.invalidate();
                    ((StickerView) copiedSticker).setBorderVisibility(true);
                }
            }
        }
    }

    /**
     * Shown values: with flag true and F not 3, K(3) is called and the method returns. In every
     * other case, including flag false, K(4) is called.
     */
    public final void setBottomSheetExpanded(boolean flag) {
        // Expands when collapsed; otherwise collapses
        if (flag) {
            if (this.bottomSheetBehavior.F != 3) {
                this.bottomSheetBehavior.K(3);
                return;
            }
        }
        this.bottomSheetBehavior.K(4);
    }

    // Updates the last text sticker while editing, otherwise adds a new one
    public void addOrUpdateText(String text) {
        // Empty text is refused with a toast, and no sticker is touched.
        if (text.length() > 0) {
            TextInfo textInfo = new TextInfo();
            // The sticker box is 200dp square, centred on the layout. For example, with a
            // 1080px-wide layout and 3px per dp, 540 - 300 gives xPos 240.
            textInfo.xPos = collageLayout.getWidth() / 2 - ImageUtils.dpToPx(appContext, 100);
            textInfo.yPos = collageLayout.getHeight() / 2 - ImageUtils.dpToPx(appContext, 100);
            textInfo.width = ImageUtils.dpToPx(appContext, 200);
            textInfo.height = ImageUtils.dpToPx(appContext, 200);
            // Line breaks are flattened, so sticker text is always a single line.
            textInfo.text = text.replace("\n", " ");
            textInfo.fontName = fontName;
            textInfo.textColor = textColor;
            textInfo.textAlpha = textAlpha;
            textInfo.shadowColor = shadowColor;
            textInfo.outlineColor = outlineColor;
            textInfo.shadowSize = shadowSize;
            textInfo.outlineSize = outlineSize;
            textInfo.bgColor = bgColor;
            textInfo.bgDrawable = bgDrawable;
            textInfo.bgAlpha = bgAlpha;
            textInfo.rotation = 0.0F;
            textInfo.textAlign = textAlign;
            textInfo.letterSpacing = letterSpacing;
            textInfo.lineSpacing = lineSpacing;
            View view = null;
            // In edit mode, the last child of collageLayout is cast to StickerView. That child
            // must be the sticker being edited, or the casts throw or update the wrong view.
            if (isEditingSticker) {
                // The rotation and curve values are carried over from the existing sticker, so
                // re-applying the text does not reset them.
                textInfo.xRotateProg = ((StickerView) collageLayout.getChildAt(collageLayout.getChildCount() - 1)).getXRotateProg();
                textInfo.yRotateProg = ((StickerView) collageLayout.getChildAt(collageLayout.getChildCount() - 1)).getYRotateProg();
                textInfo.zRotateProg = ((StickerView) collageLayout.getChildAt(collageLayout.getChildCount() - 1)).getZRotateProg();
                textInfo.curveRotateProg = ((StickerView) collageLayout.getChildAt(collageLayout.getChildCount() - 1)).getCurveRotateProg();
                ((StickerView) collageLayout.getChildAt(collageLayout.getChildCount() - 1)).applyTextInfo(textInfo);
                int childCount = collageLayout.getChildCount();
                if (childCount != 0) {
                    view = collageLayout.getChildAt(childCount - 1);
                    if (view instanceof StickerView) {
                        StickerView stickerView = (StickerView) view;
                        // Forcing the border off and then on makes sure the edited sticker ends up
                        // selected, whatever its state was.
                        stickerView.setBorderVisibility(false);
                        if (!stickerView.getBorderVisibility()) {
                            stickerView.setBorderVisibility(true);
                        }
                    }
                }
                isEditingSticker = false;
                toggleTextEditor(false);
            } else {
                // New stickers start from fixed rotation defaults (45, 45, 180) and no curve.
                textInfo.xRotateProg = 45;
                textInfo.yRotateProg = 45;
                textInfo.zRotateProg = 180;
                textInfo.curveRotateProg = 0;
                StickerView stickerView = new StickerView(appContext);
                // The sticker is added before applyTextInfo and before frameWidth and frameHeight
                // are set. It is the last child, and the check below relies on that.
                collageLayout.addView(stickerView);
                stickerView.applyTextInfo(textInfo);
                stickerView.setId(View.generateViewId());
                stickerView.frameWidth = collageFrame.getWidth();
                stickerView.frameHeight = collageFrame.getHeight();
                stickerView.listener = this;
                stickerView.contentView.invalidate();
                stickerView.setBorderVisibility(false);
                int childCount = collageLayout.getChildCount();
                if (childCount != 0) {
                    view = collageLayout.getChildAt(childCount - 1);
                    if (view instanceof StickerView) {
                        StickerView lastSticker = (StickerView) view;
                        if (!lastSticker.getBorderVisibility()) {
                            lastSticker.setBorderVisibility(true);
                        }
                    }
                }
            }
            // selectedView is the last child, or null when that child is not a StickerView.
            selectedView = view;
            toggleTextOptions(true);
        } else {
            Toast.makeText(appContext, "Please enter text.", Toast.LENGTH_SHORT).show();
        }
    }


    public ImageView colorSwatch4, colorSwatch5;

    /**
     * Sets up the horizontal background-colour list. A tap recolours the background of every
     * sticker whose border is showing.
     */
    public final void setupColorPicker() {

        final String[] packageColorCodes = this.getResources().getStringArray(R.array.bgColorArray);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
        linearLayoutManager.z1(0);
        rvColorList.setLayoutManager(linearLayoutManager);
        bgColorAdapter2 = new ColorAdapter2(packageColorCodes, this, new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Each entry of bgColorArray must be a colour string that Color.parseColor
                // accepts, or a tap throws.
                String pcode = packageColorCodes[index];
                int childCount = collageLayout.getChildCount();
                for (int a = 0; a < childCount; a++) {
                    View v = collageLayout.getChildAt(a);
                    if (v instanceof StickerView) {
                        StickerView stickerView = (StickerView) v;
                        if (stickerView.getBorderVisibility()) {
                            // An alpha of 0 would make the new colour invisible, so it is raised
                            // to 127, about half of the 0 to 255 range, before being applied.
                            if(bgAlphaSeek.getProgress()==0) {
                                bgAlphaSeek.setProgress(127);
                            }
                            stickerView.setBgAlpha(bgAlphaSeek.getProgress());
                            stickerView.setBgColor(Color.parseColor(pcode));
                            bgColor = Color.parseColor(pcode);
                            // A plain colour replaces any background drawable, and "0" marks no
                            // drawable.
                            bgDrawable = "0";
                        }
                    }
                }
                // The image-background selection is cleared even when no sticker was selected and
                // nothing changed.
                bgAdapter.selected = -1;
                bgAdapter.notifyDataSetChanged();
            }
        });
        rvColorList.setAdapter(bgColorAdapter2);
    }

    /**
     * True while the text editor is changing an existing sticker, not adding a new one. It is
     * cleared once the edit is applied.
     */
    public boolean isEditingSticker = false;

}
