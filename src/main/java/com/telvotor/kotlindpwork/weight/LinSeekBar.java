/*
 * A horizontal four-slot selector view. It draws a white rounded bar with four dots and a
 * translucent outlined box that slides over them. onMeasure fixes the bar size and calls init to
 * rebuild the geometry. Touches set a target offset muBiao, and a 10 ms Timer moves the box offset
 * rtx toward it while the finger is down. On release the target snaps to one of four slots, the
 * listener gets the slot index, and another timer animates the box there and stops. The timers run
 * on background threads and post invalidate to the UI thread.
 */
package com.telvotor.kotlindpwork.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralvanix.dpwork.util.DisplayUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LinSeekBar extends View {
    private Context context;

    public LinSeekBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Touch-area and bar sizes in pixels. onMeasure writes them, and init reads them to place the
     * bar.
     */
    private float TOUCH_WIDTH_BAR;
    private float TOUCH_HEIGHT_BAR;
    private float WIDTH_BAR;
    private float HEIGHT_BAR;
    private Paint bgPaint, pointPaint, cgPaint;

    public LinSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor calls this while the sizes are still zero, and onMeasure calls it again, so
     * the geometry below is usable only after measuring. The paints are also recreated on every
     * call.
     */
    public void init(Context context) {
        this.context = context;
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(Color.parseColor("#ffffff"));

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setDither(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setColor(Color.parseColor("#1c1d1c"));

        cgPaint = new Paint();
        cgPaint.setAntiAlias(true);
        cgPaint.setDither(true);
        cgPaint.setStyle(Paint.Style.STROKE);
        cgPaint.setStrokeCap(Paint.Cap.ROUND);
        cgPaint.setStrokeWidth(DisplayUtil.dip2px(context, 2));
        cgPaint.setColor(Color.parseColor("#66ffffff"));

        // Centres the bar in the touch area. With wrap_content, 240dp against 200dp gives barX =
        // 20dp, and 50dp against 40dp gives barY = 5dp.
        barX = (TOUCH_WIDTH_BAR - WIDTH_BAR) / 2;
        barY = (TOUCH_HEIGHT_BAR - HEIGHT_BAR) / 2;
        barWidth = WIDTH_BAR;
        barHeight = HEIGHT_BAR;
        barRadius = barHeight / 2;
        trackRadius = (barHeight - jian * 2) / 2;
        // Splits the bar into four equal slots, one per dot.
        txW = barWidth / 4;
        jian = DisplayUtil.dip2px(context, 5);
    }

    private float barX;
    private float barY;
    private float barWidth;
    private float barHeight;
    private float barRadius;
    private float jian;//间隔
    private float trackRadius;
    private float txW;//一份的间隔

    /**
     * Horizontal offset of the box from the bar's left edge. Timer threads write it and onDraw
     * reads it, hence volatile.
     */
    private volatile float rtx = 0;
    private float speed1 = 10;
    private float speed2 = 20;
    private float speed3 = 30;
    private int gunBo = 0;
    /**
     * Target offset for rtx, kept from 0 up to the last slot. Touch handling writes it on the UI
     * thread and the timers read it.
     */
    private volatile float muBiao = 0f;
    private int numSelect = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(barX, barY, barX + barWidth, barY + barHeight, barRadius, barRadius, bgPaint);
        // The box sits jian inside the bar on each side and is txW - 2*jian wide, shifted right by
        // rtx.
        canvas.drawRoundRect(rtx + barX + jian, barY + jian, rtx + barX + (txW - jian), barY + barHeight - jian, barRadius, barRadius, cgPaint);

        // One dot, radius 8 pixels (not dp), at the centre of each of the four slots.
        canvas.drawCircle(barX + txW / 2, barY + barHeight / 2, 8, pointPaint);
        canvas.drawCircle(barX + txW + txW / 2, barY + barHeight / 2, 8, pointPaint);
        canvas.drawCircle(barX + txW * 2 + txW / 2, barY + barHeight / 2, 8, pointPaint);
        canvas.drawCircle(barX + txW * 3 + txW / 2, barY + barHeight / 2, 8, pointPaint);

    }

    private LinSeekBarListener linSeekBarListener;

    public void setLinSeekBarListener(LinSeekBarListener linSeekBarListener) {
        this.linSeekBarListener = linSeekBarListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        width = measureWidth(width, widthMeasureSpec);
        height = measureHeight(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Runs after the measure helpers have stored the new sizes, so barX, barWidth and txW
        // follow the latest layout.
        init(context);
    }

    private int measureWidth(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                TOUCH_WIDTH_BAR = DisplayUtil.dip2px(context, 240);
                WIDTH_BAR = DisplayUtil.dip2px(context, 200);
                result = (int) (TOUCH_WIDTH_BAR + getPaddingLeft() + getPaddingRight());
                break;
            case MeasureSpec.EXACTLY:
                TOUCH_WIDTH_BAR = specSize;
                // Leaves 10dp on each side of the bar. For example, a 300 px width where 20dp is
                // 40 px gives WIDTH_BAR 260 and barX 20.
                WIDTH_BAR = specSize - DisplayUtil.dip2px(context, 20);
                result = specSize;
                break;
            // This branch sets neither TOUCH_WIDTH_BAR nor WIDTH_BAR, so they keep the previous
            // measure's values, which are zero on the first pass.
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(defaultSize, specSize);
                break;
        }

        return result;
    }


    private int measureHeight(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);


        switch (specMode) {
            case MeasureSpec.AT_MOST:
                TOUCH_HEIGHT_BAR = DisplayUtil.dip2px(context, 50);
                HEIGHT_BAR = DisplayUtil.dip2px(context, 40);
                result = (int) (TOUCH_HEIGHT_BAR + getPaddingTop() + getPaddingBottom());
                break;
            case MeasureSpec.EXACTLY:
                TOUCH_HEIGHT_BAR = specSize;
                // An exact height makes the bar fill the whole height, so barY is 0.
                HEIGHT_BAR = specSize - DisplayUtil.dip2px(context, 0);
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                TOUCH_HEIGHT_BAR = defaultSize;
                HEIGHT_BAR = defaultSize - DisplayUtil.dip2px(context, 0);
                result = (int) (TOUCH_HEIGHT_BAR + getPaddingTop() + getPaddingBottom());
                break;
        }

        return result;
    }


    private void downAndMove(MotionEvent ev) {
        // Maps the finger x to a box offset. With txW 65 and jian 10, x = 150 gives 150 - 65 + 20
        // = 105.
        muBiao = ev.getX() - txW + jian * 2;
        if (muBiao < 0) {
            muBiao = 0;
        }
        // Caps the offset where the box would leave the bar's right edge.
        if (muBiao > barX + WIDTH_BAR - txW - jian * 2) {
            muBiao = barX + WIDTH_BAR - txW - jian * 2;
        }
    }

    private void moveUP(MotionEvent ev) {
        // Picks the slot from the release point. With barX 20, txW 65 and jian 10, x = 150 gives
        // we = 105. The cut-offs are 52.5, 65, 97.5 and 130, so 105 falls in the fifth branch:
        // muBiao = 110 and numSelect = 2.
        float we = ev.getX() - txW + jian * 2;
        if (we < barX + txW / 2) {
            muBiao = 0;
            gunBo = 0;
            numSelect = 0;
        } else if (we < (barX + txW * 1 - jian * 2)) {
            muBiao = txW * 1 - jian * 2;
            gunBo = 1;
            numSelect = 1;
        } else if (we < (barX + txW * 1 + txW / 2 - jian * 2)) {
            muBiao = txW * 1 - jian * 2;
            gunBo = 2;
            numSelect = 1;
        } else if (we < (barX + txW * 2 - jian * 2)) {
            muBiao = txW * 2 - jian * 2;
            gunBo = 3;
            numSelect = 2;
        } else if (we < (barX + txW * 2 + txW / 2 - jian * 2)) {
            muBiao = txW * 2 - jian * 2;
            gunBo = 4;
            numSelect = 2;
        } else {
            muBiao = txW * 3 - jian * 2;
            gunBo = 5;
            numSelect = 3;
        }

        // The listener gets a slot index from 0 to 3 once per release, before the box finishes
        // moving.
        if (linSeekBarListener != null) {
            linSeekBarListener.turnMode(numSelect);
        }

        startAnim();
    }


    private Timer timerRun;

    private void stopAnim() {
        if (timerRun != null) {
            timerRun.cancel();
            timerRun = null;
        }
    }

    private void startAnim() {
        stopMoveAnim();
        stopAnim();
        // The task cancels this local reference, so it stops its own timer even after timerRun has
        // been replaced by a newer one.
        final Timer timer = new Timer();
        timerRun = timer;
        timerRun.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each 10 ms tick moves rtx toward muBiao. Under 10 px away it jumps straight
                // there. Otherwise a step of 20 or 30 px is taken and clamped at the target, which
                // ends the timer. From 0 to 110 this goes 30, 60, 90 and then clamps at 110 on the
                // fourth tick.
                if (rtx > muBiao) {
                    //大于
                    if (rtx - speed1 < muBiao) {
                        //接近直接到此处位置
                        rtx = muBiao;
                        timer.cancel();
                    } else if (rtx - speed2 < muBiao) {
                        rtx = rtx - speed2;
                        if (rtx < muBiao) {
                            rtx = muBiao;
                            timer.cancel();
                        }
                    } else {
                        rtx = rtx - speed3;
                        if (rtx < muBiao) {
                            rtx = muBiao;
                            timer.cancel();
                        }
                    }
                } else if (rtx < muBiao) {
                    if (rtx + speed1 > muBiao) {
                        rtx = muBiao;
                        timer.cancel();
                    } else if (rtx + speed2 > muBiao) {
                        rtx = rtx + speed2;
                        if (rtx > muBiao) {
                            rtx = muBiao;
                            timer.cancel();
                        }
                    } else {
                        rtx = rtx + speed3;
                        if (rtx > muBiao) {
                            rtx = muBiao;
                            timer.cancel();
                        }
                    }

                } else {
                    timer.cancel();
                }
                // Timer tasks run off the UI thread, so the redraw is posted to the view's thread.
                // This includes the final tick.
                post(() -> invalidate());
            }
        }, 10, 10);
    }

    //=========================================移动曲线
    private Timer timerRun2;

    private void stopMoveAnim() {
        if (timerRun2 != null) {
            timerRun2.cancel();
            timerRun2 = null;
        }
    }

    private void startMoveAnim() {
        stopMoveAnim();
        stopAnim();
        timerRun2 = new Timer();
        timerRun2.schedule(new TimerTask() {
            @Override
            public void run() {
                // Same stepping rule, but it never cancels itself. The box keeps chasing muBiao
                // while the finger moves, until stopMoveAnim runs on release or cancel.
                if (rtx > muBiao) {
                    //大于
                    if (rtx - speed1 < muBiao) {
                        //接近直接到此处位置
                        rtx = muBiao;
                    } else if (rtx - speed2 < muBiao) {
                        rtx = rtx - speed2;
                        if (rtx < muBiao) {
                            rtx = muBiao;
                        }
                    } else {
                        rtx = rtx - speed3;
                        if (rtx < muBiao) {
                            rtx = muBiao;
                        }
                    }
                } else if (rtx < muBiao) {
                    if (rtx + speed1 > muBiao) {
                        rtx = muBiao;
                    } else if (rtx + speed2 > muBiao) {
                        rtx = rtx + speed2;
                        if (rtx > muBiao) {
                            rtx = muBiao;
                        }
                    } else {
                        rtx = rtx + speed3;
                        if (rtx > muBiao) {
                            rtx = muBiao;
                        }
                    }

                }
                post(() -> invalidate());
            }
        }, 10, 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so secondary-pointer actions fall through to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Stops any snap animation in progress so the two timers never both write rtx.
                stopAnim();
                startMoveAnim();
                downAndMove(event);
                break;
            }
            case MotionEvent.ACTION_UP: {
                stopMoveAnim();
                // The follow timer is stopped before snapping, so only the snap timer moves rtx
                // afterward.
                moveUP(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                downAndMove(event);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture leaves the box where it is and does not notify the listener.
                stopMoveAnim();
                break;
            }
            default:
                break;
        }
        // Always returning true keeps the later move and up events of each gesture coming to this
        // view.
        return true;
    }

    /**
     * Receives the selected slot, from 0 (leftmost) to 3, after each release.
     */
    public interface LinSeekBarListener {
        void turnMode(int position);
    }

}
