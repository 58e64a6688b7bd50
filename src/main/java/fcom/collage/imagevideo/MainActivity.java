/*
 * Home screen that sends each of its four buttons to another activity and keeps one native ad.
 * onCreate wires the buttons to this listener and starts a native ad load whose two listeners are
 * given this activity. showNativeAd owns the current ad: it destroys the one it replaces, and
 * onDestroy destroys the last one. onStart asks the application's app-open ad manager for an ad
 * each time the screen becomes visible.
 */
package fcom.collage.imagevideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import app.editor.MainAdListener;
import app.editor.MainAdLoadErrorListener;

/**
 * Home screen: photo collage, video collage, photo editor and my album, with a native ad slot.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public FrameLayout nativeAdContainer;
    public NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        findViewById(R.id.btn_photo_collage).setOnClickListener(this);
        findViewById(R.id.btn_video_collage).setOnClickListener(this);
        findViewById(R.id.btn_photo_editor).setOnClickListener(this);
        findViewById(R.id.btn_my_album).setOnClickListener(this);

        // The ad unit id comes from the native_main string resource. The load starts in onCreate,
        // so a recreated activity requests a new ad.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_main))
                .forNativeAd(new MainAdListener(this))
                .withAdListener(new MainAdLoadErrorListener(this))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((MyApplication) getApplication()).appOpenManager.showAdIfAvailable(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_photo_collage:
                openSelect("Image");
                break;
            case R.id.btn_video_collage:
                openSelect("Video");
                break;
            case R.id.btn_photo_editor:
                openSelect("Edit");
                break;
            case R.id.btn_my_album:
                startActivity(new Intent(this, MyAlbumActivity.class).putExtra("fromMain", "yes"));
                break;
        }
    }

    /** Opens the picker for a photo collage ("Image"), a video collage ("Video") or the editor ("Edit"). */
    private void openSelect(String from) {
        startActivity(new Intent(this, SelectActivity.class).putExtra("FROM", from));
    }

    /** Puts a loaded native ad into the slot. */
    public void showNativeAd(NativeAd ad) {
        // The previous ad is destroyed before its reference is dropped. Each ad that reaches here
        // replaces the last, so at most one ad is held at a time.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = ad;
        nativeAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
