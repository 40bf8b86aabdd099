package com.app.alhijjawi_apps.animal_garden.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.alhijjawi_apps.animal_garden.brows.Browser;
import com.app.alhijjawi_apps.animal_garden.home.HomeActivity;

/**
 * The launcher: opens the home screen, or, when a notification's tap brings a "url" extra, the
 * Browser with that url.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // The url travels in a static field, not in the Intent, so it must be set before the
            // Browser starts.
            Browser.url = url;
            startActivity(new Intent(this, Browser.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Finishing keeps the splash out of the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
