/*
 * Lets a nineoldandroids animator drive a CircularProgress's current global angle, boxed as a
 * Float. get and set act on the instance passed in, not on the stored owner.
 */
package com.android.sdk.view;

class GlobalAngleProperty extends com.nineoldandroids.util.Property<CircularProgress, Float> {

    final CircularProgress progress;

    GlobalAngleProperty(CircularProgress owner, Class propertyType, String name) {
        super(propertyType, name);
        progress = owner;
    }

    @Override
    public Float get(CircularProgress circularProgress) {
        return circularProgress.getCurrentGlobalAngle();
    }

    @Override
    public void set(CircularProgress circularProgress, Float value) {
        circularProgress.setCurrentGlobalAngle(value.floatValue());
    }
}
