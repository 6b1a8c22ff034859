/*
 * Draws a ring of 100 radial ticks around the view's centre, colouring as many ticks as the
 * current progress, and can step that progress on a background Timer. setProgress or the timer
 * task changes progress, each change leads to invalidate, and onDraw rebuilds the geometry from
 * the measured size before drawing the ticks. Progress and the timer reference are shared between
 * the UI thread and the timer thread, and updates to them are guarded by the view's monitor. A
 * listener receives each new value and one final call when the count reaches 100.
 */
package com.telvotor.kotlindpwork.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telvotor.kotlindpwork.R;

import java.util.Timer;
import java.util.TimerTask;

public class ShareConfigureView extends View {
    private static final String TAG = ShareConfigureView.class.getSimpleName();
    private int startColor = Color.parseColor("#666666");
    private int middleColor = Color.parseColor("#999999");
    private int endColor = Color.WHITE;
    private int thumbColor = Color.WHITE;
    private int thumbBorderColor = Color.parseColor("#2F64AA");

    private int[] colorArray = {startColor, middleColor, endColor};
    private float mRadius;
    private float maxCount = 100;
    private Paint paint = new Paint();

    private LinearGradient linearGradient;
    private float sLeft, sTop, sRight, sBottom;
    private float sWidth, sHeight;

    private float x, y;
    private Timer timer;
    protected OnStateChangeListener onStateChangeListener;
    private volatile int progress;

    public ShareConfigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareConfigureView(Context context) {
        this(context, null);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setColor(int start, int middle, int end, int thumb, int thumbBorder) {
        this.startColor = start;
        this.middleColor = middle;
        this.endColor = end;
        this.thumbColor = thumb;
        this.thumbBorderColor = thumbBorder;
        this.colorArray[0] = start;
        this.colorArray[1] = middle;
        this.colorArray[2] = end;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        mRadius = measuredWidth / 2.f;
        sLeft = 0;
        sRight = measuredWidth;
        sTop = 0;
        sBottom = measuredHeight;
        sWidth = sRight - sLeft;
        sHeight = sBottom - sTop;

        x = sWidth / 2.0f;
        // Maps progress onto the height from the top: progress 25 on a height of 400 gives 400 *
        // 0.75 = 300.
        y = sHeight * (float) (1 - progress * 0.01);

        paint.setStrokeWidth(5);

        drawScale(canvas);

        // Clears the stroke width, anti-aliasing and colour, so the next onDraw starts again from
        // the paint's defaults.
        paint.reset();
    }


    /**
     * Ticks run from y = 100 - 80/2 + 10 = 70 to y = 100 + 20 = 120 before rotation, so each tick
     * is 50 px long and sits near the top edge.
     */
    float smallScaleStroke = 80;
    float smallScaleLen = 20;
    float space = 100;
    float stroke=10;

    // Draws 100 ticks around the centre; ticks below the current progress use the main color.
    private void drawScale(Canvas canvas) {
        canvas.save();
        float angle = 0;
        // An angle of 0 leaves the first tick at top centre.
        canvas.rotate(angle, sWidth / 2, sHeight / 2);
        paint.setAntiAlias(true);
        for (int i = 0; i < 100; i++) {

            // With progress 30, ticks 0 to 29 get the main colour, starting at the top.
            if (i < progress) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.mainColor));
            } else {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.textColorGray));
            }

            canvas.drawLine(sWidth / 2, space - (smallScaleStroke / 2) + stroke, sWidth / 2, space + smallScaleLen, paint);
            // Rotations add up: 100 steps of 3.6 degrees cover the full circle, and restore
            // removes them afterwards.
            canvas.rotate(360 * 0.01f, sWidth / 2, sHeight / 2);
        }
        canvas.restore();
    }




    /**
     * Does nothing when no timer runs.
     */
    public synchronized void stopAuto() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public synchronized void openAuto(int millis) {
        // Cancels any earlier timer, so only one task advances progress. Timer.schedule rejects a
        // period of 0 or less.
        stopAuto();
        final Timer current = new Timer();
        timer = current;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean counting;
                int value;
                // Increment and read happen under one lock, so value is the step this run produced
                // even if setProgress runs at the same time.
                synchronized (ShareConfigureView.this) {
                    counting = progress < 100;
                    if (counting) {
                        progress++;
                    }
                    value = progress;
                }
                if (counting) {
                    // The task runs on the timer thread, so the redraw is posted to the UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            invalidate();
                        }
                    });
                    // Listener callbacks run on the timer thread.
                    if (onStateChangeListener != null) {
                        onStateChangeListener.OnStateChangeListener(ShareConfigureView.this, value);
                    }
                } else {
                    if (onStateChangeListener != null) {
                        onStateChangeListener.onStopTrackingTouch(ShareConfigureView.this, 100f);
                    }
                    synchronized (ShareConfigureView.this) {
                        // Clears the field only if it still points to this timer, so a newer timer
                        // from openAuto is kept.
                        if (timer == current) {
                            timer = null;
                        }
                    }
                    current.cancel();
                }
            }
        }, millis, millis);
    }

    /**
     * The first method receives every new progress value, and the second receives 100 when
     * counting ends.
     */
    public interface OnStateChangeListener {


        void OnStateChangeListener(View view, float f);

        void onStopTrackingTouch(View view, float f);

    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }


    public synchronized void setProgress(int progress) {
        // No clamping: values of 100 or more colour all ticks and make a running timer stop on its
        // next run.
        this.progress = progress;

        invalidate();
    }
}
