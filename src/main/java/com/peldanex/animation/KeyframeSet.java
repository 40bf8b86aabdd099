package com.peldanex.animation;

/**
 * The keyframes of one property, spread evenly over the fractions 0 to 1.
 */
abstract class KeyframeSet
{

    /**
     * Null means linear float interpolation. copy passes the same instance on.
     */
    TypeEvaluator evaluator;

    /**
     * One value gives the keyframes 0 and that value.
     */
    static FloatKeyframeSet ofFloat(float... values)
    {
        // Other lengths are cloned, so a later change to the caller's array does not move the
        // keyframes.
        return new FloatKeyframeSet(values.length == 1 ? new float[] {0F, values[0]} : values.clone());
    }

    abstract Object getValue(float fraction);

    abstract KeyframeSet copy();

    void setEvaluator(TypeEvaluator evaluator)
    {
        this.evaluator = evaluator;
    }
}
