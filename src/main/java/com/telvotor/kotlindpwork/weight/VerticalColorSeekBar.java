/*
 * Draws a grey track, a blue fill from the bottom up to the thumb, and a white circular thumb.
 * Touch turns the finger height into progress on every event, reports moves and the release to the
 * listener, and redraws on moves. setProgress sets the value from code and redraws. Progress
 * itself is never clamped; only the drawn thumb is kept inside the view.
 */
package com.telvotor.kotlindpwork.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical slider, the upright HorColorSeekBar: progress is the touch height as a percent of the
 * view height, 0 at the bottom and 100 at the top, not clamped.
 */
public class VerticalColorSeekBar extends View {

    private int trackColor = Color.parseColor("#666666");
    private int fillColor = Color.parseColor("#2F64AA");
    private int thumbColor = Color.parseColor("#FFFFFF");
    /**
     * One Paint is shared by all three shapes, so its colour is set again before each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Progress is a percent but may be below 0 or above 100 after a touch outside the view.
     */
    private float progress;
    private OnStateChangeListener onStateChangeListener;

    public VerticalColorSeekBar(Context context) {
        this(context, null);
    }

    public VerticalColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The thumb's radius is half the width, so the circle spans the full width.
        float radius = w / 2f;
        // The track and fill cover the middle 40% of the width.
        float left = w * 0.3f;
        float right = w * 0.7f;
        // For example, with h = 400 and progress 25, y = 400 - 100 = 300.
        float y = h - progress * 0.01f * h;
        // Keeps the thumb centre in [radius, h - radius]: with w = 40 and progress 100, y goes
        // from 0 to 20.
        y = Math.max(radius, Math.min(h - radius, y));
        paint.setColor(trackColor);
        canvas.drawRoundRect(new RectF(left, 0, right, h), w / 5, w / 5, paint);
        paint.setColor(fillColor);
        // The fill runs from the thumb centre down to the bottom edge.
        canvas.drawRoundRect(new RectF(left, y, right, h), w / 5, w / 5, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(radius, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a height of 400, a touch at y = 100 gives 75, and a touch at y = -40 gives 110.
        progress = (getHeight() - event.getY()) / getHeight() * 100f;
        // ACTION_DOWN only updates progress, with no callback and no redraw. ACTION_UP reports the
        // value without a redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (onStateChangeListener != null) {
                    onStateChangeListener.onStopTrackingTouch(this, progress);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (onStateChangeListener != null) {
                    onStateChangeListener.OnStateChangeListener(this, progress);
                }
                invalidate();
                break;
        }
        // Returning true claims every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public interface OnStateChangeListener {
        void OnStateChangeListener(View view, float progress);

        void onStopTrackingTouch(View view, float progress);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float prog) {
        this.progress = prog;
        invalidate();
    }
}
