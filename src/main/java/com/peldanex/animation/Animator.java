/*
 * Base of the animators. It holds the listeners that a subclass forwards its start, end, cancel
 * and repeat events to; each subclass supplies its own cancel.
 */
package com.peldanex.animation;

import java.util.ArrayList;

public abstract class Animator
{

    /**
     * Kept in the order they are added, and a listener added twice is told twice.
     */
    final ArrayList<AnimatorListener> listeners = new ArrayList<>();

    public void addListener(AnimatorListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Stops the animation where it is. Listeners get onAnimationCancel, then onAnimationEnd.
     */
    public abstract void cancel();

    public interface AnimatorListener
    {

        void onAnimationStart(Animator animator);

        void onAnimationEnd(Animator animator);

        void onAnimationCancel(Animator animator);

        void onAnimationRepeat(Animator animator);
    }
}
