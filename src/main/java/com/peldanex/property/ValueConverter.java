package com.peldanex.property;

/**
 * Converts an animated value into the type a property takes. PropertyValuesHolder only keeps one
 * as a field.
 */
public interface ValueConverter
{
}
