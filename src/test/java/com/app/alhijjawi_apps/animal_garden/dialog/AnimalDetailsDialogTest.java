/*
 * Robolectric tests of the animal details screen, opened with a lion Animal in its intent. They
 * check what the screen shows, how its three sound buttons start, stop and swap clips and icons,
 * and how a configuration change reapplies the stored language. The media players are read from
 * the activity's private fields by reflection. clip and idle are shared with HomeActivityTest.
 */
package com.app.alhijjawi_apps.animal_garden.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.app.alhijjawi_apps.animal_garden.home.HomeActivityTest.clip;
import static com.app.alhijjawi_apps.animal_garden.home.HomeActivityTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.alhijjawi_apps.animal_garden.R;
import com.app.alhijjawi_apps.animal_garden.home.Animal;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AnimalDetailsDialogTest {

    private ActivityController<AnimalDetailsDialog> controller;
    private AnimalDetailsDialog activity;

    @Before
    public void openDetails() {
        // Every clip reports 2500 ms, so idle(2500) lets a playing clip run to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        // The Arabic name and description strings are compared as text later. The sound and image
        // ids are the lion's resources.
        Animal lion = new Animal("اسد", "Lion", "وصف", "The lion description", false,
                R.raw.animal_lion_growl_roar_long_, R.raw.lion_ar, R.raw.lion_en, R.drawable.lion_image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnimalDetailsDialog.class);
        intent.putExtra("animalObject", lion);
        // setup runs create, start and resume and makes the window visible, so the screen is laid
        // out before each test.
        controller = Robolectric.buildActivity(AnimalDetailsDialog.class, intent).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Reads the resource id the icon drawable was created from, which tells play_icon from
        // stop_icon.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reflection reads whatever player the field holds right now, so a player replaced after a tap
     * is seen.
     */
    private MediaPlayer player(String field) {
        return ReflectionHelpers.getField(activity, field);
    }

    @Test
    public void showsTheAnimal() {
        ImageView image = (ImageView) activity.findViewById(R.id.imageviewAnimal);
        // The image passes through a rounded drawable, so the resource id is taken from its source
        // bitmap. The assertNotNull below checks that an animation was set on it.
        assertEquals(R.drawable.lion_image,
                shadowOf(((RoundedDrawable) image.getDrawable()).getSourceBitmap()).getCreatedFromResId());
        assertNotNull(image.getAnimation());
        assertEquals("Lion", text(R.id.textViewNameInEnglish));
        assertEquals("اسد", text(R.id.textViewNameInArabic));
        assertEquals("وصف", text(R.id.textViewDescriptionAr));
        assertEquals("The lion description", text(R.id.textViewDescriptionEn));
    }

    @Test
    public void tappingANamePlaysItsClip() {
        View label = activity.findViewById(R.id.textViewAnimalName);
        // Tapping the Arabic name shows the name label and starts the Arabic clip. The playing
        // button shows play_icon and the other button shows stop_icon.
        activity.findViewById(R.id.linearNameInArabic).performClick();
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("اسد", text(R.id.textViewAnimalName));
        MediaPlayer arabic = player("nameSoundPlayer");
        assertEquals(clip(R.raw.lion_ar), shadowOf(arabic).getDataSource());
        assertEquals(State.STARTED, shadowOf(arabic).getState());
        assertEquals(R.mipmap.play_icon, icon(R.id.imageViewPlayAr));
        assertEquals(R.mipmap.stop_icon, icon(R.id.imageViewPlayEn));

        // Switching to English releases the Arabic player, which ends in END, and starts the
        // English clip on the field's new player. The two icons swap.
        activity.findViewById(R.id.linearNameInEnglish).performClick();
        assertEquals(State.END, shadowOf(arabic).getState());
        assertEquals("Lion", text(R.id.textViewAnimalName));
        assertEquals(clip(R.raw.lion_en), shadowOf(player("nameSoundPlayer")).getDataSource());
        assertEquals(R.mipmap.stop_icon, icon(R.id.imageViewPlayAr));
        assertEquals(R.mipmap.play_icon, icon(R.id.imageViewPlayEn));

        // Once the 2500 ms clip finishes, the English icon returns to stop_icon and the label goes
        // back to GONE.
        idle(2500);
        assertEquals(R.mipmap.stop_icon, icon(R.id.imageViewPlayEn));
        assertEquals(View.GONE, label.getVisibility());
    }

    @Test
    public void animalSoundToggles() {
        View button = activity.findViewById(R.id.linearAnimalSound);
        // The first tap starts the roar, and the second tap releases that player and resets the
        // icon.
        button.performClick();
        MediaPlayer first = player("animalSoundPlayer");
        assertEquals(clip(R.raw.animal_lion_growl_roar_long_), shadowOf(first).getDataSource());
        assertEquals(State.STARTED, shadowOf(first).getState());
        assertEquals(R.mipmap.play_icon, icon(R.id.imageViewPlayAnimalSound));
        button.performClick();
        assertEquals(State.END, shadowOf(first).getState());
        assertEquals(R.mipmap.stop_icon, icon(R.id.imageViewPlayAnimalSound));

        // Played again before the first clip's length, the sound still stops on the next tap.
        idle(1000);
        // The replay starts at 1000 ms. At 3000 ms it still shows play_icon, so a callback left
        // from the first play, which would have fired at 2500, does not reset it.
        button.performClick();
        idle(2000);
        assertEquals(R.mipmap.play_icon, icon(R.id.imageViewPlayAnimalSound));
        // The next tap stops the replayed sound, whichever player the field now holds.
        button.performClick();
        assertEquals(State.END, shadowOf(player("animalSoundPlayer")).getState());

        // Left alone, the sound ends by itself and the next tap plays it again.
        button.performClick();
        // Left running for the full 2500 ms, the clip ends, the icon returns to stop_icon and the
        // playing flag clears, so the next tap starts the sound again.
        idle(2500);
        assertEquals(R.mipmap.stop_icon, icon(R.id.imageViewPlayAnimalSound));
        assertFalse(activity.animalSoundPlaying);
        button.performClick();
        assertEquals(State.STARTED, shadowOf(player("animalSoundPlayer")).getState());

        // Pausing the screen releases the playing player and resets its icon.
        controller.pause();
        assertEquals(State.END, shadowOf(player("animalSoundPlayer")).getState());
        assertEquals(R.mipmap.stop_icon, icon(R.id.imageViewPlayAnimalSound));
    }

    @Test
    public void configurationChangeAppliesStoredLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("language_prefs", Context.MODE_PRIVATE);
        // commit, not apply, so the value is written before onConfigurationChanged reads it.
        prefs.edit().putString("language", "Arabic").commit();
        // The configuration passed in is a copy of the current one. What decides the outcome is
        // the stored "Arabic", which must end up as the app's locale ar.
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        assertEquals("ar", app.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // With nothing stored, the default English is used, and the app locale becomes language en
        // with country US.
        prefs.edit().clear().commit();
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        assertEquals(new Locale("en", "US"), app.getResources().getConfiguration().getLocales().get(0));
    }
}
