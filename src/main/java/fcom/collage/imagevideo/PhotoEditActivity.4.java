package fcom.collage.imagevideo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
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

import app.editor.DialogButtonColorListener;
import app.collage.editor.DialogCancelListener;
import app.editor.ExitDialogClickListener;
import app.collage.adapter.BgImageAdapter;
import app.collage.adapter.BorderColorAdapter;
import app.collage.adapter.ColorAdapter2;
import app.collage.adapter.GradientAdapter;
import app.collage.adapter.ShadowColorAdapter;
import app.collage.adapter.ShapeBgAdapter;
import app.collage.adapter.TextureAdapter;
import app.collage.editor.background.ImageHelper;
import app.album.TextInputDialog;
import app.collage.editor.listener.BgImageClickListener;
import app.collage.editor.listener.BorderColorClickListener;
import app.collage.editor.listener.ShadowColorClickListener;
import app.collage.editor.sticker.StickerInfo;
import app.collage.editor.sticker.StickerView;
import app.collage.editor.text.TextInfo;
import app.collage.editor.text.TextStickerView;
import ui.ImageUtils;
import app.collage.image.CollageUtils;

import e.a.a.i;

import fcom.collage.imagevideo.views.FixedAspectRatioFrameLayout;
import fcom.collage.imagevideo.views.TouchImageView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoEditActivity extends f_2 implements View.OnClickListener,
        TextStickerView.ItemListener, StickerView.StickerListener
{

    public String adsLogTag = "adsLog";
    public BottomSheetBehavior bottomSheetBehavior2;
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView addStickerIcon;

    public Context appContext;

    public TouchImageView photoView;
    public ImageView mainImageView;

    public String imagePath;
    public String cropPath;
    public String bgImagePath;
    public RelativeLayout canvasLayout;

    public i bottomSheetController;
    public ImageHelper backgroundView2;
    public PhotoEditorView photoEditorView;
    public FixedAspectRatioFrameLayout canvasFrame;
    public View overlayView;

    public int bitmapSize;
    public ImageView colorIcon;

    public ImageView backgroundView;
    public LinearLayout bgOptionsPanel;
    public SeekBar alphaSeek;
    public BottomSheetBehavior textSheet;
    public RecyclerView bgColorRecycler2;
    public RecyclerView textColorRecycler2;
    public ImageView bgBackImage;
    public LinearLayout toolPanel;
    public LinearLayout adjustPanel;
    public BottomSheetBehavior adjustSheet;
    public SeekBar adjustSizeSeek;
    public SeekBar adjustOpacitySeek;
    public ImageView adjustButton;
    public int canvasWidth;
    public int canvasHeight;
    public String bgFlag = "Default";
    public String bgFlag2 = "Default";
    public BorderColorAdapter bgColorAdapter;
    public ImageView bgDoneButton;
    public ImageView bgCancelButton;
    public ShapeBgAdapter bgFilterAdapter;
    public  int pendingBgIndex=0;
    public  int appliedBgTab=0;
    public ImageView flashButton;
    public List<GradientDrawable> gradientDrawables;
    public ColorAdapter2 bgColorAdapter2;
    public BgImageAdapter bgAdapter;
    public GradientAdapter gradientAdapter;
    public RecyclerView bgRecycler;
    public int fontIndex = 0;
    public ShadowColorAdapter textColorAdapter2;
    public TextView adjustSizeText;

    public String colorMode = "colored";
    public ImageView alignRightIcon;
    public LinearLayout colorOptions;


    public ImageView colorSwatch5;
    public ImageView bgTextureIcon;
    public ImageView toolIcon;
    public TextureAdapter sheetAdapter;

    public SeekBar shadowProgressSeekBar;
    public SeekBar shadowOffsetSeek;
    public boolean filterOpen = false;

    public int fontStyle = 0;
    public boolean isEditing=false;
    public int strokeColor=Color.parseColor("#000000");
    public int shadowColor=Color.parseColor("#000000");
    public int shadowDx=0;
    public int shadowDy=0;
    public int bgAlpha=0;
    public int bgColor=0;
    public String bgDrawable="0";
    public boolean isEditingSticker = false;

    /**
     * Fills the background image strip from the files under the "background" assets folder and
     * wires the alpha seek bar. Both act only on text stickers whose border is showing, which is
     * how the selected text is marked.
     */
    public final void initBackgroundImages()
    {
        ArrayList<String> assetList = null;
        try
        {
            assetList = new ArrayList<>(
                    Arrays.asList(getAssets().list("background")));

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        final ArrayList<String> backgroundList = assetList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                                                                    LinearLayoutManager.VERTICAL,
                                                                    false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgRecycler.setLayoutManager(layoutManager);

        // The list is captured as final so the click listener can map a position back to an asset
        // name.
        bgAdapter = new BgImageAdapter(backgroundList, this, new BgImageClickListener()
        {
            @Override
            public void onEvent(int position)
            {

                RelativeLayout layout=canvasLayout;
                for(int i = 0; i < layout.getChildCount(); i++)
                {
                    View childView = layout.getChildAt(i);
                    if(childView instanceof TextStickerView)
                    {
                        TextStickerView view=  (TextStickerView) childView;
                        // Only text stickers with a visible border are changed; every other child
                        // of the canvas is left alone.
                        if(view.getBorderVisibility())
                        {
                            if(alphaSeek.getProgress()==0)
                            {
                                // setProgress fires the alpha listener below before the drawable
                                // is set. So a bordered sticker with no background first gets
                                // black and alpha 127 there, and the image is applied next.
                                alphaSeek.setProgress(127);
                            }
                            view.setBgDrawable(backgroundList.get(position));
                            view.setBgAlpha(alphaSeek.getProgress());
                            // Clears the remembered colour because a drawable now provides the
                            // background.
                            bgColor=0;
                            ((TextStickerView)canvasLayout.getChildAt(i))
                                    .getTextInfo().bgDrawable= backgroundList
                                    .get(position);

                            // Remembers the last applied image and alpha so later text can reuse
                            // them.
                            bgDrawable = view.getBgDrawable();
                            bgAlpha = alphaSeek.getProgress();
                        }
                    }
                }

                // A background image replaces any selected background colour
                bgColorAdapter2.selectedIndex = -1;
                bgColorAdapter2.notifyDataSetChanged();
            }
        });

        bgRecycler.setAdapter(bgAdapter);

        alphaSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar , int i , boolean b)
            {
                // Applies the new alpha to every bordered text sticker, whether the user dragged
                // the bar or setProgress changed it.
                RelativeLayout layout = canvasLayout;
                for(int j = 0; j < layout.getChildCount(); j++)
                {
                    View childView = layout.getChildAt(j);
                    if(childView instanceof TextStickerView)
                    {
                        TextStickerView view=  (TextStickerView) childView;
                        if(view.getBorderVisibility())
                        {
                                // Without any background yet, fall back to black so the alpha is visible
                                if (view.getBgColor() == 0 && view.getBgDrawable().equals("0"))
                                {
                                    view.setBgColor(Color.parseColor("#000000"));
                                    view.getTextInfo().bgColor =Color.parseColor("#000000");
                                    bgColor = Color.parseColor("#000000");

                                }
                                view.setBgAlpha(i);
                                bgAlpha = i;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });


    }




    /**
     * Binds the colour array to the border-colour strip, laid out horizontally.
     */
    public final void initBorderColors()
    {
        String[] colorArray = getResources().getStringArray(R.array.bgColorArray);
        bgColorAdapter = new BorderColorAdapter(colorArray, this, new BorderColorClickListener()
        {
            @Override
            public void onEvent(int position)
            {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgColorRecycler2.setLayoutManager(layoutManager);
        bgColorRecycler2.setAdapter(bgColorAdapter);
    }
    /**
     * Wires the shadow colour strip and the strength and offset seek bars. All three act only on
     * bordered text stickers, and each also records its value in a field of this activity.
     */
    public final void initShadowControls()
    {
        final String[] colorArray = getResources().getStringArray(R.array.bgColorArray);

        textColorAdapter2 = new ShadowColorAdapter(colorArray , this , new ShadowColorClickListener() {


            @Override
            public void onEvent(int position) {

                RelativeLayout layout=canvasLayout;
                for(int i = 0; i < layout.getChildCount(); i++)
                {
                    View childView = layout.getChildAt(i);
                    if(childView instanceof TextStickerView)
                    {
                        TextStickerView view=  (TextStickerView) childView;
                        if(view.getBorderVisibility())
                        {
                            // Give the shadow a visible strength when a colour is picked first
                            if(shadowProgressSeekBar.getProgress()==0)
                            {
                                // setProgress fires the strength listener at once, so strength 5
                                // reaches every bordered sticker before the colour is set.
                                shadowProgressSeekBar.setProgress(5);
                            }
                            view.setTextShadowColor( Color.parseColor( colorArray[position]));

                            shadowColor = Color.parseColor( colorArray[position]);
                        }
                    }
                }
            }

        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textColorRecycler2.setLayoutManager(layoutManager);
        textColorRecycler2.setAdapter(textColorAdapter2);

        shadowProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar , int i , boolean b)
            {
                RelativeLayout layout = canvasLayout;
                for(int j = 0; j < layout.getChildCount(); j++)
                {
                    View childView = layout.getChildAt(j);
                    if(childView instanceof TextStickerView)
                    {
                        TextStickerView view=  (TextStickerView) childView;
                        if(view.getBorderVisibility())
                        {
                            // The raw progress is the shadow strength. shadowDx keeps that
                            // strength, not an x offset.
                            view.setTextShadowProg(i);
                            shadowDx = i;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        // The offset seek bar is centred at 20, giving offsets from -20 upwards
        shadowOffsetSeek.setProgress(20);
        shadowOffsetSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar , int i , boolean b)
            {
                RelativeLayout layout = canvasLayout;
                for(int j = 0; j < layout.getChildCount(); j++)
                {
                    View childView = layout.getChildAt(j);
                    if(childView instanceof TextStickerView)
                    {
                        TextStickerView view=  (TextStickerView) childView;
                        if(view.getBorderVisibility())
                        {
                            // The view gets the centred offset: progress 20 gives 0, progress 0
                            // gives -20 and progress 35 gives 15. shadowDy keeps the raw progress,
                            // not the offset.
                            view.setTextShadowXY(i-20);
                            shadowDy = i;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
    }

    /**
     * Adds a 200dp square sticker centred in the canvas. For example, with a 1080px wide canvas
     * and 100dp = 300px, posX = 540 - 300 = 240 and the width is 600px. resId and stickerPath are
     * passed on as they are, and colorMode must be set before the call.
     */
    public final void addSticker(String resId, String stickerPath)
    {

        // A 200dp sticker centred in the canvas
        StickerInfo sticker = new StickerInfo();
        sticker.posX = (canvasFrame.getWidth() / 2 -
                CollageUtils.dpToPx(this , 100));
        sticker.posY = (canvasFrame.getHeight() / 2 -
                CollageUtils.dpToPx(this , 100));
        sticker.width = (CollageUtils.dpToPx(this , 200));
        sticker.height = (CollageUtils.dpToPx(this , 200));
        sticker.rotation = (
                0.0F);
        sticker.resId = (resId);
        sticker.bitmap = (null);
        sticker.colorType = (colorMode);
        sticker.type = ("STICKER");
        sticker.opacity = (100);
        sticker.color = (0);
        sticker.stickerPath = (stickerPath);
        sticker.offset = ("0,0");
        sticker.xRotation = (45);
        sticker.yRotation = (45);
        sticker.zRotation = (180);
        sticker.scale = (10);

        // The listener is set before the component info, so callbacks raised while it is set up
        // reach this activity.
        StickerView stickerView = new StickerView(this , "sticker");
        stickerView.listener = (this);
        stickerView.setComponentInfo(sticker);

        // A generated id keeps each sticker distinct among the canvas children.
        stickerView.setId(View.generateViewId());
        float viewWidth = canvasFrame.getWidth();
        float viewHeight = canvasFrame.getHeight();
        // The view is given the parent size, read from canvasFrame at this moment. The canvas must
        // already be laid out, or the width and height are 0.
        stickerView.parentWidth = (viewWidth);
        stickerView.parentHeight = (viewHeight);
        canvasLayout.addView(stickerView);

        // Borders are shown only after the view is added, so the new sticker appears selected.
        stickerView.setWatermarkVisibility(false);
        stickerView.setBorderVisibility(true);
    }


    /**
     * With open=true the text sheet toggles between expanded and collapsed. With open=false it
     * always collapses.
     */
    public final void toggleTextSheet(boolean open)
    {
        if(open)
        {
            if(textSheet.state
                    !=BottomSheetBehavior.STATE_EXPANDED)
            {
                textSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            else
            {
                textSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        else
        {
            textSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }
    }

    /**
     * Expands only when asked to open and not already expanded. Every other call collapses the
     * sheet and passes false to the controller.
     */
    public final void toggleAdjustSheet(boolean open)
    {
        if(open && adjustSheet.state
                !=BottomSheetBehavior.STATE_EXPANDED)
        {
            bottomSheetController.f(true);
            adjustSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        else
        {
            bottomSheetController.f(false);
            adjustSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }
    }


    /**
     * Opens the text dialog for the topmost canvas child, which must be a TextStickerView. The
     * last-added child is taken to be the text being edited.
     */
    public final void openTextInputDialog() {

        // Borders are hidden first, so no other sticker stays marked as selected while editing.
        hideAllBorders();
        isEditingSticker = true;
        boolean create=true;
        if(create)
        {
            int childCount=canvasLayout.getChildCount();
            TextStickerView stickerView = ((TextStickerView)canvasLayout.getChildAt(childCount-1));
            TextInfo t=stickerView.getTextInfo();
            // Of these assignments, only strokeColor and shadowXY take new values. shadowXY
            // receives the raw offset progress held in shadowDy, not the centred offset. The rest
            // keep their current values.
            t.fontName = t.fontName;
            t.textColor = t.textColor;
            t.textGravity = t.textGravity;
            t.height = t.height;
            t.text = t.text;
            t.width = t.width;
            t.rotation = t.rotation;
            t.bgAlpha = t.bgAlpha;
            t.strokeColor = strokeColor;
            t.shadowColor = t.shadowColor;
            t.shadowProg = t.shadowProg;
            t.shadowXY = shadowDy;
            t.bgColor = t.bgColor;
            t.bgDrawable = t.bgDrawable;
            t.posX = t.posX;
            t.textAlpha = t.textAlpha;
            t.posY = t.posY;

            TextInputDialog textInputDialog = new TextInputDialog(appContext,"PhotoEdit", t.text);

            textInputDialog.show(getSupportFragmentManager(), TextInputDialog.class.getSimpleName());


        }
    }

    /**
     * Request codes are 901 for an image for a sticker (sent to cropping as 904), 902 for a
     * gallery background, 903 for a cropped main photo and 904 for a cropped sticker image. Each
     * branch acts only on RESULT_OK, except for 902.
     */
    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data)
    {
        super.onActivityResult(requestCode , resultCode , data);

        // 902: custom background image picked from the gallery
        if(requestCode == 902)
        {
            if(resultCode == RESULT_OK)
            {
                // The pending background tab is committed before the image is checked.
                appliedBgTab=pendingBgIndex;
                Uri source = data.getData();
                String pathFromUri = CollageUtils
                        .getPathFromUri(this , source);

                // A path that BitmapFactory cannot decode is reported as corrupted, and the
                // background is left unchanged.
                if(BitmapFactory.decodeFile(pathFromUri) == null)
                {
                    Toast.makeText(appContext, "Corrupted image", Toast.LENGTH_SHORT)
                         .show();
                    return;
                }
                bgFlag = "Custom";
                bgFlag2 = "Custom";
                // The flag is set on the background view as well as in both fields, so that all
                // three agree on a custom image.
                backgroundView2.setBgFlag("Custom");

                bgImagePath = CollageUtils
                        .getPathFromUri(this , source);



                int[] imageSize = ImageUtils
                        .getImageSize(bgImagePath);
                Bitmap bitmap = ImageUtils
                        .decodeScaledFile(bgImagePath ,
                                          imageSize);

                // The image is cropped to a square, then scaled to bitmapSize on both sides. For
                // example, 3000x2000 becomes 2000x2000 and, with a bitmapSize of 1024, then
                // 1024x1024.
                bitmap = CollageUtils.cropToSquare(bitmap);
                bitmap = Bitmap.createScaledBitmap(bitmap , bitmapSize , bitmapSize , false);

                backgroundView2.setBgBitmap(bitmap);
                // invalidate makes the background redraw with the new bitmap.
                backgroundView2.invalidate();
            }else{
                // Picking was cancelled: restore the previously applied selection
                if(bgFilterAdapter!=null){
                    bgFilterAdapter.selectedPosition=appliedBgTab;
                    bgFilterAdapter.notifyDataSetChanged();
                }
            }
        }

        // 903: cropped main photo
        if(requestCode == 903)
        {
            if(resultCode == RESULT_OK)
            {
                // imagePath follows the cropped file, so later steps use the crop.
                cropPath = data.getStringExtra("CROP_RESULT");
                imagePath = cropPath;


                Bitmap resizeBitmap=  BitmapFactory.decodeFile(cropPath);
                setPreviewBitmap(resizeBitmap);

                photoView
                        .setImageBitmap(BitmapFactory.decodeFile(cropPath));

            }

        }

        // 901: image picked for a sticker, sent on to cropping
        if(requestCode == 901)
        {

            if(resultCode == RESULT_OK)
            {
                Uri source = data.getData();

                // The image is checked before cropping so a file that cannot be decoded never
                // reaches the crop screen.
                if(BitmapFactory.decodeFile(CollageUtils
                        .getPathFromUri(this , source)) == null)
                {
                    Toast.makeText(appContext, "Corrupted image", Toast.LENGTH_SHORT)
                         .show();
                    return;
                }

                Intent in = new Intent(this , CropActivityNew.class);
                in.putExtra("path" , CollageUtils
                        .getPathFromUri(this , source));
                in.putExtra("from" , "sticker");
                // The crop result comes back here as request 904.
                startActivityForResult(in , 904);

            }
        }
        // 904: cropped sticker image
        if(requestCode == 904)
        {
            if(resultCode == RESULT_OK)
            {
                String cropPath = data.getStringExtra("CROP_RESULT");
                Bitmap bitmap = ImageUtils
                        .decodeScaledFile(cropPath , ImageUtils.getImageSize(cropPath));
                try
                {
                    // Cropped photos are added as coloured stickers with resId "0". colorMode is
                    // set before addSticker reads it.
                    this.colorMode = "colored";
                     addSticker("0", CollageUtils.saveBitmapToDcim(bitmap));
                    Log.e("image" , "onGetSticker  try");
                }
                catch(Error | Exception e)
                {
                    Log.e("image" , "onGetSticker  catch " + e.toString());
                    e.printStackTrace();
                }
            }
        }


    }



    /**
     * Shows the discard dialog only when no sheet or panel is open. Otherwise the first open one,
     * in the order checked below, is closed.
     */
    @Override
    public void onBackPressed()
    {

        if(bottomSheetBehavior2.state
                !=BottomSheetBehavior.STATE_EXPANDED &&
                textSheet.state!=BottomSheetBehavior.STATE_EXPANDED&&
                adjustPanel.getVisibility()!=View.VISIBLE&&
                bottomSheetBehavior.state
                        !=BottomSheetBehavior.STATE_EXPANDED&&
                adjustSheet.state!=BottomSheetBehavior.STATE_EXPANDED)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_AppTheme);
            builder.setMessage("All changes will be discarded.").setCancelable(false)
                    .setPositiveButton("Ok", new ExitDialogClickListener(this))
                    .setNegativeButton("Cancel", new DialogCancelListener(this));

            AlertDialog alert = builder.create();
            alert.setOnShowListener(new DialogButtonColorListener(this, alert));

            alert.show();
        }else
        {
            // Close whichever panel is open by clicking its own close button
            ImageView clickItem=null;
            if(bottomSheetBehavior2.state
                    ==BottomSheetBehavior.STATE_EXPANDED)
            {
                if(bgOptionsPanel.getVisibility()==View.VISIBLE){
                    // Within the expanded background sheet, the options panel is closed through
                    // backgroundView and the rest through the done button.
                    clickItem=backgroundView;
                }else{
                    clickItem = bgDoneButton;
                }
            }
            else if(textSheet.state
                    ==BottomSheetBehavior.STATE_EXPANDED)
            {
                clickItem = bgBackImage;
            }
            else if(adjustPanel.getVisibility()==View.VISIBLE)
            {
                clickItem = bgCancelButton;
            }
            else if(bottomSheetBehavior.state
                    ==BottomSheetBehavior.STATE_EXPANDED)
            {
                clickItem=addStickerIcon;
            }
            else if(adjustSheet.state
                    ==BottomSheetBehavior.STATE_EXPANDED)
            {
                clickItem = adjustButton;
            }

            if(clickItem != null)
            {
                // The click runs that control's own close handling, so back does the same as
                // tapping it.
                clickItem.performClick();
            }
        }

    }

}
