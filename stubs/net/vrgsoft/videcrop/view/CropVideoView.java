// Stand-in for net.vrgsoft.videcrop.view.CropVideoView (the VideoCrop copy in the app): shows the
// player's video in a TextureView fitted, centred, to the video's shape.
package net.vrgsoft.videcrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class CropVideoView extends FrameLayout {
    private final TextureView textureView;
    private int videoWidth, videoHeight;

    public CropVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayer(SimpleExoPlayer player) {
        player.setVideoTextureView(textureView);
    }

    /** The video's size as stored and its rotation in degrees; at 90 or 270 it shows turned. */
    public void initBounds(int videoWidth, int videoHeight, int rotationDegrees) {
        boolean turned = rotationDegrees % 180 != 0;
        this.videoWidth = turned ? videoHeight : videoWidth;
        this.videoHeight = turned ? videoWidth : videoHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0) return;
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Fit inside, keeping the video's shape.
        if ((long) width * videoHeight > (long) height * videoWidth) {
            width = (int) ((long) height * videoWidth / videoHeight);
        } else {
            height = (int) ((long) width * videoHeight / videoWidth);
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
