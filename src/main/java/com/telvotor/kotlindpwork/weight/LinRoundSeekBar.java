/*
 * A horizontal level control drawn as fourteen rounded bars that grow taller from left to right,
 * with a brighter copy of the bars clipped to the current percentage. onMeasure picks the touch
 * area and track sizes from the measure specs and then calls init, which centers the track inside
 * the touch area, so x, y, w and h stay zero until the first measure pass. Touches and the
 * setPosition methods convert between a pixel offset along w and an integer percentage, store
 * both, and invalidate so onDraw repaints the fill. A TouchListener, when set, hears the press,
 * each change and the release.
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

import com.ralvanix.dpwork.util.DisplayUtil;

public class LinRoundSeekBar extends View {

    private Paint bgPaint, cgPaint, wgPaint, cgBgPaint;
    private RectF bRectF, wRectF;//背景矩形 和 进度矩形
    private float x, y, w, h, cx, cy;// bgRect x坐标 y坐标 bgRect宽度  bgRect高度
    private float TOUCH_WIDTH_BAR;      // 拖动区域的宽度
    private float TOUCH_HEIGHT_BAR;   // 拖动区域的高度
    private float WIDTH_BAR;       // 进度条宽度
    private float HEIGHT_BAR;      // 进度条高度
    private int beginColor;//渐变开始色
    private int endColor;//渐变结束色
    private float roundInt, circleInt;//背景灰色块的圆度
    /**
     * Pixel offset of the thumb from x along the track; downAndMove clamps it between the smallInt
     * floor and w.
     */
    private float haveDoShow = 0;
    private Context context;
    private int percentage = 0; //seelBar进度
    private boolean haveTouch = true;
    /**
     * Width in pixels of the clip onDraw uses for the bright bars, recomputed from the
     * whole-number percentage at each assignment, so the fill moves in steps of w / 100.
     */
    private float linDu = 0;
    private TouchListener touchListener;

    /**
     * Floor for dragging, in percent of w; set through hasSmallInt and read only by downAndMove.
     */
    private int smallInt = 0;

    public LinRoundSeekBar(Context context) {
        super(context);
        init(context);
    }

    public LinRoundSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinRoundSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from each constructor and again at the end of every onMeasure; from a constructor the
     * bar sizes are still zero, so the geometry is meaningful only after measuring. x is half the
     * width difference (about 20dp in both sized width modes) and y half the height difference
     * (about 10dp). percentage and linDu are left alone, so linDu keeps the pixel width computed
     * with the earlier w.
     */
    private void init(final Context context) {
        this.context = context;

        x = (TOUCH_WIDTH_BAR - WIDTH_BAR) / 2;
        y = (TOUCH_HEIGHT_BAR - HEIGHT_BAR) / 2;
        w = WIDTH_BAR;
        h = HEIGHT_BAR;

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(Color.parseColor("#33ffffff"));

        cgPaint = new Paint();
        cgPaint.setAntiAlias(true);
        cgPaint.setDither(true);
        cgPaint.setStyle(Paint.Style.FILL);
        cgPaint.setStrokeCap(Paint.Cap.ROUND);
        cgPaint.setColor(Color.parseColor("#99ffffff"));

        wgPaint = new Paint();
        wgPaint.setAntiAlias(true);
        wgPaint.setDither(true);
        wgPaint.setStyle(Paint.Style.STROKE);
        wgPaint.setStrokeCap(Paint.Cap.ROUND);
        wgPaint.setColor(Color.parseColor("#55000000"));

        roundInt = (float) 32;//背景框圆角大小
        circleInt = DisplayUtil.dip2px(context, 8);
        cx = x;
        cy = y + h / 2;

        float bgRectFWH = (w - 75) / 16;
        bRectF = new RectF(x, y, x + bgRectFWH, y + h);
        wRectF = new RectF(x, y, x + w, y + h);

        cgBgPaint = new Paint();
        cgBgPaint.setAntiAlias(true);
    }

    public void setLinColor(int beginColor, int endColor) {
        this.beginColor = beginColor;
        this.endColor = endColor;
        invalidate();
    }

    /**
     * Defers the update to the next layout change, when onMeasure has already run init and w holds
     * the real track width; before the first measure w is 0 and the fill would stay empty. The
     * listener removes itself after one run and reports the value through changeData.
     */
    public void setPositionInit(final int position) {
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom,
                                       final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                percentage = position;
                linDu = w/100*percentage;
                haveDoShow = (w / 100) * percentage;
                wRectF.right = (x + haveDoShow) + circleInt / 2;
                cx = x + haveDoShow;
                invalidate();
                if (touchListener != null) {
                    touchListener.changeData(percentage);
                }
                removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Same one-shot deferred update as setPositionInit, but without notifying the listener.
     */
    public void setPositionInit2(final int position) {
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                percentage = position;
                linDu = w/100*percentage;
                haveDoShow = (w / 100) * percentage;
                wRectF.right = (x + haveDoShow) + circleInt / 2;
                cx = x + haveDoShow;
                invalidate();
                removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Applies the percentage at once with the current w and notifies changeData. The value is not
     * clamped and the smallInt floor is not applied: 150 makes the clip wider than the track so
     * every bar fills, while a negative value fills none.
     */
    public void setPosition(final int position) {
        this.percentage = position;
        haveDoShow = (w / 100) * percentage;
        wRectF.right = (x + haveDoShow) + circleInt / 2;
        cx = x + haveDoShow;
        linDu = w/100*percentage;
        invalidate();
        if (touchListener != null) {
            touchListener.changeData(percentage);
        }
    }

    /**
     * Immediate update like setPosition, without the listener callback.
     */
    public void setPosition2(final int position) {
        this.percentage = position;
        haveDoShow = (w / 100) * percentage;
        wRectF.right = (x + haveDoShow) + circleInt / 2;
        cx = x + haveDoShow;
        linDu = w/100*percentage;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    public int getPosition() {
        return percentage;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void hasSmallInt(int smallInt) {
        this.smallInt = smallInt;
    }

    /**
     * changeDownData fires once per press; changeData fires on the press, on each move and from
     * setPosition and setPositionInit; changeUpData fires on release with the last value.
     */
    public interface TouchListener {
        void changeData(int percentage);
        void changeDownData(int percentage);
        void changeUpData(int percentage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float interHeight = 14;
        // Fourteen bars with thirteen gaps that span exactly w. A gap is 26/600 of w, so with
        // w = 600 it is 26 px and each bar is (600 - 338) / 14 ≈ 18.7 px wide, at any density.
        float gap = w * 26 / 600;
        float wBgRectFW = (w - 13 * gap) / interHeight;
        // Each bar is 1 + hBgRectTW px taller than the one before, starting at half of h; with h =
        // 90 px, hBgRectTW is (45 - 13) / 14 ≈ 2.29, so bar 0 is 45 px tall and bar 13 about 87.7
        // px, just under h.
        float hBgRectTW = (h / 2 - (interHeight - 1)) / interHeight;

        for (int i = 0; i < 14; i++) {
            //中间背景块
            bRectF.left = x + i * (gap + wBgRectFW);
            bRectF.right = bRectF.left + wBgRectFW;
            bRectF.top = y + h / 2 - i * (1 + hBgRectTW);
            bRectF.bottom = y + h;
            canvas.drawRoundRect(bRectF, roundInt, roundInt, bgPaint);
        }


        //切割画布一个矩形区域
        canvas.save();
        // Only the part of the track left of x + linDu shows the brighter bars; with w = 600 and
        // percentage 50 the clip is 300 px wide, covering bars 0 to 6 (bar 6 ends near 287) and
        // none of bar 7, which starts near 313.
        canvas.clipRect(x, y, x + linDu, y + h);
        for (int i = 0; i < 14; i++) {
            //中间灰色显示块
            bRectF.left = x + i * (gap + wBgRectFW);
            bRectF.right = bRectF.left + wBgRectFW;
            bRectF.top = y + h / 2 - i * (1 + hBgRectTW);
            bRectF.bottom = y + h;
            canvas.drawRoundRect(bRectF, roundInt, roundInt, cgPaint);
        }
        canvas.restore();
    }


    /**
     * Offsets at or below the smallInt floor snap to the floor, and offsets at or beyond WIDTH_BAR
     * snap to w (init sets w to WIDTH_BAR, so the limits agree). The percentage truncates: with w
     * = 600 and smallInt = 10, a touch 30 px into the track snaps to 60 px and 10 percent, while
     * one 299 px in gives 49 percent and linDu becomes 294 px.
     */
    private void downAndMove(MotionEvent event) {
        haveDoShow = event.getX() - x;
        if (haveDoShow > ((int) (smallInt * (w / 100))) && haveDoShow < WIDTH_BAR) {
            wRectF.right = (x + haveDoShow) + circleInt / 2;
            cx = x + haveDoShow;
        } else {
            if (haveDoShow <= ((int) (smallInt * (w / 100)))) {
                haveDoShow = (int) (smallInt * (w / 100));
                wRectF.right = x + haveDoShow;
                cx = x + haveDoShow;
            } else if (haveDoShow >= WIDTH_BAR) {
                haveDoShow = w;
                wRectF.right = x + w;
                cx = x + w;
            }
        }
        percentage = (int) ((haveDoShow / w) * 100);
        linDu = w/100*percentage;
        invalidate();
    }

    public void setHaveTouch(boolean haveTouch) {
        this.haveTouch = haveTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled the events are still consumed, so the gesture is not passed on, but
        // nothing changes.
        if (!haveTouch) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                downAndMove(event);
                if (touchListener != null) {
                    // On a press the listener gets changeDownData before changeData, both with the
                    // value downAndMove just computed.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchListener.changeDownData(percentage);
                    }
                    touchListener.changeData(percentage);
                }
                break;
            // Release reports the last stored percentage; the up event's own x is not applied.
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    touchListener.changeUpData(percentage);
                }
                break;

        }
        // Returning true for every action keeps this view as the target for the rest of the
        // gesture.
        return true;
    }

    /**
     * The measure helpers set the TOUCH_ and bar size fields as a side effect, which is why init
     * must run after them to rebuild x, y, w and h.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getSuggestedMinimumWidth();
        int heightSize = getSuggestedMinimumHeight();

        widthSize = measureWidth(widthSize, widthMeasureSpec);
        heightSize = measureHeight(heightSize, heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);

        init(context);

    }

    /**
     * AT_MOST asks for 240dp plus horizontal padding with a 200dp track; EXACTLY takes the given
     * width and leaves 20dp on each side of the track. UNSPECIFIED leaves both bar widths at their
     * earlier values.
     */
    private int measureWidth(int widthSize, int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                widthSize = Math.max(widthSize, specSize);
                break;
            case MeasureSpec.AT_MOST:

                TOUCH_WIDTH_BAR = DisplayUtil.dip2px(context, 240);

                WIDTH_BAR = DisplayUtil.dip2px(context, 200);

                widthSize = (int) (TOUCH_WIDTH_BAR
                        + getPaddingLeft() + getPaddingRight());
                break;
            case MeasureSpec.EXACTLY:

                TOUCH_WIDTH_BAR = specSize;

                WIDTH_BAR = specSize - DisplayUtil.dip2px(context, 40);

                widthSize = specSize;
                break;

        }

        return widthSize;
    }

    /**
     * Every mode fixes a 50dp touch area and a 30dp track; only the reported height differs, being
     * 50dp plus vertical padding unless the parent gives an exact size.
     */
    private int measureHeight(int heightSize, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                TOUCH_HEIGHT_BAR = DisplayUtil.dip2px(context, 50);
                HEIGHT_BAR = DisplayUtil.dip2px(context, 30);
                heightSize = (int) (TOUCH_HEIGHT_BAR + getPaddingTop()
                        + getPaddingBottom());
                break;
            case MeasureSpec.AT_MOST:

                TOUCH_HEIGHT_BAR = DisplayUtil.dip2px(context, 50);

                HEIGHT_BAR = DisplayUtil.dip2px(context, 30);

                heightSize = (int) (TOUCH_HEIGHT_BAR + getPaddingTop()
                        + getPaddingBottom());

                break;
            case MeasureSpec.EXACTLY:

                TOUCH_HEIGHT_BAR = DisplayUtil.dip2px(context, 50);

                HEIGHT_BAR = DisplayUtil.dip2px(context, 30);

                heightSize = specSize;

                break;
        }
        return heightSize;
    }

}
