package com.app.alhijjawi_apps.animal_garden.public_package;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The language chosen for the app, kept in its SharedPreferences; "English" until one is stored.
 */
public class LanguagePrefs {

    private final SharedPreferences preferences;

    public LanguagePrefs(Context context) {
        // The tests write this same file name and the key "language". MODE_PRIVATE keeps the file
        // to this app.
        preferences = context.getSharedPreferences("language_prefs", Context.MODE_PRIVATE);
    }

    public String getLanguage() {
        return preferences.getString("language", "English");
    }
}
