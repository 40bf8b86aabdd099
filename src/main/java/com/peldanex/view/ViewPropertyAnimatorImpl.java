/*
 * Animates float properties of a View by batching requests. Each request records a start value and
 * a delta in pendingProperties and reposts startRunnable on the view; when that runs, every
 * pending change is moved onto one new ValueAnimator. On each update, InternalListener writes
 * start plus delta times the fraction through the ViewProperties wrapper. The animators map ties
 * each running animator to the properties it still drives. A new request for a property therefore
 * takes it away from older animators and cancels one that is left with none.
 */
package com.peldanex.view;

import android.view.View;
import android.view.animation.Interpolator;

import com.peldanex.animation.Animator;
import com.peldanex.animation.ValueAnimator;
import com.peldanex.view.proxy.ViewProperties;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class ViewPropertyAnimatorImpl extends ViewPropertyAnimator
{

    /**
     * Changes requested since the last start; startAnimators empties it.
     */
    ArrayList<PropertyChange> pendingProperties;
    /**
     * Held weakly, so once the view is collected, posting and invalidation are simply skipped.
     */
    private final WeakReference<View> viewRef;
    private final ViewProperties wrapper;
    /**
     * Each running animator with the properties it still owns; entries are removed in
     * onAnimationEnd.
     */
    private HashMap<Animator, PropertyMask> animators;
    private long duration;
    /**
     * The has-flags make startAnimators apply only the options that were set, leaving the
     * animator's own defaults otherwise.
     */
    private boolean hasDuration = false;
    private long startDelay;
    private boolean hasStartDelay;
    private boolean hasInterpolator;
    private Interpolator interpolator;
    private Animator.AnimatorListener listener;
    private InternalListener internalListener;
    private Runnable startRunnable;

    ViewPropertyAnimatorImpl(View view)
    {
        startDelay = 0L;
        hasStartDelay = false;
        hasInterpolator = false;
        listener = null;
        internalListener = new InternalListener();
        pendingProperties = new ArrayList<>();
        startRunnable = new Runnable() {

            @Override
            public void run()
            {
                startAnimators();
            }

        };
        animators = new HashMap<>();
        viewRef = new WeakReference<>(view);
        wrapper = ViewProperties.wrap(view);
    }

    /**
     * Property ids are single bits so they can be OR-ed into a mask; an unknown id reads as 0.
     */
    private float getPropertyValue(int propertyId)
    {
        float f;
        switch(propertyId)
        {
            case 1:
                f = wrapper.getTranslationX();
                break;
            case 2:
                f = wrapper.getTranslationY();
                break;
            case 4:
                f = wrapper.getScaleX();
                break;
            case 8:
                f = wrapper.getScaleY();
                break;
            case 16:
                f = wrapper.getRotation();
                break;
            case 32:
                f = wrapper.getRotationX();
                break;
            case 64:
                f = wrapper.getRotationY();
                break;
            case 128:
                f = wrapper.getX();
                break;
            case 256:
                f = wrapper.getY();
                break;
            case 512:
                f = wrapper.getAlpha();
                break;
            default:
                f = 0.0F;
                break;
        }
        return f;
    }

    // Runs all pending property changes on one shared animator.
    private void startAnimators()
    {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0F);
        // The list is copied and then cleared, so requests made after this point form the next
        // batch, while the copy belongs to the new PropertyMask.
        ArrayList<PropertyChange> changes = (ArrayList<PropertyChange>)pendingProperties.clone();
        pendingProperties.clear();
        int mask = 0;
        int j = changes.size();
        // Example: translationY (2) and alpha (512) in one batch give mask 514.
        for(int k = 0; k < j; k++)
            mask |= changes.get(k).propertyId;

        animators.put(valueAnimator, new PropertyMask(mask, changes));
        valueAnimator.addUpdateListener(internalListener);
        valueAnimator.addListener(internalListener);
        if(hasStartDelay)
            valueAnimator.setStartDelay(startDelay);
        if(hasDuration)
            valueAnimator.setDuration(duration);
        if(hasInterpolator)
            valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
    }

    /**
     * value is the end value, not an offset. For example, current 10 and value 50 give start 10 and
     * delta 40.
     */
    private void animateProperty(int propertyId, float value)
    {
        float startValue = getPropertyValue(propertyId);
        addPropertyAnimation(propertyId, startValue, value - startValue);
    }

    private void addPropertyAnimation(int propertyId, float startValue, float deltaValue)
    {
        // Cancel the first running animator that has no properties left once this one is taken over.
        if(animators.size() > 0)
        {
            Iterator<Animator> iterator = animators.keySet().iterator();
            while(true)
            {
                Animator animator;
                if(iterator.hasNext())
                {
                    animator = iterator.next();
                    PropertyMask propertyMask = animators.get(animator);
                    // removeProperty is true only when this animator was driving the property. An
                    // animator that still drives other properties keeps running without it, and
                    // the search goes on.
                    if(!propertyMask.removeProperty(propertyId) || propertyMask.propertyMask != 0)
                        continue;
                } else
                {
                    animator = null;
                }
                // animator is null when no animator was left empty, so nothing is cancelled.
                if(animator != null)
                    animator.cancel();
                break;
            }
        }
        PropertyChange propertyChange = new PropertyChange(propertyId, startValue, deltaValue);
        pendingProperties.add(propertyChange);
        View view = viewRef.get();
        if(view != null)
        {
            // Removing the earlier post before posting again keeps a single pending start, so
            // every change requested before it runs lands in the same animator.
            view.removeCallbacks(startRunnable);
            view.post(startRunnable);
        }
    }

    /**
     * Unknown ids are ignored, matching the default case in getPropertyValue.
     */
    private void setPropertyValue(int propertyId, float value)
    {
        switch(propertyId)
        {
            case 1:
                wrapper.setTranslationX(value);
                break;
            case 2:
                wrapper.setTranslationY(value);
                break;
            case 4:
                wrapper.setScaleX(value);
                break;
            case 8:
                wrapper.setScaleY(value);
                break;
            case 16:
                wrapper.setRotation(value);
                break;
            case 32:
                wrapper.setRotationX(value);
                break;
            case 64:
                wrapper.setRotationY(value);
                break;
            case 128:
                wrapper.setX(value);
                break;
            case 256:
                wrapper.setY(value);
                break;
            case 512:
                wrapper.setAlpha(value);
                break;
            default:
                break;
        }
    }

    @Override
    public ViewPropertyAnimator translationY(float value)
    {
        // 2 is the translationY bit in getPropertyValue and setPropertyValue.
        animateProperty(2, value);
        return this;
    }

    @Override
    public ViewPropertyAnimator setDuration(long duration)
    {
        // Zero is accepted; only a negative duration throws.
        if(duration < 0L)
        {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
        } else
        {
            hasDuration = true;
            this.duration = duration;
            return this;
        }
    }

    @Override
    public ViewPropertyAnimator setInterpolator(Interpolator interpolator)
    {
        hasInterpolator = true;
        this.interpolator = interpolator;
        return this;
    }

    private class InternalListener
            implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
    {

        @Override
        public void onAnimationStart(Animator animator)
        {
            if(listener != null)
                listener.onAnimationStart(animator);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator)
        {
            float fraction = valueAnimator.getAnimatedFraction();
            PropertyMask propertyMask = animators.get(valueAnimator);
            // 0x1ff holds the bits 1 through 256, so a batch containing only alpha (512) skips
            // this first invalidate.
            if((propertyMask.propertyMask & 0x1ff) != 0)
            {
                View view1 = viewRef.get();
                if(view1 != null)
                    view1.invalidate();
            }
            ArrayList<PropertyChange> changes = propertyMask.changes;
            if(changes != null)
            {
                int j = changes.size();
                for(int k = 0; k < j; k++)
                {
                    PropertyChange propertyChange = changes.get(k);
                    // Example: start 10, delta 40 and fraction 0.25 give 10 + 40 × 0.25 = 20.
                    float value = propertyChange.startValue + propertyChange.deltaValue * fraction;
                    setPropertyValue(propertyChange.propertyId, value);
                }
            }
            View view = viewRef.get();
            if(view != null)
                view.invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animator)
        {
            if(listener != null)
                listener.onAnimationEnd(animator);
            // Ending removes the animator's entry; once the map is empty, listener is set back to
            // null.
            animators.remove(animator);
            if(animators.isEmpty())
                listener = null;
        }

        @Override
        public void onAnimationCancel(Animator animator)
        {
            if(listener != null)
                listener.onAnimationCancel(animator);
        }

        @Override
        public void onAnimationRepeat(Animator animator)
        {
            if(listener != null)
                listener.onAnimationRepeat(animator);
        }

    }


    /**
     * One requested change: a property bit, its value at request time, and the distance to its end
     * value.
     */
    private static class PropertyChange
    {

        int propertyId;
        float startValue;
        float deltaValue;

        PropertyChange(int propertyId, float startValue, float deltaValue)
        {
            this.propertyId = propertyId;
            this.startValue = startValue;
            this.deltaValue = deltaValue;
        }
    }


    /**
     * Bits of the properties an animator still drives, kept in step with its changes list.
     */
    private static class PropertyMask
    {

        int propertyMask;
        ArrayList<PropertyChange> changes;

        PropertyMask(int propertyMask, ArrayList<PropertyChange> changes)
        {
            this.propertyMask = propertyMask;
            this.changes = changes;
        }

        /**
         * Example: with mask 514 and changes for 2 and 512, removing 2 drops that change, leaves
         * mask 512 and returns true; a bit not in the mask, or a null list, returns false.
         */
        boolean removeProperty(int propertyId)
        {
            if((propertyMask & propertyId) != 0 && changes != null)
            {
                int j = changes.size();
                for(int k = 0; k < j; k++)
                {
                    if(changes.get(k).propertyId == propertyId)
                    {
                        changes.remove(k);
                        propertyMask &= ~propertyId;
                        return true;
                    }
                }
            }
            return false;
        }
    }

}
