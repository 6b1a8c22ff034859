// Stand-in for com.contrarywind.view.WheelView (not served): a vertical picker that draws the adapter's items around
// the selected one between two divider lines, scrolls by drag and fling, settles on an item and reports its index.
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int textColorOut = 0xFFA8A8A8, textColorCenter = 0xFF2A2A2A, dividerColor = 0xFFD5D5D5;
    /** Scroll position in items: item i sits in the middle when pos == i. */
    private float pos;
    /** The index last set or reported. */
    private int selected;
    private float lastY;
    private VelocityTracker velocity;
    private ValueAnimator settle;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** Keeps the position; getCurrentItem clamps it to the new items. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public int getCurrentItem() {
        return index(Math.round(pos));
    }

    public void setCurrentItem(int index) {
        stopSettle();
        pos = selected = index;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** size in density-independent units */
    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().density);
        requestLayout();
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    /** The item index of row k: wrapped when cyclic, else clamped to the items. */
    private int index(int k) {
        int n = count();
        if (n == 0) return k;
        return cyclic ? (k % n + n) % n : Math.max(0, Math.min(n - 1, k));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize((int) (itemHeight() * 5), heightSpec));
    }

    /**
     * Rows are drawn flat and evenly spaced in this stub, unlike the library's WheelView, which
     * curves and scales its items toward the top and bottom edges so the list looks like a turning
     * drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float ih = itemHeight(), cy = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float base = -(fm.ascent + fm.descent) / 2;
        int rows = (int) (cy / ih) + 1;
        for (int k = (int) Math.floor(pos) - rows; k <= Math.ceil(pos) + rows && n > 0; k++) {
            if (!cyclic && (k < 0 || k >= n)) continue;
            paint.setColor(Math.abs(k - pos) < 0.5f ? textColorCenter : textColorOut);
            canvas.drawText(String.valueOf(adapter.getItem(index(k))), getWidth() / 2f, cy + (k - pos) * ih + base, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, paint);
        canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (count() == 0) return false;
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettle();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                pos += (lastY - e.getY()) / itemHeight();
                if (!cyclic) pos = Math.max(0, Math.min(count() - 1, pos));
                lastY = e.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                settleTo(Math.round(pos - velocity.getYVelocity() * 0.3f / itemHeight()));
                velocity.recycle();
                velocity = null;
                break;
        }
        return true;
    }

    private void stopSettle() {
        if (settle == null) return;
        settle.removeAllListeners();
        settle.cancel();
        settle = null;
    }

    /** Scrolls to row target, then reports its item if it differs from the one selected before. */
    private void settleTo(final int target) {
        final int row = cyclic ? target : index(target);
        settle = ValueAnimator.ofFloat(pos, row).setDuration(200 + Math.min(600, (long) (60 * Math.abs(row - pos))));
        settle.addUpdateListener(a -> {
            pos = (float) a.getAnimatedValue();
            invalidate();
        });
        settle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settle = null;
                pos = index(row);
                if (pos != selected) {
                    selected = (int) pos;
                    if (listener != null) listener.onItemSelected(selected);
                }
                invalidate();
            }
        });
        settle.start();
    }
}
