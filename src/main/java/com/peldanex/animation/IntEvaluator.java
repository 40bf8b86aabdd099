/*
 * Linear interpolation, truncated toward zero by the int cast. For example, fraction 0.5 from 1 to
 * 4 gives 2.5, which becomes 2.
 */
package com.peldanex.animation;

public class IntEvaluator
        implements TypeEvaluator<Integer>
{

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue)
    {
        return (int)(startValue + fraction * (endValue - startValue));
    }
}
