package com.app.alhijjawi_apps.animal_garden.public_package;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class MyApplication extends Application {

    /**
     * Applies a language such as "ar" or "en_US" (language, then an optional country) to the
     * context's resources and as the default locale.
     */
    public static void setLocale(Context context, String language) {
        // Only the first two parts are used, so "en_US_x" gives the same locale as "en_US".
        String[] parts = language.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // The default is set as well, so code formatting with Locale.getDefault follows the same
        // language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
