/*
 * Float keyframes spread evenly over fractions 0 to 1. Each fraction picks a segment between two
 * neighbouring keyframes and blends them, either linearly or through the set's evaluator.
 */
package com.peldanex.animation;

import java.util.Arrays;

class FloatKeyframeSet extends KeyframeSet
{

    private final float[] values;

    FloatKeyframeSet(float[] values)
    {
        this.values = values;
    }

    /**
     * For example, keyframes 0, 10, 30 and fraction 0.75 give 20. Fractions outside 0 to 1 go on
     * along the first or last step.
     */
    float getFloatValue(float fraction)
    {
        float pos = fraction * (values.length - 1);
        // The cap makes fraction 1 use the last segment with t equal to 1 instead of indexing past
        // the end, so the set needs at least two values.
        int i = Math.min((int)pos, values.length - 2);
        float t = pos - i;
        float a = values[i];
        float b = values[i + 1];
        if(evaluator == null)
            return a + t * (b - a);
        return ((Number)evaluator.evaluate(t, a, b)).floatValue();
    }

    @Override
    Object getValue(float fraction)
    {
        return getFloatValue(fraction);
    }

    @Override
    FloatKeyframeSet copy()
    {
        // The values are cloned so the copy's keyframes stay apart from this set's, while the
        // evaluator is shared.
        FloatKeyframeSet set = new FloatKeyframeSet(values.clone());
        set.evaluator = evaluator;
        return set;
    }

    @Override
    public String toString()
    {
        return Arrays.toString(values);
    }
}
