package com.app.alhijjawi_apps.animal_garden.public_package;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Font paths under assets/ and the calls that apply them to text views through Calligraphy.
 */
public class FontHelper {

    /**
     * Both title constants name the same bold file, and both body fonts name the same regular
     * file, so changing the language never changes the typeface.
     */
    public static final String arabicTitleFont = "fonts/DejaVuSans-Bold.ttf";
    public static final String englishTitleFont = "fonts/DejaVuSans-Bold.ttf";
    private static final String arabicFont = "fonts/DejaVuSans.ttf";
    private static final String englishFont = "fonts/DejaVuSans.ttf";

    /**
     * fontPath is relative to assets/, as in the constants above.
     */
    public static void applyFont(Context context, TextView textView, String fontPath) {
        CalligraphyUtils.applyFontToTextView(context, textView, fontPath);
    }

    // Lays the text out right to left; the typeface already set on the view is kept.
    public static void applyArabicStyle(Context context, TextView textView) {
        textView.setTextDirection(View.TEXT_DIRECTION_RTL);
    }

    public static void setArabicFont(Context context, TextView textView) {
        applyFont(context, textView, arabicFont);
    }

    public static void setEnglishFont(Context context, TextView textView) {
        applyFont(context, textView, englishFont);
    }
}
