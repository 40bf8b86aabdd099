/*
 * Robolectric tests of the app's start-up routing: the manifest's launcher activity hands off to
 * HomeActivity and finishes, and a SplashActivity given a "url" extra forwards to Browser, which
 * opens that address with an ACTION_VIEW intent and finishes.
 */
package com.app.alhijjawi_apps.animal_garden.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.alhijjawi_apps.animal_garden.brows.Browser;
import com.app.alhijjawi_apps.animal_garden.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher class comes from the package's launch intent, not a fixed name, so the test
        // follows whichever activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, so any hand-off made in those callbacks is
        // recorded before the assertions.
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertEquals(HomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void urlFromMessageOpensItThroughBrowser() {
        String url = "https://example.org/animals";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("url", url);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Browser.class.getName(), next.getComponent().getClassName());

        // Browser is built from the very intent SplashActivity started, so the extras
        // SplashActivity put there reach Browser unchanged.
        Browser browser = Robolectric.buildActivity(Browser.class, next).setup().get();
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
        assertTrue(browser.isFinishing());
    }
}
