/*
 * Linear interpolation on any Number, read as floats. For example, fraction 0.25 from 4 to 8 gives
 * 5.
 */
package com.peldanex.animation;

public class FloatEvaluator
        implements TypeEvaluator<Number>
{

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue)
    {
        float start = startValue.floatValue();
        return start + fraction * (endValue.floatValue() - start);
    }
}
