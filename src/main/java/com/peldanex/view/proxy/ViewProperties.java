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

    private final WeakReference<View> viewRef;

    private ViewProperties(View view)
    {
        viewRef = new WeakReference<>(view);
    }

    public static ViewProperties wrap(View view)
    {
        return new ViewProperties(view);
    }

    private float get(Property<View, Float> property)
    {
        View view = viewRef.get();
        return view == null ? 0F : property.get(view);
    }

    private void set(Property<View, Float> property, float f)
    {
        View view = viewRef.get();
        if(view != null)
            property.set(view, f);
    }

    public float getTranslationX()
    {
        return get(View.TRANSLATION_X);
    }

    public void setTranslationX(float f)
    {
        set(View.TRANSLATION_X, f);
    }

    public float getTranslationY()
    {
        return get(View.TRANSLATION_Y);
    }

    public void setTranslationY(float f)
    {
        set(View.TRANSLATION_Y, f);
    }

    public float getScaleX()
    {
        return get(View.SCALE_X);
    }

    public void setScaleX(float f)
    {
        set(View.SCALE_X, f);
    }

    public float getScaleY()
    {
        return get(View.SCALE_Y);
    }

    public void setScaleY(float f)
    {
        set(View.SCALE_Y, f);
    }

    public float getRotation()
    {
        return get(View.ROTATION);
    }

    public void setRotation(float f)
    {
        set(View.ROTATION, f);
    }

    public float getRotationX()
    {
        return get(View.ROTATION_X);
    }

    public void setRotationX(float f)
    {
        set(View.ROTATION_X, f);
    }

    public float getRotationY()
    {
        return get(View.ROTATION_Y);
    }

    public void setRotationY(float f)
    {
        set(View.ROTATION_Y, f);
    }

    public float getX()
    {
        return get(View.X);
    }

    public void setX(float f)
    {
        set(View.X, f);
    }

    public float getY()
    {
        return get(View.Y);
    }

    public void setY(float f)
    {
        set(View.Y, f);
    }

    public float getAlpha()
    {
        return get(View.ALPHA);
    }

    public void setAlpha(float f)
    {
        set(View.ALPHA, f);
    }
}
