/*
 * Robolectric tests of the home screen. They cover the header-and-footer grid of 26 animals, a
 * tap's sound and the details screen it opens, the looping garden sound, the go-top button, the
 * more-apps button and pressing back twice to exit. clip and idle are public and static so the
 * details test can share them.
 */
package com.app.alhijjawi_apps.animal_garden.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.alhijjawi_apps.animal_garden.R;
import com.app.alhijjawi_apps.animal_garden.brows.Browser;
import com.app.alhijjawi_apps.animal_garden.dialog.AnimalDetailsDialog;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.melnykov.fab.FloatingActionButton;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private GridViewWithHeaderAndFooter grid;

    /**
     * Builds the data source a player receives for a raw resource: an android.resource URI made of
     * the package name and the numeric id.
     */
    public static DataSource clip(int resId) {
        return DataSource.toDataSource("android.resource://com.app.alhijjawi_apps.animal_garden/" + resId);
    }

    /**
     * Advances the main looper's clock by the given time and runs everything that falls due in it,
     * including delayed callbacks and clip completions.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void startHome() {
        // Every clip reports 5000 ms, so here the garden sound reaches its end every 5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // setup takes the screen through create, start and resume, so the garden sound is already
        // playing when each test begins.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        grid = (GridViewWithHeaderAndFooter) activity.findViewById(R.id.gridViewAnimal);
    }

    private AnimalAdapter adapter() {
        // The grid wraps its adapter to add the header, so the original adapter is fetched to
        // reach the AnimalAdapter.
        return (AnimalAdapter) grid.getOriginalAdapter();
    }

    @Test
    public void gridShowsHeaderAndAnimalsInOrder() {
        AnimalAdapter adapter = adapter();
        // Exactly one header sits above the animal rows, and the adapter's count leaves it out.
        assertEquals(1, grid.getHeaderViewCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((Animal) adapter.getItem(i)).getEnglishName()).append(' ');
        }
        // The 26 animals in adapter order, by English name, each followed by a space.
        assertEquals("Elephant Lion Zebra Whale Bat Bee Bear Cat Cow Wolf Dog Duck Donkey Falcon "
                + "Giraffe Horse Mammuthus Monkey Owl Penguin Pig Raccoon Mouse Sheep Camel Bull ", names.toString());

        // A row built without a view to recycle shows the Arabic and English names and the image
        // of the first animal.
        View first = adapter.getView(0, null, grid);
        assertEquals("فيل", ((TextView) first.findViewById(R.id.textViewNameInArabic)).getText().toString());
        assertEquals("Elephant", ((TextView) first.findViewById(R.id.textViewNameInEnglish)).getText().toString());
        ImageView image = first.findViewById(R.id.imageviewAnimal);
        assertEquals(R.drawable.elephant_image,
                shadowOf(((RoundedDrawable) image.getDrawable()).getSourceBitmap()).getCreatedFromResId());
        // The end marker is hidden on every row except the last.
        assertEquals(View.GONE, first.findViewById(R.id.viewLastPosition).getVisibility());
        // A recycled row that becomes the last one shows the marker.
        View last = adapter.getView(25, first, grid);
        assertEquals(View.VISIBLE, last.findViewById(R.id.viewLastPosition).getVisibility());
        // The ad view has been handed a request.
        assertNotNull(ReflectionHelpers.getField(activity.findViewById(R.id.adView), "request"));
    }

    @Test
    public void tapPlaysSoundAndOpensDetails() {
        // Row 3 is the whale, and its sound resource is R.raw.whole.
        View whale = adapter().getView(3, null, grid);
        whale.performClick();

        // The adapter's player field holds the player of the clip started last.
        MediaPlayer player = adapter().mediaPlayer;
        assertEquals(clip(R.raw.whole), shadowOf(player).getDataSource());
        assertEquals(State.STARTED, shadowOf(player).getState());
        // The same tap starts the details screen, passing the whale as the Serializable extra
        // "animalObject".
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnimalDetailsDialog.class.getName(), details.getComponent().getClassName());
        assertEquals("Whale", ((Animal) details.getSerializableExtra("animalObject")).getEnglishName());

        // A second tap within three seconds keeps its own clip for its full three seconds.
        idle(2000);
        // At 2000 ms, tapping the elephant releases the whale's player and puts a new one in the
        // field.
        adapter().getView(0, null, grid).performClick();
        MediaPlayer elephant = adapter().mediaPlayer;
        assertEquals(State.END, shadowOf(player).getState());
        // At 3000 ms, when the whale's three seconds would have run out, the elephant still plays.
        // It ends at 5000 ms, three seconds after its own start and before its 5000 ms clip
        // length.
        idle(1000);
        assertEquals(State.STARTED, shadowOf(elephant).getState());
        idle(2000);
        assertEquals(State.END, shadowOf(elephant).getState());
    }

    @Test
    public void gardenSoundLoopsWhileShownAndStopsOnStop() {
        // The garden sound is started along with the screen.
        MediaPlayer first = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(clip(R.raw.garden_sound), shadowOf(first).getDataSource());
        assertEquals(State.STARTED, shadowOf(first).getState());

        // At the 5000 ms clip length, the old player is released and a new one takes the field, so
        // every loop builds a fresh player.
        idle(5000);
        MediaPlayer second = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertNotSame(first, second);
        assertEquals(State.END, shadowOf(first).getState());
        assertEquals(State.STARTED, shadowOf(second).getState());

        // Stopping the screen releases the player and sets the field to null.
        controller.pause().stop();
        assertNull(ReflectionHelpers.getField(activity, "mediaPlayer"));
        assertEquals(State.END, shadowOf(second).getState());
    }

    @Test
    public void goTopButtonFollowsScrollDirection() {
        FloatingActionButton goTop = (FloatingActionButton) activity.findViewById(R.id.floatingButtonGoTop);
        // The button starts hidden while the grid is at its top.
        assertFalse(goTop.isVisible());

        // Moving down to row 16 keeps the button hidden. Moving back up to 8 shows it, moving down
        // again to 12 hides it, and reaching row 0 keeps it hidden.
        scrollTo(16);
        assertFalse(goTop.isVisible());
        scrollTo(8);
        assertTrue(goTop.isVisible());
        scrollTo(12);
        assertFalse(goTop.isVisible());
        scrollTo(0);
        assertFalse(goTop.isVisible());

        scrollTo(8);
        // A tap smooth-scrolls the grid to position 0 and hides the button.
        goTop.performClick();
        assertEquals(0, shadowOf(grid).getSmoothScrolledPosition());
        assertFalse(goTop.isVisible());
    }

    /**
     * setSelection jumps the grid to the row, and idling the looper lets the scroll callbacks run
     * before the checks.
     */
    private void scrollTo(int position) {
        grid.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moreAppsOpensStoreSearch() {
        activity.findViewById(R.id.floatingButtonMoreApp).performClick();
        // The button opens the Browser after storing a store search address in its static url
        // field.
        assertEquals(Browser.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("market://search?q=com.app.alhijjawi_apps", Browser.url);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // The first back press only shows the toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.please_click_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Waiting 2001 ms goes past the two-second window, so the next press only warns again. The
        // press after that falls inside the window and finishes the activity.
        idle(2001);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
