package fcom.collage.imagevideo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import c.g.b.b.a.y.b_2;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Ads SDK setup is started and the app moves on at once, without waiting for it to finish.
        super.onCreate(savedInstanceState);
        // Initialize the ads SDK; the completion callback does nothing.
        c.g.b.a.p0.c_2.x(this,  new c.g.b.b.a.y.c_2() {
            @Override
            public void a(b_2 status) {
            }
        });
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finished so Back from MainActivity does not come back to the splash.
        finish();
    }

}
