/*
 * Custom horizontal slider view holding a progress percentage. Each onDraw recomputes the geometry
 * from the measured size: a thin track across the middle tenth of the height, a filled bar from
 * the left edge to the thumb, and a round thumb whose diameter equals the view height. Touches set
 * progress from the touch x. MOVE reports the value to the listener and redraws; UP reports the
 * final value.
 */
package com.telvotor.kotlindpwork.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorColorSeekBar extends View {
    private static final String TAG = HorColorSeekBar.class.getSimpleName();

    /**
     * color
     */

    private int startColor = Color.parseColor("#666666");
    private int middleColor = Color.parseColor("#999999");
    private int endColor = Color.parseColor("#FFFFFF");
    private int thumbColor = Color.parseColor("#FFFFFF");
    private int thumbBorderColor = Color.parseColor("#2F64AA");
    private LinearGradient linearGradient;
    private int[] colorArray = {startColor, middleColor, endColor};


    private Paint paint;


    /**
     * 最大值  0-maxCount
     */
    private float maxCount = 100;

    /**
     * 小滑块的中心坐标
     */
    private float y;


    /**
     * 绘制区域 四个角的位置
     */
    private float sLeft;
    private float sTop;
    private float sRight;
    private float sBottom;

    /**
     * Thumb radius, half the view height, set on every onDraw.
     */
    private float mRadius;

    private float sWidth;
    private float sHeight;

    /**
     * Thumb centre x; onDraw derives it from progress and drawCircle clamps it.
     */
    private float x;

    /**
     * Percentage, kept within 0–100 when set by touch; setProgress stores any value.
     */
    private float progress;

    public HorColorSeekBar(Context context) {
        this(context, null);
    }

    public HorColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }


    /**
     * Keeps the sizes from View's default measuring, so wrap_content takes the whole space the
     * parent offers.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        setMeasuredDimension(width, height);


    }

    /**
     * custom ui
     */
    public void setColor(int startColor, int middleColor, int endColor, int thumbColor, int thumbBorderColor) {
        // Does not invalidate, so new colors show on the next redraw. The track uses startColor,
        // the filled bar thumbBorderColor and the thumb thumbColor.
        this.startColor = startColor;
        this.middleColor = middleColor;
        this.endColor = endColor;
        this.thumbColor = thumbColor;
        this.thumbBorderColor = thumbBorderColor;
        colorArray[0] = startColor;
        colorArray[1] = middleColor;
        colorArray[2] = endColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制区域边界
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();

        mRadius = h / 2.0f;
        sLeft = 0;
        sRight = w;
        // The track spans 45%–55% of the height: h = 40 gives radius 20 and a track from y 18 to
        // 22, 4 px high.
        sTop = h * 0.45f;
        sBottom = h * 0.55f;
        sWidth = sRight - sLeft;
        sHeight = sBottom - sTop;

        y = mRadius;
        // progress is a percentage of the width: width 400 and progress 25 give x = 100 before
        // drawCircle clamps it.
        x = (float) (progress * 0.01) * sWidth;


        //绘制背景
        drawBackground(canvas);

        //绘制小滑块
        drawCircle(canvas);

        // Resets the shared paint after each frame; drawBackground sets its style and color again
        // on the next one.
        paint.reset();
    }

    private void drawBackground(Canvas canvas) {
        RectF bgRect = new RectF(sLeft, sTop, sRight, sBottom);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(startColor);

        canvas.drawRoundRect(bgRect, sWidth / 2, sWidth / 2, paint);
    }

    private void drawCircle(Canvas canvas) {
        Paint paintBorder = new Paint();
        // Keeps the whole thumb inside the view: with width 400 and radius 20, x stays within
        // 20–380, so progress 0 and 100 draw the thumb at 20 and 380.
        x = x < mRadius ? mRadius : x;
        x = x > sWidth - mRadius ? sWidth - mRadius : x;

        //绘制已滑过的进度
        paintBorder.setAntiAlias(true);
        paintBorder.setStyle(Paint.Style.FILL);
        paintBorder.setColor(thumbBorderColor);
        paintBorder.setStrokeWidth(0);
        // The filled bar ends at the thumb centre, so the thumb covers its right end.
        RectF borderRect = new RectF(sLeft, sTop, x, sBottom);

        //当滑到右边缘时，进行不完整区域 右边角处理
        if ((sRight -x)<sHeight){
            borderRect.right=sRight-sHeight;
        }
        canvas.drawRoundRect(borderRect, sHeight / 2, sHeight / 2, paintBorder);


        paintBorder.setStyle(Paint.Style.FILL);
        paintBorder.setColor(thumbColor);
        canvas.drawCircle(x, y, mRadius, paintBorder);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw x only feeds progress, since the next onDraw recomputes x from it. With width
        // 400, a touch at 100 gives 25 and a touch at -10 gives 0.
        x = event.getX();
        // Computed from the raw touch x and clamped to 0–100, so touches past either edge give the
        // nearest end value.
        progress = Math.max(0f, Math.min(100f, (x / sWidth) * 100f));
        int action = event.getAction();
        // DOWN is not handled. A tap without movement reaches only onStopTrackingTouch and the
        // redraw on UP.
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (onStateChangeListener != null) {
                    onStateChangeListener.onStopTrackingTouch(this, progress);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (onStateChangeListener != null) {
                    // The listener gets the value before the view redraws; setProgress also
                    // invalidates.
                    onStateChangeListener.OnStateChangeListener(this, progress);
                }
                setProgress(progress);
                invalidate();
                break;

        }
        // Returning true claims the whole gesture, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    /**
     * 设置事件监听
     *
     * @param onStateChangeListener
     */
    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    protected OnStateChangeListener onStateChangeListener;

    public OnStateChangeListener getOnStateChangeListener() { return onStateChangeListener; }

    public interface OnStateChangeListener {
        /**
         * 进度条滑动监听
         *
         * @param view      HorColorSeekBar
         * @param progValue 进度值
         */
        void OnStateChangeListener(View view, float progValue);

        /**
         * 进度值停止滑动
         *
         * @param view      HorColorSeekBar
         * @param progValue 进度值
         */
        void onStopTrackingTouch(View view, float progValue);

    }


    public float getProgress() { return progress; }

    public void setProgress(float prog) {
        // Stored unclamped; drawCircle still keeps the thumb inside the view.
        this.progress = prog;
        invalidate();
    }
}
