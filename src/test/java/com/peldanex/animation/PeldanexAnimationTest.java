package com.peldanex.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.peldanex.view.ViewPropertyAnimator;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PeldanexAnimationTest
{

    @Test
    public void translationYMovesTheViewAndANewerCallTakesOver()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // From here a frame comes each 1 ms of looper time, instead of frames moving the clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        view.setTranslationY(10F);

        ViewPropertyAnimator.animate(view).setDuration(300).setInterpolator(new LinearInterpolator()).translationY(50F);
        advance(150);
        // Linear over 300 ms from 10 to 50: at 150 ms the value is 10 + 40 × 0.5 = 30. The 0.5
        // slack allows for a frame landing a millisecond off.
        assertEquals(30F, view.getTranslationY(), 0.5F);
        advance(160);
        // 310 ms in all is past the end, so the value is exactly the target, with no slack.
        assertEquals(50F, view.getTranslationY(), 0F);

        // From 50 towards 90; halfway a newer call turns it back to 10 from where it is (70).
        ViewPropertyAnimator.animate(view).translationY(90F);
        advance(150);
        // No duration was set on this call, yet 50 + 40 × 150/300 = 70, so 300 ms still applies.
        assertEquals(70F, view.getTranslationY(), 0.5F);
        ViewPropertyAnimator.animate(view).translationY(10F);
        // The first would be at 90 by now if it still wrote.
        advance(150);
        // The newer call starts from 70, so at 150 ms the value is 70 − 60 × 0.5 = 40.
        assertEquals(40F, view.getTranslationY(), 0.5F);
        // The first animator, left with no property, was cancelled and so has ended.
        assertEquals(1, ((Map<?, ?>)ReflectionHelpers.getField(ViewPropertyAnimator.animate(view), "animators")).size());
        advance(160);
        assertEquals(10F, view.getTranslationY(), 0F);
    }

    /**
     * Moves the main looper on 1 ms at a time, so each frame runs at its own time.
     */
    private static void advance(int millis)
    {
        for(int i = 0; i < millis; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativeDurationThrows()
    {
        ViewPropertyAnimator.animate(new View(RuntimeEnvironment.getApplication())).setDuration(-1);
    }

    @Test
    public void floatHolderInterpolatesCopiesAndPrints()
    {
        PropertyValuesHolder.FloatPropertyValuesHolder holder =
                (PropertyValuesHolder.FloatPropertyValuesHolder)PropertyValuesHolder.ofFloat("x", 0F, 10F, 30F);
        // Three values give two equal segments. 0.25 is halfway through 0→10, giving 5, and 0.75
        // is halfway through 10→30, giving 20.
        holder.setAnimatedFloat(0.25F);
        assertEquals(5F, holder.floatValue, 0F);
        holder.setAnimatedFloat(0.75F);
        assertEquals(20F, holder.floatValue, 0F);

        PropertyValuesHolder.FloatPropertyValuesHolder copy = (PropertyValuesHolder.FloatPropertyValuesHolder)holder.copy();
        assertNotSame(holder.floatKeyframes, copy.floatKeyframes);
        // Changing the source after copying must leave the copy on its own 0, 10, 30 keyframes.
        holder.setFloatValues(100F, 200F);
        copy.setAnimatedFloat(0.75F);
        assertEquals(20F, copy.floatValue, 0F);
        assertEquals("x: [0.0, 10.0, 30.0]", copy.toString());
    }
}
