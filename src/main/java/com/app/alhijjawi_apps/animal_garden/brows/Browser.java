/*
 * On creation, parses the static url into a VIEW intent, starts whichever app handles it and
 * finishes; if any of that throws, the exception is swallowed and finish is skipped.
 */
package com.app.alhijjawi_apps.animal_garden.brows;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.alhijjawi_apps.animal_garden.R;

public class Browser extends AppCompatActivity
{

    /**
     * Read only in onCreate, so it must be set before this activity starts.
     */
    public static String url;

    private void openUrl(String url)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            finish();
        }
        catch(Exception exception)
        {
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getWindow().getAttributes().windowAnimations = R.style.windows_animation;
        openUrl(url);
    }

}
