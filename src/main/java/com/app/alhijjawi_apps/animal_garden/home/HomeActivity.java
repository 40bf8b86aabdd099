/*
 * Hosts the home screen. It shows a grid of animals under a header view, loops a background garden
 * sound, and offers floating buttons to open a more-apps page and to jump back to the top. It also
 * loads a banner ad and requires a second back press to exit. onCreate must run setContentView,
 * then initViews, then setupListeners, then loadAnimals, because each later step uses views found
 * by initViews. The sound starts in onResume only when no player exists and is torn down in
 * onStop, which nulls the player so the next resume starts it again. A restarted sound begins from
 * the start of the clip.
 */
package com.app.alhijjawi_apps.animal_garden.home;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.app.alhijjawi_apps.animal_garden.R;
import com.app.alhijjawi_apps.animal_garden.brows.Browser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HomeActivity extends AppCompatActivity {

    /**
     * Assigned to this only inside loadAnimals; it stays null until then.
     */
    Context context;
    private GridViewWithHeaderAndFooter animalGrid;

    FloatingActionButton moreAppButton;
    FloatingActionButton goTopButton;
    private AdView adView;

    /**
     * A non-null player means the loop is running; loopTimer is always created right after it in
     * playSound and cancelled together with it in stopSound.
     */
    private MediaPlayer mediaPlayer;
    private CountDownTimer loopTimer;

    // Plays the garden sound and restarts it each time it finishes
    private void playSound() {
        // Tearing down any previous player and timer first keeps a restart from leaving two clips
        // or two timers alive.
        stopSound();

        mediaPlayer = MediaPlayer.create(this, R.raw.garden_sound);
        mediaPlayer.start();

        // The timer runs for the clip's length in milliseconds and uses no ticks. For a 30000 ms
        // clip, onFinish fires after about 30 s and calls playSound again, which releases the
        // finished player and starts a fresh one.
        int duration = mediaPlayer.getDuration();

        loopTimer = new CountDownTimer(duration, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // This restarts the loop through the timer callback, not by direct recursion, so
                // the stack does not grow between plays.
                playSound();
            }
        }.start();
    }

    /**
     * Acts only when a player exists. Setting the field to null afterwards is what lets onResume
     * start the sound again.
     */
    private void stopSound() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                loopTimer.cancel();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy makes views inflated by this activity use the
        // fonts it is configured with.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }


    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     * The go-top button starts hidden until the user scrolls.
     */
    void initViews() {
        animalGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.gridViewAnimal);
        moreAppButton = (FloatingActionButton) findViewById(R.id.floatingButtonMoreApp);
        goTopButton = (FloatingActionButton) findViewById(R.id.floatingButtonGoTop);

        goTopButton.hide(true);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().a(true).build();
        adView.loadAd(adRequest);

    }

    void setupListeners() {

        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address reaches Browser through its static url field rather than an intent
                // extra, so it is set just before the activity starts.
                Browser.url = getResources().getString(R.string.more_apps_url);
                startActivity(new Intent(HomeActivity.this, Browser.class));
            }
        });

        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scrolls to the first item and hides the button; any exception is swallowed, so a
                // failed scroll just leaves the button as it was.
                try {
                    animalGrid.smoothScrollToPosition(0);
                    goTopButton.hide();
                } catch (Exception e) {
                }
            }
        });

        // Attaching to the grid drives the button from scroll direction. It shows on downward
        // scrolls unless the first visible position is still 0, and hides on upward scrolls.
        goTopButton.attachToListView(animalGrid, new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                goTopButton.show();

                if (animalGrid.getFirstVisiblePosition() == 0)
                    goTopButton.hide();
            }

            @Override
            public void onScrollUp() {
                goTopButton.hide();

            }
        });
    }


    /**
     * Builds the 26 animals in a fixed order, which is also their grid order and adapter position.
     * Each entry passes its Arabic and English names, two descriptions from string resources, the
     * flag false, three raw audio ids and a drawable. Mammuthus reuses the elephant sound clip.
     */
    void loadAnimals() {
        // context is set here because the header inflation and the adapter below both use it.
        context = this;

        ArrayList<Animal> animals = new ArrayList<>();

        animals.add(new Animal("فيل", "Elephant",
                getResources().getString(R.string.animal_elephants_desc_ar),
                getResources().getString(R.string.animal_elephants_desc_en),
                false, R.raw.elephant9,
                R.raw.elephant_ar, R.raw.elephant_en,
                R.drawable.elephant_image));

        animals.add(new Animal("اسد", "Lion",
                getResources().getString(R.string.animal_lion_desc_ar),
                getResources().getString(R.string.animal_lion_desc_en),
                false, R.raw.animal_lion_growl_roar_long_,
                R.raw.lion_ar, R.raw.lion_en,
                R.drawable.lion_image));

        animals.add(new Animal("الحمار الوحشي", "Zebra",
                getResources().getString(R.string.animal_zebra_desc_ar),
                getResources().getString(R.string.animal_zebra_desc_en),
                false, R.raw.zebra7,
                R.raw.zebra_ar, R.raw.zebra_en,
                R.drawable.zepra_image));

        animals.add(new Animal("الحوت", "Whale",
                getResources().getString(R.string.animal_whale_desc_ar),
                getResources().getString(R.string.animal_whale_desc_en),
                false, R.raw.whole,
                R.raw.whale_ar, R.raw.whale_en,
                R.drawable.whole_image));

        animals.add(new Animal("خفاش", "Bat",
                getResources().getString(R.string.animal_bat_desc_ar),
                getResources().getString(R.string.animal_bat_desc_en),
                false, R.raw.bat_sound,
                R.raw.bat_ar, R.raw.bat_en,
                R.drawable.bat_image));

        animals.add(new Animal("نحلة", "Bee",
                getResources().getString(R.string.animal_bee_desc_ar),
                getResources().getString(R.string.animal_bee_desc_en),
                false, R.raw.bee_sound,
                R.raw.bee_ar, R.raw.bee_en,
                R.drawable.bee_image));

        animals.add(new Animal("دب", "Bear",
                getResources().getString(R.string.animal_bear_desc_ar),
                getResources().getString(R.string.animal_bear_desc_en),
                false, R.raw.animals_bear,
                R.raw.bear_ar, R.raw.bear_en,
                R.drawable.beer_image));

        animals.add(new Animal("قطة", "Cat",
                getResources().getString(R.string.animal_cat_desc_ar),
                getResources().getString(R.string.animal_cat_desc_en),
                false, R.raw.animal_cat_meow,
                R.raw.cat_ar, R.raw.cat_en,
                R.drawable.cat_image));

        animals.add(new Animal("بقرة", "Cow",
                getResources().getString(R.string.animal_cow_desc_ar),
                getResources().getString(R.string.animal_cow_desc_en),
                false, R.raw.cow_sound,
                R.raw.cow_ar, R.raw.cow_en,
                R.drawable.cow_image));

        animals.add(new Animal("ذئب", "Wolf",
                getResources().getString(R.string.animal_wolf_desc_ar),
                getResources().getString(R.string.animal_wolf_desc_en),
                false, R.raw.wolf_sound,
                R.raw.wolf_ar, R.raw.wolf_en,
                R.drawable.wolf_image));

        animals.add(new Animal("كلب", "Dog",
                getResources().getString(R.string.animal_dog_desc_ar),
                getResources().getString(R.string.animal_dog_desc_en),
                false, R.raw.dog_sound,
                R.raw.dog_ar, R.raw.dog_en,
                R.drawable.doog_image));

        animals.add(new Animal("بطة", "Duck",
                getResources().getString(R.string.animal_duck_desc_ar),
                getResources().getString(R.string.animal_duck_desc_en),
                false, R.raw.duck_sound,
                R.raw.duck_ar, R.raw.duck_en,
                R.drawable.duck_image));

        animals.add(new Animal("حمار", "Donkey",
                getResources().getString(R.string.animal_donkey_desc_ar),
                getResources().getString(R.string.animal_donkey_desc_en),
                false, R.raw.donki,
                R.raw.donki_ar, R.raw.donkey_en,
                R.drawable.donki_image));

        animals.add(new Animal("صقر", "Falcon",
                getResources().getString(R.string.animal_falcon_desc_ar),
                getResources().getString(R.string.animal_falcon_desc_en),
                false, R.raw.falcon_sound,
                R.raw.falcon_ar, R.raw.falcon_en,
                R.drawable.falcon_image));

        animals.add(new Animal("زرافة", "Giraffe",
                getResources().getString(R.string.animal_giraffe_desc_ar),
                getResources().getString(R.string.animal_giraffe_desc_en),
                false, R.raw.giraffe_sound,
                R.raw.giraffe_ar, R.raw.giraffe_en,
                R.drawable.giraf_image));

        animals.add(new Animal("حصان", "Horse",
                getResources().getString(R.string.animal_horse_desc_ar),
                getResources().getString(R.string.animal_horse_desc_en),
                false, R.raw.horse_sound,
                R.raw.horse_ar, R.raw.horse_en,
                R.drawable.hourse_image));

        animals.add(new Animal("ماموث", "Mammuthus",
                getResources().getString(R.string.animal_mammoth_desc_ar),
                getResources().getString(R.string.animal_mammoth_desc_en),
                false, R.raw.elephant9,
                R.raw.mamoth_ar, R.raw.mammoth_en,
                R.drawable.mammoth_image));

        animals.add(new Animal("قرد", "Monkey",
                getResources().getString(R.string.animal_monkey_desc_ar),
                getResources().getString(R.string.animal_monkey_desc_en),
                false, R.raw.monkey_sound,
                R.raw.monkey_ar, R.raw.monkey_en,
                R.drawable.monkey_image));

        animals.add(new Animal("بومة", "Owl",
                getResources().getString(R.string.animal_owl_desc_ar),
                getResources().getString(R.string.animal_owl_desc_en),
                false, R.raw.owl_sound,
                R.raw.owl_ar, R.raw.owl_en,
                R.drawable.owl_image));

        animals.add(new Animal("بطريق", "Penguin",
                getResources().getString(R.string.animal_penguin_desc_ar),
                getResources().getString(R.string.animal_penguin_desc_en),
                false, R.raw.penguin_sound,
                R.raw.penguin_ar, R.raw.penguin_en,
                R.drawable.penguin_image));

        animals.add(new Animal("خنزير", "Pig",
                getResources().getString(R.string.animal_pig_desc_ar),
                getResources().getString(R.string.animal_pig_desc_en),
                false, R.raw.big_sound,
                R.raw.pig_ar, R.raw.pig_en,
                R.drawable.pig_image));

        animals.add(new Animal("راكون", "Raccoon",
                getResources().getString(R.string.animal_raccoon_desc_ar),
                getResources().getString(R.string.animal_raccoon_desc_en),
                false, R.raw.raccoon_sound,
                R.raw.raccoon_ar, R.raw.raccoon_en,
                R.drawable.racoon_image));

        animals.add(new Animal("فأر", "Mouse",
                getResources().getString(R.string.animal_mouse_desc_ar),
                getResources().getString(R.string.animal_mouse_desc_en),
                false, R.raw.mouse_sound,
                R.raw.mouse_ar, R.raw.mouse_en,
                R.drawable.rat_image));

        animals.add(new Animal("خاروف", "Sheep",
                getResources().getString(R.string.animal_sheep_desc_ar),
                getResources().getString(R.string.animal_sheep_desc_en),
                false, R.raw.sheep_sound,
                R.raw.sheep_ar, R.raw.sheep_en,
                R.drawable.sheep_image));

        animals.add(new Animal("جمل", "Camel",
                getResources().getString(R.string.animal_camel_desc_ar),
                getResources().getString(R.string.animal_camel_desc_en),
                false, R.raw.camel_sound,
                R.raw.camel_ar, R.raw.camel_en,
                R.drawable.camel_image));

        animals.add(new Animal("ثور", "Bull",
                getResources().getString(R.string.animal_bull_desc_ar),
                getResources().getString(R.string.animal_bull_desc_en),
                false, R.raw.bull_sound,
                R.raw.bull_ar, R.raw.bull_en,
                R.drawable.bull_image));


        // The header view is inflated with no parent and added before the adapter is set, so it
        // appears above the animal tiles.
        View header = LayoutInflater.from(context).inflate(R.layout.header_home_grid_layout, null);
        animalGrid.addHeaderView(header);
        AnimalAdapter animalAdapter = new AnimalAdapter(context, animals);
        animalGrid.setAdapter(animalAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up its views.
        setContentView(R.layout.activity_home);

        initViews();
        setupListeners();
        // loadAnimals comes last because it needs animalGrid from initViews.
        loadAnimals();


    }

    @Override
    protected void onResume() {

        // Starts the loop only when none is running, which avoids a second player when resume
        // follows a state that left the sound playing. Failures are swallowed, so the screen still
        // works without sound.
        try {
            if (mediaPlayer == null)
                playSound();
        } catch (Exception e) {
        }
        super.onResume();

    }

    /**
     * Stays true for 2000 ms after a first back press; a second press in that window exits.
     */
    boolean exitPending = false;

    @Override
    public void onBackPressed() {
        // Example: a press at t=0 shows the toast; a press at t=1.5 s exits; a press at t=2.5 s
        // only shows the toast again, because the reset has already run.
        if (exitPending) {
            super.onBackPressed();
            return;
        } else {
            exitPending = true;
            Toast.makeText(this, getResources().getString(R.string.please_click_back_again_to_exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;

                }
            }, 2000);
        }


    }

    @Override
    protected void onStop() {
        // Stopping here silences the loop whenever the screen is no longer visible, including
        // while the details or browser screens are open; onResume restarts it.
        stopSound();
        super.onStop();
    }
}
