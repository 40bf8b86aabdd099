package com.peldanex.view;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.WeakHashMap;

/**
 * Animates a view's properties, for example
 * {@code ViewPropertyAnimator.animate(view).setDuration(300).translationY(50)}.
 */
public abstract class ViewPropertyAnimator
{

    /**
     * The map is not synchronized, so animate must be called from one thread, as views are.
     */
    private static final WeakHashMap<View, ViewPropertyAnimator> animators = new WeakHashMap<>();

    /**
     * Returns the one animator of this view, made on the first call.
     */
    public static ViewPropertyAnimator animate(View view)
    {
        // View does not override equals, so each view instance gets its own animator.
        ViewPropertyAnimator animator = animators.get(view);
        if(animator == null)
        {
            animator = new ViewPropertyAnimatorImpl(view);
            animators.put(view, animator);
        }
        return animator;
    }

    /**
     * Animates translationY from its current value to this one.
     */
    public abstract ViewPropertyAnimator translationY(float value);

    /**
     * Throws IllegalArgumentException for a negative duration.
     */
    public abstract ViewPropertyAnimator setDuration(long duration);

    public abstract ViewPropertyAnimator setInterpolator(Interpolator interpolator);
}
