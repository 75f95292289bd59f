/*
 * Draws a grey full ring and a green arc over it. The arc's sweep is progress percent of 360
 * degrees, starting at startAngle. setProgress changes the sweep either at once or over 300 ms.
 * startAnimator turns the start angle linearly from -90 to 270 in one second, once or without end,
 * and stopAnimator puts it back at the top. The two animators are separate and can run together.
 * Detaching from the window stops the turning.
 */
package com.fenvozo.doctor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring with an arc over progress percent of it; the animator turns the arc around the ring.
 */
public class CircleProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    /**
     * In Canvas angles, 0 is three o'clock and angles grow clockwise, so -90 is the top of the
     * ring.
     */
    private float startAngle = -90;
    private ValueAnimator progressAnimator;
    private ValueAnimator turnAnimator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp in pixels. For example, density 2 gives a 6 px stroke.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFE5E5E5);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF1DC69B);
    }

    /**
     * progress from 0 to 100; animate moves the arc there in a short animation.
     */
    public void setProgress(int progress, boolean animate) {
        if (progressAnimator != null) {
            // The old progress animation is cancelled so two animators don't both write to
            // progress.
            progressAnimator.cancel();
        }
        if (!animate) {
            this.progress = progress;
            invalidate();
            return;
        }
        // The animation starts from the current value, which may be partway through an earlier
        // animation, so the arc doesn't jump.
        progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
        progressAnimator.setDuration(300);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircleProgressBar.this.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    /**
     * Turns the arc once around the ring, or without end when repeat.
     */
    public void startAnimator(boolean repeat) {
        stopAnimator();
        // One full turn, from the top back to the top.
        turnAnimator = ValueAnimator.ofFloat(-90, 270);
        turnAnimator.setDuration(1000);
        turnAnimator.setInterpolator(new LinearInterpolator());
        // A repeat count of 0 plays the turn once.
        turnAnimator.setRepeatCount(repeat ? ValueAnimator.INFINITE : 0);
        turnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        turnAnimator.start();
    }

    public void stopAnimator() {
        if (turnAnimator != null) {
            turnAnimator.cancel();
            turnAnimator = null;
        }
        // The start angle goes back to the top, and invalidate redraws the arc there.
        startAngle = -90;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so the stroke isn't clipped at the edges. Example:
        // a 100 px view with a 6 px stroke and no padding gives an oval from 3 to 97.
        float half = arcPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Progress 25 gives a 90 degree sweep, drawn clockwise from startAngle.
        canvas.drawArc(oval, startAngle, 360 * progress / 100f, false, arcPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }
}
