package fcom.collage.imagevideo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.image.CollageUtils;
import app.editor.PhotoEditAdListener;
import app.editor.PhotoEditAdLoadCallback;
import app.editor.PhotoEditLayoutListener;
import app.editor.adapter.PartyStickerAdapter;
import app.collage.adapter.StickerAdapter;
import app.collage.adapter.StickerCateAdapter;
import app.editor.adapter.ToolAdapter;
import app.editor.helper.ImageHelper;
import app.editor.option.OptionSheet;
import app.editor.tool.ToolSheet;
import ui.ImageUtils;

import b.b.c.f_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import e.a.a.i;

import fcom.collage.imagevideo.views.FixedAspectRatioFrameLayout;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoEditActivity extends f_2 implements View.OnClickListener, ToolSheet.Listener, OptionSheet.Listener {

    public LinearLayout drawLayout;
    public LinearLayout stickerLayout;
    public LinearLayout textLayout;
    public String[] bgColorNames;
    public LinearLayout adjustPanel;
    public BottomSheetBehavior bottomSheetBehavior;
    public BottomSheetBehavior adjustSheet;
    public ImageView backIcon;
    public ImageView addStickerIcon;
    public ImageView stickerButton;
    public ImageView frameButton;
    public ImageView stickerCategoryThreeImage;
    public BottomSheetBehavior bottomSheetBehavior2;
    public RecyclerView stickerCatOneRecycler;
    public RecyclerView frameRecycler;
    public RecyclerView stickerCatThreeRecycler;
    public LinearLayout drawDeleteLayout;
    public LinearLayout filterLayout;
    public LinearLayout brushPanel;
    public LinearLayout cropLayout;
    public ImageView adjustButton;
    public LinearLayout opacityPanel;
    public ImageView bgDoneButton;
    public StickerAdapter stickerAdapter;
    public ImageView doneIcon;
    public TextView opacityLabel;
    public TextView shadowLabel2;
    public StickerCateAdapter frameAdapter;
    public ImageView drawDeleteIcon;
    public ImageView colorIcon;
    public PartyStickerAdapter partyStickerAdapter;
    public SeekBar adjustSizeSeek;
    public ImageView opacityIcon;
    public LinearLayout shadowPanel;
    public ImageView shadowIcon;
    public ImageView frameIcon;
    public int screenWidth;
    public TextView bgTitleText;
    public ImageView drawIcon;
    public int screenHeight;
    public ImageView brushIcon;
    public ImageView textIcon;
    public String cropPath;
    public PhotoEditorView photoEditorView;
    public String imagePath;
    public ArrayList<String> pathList;
    public i photoEditor;
    public String pathThird;
    public Context appContext;
    public ImageView bgBackImage;
    public int selectedTool;
    public ToolAdapter toolAdapter;
    public FrameLayout canvasContainer;
    public FixedAspectRatioFrameLayout canvasFrame;
    public FrameLayout captureLayer;
    public ImageHelper imageHelper;
    public String[] colorCodes;
    public ImageView stickerIcon;
    public c.g.b.b.a.a0.a_2 interstitialAd;
    public PercentFrameLayout percentLayout;
    public BottomSheetBehavior textSheet;
    public ImageView filterIcon;
    public View overlayView;
    public ImageView bgTextureIcon;
    public HorizontalScrollView toolScroll;
    public LinearLayout menuLayout;
    public LinearLayout bottomSheetLayout;
    public LinearLayout doneLayout;
    public LinearLayout backLayout;
    public String adsLogTag = "adsLog";
    public String bgFlag = "Default";
    public int selectedIndex = 0;
    public int brushSize = 1;
    public boolean eraseEnabled = false;
    public String drawMode = "draw";
    public String fromFlag = "";
    public boolean fontOpen;
    public boolean colorOpen;
    public boolean alignOpen;
    public boolean opacityOpen;
    public boolean shadowOpen;
    public String alignValue;
    public float positionX;
    public float positionY;
    public boolean canDraw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_edit);

        // Load the interstitial ad shown after saving
        c.g.b.b.a.f_2.a_2 builder = new c.g.b.b.a.f_2.a_2();
        c.g.b.b.a.f_2 adRequest = new c.g.b.b.a.f_2(builder);
        c.g.b.b.a.a0.a_2.a(this, getString(R.string.interstitial_photo_edit), adRequest, new PhotoEditAdLoadCallback(this));

        appContext = this;
        Toolbar toolbar = PhotoEditActivity.this.findViewById(R.id.photo_edit_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().p(false);
        getSupportActionBar().n(false);
        getSupportActionBar().o(false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // cropPath, imagePath and pathThird all start as the same "path" extra; it may be null if
        // the caller did not supply it.
        cropPath = getIntent().getStringExtra("path");

            imagePath = getIntent().getStringExtra("path");
            pathThird = getIntent().getStringExtra("path");


        getIntent().getStringExtra("from");

        initViews();

        imageHelper = new ImageHelper(appContext);

        // Work that needs the real size of the canvas frame is deferred to a global layout
        // listener, because the frame has no size yet during onCreate.
        canvasFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "create"));
        GradientDrawable drawable = (GradientDrawable) bgTextureIcon.getBackground();
        // bgColorNames must be filled by initViews and hold at least one parseable color string;
        // otherwise this line throws and onCreate fails.
        drawable.setColor(Color.parseColor(bgColorNames[0]));
        bgTextureIcon.setBackground(drawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // Handle presses on the action bar items
            if (item.getItemId() == R.id.action_save) {

                // When any sheet or panel is open, Save acts as that panel's confirm or back
                // control instead of saving. The checks run in this order, so the first open panel
                // wins, and a second press is needed to save.
                if (bottomSheetBehavior2.F == BottomSheetBehavior.STATE_EXPANDED) {
                    bgDoneButton.performClick();
                } else if (textSheet.F == BottomSheetBehavior.STATE_EXPANDED) {
                    bgBackImage.performClick();
                } else if (adjustPanel.getVisibility() == View.VISIBLE) {
                    colorIcon.performClick();
                } else if (bottomSheetBehavior.F == BottomSheetBehavior.STATE_EXPANDED) {
                    addStickerIcon.performClick();
                } else if (adjustSheet.F == BottomSheetBehavior.STATE_EXPANDED) {
                    adjustButton.performClick();
                } else {
                    // Selection borders are hidden before capture so they are not drawn into the
                    // saved image.
                    hideAllBorders();
                    File file = CollageUtils.createOutputFile(appContext, "Photo");
                    FrameLayout saveView = canvasFrame;

                    // Reacts to the outcome of writing the edited image
                    class SaveResultHandler {
                        void onSaveFailed() {
                            Toast.makeText(appContext, "save failed", Toast.LENGTH_SHORT).show();
                        }

                        /**
                         * After a save, the shared selection state in SelectActivity and the
                         * static ImageUtils flags are reset, so the next edit session starts
                         * empty.
                         */
                        void onSaved(String path) {
                            bgFlag = "Default";
                            imageHelper.setBgFlag(bgFlag);
                            SelectActivity.photoPaths.clear();
                            SelectActivity.cachedViews.clear();
                            ImageUtils.isLoaded = false;
                            ImageUtils.isLoading = false;
                            ImageUtils.width = 0;

                            // These cache folders hold intermediate files; clearing them after a
                            // successful save stops leftover images from leaking into the next
                            // session.
                            ImageUtils.deleteContents(new File(getCacheDir() + "/temp"));
                            ImageUtils.deleteContents(new File(getCacheDir() + "/tempdraw"));
                            ImageUtils.deleteContents(new File(getCacheDir() + "/filtertemp"));
                            ImageUtils.deleteContents(new File(getCacheDir() + "/adjusttemp"));
                            ImageUtils.deleteContents(new File(getCacheDir() + "/tempImages"));

                            Intent intent = new Intent(appContext, ShareActivity.class);
                            intent.putExtra("SELECTED_PATH", path);
                            intent.putExtra("FROM", "GRID");
                            startActivity(intent);

                            // The ad is shown only if its load callback has already set
                            // interstitialAd; otherwise the save goes on without an ad.
                            if (interstitialAd != null) {
                                interstitialAd.d(PhotoEditActivity.this);
                                interstitialAd.b(new PhotoEditAdListener(PhotoEditActivity.this));
                            } else {
                                Log.d(adsLogTag, "The interstitial ad wasn't ready yet.");
                            }

                            // The activity finishes so that going back from the share screen does
                            // not return to the saved editor state.
                            finish();
                        }
                    }

                    SaveResultHandler resultHandler = new SaveResultHandler();
                    FileOutputStream stream = null;
                    Bitmap bitmap = null;
                    try {
                        // The bitmap is sized to the canvas frame's current layout size, so the
                        // save only works after layout; a zero width or height makes createBitmap
                        // throw, and that exception is not caught here.
                        bitmap = Bitmap.createBitmap(saveView.getWidth(), saveView.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        // Drawing the frame into the bitmap captures everything layered inside it,
                        // so the borders hidden just above stay out of the saved image.
                        saveView.draw(new Canvas(bitmap));
                        stream = new FileOutputStream(file);
                        // Quality 100 is the highest JPEG setting; the output stays lossy, and any
                        // transparent pixels lose their alpha in the JPEG.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        // If the file is missing after writing, only a log line follows: neither
                        // the success nor the failure handler runs, so the editor stays open with
                        // no message.
                        if (!file.exists()) {
                            Log.e("FileUtils", "notifySystemGallery: the file do not exist.");
                        } else {
                            try {
                                // A failure to insert into the gallery is only logged; the media
                                // scan broadcast and the success path still run, because the file
                                // itself was written.
                                MediaStore.Images.Media.insertImage(saveView.getContext().getContentResolver(),
                                        file.getAbsolutePath(), file.getName(), null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            saveView.getContext()
                                    .sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                    Uri.fromFile(file)));
                            // Success is reported only after the gallery insert and the scan
                            // request, since onSaved finishes this activity.
                            resultHandler.onSaved(file.getAbsolutePath());
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        resultHandler.onSaveFailed();
                    } finally {
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                return true;
            }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches the draw tool between erase and draw. The chosen mode decides which panel shows and
     * which size is read back from the editor; when photoEditor.c is null, 0 is passed as the
     * size.
     */
    public final void setEraseMode(boolean enabled) {
        if (enabled) {
            drawMode = "erase";
            eraseEnabled = true;
            drawDeleteIcon.setImageResource(R.drawable.ic_draw_unselect);
            drawDeleteIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
            brushPanel.setVisibility(View.GONE);
            setImageVisible(false);
            drawDeleteLayout.setVisibility(View.VISIBLE);
            // In erase mode the current brush size is passed on, so erasing does not fall back to
            // some other width.
            photoEditor.g(photoEditor.c != null ? photoEditor.c.getBrushSize() : 0f);
            updateColorSwatches(brushSize);
            photoEditor.a();
        } else {
            drawMode = "draw";
            eraseEnabled = false;
            drawDeleteIcon.setImageResource(R.drawable.ic_eraser_unselect);
            drawDeleteIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
            brushPanel.setVisibility(View.VISIBLE);
            drawDeleteLayout.setVisibility(View.GONE);
            photoEditor.h(photoEditor.c != null ? photoEditor.c.getEraserSize() : 0f);
            updateColorSwatches(brushSize);
            photoEditor.f(true);
        }
    }

    /**
     * Showing the sticker list resets the selected position to -1, so no item appears selected
     * when the list reopens. The frame and text lists below follow the same rule.
     */
    public final void setStickerListVisible(boolean visible) {
        if (visible) {
            stickerAdapter.selectedPosition = -1;
            stickerAdapter.notifyDataSetChanged();
            stickerCatOneRecycler.setVisibility(View.VISIBLE);
            stickerButton.setBackgroundResource(R.drawable.black_round_bg_press_sticker);
        } else {
            stickerCatOneRecycler.setVisibility(View.GONE);
            stickerButton.setBackgroundResource(R.drawable.black_round_bg_unpress_sticker);
        }
    }

    public final void setFrameListVisible(boolean visible) {
        if (visible) {
            frameAdapter.selectedPosition = -1;
            frameAdapter.notifyDataSetChanged();
            frameRecycler.setVisibility(View.VISIBLE);
            frameButton.setBackgroundResource(R.drawable.black_round_bg_press_sticker);
        } else {
            frameRecycler.setVisibility(View.GONE);
            frameButton.setBackgroundResource(R.drawable.black_round_bg_unpress_sticker);
        }
    }

    public final void setTextListVisible(boolean visible) {
        if (visible) {
            partyStickerAdapter.selectedPosition = -1;
            partyStickerAdapter.notifyDataSetChanged();
            stickerCatThreeRecycler.setVisibility(View.VISIBLE);
            stickerCategoryThreeImage.setBackgroundResource(R.drawable.black_round_bg_press_sticker);
        } else {
            stickerCatThreeRecycler.setVisibility(View.GONE);
            stickerCategoryThreeImage.setBackgroundResource(R.drawable.black_round_bg_unpress_sticker);
        }
    }

    /**
     * alignValue starts at "C", and all panel flags start closed until the user opens one.
     */
    public PhotoEditActivity() {
        Color.parseColor("#ffffff");
        Color.parseColor("#ffffff");
        fontOpen = false;
        colorOpen = false;
        alignOpen = false;
        opacityOpen = false;
        shadowOpen = false;
        alignValue = "C";
        positionX = 0.0F;
        positionY = 0.0F;
        canDraw = false;
    }

    /**
     * The adjust panel and the tool strip replace each other, so only one of them is visible at a
     * time.
     */
    public final void setAdjustPanelVisible(boolean visible) {
        if (visible) {
            toolScroll.setVisibility(View.GONE);
            adjustPanel.setVisibility(View.VISIBLE);
        } else {
            // Borders are hidden when leaving the adjust panel, so none are left on screen after
            // an adjustment.
            hideAllBorders();
            toolScroll.setVisibility(View.VISIBLE);
            adjustPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Shadow mode keeps the shadowOpen flag, its label and panel visibility, and the icon tint
     * together, so the flag always matches what is shown.
     */
    public final void setShadowMode(boolean enabled) {
        ImageView icon;
        Resources resources;
        int colorId;
        if (enabled) {
            shadowOpen = true;
            shadowLabel2.setVisibility(View.VISIBLE);
            shadowPanel.setVisibility(View.VISIBLE);
            icon = shadowIcon;
            resources = getResources();
            colorId = R.color.selectIconColor;
        } else {
            shadowOpen = false;
            shadowLabel2.setVisibility(View.GONE);
            shadowPanel.setVisibility(View.GONE);
            icon = shadowIcon;
            resources = getResources();
            colorId = R.color.unSelectIconColor;
        }
        icon.setColorFilter(resources.getColor(colorId), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Opacity mode follows the same rule as shadow mode: the opacityOpen flag, its panel and the
     * icon tint change together.
     */
    public final void setOpacityMode(boolean enabled) {
        ImageView icon;
        Resources resources;
        int colorId;
        if (enabled) {
            opacityOpen = true;
            opacityLabel.setVisibility(View.VISIBLE);
            opacityPanel.setVisibility(View.VISIBLE);
            icon = opacityIcon;
            resources = getResources();
            colorId = R.color.selectIconColor;
        } else {
            opacityOpen = false;
            opacityLabel.setVisibility(View.GONE);
            opacityPanel.setVisibility(View.GONE);
            icon = opacityIcon;
            resources = getResources();
            colorId = R.color.unSelectIconColor;
        }
        icon.setColorFilter(resources.getColor(colorId), PorterDuff.Mode.SRC_IN);
    }
}
