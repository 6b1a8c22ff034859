/*
 * Draws a vertical gauge: a rounded tube whose lower end is cut away by a bottom circle, a filled
 * circle in that place, a filled column rising from the bottom, and a row of thin tick marks. The
 * level sits in linePaintRect.top. setProgress sets it after the next layout, setProgress2 sets it
 * at once, and a drag sets it when haveTurn is true. A drag also reports a 0–100 value to
 * ProgressListen. onMeasure fixes WIDTH_BAR and HEIGHT_BAR and re-runs init to rebuild every rect
 * from them.
 */
package com.telvotor.kotlindpwork.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ralvanix.dpwork.util.DisplayUtil;
import com.telvotor.kotlindpwork.util.BigDecimalUtil;

public class LineProgressView extends View {

    /**
     * Receives percentages from drags only; when null, drags still move the level but report
     * nothing.
     */
    private ProgressListen progressListen;
    private Paint bgPaint;

    /**
     * Has two meanings: setProgress stores the filled height in pixels here, while downAndMove
     * stores the column's top y. Its initial 50 becomes the fill top in the constructor's init,
     * and onMeasure keeps that top until a progress is set.
     */
    private float hegi = 50f;
    /**
     * Tick count, set only when the height is measured EXACTLY; onDraw also uses it as the pixel
     * gap between ticks.
     */
    private int num = 0;

    private RectF bg2PaintRect;
    private RectF bgPaintRect;
    private RectF bg3PaintRect;

    private RectF linePaintRect;
    private RectF linePaint2Rect;

    private PorterDuff.Mode mPorterDuffMode = PorterDuff.Mode.DST_OUT;
    private PorterDuff.Mode mPorterDuffMode2 = PorterDuff.Mode.SRC_IN;
    private Paint linePaint;
    private Paint linePaint2;

    private RectF linePaintRect2;
    private Xfermode mXfermode;
    private Xfermode mXfermode2;
    /**
     * Zero until onMeasure runs, so the rects built by the constructor's init are empty.
     */
    private float WIDTH_BAR;
    private float HEIGHT_BAR;
    private Context context;

    public boolean haveTurn = false;
    private Paint linePaint3;

    public LineProgressView(Context context) {
        super(context);
        init(context);
    }

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LineProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by the constructors and onMeasure, so the paints and rects it builds are always
     * derived from the current WIDTH_BAR and HEIGHT_BAR.
     */
    private void init(Context context) {
        this.context = context;

        bgPaint = new Paint();//画笔
        bgPaint.setAntiAlias(true);//抗锯齿
        bgPaint.setDither(true);//防止抖动
        bgPaint.setStyle(Paint.Style.FILL); //绘画模式（空心和实心）
        bgPaint.setStrokeCap(Paint.Cap.ROUND); //线形状（圆）
        bgPaint.setColor(Color.argb(255, 255, 200,100)); //线颜色
        linePaint = new Paint();//画笔
        linePaint.setAntiAlias(true);//抗锯齿
        linePaint.setDither(true);//防止抖动
        linePaint.setStyle(Paint.Style.FILL); //绘画模式（空心和实心）
        linePaint.setStrokeCap(Paint.Cap.ROUND); //线形状（圆）
        linePaint.setColor(Color.argb(255, 255, 230, 70)); //线颜色

        linePaint2 = new Paint();//画笔
        linePaint2.setAntiAlias(true);//抗锯齿
        linePaint2.setDither(true);//防止抖动
        linePaint2.setStyle(Paint.Style.FILL); //绘画模式（空心和实心）
        linePaint2.setStrokeCap(Paint.Cap.ROUND); //线形状（圆）
        linePaint2.setColor(Color.argb(220,255,255,255)); //线颜色

        linePaint3 = new Paint();//画笔
        linePaint3.setAntiAlias(true);//抗锯齿
        linePaint3.setDither(true);//防止抖动
        linePaint3.setStyle(Paint.Style.FILL); //绘画模式（空心和实心）
        linePaint3.setStrokeCap(Paint.Cap.ROUND); //线形状（圆）
        linePaint3.setColor(Color.argb(220,255,255,255)); //线颜色

        bgPaintRect = new RectF(0, 0, WIDTH_BAR, HEIGHT_BAR);
        // Tube inset 10 px on each side, ending half a bar width above the bottom so it overlaps
        // the bottom circle.
        bg2PaintRect = new RectF(10, 0, WIDTH_BAR - 10, HEIGHT_BAR - WIDTH_BAR/2 );
        // Square of side WIDTH_BAR at the bottom; drawn with corner radius WIDTH_BAR/2, it becomes
        // a circle.
        bg3PaintRect = new RectF(0, HEIGHT_BAR - WIDTH_BAR, WIDTH_BAR, HEIGHT_BAR);
        linePaintRect = new RectF(10, hegi, WIDTH_BAR - 10, HEIGHT_BAR );
        linePaint2Rect = new RectF(0, hegi, WIDTH_BAR, HEIGHT_BAR);
        // Tick mark a third of the bar wide and 1 dp tall; onDraw moves it down for each tick.
        linePaintRect2 = new RectF(10, 20, WIDTH_BAR / 3f + 10, DisplayUtil.dip2px(context,1) + 20);

        mXfermode = new PorterDuffXfermode(mPorterDuffMode);//DST_OUT
        mXfermode2 = new PorterDuffXfermode(mPorterDuffMode2);//SRC_IN
    }

    public void setHaveTurn(boolean haveTurn) {
        this.haveTurn = haveTurn;
    }

    public void setColor(int color) {
        // The colour is applied once, after the next layout (which this requests), so the init
        // run in onMeasure does not replace it.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if(color<=100){
                    linePaint.setColor(color);
                }else {
                    linePaint.setColor(color);
                }
                invalidate();
                removeOnLayoutChangeListener(this);
            }
        });
        requestLayout();
    }

    /**
     * Example: HEIGHT_BAR 600 and WIDTH_BAR 100 give a travel of 400 and a step of 4 per percent,
     * so progress 25 sets hegi 100 and top 300.
     */
    public void setProgress(int progress){
        Log.i("进度" , progress+"");
        // Deferred to the next layout, which this requests, so the bar sizes are measured. The
        // listener removes itself, so each call applies only once.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                hegi = (float) (progress * BigDecimalUtil.divide((HEIGHT_BAR - WIDTH_BAR * 2f),100,2));
                linePaintRect.top = (HEIGHT_BAR - WIDTH_BAR * 2f) - hegi ;
                Log.i("进度" , linePaintRect.top+"");
                invalidate();
                removeOnLayoutChangeListener(this);
            }
        });
        requestLayout();
    }

    /**
     * Applies at once, so it needs a measured view; before onMeasure the sizes are zero and the
     * top becomes 0.
     */
    public void setProgress2(int progress){
        hegi = (float) (progress * BigDecimalUtil.divide((HEIGHT_BAR - WIDTH_BAR * 2f),100,2));
        linePaintRect.top = (HEIGHT_BAR - WIDTH_BAR * 2f) - hegi ;
        invalidate();
    }

    public void setProgressListen(ProgressListen progressListen) {
        this.progressListen = progressListen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The cut-out must happen in a separate layer, so DST_OUT erases only the tube drawn just
        // before it and leaves the view's backdrop intact.
        int saveCount = canvas.saveLayer(bgPaintRect, bgPaint);
        //正圆
        canvas.drawRoundRect(bg2PaintRect,WIDTH_BAR/2,WIDTH_BAR/2,bgPaint);
        bgPaint.setXfermode(mXfermode);
        canvas.drawRoundRect(bg3PaintRect,WIDTH_BAR/2,WIDTH_BAR/2,bgPaint);
        // Cleared so the next frame draws the tube normally before the cut.
        bgPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);

        canvas.drawRoundRect(bg3PaintRect,(float) WIDTH_BAR/2,(float) WIDTH_BAR/2,linePaint);
        canvas.drawRoundRect(linePaintRect,(float) WIDTH_BAR/2,(float) WIDTH_BAR/2,linePaint);


        // Ticks start 10 dp down and are num pixels apart; if 10 dp is 30 px and the height is 600
        // px, num is 20 and the ticks lie at 30, 50, … 410.
        for (int i = 0; i < num; i++) {
            linePaintRect2.top = DisplayUtil.dip2px(context,10) + num * i;
            linePaintRect2.bottom = DisplayUtil.dip2px(context,10) + num * i + DisplayUtil.dip2px(context,1);
            canvas.drawRect(linePaintRect2, linePaint2);
        }
    }

    /**
     * The drag y becomes the column top, clamped to the range 0 to HEIGHT_BAR − 2·WIDTH_BAR. The
     * percent then comes from the distance left below that top.
     */
    private void downAndMove(MotionEvent event) {
        if(haveTurn){
            // At y exactly 0 or at the limit, two of these branches match; they set the same
            // value.
            if (event.getY() >= 0 && event.getY()<= HEIGHT_BAR - WIDTH_BAR * 2f){
                hegi = event.getY();
                linePaintRect.top = hegi;
                invalidate();
            }

            if (event.getY() <= 0){
                hegi = 0;
                linePaintRect.top = hegi;
                invalidate();
            }
            if (event.getY() >= HEIGHT_BAR - WIDTH_BAR * 2f){
                hegi = HEIGHT_BAR - WIDTH_BAR * 2f;
                linePaintRect.top = hegi;
                invalidate();
            }
            if (progressListen != null) {

                int i = (int) BigDecimalUtil.divide((HEIGHT_BAR - WIDTH_BAR * 2f - hegi), BigDecimalUtil.divide((HEIGHT_BAR - WIDTH_BAR * 2f), 100,2),2);
                // With the sizes above, hegi 0 gives 400 / 4 = 100, and hegi 400 reports
                // 0.
                progressListen.now(i);
            }
        }
    }

    /**
     * touch事件控制
     *
     * @param event touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the MOVE events of a gesture coming here, even
        // while haveTurn is false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE://按下与移动
                downAndMove(event);
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Suggested minimums serve only as the fallback for UNSPECIFIED specs.
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();

        width = measureWidth(width, widthMeasureSpec);
        height = measureHeight(height, heightMeasureSpec);


        setMeasuredDimension(width, height);
        // Rebuilds every paint and rect from the sizes measured above. The fill colour and bar top
        // already applied are carried over, and setColor and setProgress wait for the next
        // layout.
        float top = linePaintRect.top;
        int color = linePaint.getColor();
        init(context);
        linePaintRect.top = top;
        linePaint.setColor(color);
    }

    /**
     * Also sets WIDTH_BAR as a side effect, which onDraw and the progress math depend on.
     */
    private int measureWidth(int defaultWidth, int measureSpec) {

        int result = defaultWidth;

        int specMode = MeasureSpec.getMode(measureSpec);//UNSPECIFIED, EXACTLY, AT_MOST
        int specSize = MeasureSpec.getSize(measureSpec);//AT_MOST 模式下即为父控件最大的宽和高，可认为是父宽/父高-自身margin

        switch (specMode) {
            case MeasureSpec.AT_MOST: {//wrap_content
                // wrap_content ignores the parent's limit and uses a fixed 210 dp bar plus
                // padding.
                WIDTH_BAR = DisplayUtil.dip2px(context,210);
                result = (int) (WIDTH_BAR + getPaddingLeft() + getPaddingRight());
                break;
            }

            case MeasureSpec.EXACTLY: {//所有的精确值+match_parent
                result = specSize;
                WIDTH_BAR = result;
                break;
            }

            case MeasureSpec.UNSPECIFIED: {
                // WIDTH_BAR is left at its earlier value here.
                result = Math.max(result, specSize);
                break;
            }
        }
        return result;

    }

    private int measureHeight(int defaultHeight, int measureSpec) {
        int result = defaultHeight;

        int specMode = MeasureSpec.getMode(measureSpec);//Mode: UNSPECIFIED, EXACTLY, AT_MOST
        int specSize = MeasureSpec.getSize(measureSpec);//AT_MOST 模式下即为父控件最大的宽和高，可认为是父宽/父高-自身margin

        switch (specMode) {
            case MeasureSpec.AT_MOST: {
                HEIGHT_BAR = DisplayUtil.dip2px(context,210);
                result = (int) (HEIGHT_BAR + getPaddingTop() + getPaddingBottom());
                break;
            }

            case MeasureSpec.EXACTLY: {
                result = specSize;
                HEIGHT_BAR = result;
                // One tick per 10 dp of height; with AT_MOST or UNSPECIFIED, num keeps its earlier
                // value, which starts at 0.
                num = (int) BigDecimalUtil.divide(HEIGHT_BAR, DisplayUtil.dip2px(context,10),2);
                break;
            }

            case MeasureSpec.UNSPECIFIED: {
                result = Math.max(result, specSize);
                break;
            }
        }
        return result;
    }

    public interface ProgressListen {
        void now(int num);
    }
}
