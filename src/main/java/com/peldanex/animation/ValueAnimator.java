/*
 * Wraps a platform float animator that runs from 0 to 1. The wrapped animator supplies start
 * delay, duration, interpolator and frame timing, and this class relays its updates and lifecycle
 * events to its own listeners, with itself as the source. Timing setters pass straight through to
 * the wrapped timer, so their defaults and rules are the platform's. Values live in the holders,
 * and every frame rewrites them from the platform's fraction before the update listeners run.
 */
package com.peldanex.animation;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Animates its values over time. The frame timing comes from one platform
 * android.animation.ValueAnimator; each frame sets the values at its animated fraction, then
 * tells the update listeners.
 */
public class ValueAnimator extends Animator
{

    /**
     * Serves only as a clock: its own 0 to 1 values are never read, only its animated fraction.
     */
    private final android.animation.ValueAnimator timer = android.animation.ValueAnimator.ofFloat(0F, 1F);
    private final ArrayList<AnimatorUpdateListener> updateListeners = new ArrayList<>();
    private final PropertyValuesHolder[] values;

    /**
     * Private, so instances come from ofFloat, which passes a single holder.
     */
    private ValueAnimator(PropertyValuesHolder... values)
    {
        this.values = values;
        timer.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation)
            {
                // Read once per frame, so every holder and every listener sees the same fraction.
                float fraction = animation.getAnimatedFraction();
                // Holders are set before the listeners run, so a listener that reads the holders
                // sees this frame's values.
                for(PropertyValuesHolder holder : ValueAnimator.this.values)
                    holder.setAnimatedFloat(fraction);
                for(AnimatorUpdateListener listener : updateListeners)
                    listener.onAnimationUpdate(ValueAnimator.this);
            }

        });
        // Relays each platform lifecycle event to every listener added through addListener,
        // passing this wrapper as the animator. The events arrive in the platform's order, so a
        // cancel reaches the listeners before the end.
        timer.addListener(new android.animation.Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(android.animation.Animator animation)
            {
                for(AnimatorListener listener : listeners)
                    listener.onAnimationStart(ValueAnimator.this);
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation)
            {
                for(AnimatorListener listener : listeners)
                    listener.onAnimationEnd(ValueAnimator.this);
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation)
            {
                for(AnimatorListener listener : listeners)
                    listener.onAnimationCancel(ValueAnimator.this);
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation)
            {
                for(AnimatorListener listener : listeners)
                    listener.onAnimationRepeat(ValueAnimator.this);
            }

        });
    }

    public static ValueAnimator ofFloat(float... values)
    {
        // All values go into one holder whose property name is empty.
        return new ValueAnimator(PropertyValuesHolder.ofFloat("", values));
    }

    public void addUpdateListener(AnimatorUpdateListener listener)
    {
        updateListeners.add(listener);
    }

    public void setStartDelay(long startDelay)
    {
        timer.setStartDelay(startDelay);
    }

    /**
     * Throws IllegalArgumentException for a negative duration.
     */
    public void setDuration(long duration)
    {
        timer.setDuration(duration);
    }

    public void setInterpolator(Interpolator interpolator)
    {
        timer.setInterpolator(interpolator);
    }

    /**
     * Starts on the calling thread's looper, which must have one.
     */
    public void start()
    {
        timer.start();
    }

    @Override
    public void cancel()
    {
        // If the animator is running, the platform cancel triggers the relay above, which delivers
        // onAnimationCancel and then onAnimationEnd.
        timer.cancel();
    }

    /**
     * The fraction after the interpolator, so it can go outside 0 to 1.
     */
    public float getAnimatedFraction()
    {
        return timer.getAnimatedFraction();
    }

    public interface AnimatorUpdateListener
    {

        void onAnimationUpdate(ValueAnimator animator);
    }
}
