/*
 * Lets a nineoldandroids animator drive a CircularProgress's current sweep angle as a Float,
 * reading and writing through the instance passed to get and set.
 */
package com.android.sdk.view;

class SweepAngleProperty extends com.nineoldandroids.util.Property<CircularProgress, Float> {
    final CircularProgress progress;

    SweepAngleProperty(CircularProgress owner, Class propertyType, String name) {
        super(propertyType, name);
        progress = owner;
    }

    @Override
    public Float get(CircularProgress circularProgress) {
        return circularProgress.getCurrentSweepAngle();
    }

    @Override
    public void set(CircularProgress circularProgress, Float value) {
        circularProgress.setCurrentSweepAngle(value.floatValue());
    }
}
