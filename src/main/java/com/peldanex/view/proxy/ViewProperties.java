/*
 * Gives float get and set access to a view's translation, scale, rotation, position and alpha
 * through the platform's View Property constants. Every accessor delegates to one private get or
 * set, which checks the weak reference. wrap builds a new wrapper on every call; nothing here
 * caches one.
 */
package com.peldanex.view.proxy;

import android.util.Property;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Reads and writes a view's own properties. The view is held weakly, so a cached wrapper does not
 * keep it alive; once it is gone, getters give 0 and setters do nothing.
 */
public final class ViewProperties
{

    /**
     * Cleared once the view is garbage collected, so every access dereferences it afresh.
     */
    private final WeakReference<View> viewRef;

    private ViewProperties(View view)
    {
        viewRef = new WeakReference<>(view);
    }

    public static ViewProperties wrap(View view)
    {
        return new ViewProperties(view);
    }

    /**
     * The reference is read once into a local, so the view cannot vanish between the null check
     * and the property read.
     */
    private float get(Property<View, Float> property)
    {
        View view = viewRef.get();
        return view == null ? 0F : property.get(view);
    }

    /**
     * Like get: a collected view makes the write a silent no-op.
     */
    private void set(Property<View, Float> property, float value)
    {
        View view = viewRef.get();
        if(view != null)
            property.set(view, value);
    }

    /**
     * Translation is an offset from the position the view got in layout.
     */
    public float getTranslationX()
    {
        return get(View.TRANSLATION_X);
    }

    public void setTranslationX(float value)
    {
        set(View.TRANSLATION_X, value);
    }

    public float getTranslationY()
    {
        return get(View.TRANSLATION_Y);
    }

    public void setTranslationY(float value)
    {
        set(View.TRANSLATION_Y, value);
    }

    /**
     * Scale is a factor about the view's pivot, where 1 means unscaled.
     */
    public float getScaleX()
    {
        return get(View.SCALE_X);
    }

    public void setScaleX(float value)
    {
        set(View.SCALE_X, value);
    }

    public float getScaleY()
    {
        return get(View.SCALE_Y);
    }

    public void setScaleY(float value)
    {
        set(View.SCALE_Y, value);
    }

    /**
     * Rotation is in degrees about the pivot. The X and Y variants below tilt the view around the
     * horizontal or vertical axis.
     */
    public float getRotation()
    {
        return get(View.ROTATION);
    }

    public void setRotation(float value)
    {
        set(View.ROTATION, value);
    }

    public float getRotationX()
    {
        return get(View.ROTATION_X);
    }

    public void setRotationX(float value)
    {
        set(View.ROTATION_X, value);
    }

    public float getRotationY()
    {
        return get(View.ROTATION_Y);
    }

    public void setRotationY(float value)
    {
        set(View.ROTATION_Y, value);
    }

    /**
     * X and Y are the drawn positions, which equal left or top plus translation, so writing them
     * changes the translation.
     */
    public float getX()
    {
        return get(View.X);
    }

    public void setX(float value)
    {
        set(View.X, value);
    }

    public float getY()
    {
        return get(View.Y);
    }

    public void setY(float value)
    {
        set(View.Y, value);
    }

    /**
     * Alpha runs from 0, fully transparent, to 1, fully opaque.
     */
    public float getAlpha()
    {
        return get(View.ALPHA);
    }

    public void setAlpha(float value)
    {
        set(View.ALPHA, value);
    }
}
