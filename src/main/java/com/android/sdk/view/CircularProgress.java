/*
 * Indeterminate spinner drawn as one stroked arc. Two endlessly repeating animators feed values
 * through property objects: one moves a global angle toward 360 every 2000 ms, the other moves a
 * raw sweep value toward 300 every 600 ms. onAnimatorEvent flips between growing and shrinking
 * phases and shifts an angle offset. onDraw combines angle, offset, sweep and phase into one arc.
 * start and stop use the running flag, so repeated attach and visibility callbacks neither
 * double-start nor double-cancel the animators.
 */
package com.android.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 旋转的圆弧进度条: the whole arc turns through the global angle while its sweep grows and shrinks;
 * runs while the view is attached and shown.
 */
public class CircularProgress extends View {
    private static final int ANGLE_DURATION = 2000;
    private static final int SWEEP_DURATION = 600;
    /**
     * Keeps the arc visible: in both phases the drawn sweep stays between 30 and 330 degrees,
     * because the raw sweep's target of 300 leaves room for this minimum twice.
     */
    private static final float MIN_SWEEP_ANGLE = 30f;

    private final RectF bounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator angleAnimator;
    private ObjectAnimator sweepAnimator;
    private boolean appearing;
    private boolean running;
    private float currentGlobalAngle;
    private float currentGlobalAngleOffset;
    private float currentSweepAngle;
    private float borderWidth;

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A 3 dp stroke: at a density of 2.0 the border is 6 px wide.
        borderWidth = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(Color.rgb(0x33, 0x99, 0xFF));

        // With a single value the animator ends at 360 and restarts. The linear interpolator turns
        // the global angle at a constant speed, one turn per 2000 ms.
        angleAnimator = ObjectAnimator.ofFloat(this, new GlobalAngleProperty(this, Float.class, "angle"), 360f);
        angleAnimator.setInterpolator(new LinearInterpolator());
        angleAnimator.setDuration(ANGLE_DURATION);
        angleAnimator.setRepeatMode(ValueAnimator.RESTART);
        angleAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // The target is 360 - 2 * 30 = 300, so the raw sweep runs up to 300 in each 600 ms cycle,
        // slowing toward the end.
        sweepAnimator = ObjectAnimator.ofFloat(this, new SweepAngleProperty(this, Float.class, "arc"), 360f - MIN_SWEEP_ANGLE * 2);
        sweepAnimator.setInterpolator(new DecelerateInterpolator());
        sweepAnimator.setDuration(SWEEP_DURATION);
        sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addListener(new CircularProgressAnimatorListener(this));
    }

    /**
     * Each sweep repeat switches between growing and shrinking the arc; a new growth starts where
     * the last shrink left the arc's head.
     */
    void onAnimatorEvent() {
        // Entering a growing phase advances the offset by 60 degrees modulo 360, for example 330
        // becomes 30. Since -300 equals +60 modulo 360, a shrink that ended with its start at
        // global + 300 is followed by a growth starting at global - 60, the same place.
        appearing = !appearing;
        if (appearing) {
            currentGlobalAngleOffset = (currentGlobalAngleOffset + MIN_SWEEP_ANGLE * 2) % 360;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting the offset moves the whole arc back, so each new phase lines up with where
        // the previous one ended, not with the raw global angle.
        float startAngle = currentGlobalAngle - currentGlobalAngleOffset;
        float sweepAngle = currentSweepAngle;
        if (appearing) {
            // Growing phase: the tail stays at startAngle and the head extends, from 30 to 330
            // degrees as the raw sweep goes from 0 to 300.
            sweepAngle += MIN_SWEEP_ANGLE;
        } else {
            // Shrinking phase: the tail advances by the raw sweep while the length falls. The head
            // at startAngle + 330 stays fixed relative to the global angle; with a raw sweep of
            // 300 the arc is 30 degrees long.
            startAngle += sweepAngle;
            sweepAngle = 360 - sweepAngle - MIN_SWEEP_ANGLE;
        }
        // useCenter is false, so only the arc's stroke is drawn, not a wedge to the centre.
        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the oval's edge, so insetting by half its width keeps it inside
        // the padded area; a 6 px stroke insets each side by 3 px.
        float half = borderWidth / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                w - getPaddingRight() - half, h - getPaddingBottom() - half);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached while hidden waits for onVisibilityChanged to start.
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also requires every ancestor to be visible and the view to be attached, so
        // hiding a parent stops the animators too.
        if (isShown()) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        // The view's constructor may report visibility before the animators exist.
        if (running || sweepAnimator == null) {
            return;
        }
        running = true;
        angleAnimator.start();
        sweepAnimator.start();
        invalidate();
    }

    private void stop() {
        if (!running) {
            return;
        }
        running = false;
        angleAnimator.cancel();
        sweepAnimator.cancel();
        invalidate();
    }

    public float getCurrentGlobalAngle() {
        return currentGlobalAngle;
    }

    public void setCurrentGlobalAngle(float currentGlobalAngle) {
        this.currentGlobalAngle = currentGlobalAngle;
        // Each animated value invalidates the view, and the redraw it schedules is what moves the
        // arc frame by frame.
        invalidate();
    }

    public float getCurrentSweepAngle() {
        return currentSweepAngle;
    }

    public void setCurrentSweepAngle(float currentSweepAngle) {
        this.currentSweepAngle = currentSweepAngle;
        invalidate();
    }
}
