/*
 * Holds the keyframes for one named animated property and turns an animation fraction into a
 * value. The one factory, ofFloat, builds FloatPropertyValuesHolder, which keeps a
 * FloatKeyframeSet alias of the keyframes field and stores results as a primitive float. Copies
 * are made with Object.clone plus a copy of the keyframes, and the float subclass then re-points
 * its alias at the copied set.
 */
package com.peldanex.animation;

import com.peldanex.property.ValueConverter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PropertyValuesHolder
        implements Cloneable
{
    /**
     * Shared by all holders; setupEvaluator picks one of them only when no evaluator is set yet.
     */
    private static final TypeEvaluator intEvaluator;
    private static final TypeEvaluator floatEvaluator;
    private static final HashMap<Class, HashMap<String, Method>> getterCache;
    private static Class floatVariants[];
    private static Class integerVariants[];
    private static Class doubleVariants[];
    private static final HashMap<Class, HashMap<String, Method>> setterCache = new HashMap<>();
    protected ValueConverter valueConverter;
    String propertyName;
    Method setter;
    private Method getter;
    KeyframeSet keyframes;
    private TypeEvaluator evaluator;
    private Object currentValue;
    final ReentrantReadWriteLock valueLock;
    final Object tempArray[];
    Class valueType;

    /**
     * Private, so only code inside this class, such as the nested float subclass, can construct
     * holders; keyframes stays null until a setter like setFloatValues runs.
     */
    private PropertyValuesHolder(String propertyName)
    {
        setter = null;
        getter = null;
        keyframes = null;
        valueLock = new ReentrantReadWriteLock();
        tempArray = new Object[1];
        this.propertyName = propertyName;
    }

    public static PropertyValuesHolder ofFloat(String propertyName, float... values)
    {
        return new FloatPropertyValuesHolder(propertyName, values);
    }

    /**
     * Object.clone copies every field by reference, so the clone shares valueLock and tempArray
     * with this holder. Only keyframes is replaced by its own copy, which keeps the two holders'
     * keyframe state apart. The class implements Cloneable, so the null result is not reached in
     * normal use.
     */
    public PropertyValuesHolder copy()
    {
        PropertyValuesHolder holder;
        try
        {
            holder = (PropertyValuesHolder)super.clone();
            holder.propertyName = propertyName;
            holder.valueConverter = valueConverter;
            holder.keyframes = keyframes.copy();
            holder.evaluator = evaluator;
        }
        catch(CloneNotSupportedException e)
        {
            holder = null;
        }
        return holder;
    }

    void setAnimatedFloat(float fraction)
    {
        currentValue = keyframes.getValue(fraction);
    }

    public void setFloatValues(float... values)
    {
        valueType = Float.TYPE;
        keyframes = KeyframeSet.ofFloat(values);
    }

    void setupEvaluator()
    {
        // A valueType other than Integer.class or Float.class leaves evaluator null, and the
        // keyframes then keep whatever evaluator they already have.
        if(evaluator == null)
            evaluator = valueType == Integer.class ? intEvaluator : (valueType == Float.class ? floatEvaluator : null);
        if(evaluator != null)
            keyframes.setEvaluator(evaluator);
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    @Override
    public Object clone()
    {
        // Delegates so that clone and copy return the same result.
        return copy();
    }

    @Override
    public String toString()
    {
        return propertyName + ": " + keyframes.toString();
    }

    static 
    {
        intEvaluator = new IntEvaluator();
        floatEvaluator = new FloatEvaluator();
        // Each array starts with its own primitive and boxed type, followed by the other number
        // types.
        floatVariants = (new Class[] {
                Float.TYPE, Float.class, Double.TYPE, Integer.TYPE, Double.class, Integer.class
        });
        integerVariants = (new Class[] {
                Integer.TYPE, Integer.class, Float.TYPE, Double.TYPE, Float.class, Double.class
        });
        doubleVariants = (new Class[] {
                Double.TYPE, Double.class, Float.TYPE, Integer.TYPE, Float.class, Integer.class
        });
        getterCache = new HashMap<>();
    }

    static class FloatPropertyValuesHolder extends PropertyValuesHolder
    {

        float floatValue;
        FloatKeyframeSet floatKeyframes;

        public FloatPropertyValuesHolder(String propertyName, float... values)
        {
            super(propertyName);
            setFloatValues(values);
        }

        @Override
        public PropertyValuesHolder copy()
        {
            return copyFloat();
        }

        @Override
        void setAnimatedFloat(float fraction)
        {
            floatValue = floatKeyframes.getFloatValue(fraction);
        }

        @Override
        public void setFloatValues(float... values)
        {
            // The superclass call must come first because the cast needs the new keyframes. Any
            // replacement of keyframes needs this alias refreshed, or setAnimatedFloat would read
            // the old set.
            super.setFloatValues(values);
            floatKeyframes = (FloatKeyframeSet)keyframes;
        }

        @Override
        public Object clone()
        {
            return copyFloat();
        }

        public FloatPropertyValuesHolder copyFloat()
        {
            // super.copy reaches Object.clone, which keeps the runtime class, so the cast
            // succeeds; the alias is then pointed at the copied keyframes instead of this
            // holder's.
            FloatPropertyValuesHolder holder = (FloatPropertyValuesHolder)super.copy();
            holder.floatKeyframes = (FloatKeyframeSet)holder.keyframes;
            return holder;
        }
    }

}
