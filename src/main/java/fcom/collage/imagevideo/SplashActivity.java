/*
 * Starts the ads SDK, then at once opens MainActivity and finishes itself so it leaves the back
 * stack. It does not wait for initialization to complete.
 */
package fcom.collage.imagevideo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize the ads SDK; the completion callback does nothing.
        MobileAds.initialize(this,  new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

}
