/*
 * Shows one Animal taken from the launching intent, with its picture, names and descriptions, and
 * plays its Arabic name, English name and animal sound through MediaPlayer. onCreate inflates the
 * layout, then binds views and fonts and loads an ad, attaches the click listeners, and finally
 * fills the views from the Animal. Name clips and the animal sound each have their own player and
 * a CountDownTimer as long as the clip, whose onFinish puts the idle icon back. The animal sound
 * is stopped on pause, and on destroy both players are released and text-to-speech is shut down.
 */
package com.app.alhijjawi_apps.animal_garden.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.alhijjawi_apps.animal_garden.R;
import com.app.alhijjawi_apps.animal_garden.home.Animal;
import com.app.alhijjawi_apps.animal_garden.public_package.FontHelper;
import com.app.alhijjawi_apps.animal_garden.public_package.LanguagePrefs;
import com.app.alhijjawi_apps.animal_garden.public_package.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AnimalDetailsDialog extends Activity implements TextToSpeech.OnInitListener {
    ImageView imageViewPlayAr, imageViewPlayEn, imageViewPlayAnimalSound;
    TextView textViewTitleEn, textViewTitleAr, textViewDescriptionAr, textViewDescriptionEn,
            textViewNameEn, textViewNameAr, textViewAnimalSoundButtonAr,
            textViewAnimalName;
    RoundedImageView imageAnimal;
    TextToSpeech textToSpeech;
    LinearLayout linearNameArabic, linearNameEnglish, linearAnimalSound;
    Animal animal;
    /**
     * animalSoundPlaying drives the animal-sound toggle: the listener sets it when playback starts
     * and clears it on stop, and the clip's timer clears it when playback runs out.
     */
    boolean arabicSoundPlaying = false, englishSoundPlaying = false, animalSoundPlaying = false;
    private MediaPlayer animalSoundPlayer;
    private MediaPlayer nameSoundPlayer;
    /**
     * Each timer runs for the length of its clip; its onFinish resets the icon, and for names also
     * hides the overlay text.
     */
    private CountDownTimer animalSoundTimer;
    private CountDownTimer nameSoundTimer;
    private LanguagePrefs languagePrefs;
    private AdView adView;


    private void initViews() {

        // This activity is passed as the listener, so onInit is called once the named engine is
        // ready.
        textToSpeech = new TextToSpeech(this, this, "com.google.android.tts");

        imageAnimal = (RoundedImageView) findViewById(R.id.imageviewAnimal);

        imageViewPlayAr = (ImageView) findViewById(R.id.imageViewPlayAr);
        imageViewPlayEn = (ImageView) findViewById(R.id.imageViewPlayEn);
        imageViewPlayAnimalSound = (ImageView) findViewById(R.id.imageViewPlayAnimalSound);

        textViewTitleEn = (TextView) findViewById(R.id.textViewDescriptionEnTitle);
        textViewTitleAr = (TextView) findViewById(R.id.textViewDescriptionArTitle);
        textViewDescriptionAr = (TextView) findViewById(R.id.textViewDescriptionAr);
        textViewDescriptionEn = (TextView) findViewById(R.id.textViewDescriptionEn);

        textViewNameEn = (TextView) findViewById(R.id.textViewNameInEnglish);
        textViewNameAr = (TextView) findViewById(R.id.textViewNameInArabic);
        textViewAnimalSoundButtonAr = (TextView) findViewById(R.id.textViewAnimalSoundButtonAr);
        textViewAnimalName = (TextView) findViewById(R.id.textViewAnimalName);

        linearNameArabic = (LinearLayout) findViewById(R.id.linearNameInArabic);
        linearNameEnglish = (LinearLayout) findViewById(R.id.linearNameInEnglish);
        linearAnimalSound = (LinearLayout) findViewById(R.id.linearAnimalSound);

        languagePrefs = new LanguagePrefs(this);

        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .a(true)
                .build();

        adView.loadAd(adRequest);
        // textViewTitleAr gets its title font first and then the Arabic style.
        FontHelper.applyFont(this, textViewTitleAr, FontHelper.arabicTitleFont);
        FontHelper.applyFont(this, textViewTitleEn, FontHelper.englishTitleFont);
        FontHelper.applyArabicStyle(this, textViewDescriptionAr);
        FontHelper.applyArabicStyle(this, textViewTitleAr);
        FontHelper.applyArabicStyle(this, textViewNameAr);
        FontHelper.applyArabicStyle(this, textViewAnimalSoundButtonAr);
    }

    /**
     * Always restarts from the beginning: both name icons go back to stop_icon, and the previous
     * name clip is released and its timer cancelled. Only the tapped row's icon then shows
     * play_icon while the new clip plays. Example: a 2300 ms clip gives a 2300 ms timer that ticks
     * every second and, after about 2.3 s, restores stop_icon and hides the name text.
     */
    private void playNameSound(final ImageView imageView, int soundID) {

        imageViewPlayAr.setImageResource(R.mipmap.stop_icon);
        imageViewPlayEn.setImageResource(R.mipmap.stop_icon);
        releaseNameSound();
        imageView.setImageResource(R.mipmap.play_icon);
        nameSoundPlayer = MediaPlayer.create(this, soundID);
        nameSoundPlayer.start();

        // getDuration is in milliseconds, the unit CountDownTimer expects.
        int duration = nameSoundPlayer.getDuration();
        nameSoundTimer = new CountDownTimer(duration, 1000) {

            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {
                imageView.setImageResource(R.mipmap.stop_icon);
                textViewAnimalName.setVisibility(View.GONE);
            }
        }.start();

    }

    /**
     * Name rows have no toggle: a second tap restarts the clip, and tapping the other row switches
     * clips because playNameSound releases the current one first.
     */
    private void setClickListeners() {
        linearNameArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textViewAnimalName.setText(animal.getArabicName());
                textViewAnimalName.setVisibility(View.VISIBLE);
                playNameSound(imageViewPlayAr, animal.getArabicNameSound());
            }
        });

        linearNameEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textViewAnimalName.setText(animal.getEnglishName());
                textViewAnimalName.setVisibility(View.VISIBLE);
                playNameSound(imageViewPlayEn, animal.getEnglishNameSound());
            }
        });

        linearAnimalSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap during playback stops it and shows stop_icon; otherwise it starts the
                // sound and shows play_icon.
                if (animalSoundPlaying) {
                    stopAnimalSound();
                    animalSoundPlaying = false;
                    imageViewPlayAnimalSound.setImageResource(R.mipmap.stop_icon);
                } else {
                    playAnimalSound();
                    imageViewPlayAnimalSound.setImageResource(R.mipmap.play_icon);
                    animalSoundPlaying = true;
                }
            }
        });
    }

    private void loadAnimalDetails() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Precondition: the launching intent carries an Animal under the key animalObject; without
        // extras getExtras returns null and this line throws.
        animal = (Animal) getIntent().getExtras().get("animalObject");
        imageAnimal.setImageResource(animal.getImage());
        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shaking);
        // The shake runs for 700 ms, overriding the duration set in the animation resource.
        animShake.setDuration(700);
        imageAnimal.startAnimation(animShake);
        textViewNameEn.setText(animal.getEnglishName());
        textViewNameAr.setText(animal.getArabicName());
        textViewDescriptionAr.setText(animal.getArabicDescription());
        textViewDescriptionEn.setText(animal.getEnglishDescription());
    }

    /**
     * Releases any previous player before creating a new one, so only the newest animal player is
     * kept.
     */
    private void playAnimalSound() {
        releaseAnimalSound();
        animalSoundPlayer = MediaPlayer.create(this, animal.getAnimalSound());
        animalSoundPlayer.start();

        int duration = animalSoundPlayer.getDuration();
        animalSoundTimer = new CountDownTimer(duration, 1000) {

            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {
                imageViewPlayAnimalSound.setImageResource(R.mipmap.stop_icon);
                animalSoundPlaying = false;
            }
        }.start();
    }

    /**
     * Any exception from release is printed and ignored; the field still references the released
     * player afterwards.
     */
    private void releaseAnimalSound() {
        if (animalSoundPlayer != null) {
            try {
                animalSoundPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseNameSound() {
        if (nameSoundPlayer != null) {
            try {
                nameSoundPlayer.release();
                // The player and timer are assigned together in playNameSound, so the timer is
                // set whenever the player is.
                nameSoundTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The player is stopped and released only while it is playing; the timer is reset either way,
     * and every exception is swallowed.
     */
    private void stopAnimalSound() {
        try {
            if (animalSoundPlayer != null) {
                if (animalSoundPlayer.isPlaying()) {
                    animalSoundPlayer.stop();
                    animalSoundPlayer.release();
                }
            }

            if (animalSoundTimer != null) {
                // Cancelled so it cannot fire during a later clip, then called directly to reset
                // the icon and flag at once.
                animalSoundTimer.cancel();
                animalSoundTimer.onFinish();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with the Calligraphy wrapper lets that library apply custom
        // fonts to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String language = languagePrefs.getLanguage();

        // A stored value of "Arabic" maps to "ar"; anything else, for example "English", maps to
        // "en_US", which is then applied to the application context.
        switch (language) {
            case "Arabic":
                language = "ar";
                break;

            default:
                language = "en_US";
        }

        MyApplication.setLocale(getApplicationContext(), language);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views. initViews must also run before
        // loadAnimalDetails, which writes into the views it binds.
        setContentView(R.layout.dialog_animal_details);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        initViews();
        setClickListeners();
        loadAnimalDetails();

    }

    @Override
    public void onDestroy() {
        // Text-to-speech is shut down and both players are released before the superclass finishes
        // destruction.
        textToSpeech.shutdown();
        releaseNameSound();
        releaseAnimalSound();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // If initialisation fails, the engine keeps its default language.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.US);
        }
    }

    @Override
    public void onPause() {
        // Only the animal sound is stopped here; a playing name clip continues until it ends or
        // until onDestroy releases it.
        stopAnimalSound();
        super.onPause();
    }

}
