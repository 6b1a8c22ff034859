/*
 * A zoomable, pannable floor-map view that draws a bitmap through a Matrix and overlays a rounded
 * "pill" for each placed light (ZoneMap), with its offset kept relative to the bitmap's current
 * top-left. onMeasure fits and centres the bitmap once per setBitmap, and onScale and drags then
 * change the matrix while the pill offsets are scaled to match. In edit mode a bottom panel lists
 * group chips and unplaced lights, each row scrolling on its own. A long press lifts a panel light
 * or a placed pill. Dropping it on the map adds or moves it, and dropping it in the bottom band
 * deletes it. A plain tap toggles the light, and changes to the list are reported through
 * MapUpdateListener.
 */
package com.telvotor.kotlindpwork.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvanix.dpwork.util.DTime;
import com.ralvanix.dpwork.util.DisplayUtil;
import com.ralvanix.dpwork.util.Lag;
import com.telvotor.kotlindpwork.R;
import com.telvotor.kotlindpwork.bean.Light;
import com.telvotor.kotlindpwork.database.table.map.ZoneMap;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

public class DiyMapView extends View implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Text paints are centre-aligned, so each drawText x is the horizontal centre of its box.
     * hoverTvPaint and bgPaint are recoloured during every draw, so their colours only hold within
     * one pass.
     */
    private Paint bgPaint, hoverBgPaint, hoverTvPaint, hoverTBPaint, dBPaint, dZiPaint, btPaint;
    /**
     * Placed pills; pointX/pointY are pixel offsets from the bitmap's mapped left/top, not view
     * coordinates, and onDraw adds getMatrixRectF().left/top each frame.
     */
    private List<ZoneMap> zoneMaps = new ArrayList<>();
    /**
     * Pill being dragged from the panel or injected by setZoneMapTemp. While non-null its point is
     * in view coordinates, and every touch event goes to its drag branch.
     */
    private ZoneMap zoneMapTemp;
    /**
     * nowTraNumX/Y hold the live drag delta of the placed pill being moved. xT/yT are the latest
     * map touch, and xTemp/yTemp the press point. zuX and deX are the horizontal scroll offsets of
     * the chip row and light row, each ≤ 0, and the ...T/...B fields store the press x and the
     * offset at press for those rows.
     */
    private float nowTraNumX, nowTraNumY, xT, yT, xTemp, yTemp, zuX, zuXT, zuXB, deX, deXT, deXB;
    /**
     * Index in zoneMaps of the pill under the press, or -1 for none. setZoneMapTemp sets -2, which
     * matches no index.
     */
    private int nowTraNum = -1;
    private Context context;
    /**
     * Set only in measureWidth/measureHeight. The bottom panel and the 300px delete band are laid
     * out against WIDTH_BAR and HEIGHT_BAR.
     */
    private float WIDTH_BAR, HEIGHT_BAR, TOUCH_HEIGHT_BAR, TOUCH_WIDTH_BAR;
    private GroupQieListener groupQieListener;
    private boolean isLongTouch, canEdit, isCheckX, isCheckY, isOnce = false, isCanDrag;
    /**
     * longTimer drives the long press on placed map pills; dTime drives the long press on lights
     * in the bottom panel.
     */
    private DTime longTimer, dTime;
    private Bitmap bitmapBiaoOn, bitmapBiaoOff, bitmapDel;
    private List<String> groupsList = new ArrayList<>();
    private List<Light> lights = new ArrayList<>();
    /**
     * groupSelectNum is the highlighted chip. mLastPointerCount lets a change in finger count
     * reset the pan anchor, and mTouchSlop is the distance isMoveAction needs before a pan starts.
     */
    private int groupSelectNum = 0, mLastPointerCount, mTouchSlop;
    private float mLastX, mLastY;

    private ScaleGestureDetector mScaleGesture;//缩放手势操作
    private Matrix mMatrix;//图层显示位置
    private Bitmap bitmapRes;//图层图片资源
    private float mInitScale;//默认图层缩放到范围时的缩放值
    private float mMaxScale;//手势缩放的最大缩放值
    private static final float SCALE_MAX = 4.0f;//相对于mInitScale的最大放大倍数
    private float mClickScale;//默认缩放值的2倍
    private boolean isAutoScale;//是否执行自动缩放
    /**
     * Scratch metrics, refilled before each vertically centred text draw.
     */
    private Paint.FontMetrics fontMetrics;

    /**
     * All three constructors only defer to init, so layout attributes have no effect on this view.
     */
    public DiyMapView(Context context) {
        super(context);
        init(context);
    }

    public DiyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiyMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds all paints and the scale detector. It is public and onMeasure runs it again, so
     * paints and the detector are rebuilt on every measure pass.
     */
    public void init(Context context) {
        this.context = context;
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true); //消除锯齿
        bgPaint.setDither(true);    //防抖动
        bgPaint.setStyle(Paint.Style.FILL); //画实心圆
        bgPaint.setStrokeCap(Paint.Cap.ROUND);  //圆角笔触,结尾半圆
        bgPaint.setColor(Color.parseColor("#ffffff"));
        bgPaint.setTextSize(DisplayUtil.sp2px(context, 14));
        bgPaint.setTextAlign(Paint.Align.CENTER); //文字居中

        hoverTBPaint = new Paint();
        hoverTBPaint.setAntiAlias(true); //消除锯齿
        hoverTBPaint.setDither(true);    //防抖动
        hoverTBPaint.setStyle(Paint.Style.FILL); //画实心圆
        hoverTBPaint.setStrokeCap(Paint.Cap.ROUND);  //圆角笔触,结尾半圆
        hoverTBPaint.setColor(Color.parseColor("#FF1A1A"));
        hoverTBPaint.setTextSize(DisplayUtil.sp2px(context, 12));
        hoverTBPaint.setTextAlign(Paint.Align.CENTER); //文字居中

        btPaint = new Paint();
        btPaint.setAntiAlias(true); //消除锯齿
        btPaint.setDither(true);    //防抖动
        btPaint.setStyle(Paint.Style.FILL); //画实心圆
        btPaint.setStrokeCap(Paint.Cap.ROUND);  //圆角笔触,结尾半圆
        btPaint.setColor(Color.parseColor("#000000"));

        hoverBgPaint = new Paint();
        hoverBgPaint.setAntiAlias(true); //消除锯齿
        hoverBgPaint.setDither(true);    //防抖动
        hoverBgPaint.setStyle(Paint.Style.STROKE); //描边
        hoverBgPaint.setStrokeWidth(DisplayUtil.dip2px(context, 1));
        hoverBgPaint.setStrokeCap(Paint.Cap.ROUND);  //圆角笔触,结尾半圆
        hoverBgPaint.setColor(Color.parseColor("#FFFFFF"));

        hoverTvPaint = new Paint();
        hoverTvPaint.setAntiAlias(true); //消除锯齿
        hoverTvPaint.setDither(true);    //防抖动
        hoverTvPaint.setStyle(Paint.Style.FILL); //画实心圆
        hoverTvPaint.setStrokeCap(Paint.Cap.ROUND);  //圆角笔触,结尾半圆
        hoverTvPaint.setColor(Color.parseColor("#2F64AA"));

        dBPaint = new Paint();
        dBPaint.setAntiAlias(true); //消除锯齿
        dBPaint.setDither(true);    //防抖动
        dBPaint.setStyle(Paint.Style.FILL); //画实心圆
        dBPaint.setStrokeCap(Paint.Cap.ROUND);  //圆角笔触,结尾半圆
        dBPaint.setColor(Color.parseColor("#000000"));

        dZiPaint = new Paint();
        dZiPaint.setAntiAlias(true); //消除锯齿
        dZiPaint.setDither(true);    //防抖动
        dZiPaint.setStyle(Paint.Style.FILL); //画实心圆
        dZiPaint.setStrokeCap(Paint.Cap.ROUND);  //圆角笔触,结尾半圆
        dZiPaint.setColor(Color.parseColor("#FFFFFF"));
        dZiPaint.setTextSize(DisplayUtil.sp2px(context, 16));
        dZiPaint.setTextAlign(Paint.Align.CENTER); //文字居中


        // Routes pinch gestures to onScale, onScaleBegin and onScaleEnd on this view.
        mScaleGesture = new ScaleGestureDetector(context, this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returns the live list, so a caller's changes show on the next invalidate.
     */
    public List<ZoneMap> getZoneMaps() {
        return zoneMaps;
    }

    /**
     * Injects a pill as if it had just been lifted. The incoming point is a bitmap-relative
     * offset, and the mapped bitmap left/top are added to turn it into view coordinates for
     * dragging. For example, offset (40,60) with the bitmap at left -100, top 20 becomes (-60,80).
     * The argument must be non-null, and both coordinates are read before conversion into
     * xTemp/yTemp.
     */
    public void setZoneMapTemp(ZoneMap zoneMapTemp) {
        this.zoneMapTemp = zoneMapTemp;
        xTemp = (float) zoneMapTemp.getPointX();
        yTemp = (float) this.zoneMapTemp.getPointY();
        RectF rect = getMatrixRectF();
        if (rect.left < 0) {
            this.zoneMapTemp.setPointX(this.zoneMapTemp.getPointX() + rect.left);
        } else {
            this.zoneMapTemp.setPointX(this.zoneMapTemp.getPointX() + rect.left);
        }

        if (rect.top < 0) {
            this.zoneMapTemp.setPointY(this.zoneMapTemp.getPointY() + rect.top);
        } else {
            this.zoneMapTemp.setPointY(this.zoneMapTemp.getPointY() + rect.top);
        }
        // -2 keeps onDraw's drag-offset branch from matching any placed pill. isLongTouch shows
        // the delete band and hides the panel.
        nowTraNum = -2;
        isLongTouch = true;
        invalidate();
    }

    public boolean getCanEdit() { return canEdit; }

    /**
     * canEdit controls whether the bottom panel is drawn and whether a press on a pill arms the
     * long-press timer.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        invalidate();
    }

    /**
     * 获得 mMatrix 矩阵后的图片显示矩阵相关的left，top，right，bottom值
     *
     * @return 图片显示矩阵相关的rect
     */
    public RectF getMatrixRectF() {
        // Maps the bitmap's bounds through mMatrix to get its on-screen rectangle. For example,
        // with a 1000x500 bitmap scaled by 2 and then shifted by (-200,0), the result is left
        // -200, top 0, right 1800, bottom 1000. With no bitmap it returns an empty rect at the
        // origin.
        Matrix matrix = mMatrix;
        RectF rect = new RectF();
        if (bitmapRes != null) {
            //设置bitmap对应的矩形区域
            rect.set(0, 0, bitmapRes.getWidth(), bitmapRes.getHeight());
            //矩阵变换来映射这个矩阵
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 当图片放大、放小后需要进行自适应控制
     */
    private void checkSideAndCenterWhenScale() {
        // Computes one correcting translation after a zoom. On an axis where the bitmap covers the
        // view, a gap at either edge is closed. On an axis where it is smaller, it is centred. For
        // example, in a 1080px-wide view with left 50 and right 950, deltaX = 540 - 950 + 450 =
        // 40, which leaves 90px on each side.
        RectF rect = getMatrixRectF();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float deltaX = 0;
        float deltaY = 0;

        //宽度大于View的宽度时，检查左右两侧
        if (rect.width() >= viewWidth) {
            if (rect.left > 0) {
                deltaX = -rect.left;    //如果向右侧偏移，则进行左向偏移
            }
            if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }

        //高度大于View的高度时，检查上下两侧
        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }

        //图片宽度小于View宽度时，居中处理
        if (rect.width() < viewWidth) {
            // These centring branches run last, so they override any edge correction on the same
            // axis.
            deltaX = viewWidth / 2f - rect.right + rect.width() / 2f;
        }

        //图片高度小于View高度时，居中处理
        if (rect.height() < viewHeight) {
            deltaY = viewHeight / 2f - rect.bottom + rect.height() / 2f;
        }
        mMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 双指缩放时，通过矩阵对图片进行缩放操作
     *
     * @param detector
     * @return true
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (bitmapRes == null) {
            return true;
        }

        // The factor is relative to the previous scale event, not to the start of the gesture.
        float scale = detector.getScaleFactor();//获取本次缩放事件的缩放值（1.位于0-矩阵缩放值、2.位于矩阵缩放值-无穷大）
        float curScale = getScale();//获取当前的矩阵缩放值
        //缩放是否达到使用条件
        if ((curScale < mMaxScale && scale > 1.0f) || (curScale > mInitScale && scale < 1.0f)) {

            //检查调整后的缩放值是否超过了设定的范围
            if (curScale * scale < mInitScale) {
                scale = mInitScale / curScale;//矩阵缩放值-已知，调整后的值-未知，求调整的比例值
            }
            if (curScale * scale > mMaxScale) {
                scale = mMaxScale / curScale;
            }
            // Scaling about any focus multiplies a point's distance from the bitmap's left/top by
            // the same factor, so scaling each stored offset keeps the pills on the same map spot.
            // The later edge translation moves the bitmap, but not the offsets.
            for (int i = 0; i < zoneMaps.size(); i++) {
                zoneMaps.get(i).setPointX(zoneMaps.get(i).getPointX() * scale);
                zoneMaps.get(i).setPointY(zoneMaps.get(i).getPointY() * scale);
            }
            mMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());//矩阵基于两个手指的中点进行缩放
            // Recentres or closes gaps that the focus-based zoom may have opened.
            checkSideAndCenterWhenScale();//检查控制
            invalidate();
        }

        return true;
    }


    /**
     * 通过矩阵获取当前的矩阵缩放值
     *
     * @return 当前的矩阵缩放值
     */
    public float getScale() {
        // Only uniform postScale and translations are applied to mMatrix, so MSCALE_X is the
        // overall zoom. mMatrix must already exist, which needs onMeasure to have run with a
        // bitmap.
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }


    public void setBitmap(Bitmap bitmapRes) {
        this.bitmapRes = bitmapRes;
        // A new picture is fitted and centred again on the next measure.
        isOnce = false;
        // Forces onMeasure, where mMatrix and the icon bitmaps are built for the new picture.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mMatrix and the icon bitmaps exist only after onMeasure has run with a bitmap, so
        // nothing is drawn before then.
        if (bitmapRes == null) {
            return;
        }
        Lag.i("mMatrix:" + mMatrix.toString());
        canvas.drawBitmap(bitmapRes, mMatrix, bgPaint);

        // During any long press, a delete band fills the bottom 300px. The touch handlers test the
        // same HEIGHT_BAR - 300 edge.
        if (isLongTouch) {
            //底部栏
            canvas.drawRect(0, HEIGHT_BAR - 300, WIDTH_BAR, HEIGHT_BAR, btPaint);
            Matrix mMatrixBiaoSub = new Matrix();
            // Scales the delete icon to 40dp tall and sets its left edge 20dp left of the
            // horizontal centre.
            float mDelScaleBiao = DisplayUtil.dip2px(context, 40) / (float) bitmapDel.getHeight();
            mMatrixBiaoSub.postScale(mDelScaleBiao, mDelScaleBiao);//先缩放
            mMatrixBiaoSub.postTranslate(WIDTH_BAR / 2 - DisplayUtil.dip2px(context, 20), HEIGHT_BAR - 300 + DisplayUtil.dip2px(context, 10));//在位移
            canvas.drawBitmap(bitmapDel, mMatrixBiaoSub, btPaint);
            RectF rectt = new RectF(DisplayUtil.dip2px(context, 0), HEIGHT_BAR - 300 + DisplayUtil.dip2px(context, 50), WIDTH_BAR, HEIGHT_BAR);
            fontMetrics = hoverTBPaint.getFontMetrics();
            // Adding half the text height minus the descent to a box's centre Y gives a baseline
            // that centres the text vertically. For example, with top -15 and bottom 4 the offset
            // is 9.5 - 4 = 5.5. The same formula recurs below.
            float zBaselinet = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            float xst = rectt.centerY() + zBaselinet;
            //绘制文字
            canvas.drawText(context.getString(R.string.将灯具拖到这里可以删除地图上的灯具), rectt.centerX(), xst, hoverTBPaint);

        }

        for (int i = 0; i < zoneMaps.size(); i++) {
            // Recomputed for each pill, converting the stored offset to view coordinates.
            RectF rect = getMatrixRectF();
            float left = (float) zoneMaps.get(i).getPointX() + rect.left;
            float top = (float) zoneMaps.get(i).getPointY() + rect.top;


            // The pill being dragged gets the live finger delta and is drawn in the larger 96x34dp
            // style. The rest use 90x30dp.
            if (isLongTouch && i == nowTraNum) {
                left += nowTraNumX;
                top += nowTraNumY;
                // Fill colour follows the light: one colour only for an online light with onOff ==
                // 1, and another for off or offline lights.
                if (zoneMaps.get(i).getLight().connectionStatus != ConnectionStatus.OFFLINE) {
                    if (zoneMaps.get(i).getLight().onOff == 1) {
                        hoverTvPaint.setColor(Color.parseColor("#2F64AA"));
                    } else {
                        hoverTvPaint.setColor(Color.parseColor("#1A1A19"));
                    }
                } else {
                    hoverTvPaint.setColor(Color.parseColor("#1A1A19"));
                }
                //灯具背景
                canvas.drawRoundRect(left, top, left + DisplayUtil.dip2px(context, 96), top + DisplayUtil.dip2px(context, 34),
                        DisplayUtil.dip2px(context, 17), DisplayUtil.dip2px(context, 17), hoverTvPaint);
                // The same rounded rectangle is drawn a second time with the stroke paint to give
                // the fill an outline.
                canvas.drawRoundRect(left, top, left + DisplayUtil.dip2px(context, 96), top + DisplayUtil.dip2px(context, 34),
                        DisplayUtil.dip2px(context, 17), DisplayUtil.dip2px(context, 17), hoverBgPaint);


                Matrix mMatrixBiao = new Matrix();
                float mScaleBiao;
                if (zoneMaps.get(i).getLight().connectionStatus != ConnectionStatus.OFFLINE) {
                    // The icon is scaled to 18dp tall, choosing the online or offline bitmap by
                    // connection status.
                    mScaleBiao = DisplayUtil.dip2px(context, 18) / (float) bitmapBiaoOn.getHeight();
                } else {
                    mScaleBiao = DisplayUtil.dip2px(context, 18) / (float) bitmapBiaoOff.getHeight();
                }
                mMatrixBiao.postScale(mScaleBiao, mScaleBiao);//先缩放
                mMatrixBiao.postTranslate(left + DisplayUtil.dip2px(context, 6), top + DisplayUtil.dip2px(context, 8));//在位移
                if (zoneMaps.get(i).getLight().connectionStatus != ConnectionStatus.OFFLINE) {
                    canvas.drawBitmap(bitmapBiaoOn, mMatrixBiao, btPaint);
                } else {
                    canvas.drawBitmap(bitmapBiaoOff, mMatrixBiao, btPaint);
                }
                //内容
                RectF rectyt = new RectF(left + DisplayUtil.dip2px(context, 22), top, left + DisplayUtil.dip2px(context, 96),
                        top + DisplayUtil.dip2px(context, 34));
                bgPaint.setColor(Color.parseColor("#FFFFFF"));
                fontMetrics = bgPaint.getFontMetrics();
                float zBaseline = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
                float x = rectyt.centerY() + zBaseline;
                //绘制文字
                if (zoneMaps.get(i).getLight().deviceName != null) {
                    canvas.drawText(zoneMaps.get(i).getLight().deviceName, rectyt.centerX(), x, bgPaint);
                } else {
                    // A null deviceName is replaced by a fixed label, so drawText never gets null.
                    canvas.drawText("ARK", rectyt.centerX(), x, bgPaint);
                }
            } else {
                if (zoneMaps.get(i).getLight().connectionStatus != ConnectionStatus.OFFLINE) {
                    if (zoneMaps.get(i).getLight().onOff == 1) {
                        hoverTvPaint.setColor(Color.parseColor("#2F64AA"));
                    } else {
                        hoverTvPaint.setColor(Color.parseColor("#1A1A19"));
                    }
                } else {
                    hoverTvPaint.setColor(Color.parseColor("#1A1A19"));
                }
                //灯具背景
                canvas.drawRoundRect(left, top, left + DisplayUtil.dip2px(context, 90), top + DisplayUtil.dip2px(context, 30),
                        DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 15), hoverTvPaint);
                canvas.drawRoundRect(left, top, left + DisplayUtil.dip2px(context, 90), top + DisplayUtil.dip2px(context, 30),
                        DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 15), hoverBgPaint);

                Matrix mMatrixBiao = new Matrix();
                float mScaleBiao;
                if (zoneMaps.get(i).getLight().connectionStatus != ConnectionStatus.OFFLINE) {
                    mScaleBiao = DisplayUtil.dip2px(context, 16) / (float) bitmapBiaoOn.getHeight();
                } else {
                    mScaleBiao = DisplayUtil.dip2px(context, 16) / (float) bitmapBiaoOff.getHeight();
                }
                mMatrixBiao.postScale(mScaleBiao, mScaleBiao);//先缩放
                mMatrixBiao.postTranslate(left + DisplayUtil.dip2px(context, 5), top + DisplayUtil.dip2px(context, 7));//在位移
                if (zoneMaps.get(i).getLight().connectionStatus != ConnectionStatus.OFFLINE) {
                    canvas.drawBitmap(bitmapBiaoOn, mMatrixBiao, btPaint);
                } else {
                    canvas.drawBitmap(bitmapBiaoOff, mMatrixBiao, btPaint);
                }
                //内容
                RectF rectyt = new RectF(left + DisplayUtil.dip2px(context, 19), top, left + DisplayUtil.dip2px(context, 90),
                        top + DisplayUtil.dip2px(context, 30));
                bgPaint.setColor(Color.parseColor("#FFFFFF"));
                fontMetrics = bgPaint.getFontMetrics();
                float zBaseline = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
                float x = rectyt.centerY() + zBaseline;
                //绘制文字
                if (zoneMaps.get(i).getLight().deviceName != null) {
                    canvas.drawText(zoneMaps.get(i).getLight().deviceName, rectyt.centerX(), x, bgPaint);
                } else {
                    canvas.drawText("ARK", rectyt.centerX(), x, bgPaint);
                }
            }
        }


        // The bottom 100dp panel is shown only in edit mode and hidden while anything is lifted.
        // It has a chip row in its top 50dp and a light row below.
        if (!isLongTouch && canEdit) {
            //底部底板
            Rect rect = new Rect();
            rect.left = 0;
            rect.right = (int) WIDTH_BAR;
            rect.top = (int) (HEIGHT_BAR - DisplayUtil.dip2px(context, 100));
            rect.bottom = (int) HEIGHT_BAR;
            canvas.drawRect(rect, dBPaint);

            //绘制组
            for (int i = 0; i < groupsList.size(); i++) {
                // Chip 0 is 50dp wide and the others 26dp.
                float wd = 26f;
                if (i == 0) {
                    wd = 50;
                }
                // Chip 0 starts at 62dp and chip i>0 at 87dp + 36dp·i, so chip 1 is at 123dp and
                // chip 2 at 159dp, all shifted by zuX. The group branch of onTouchEvent repeats
                // this formula and must stay in step with it.
                float x = DisplayUtil.dip2px(context, 12 + wd) + zuX;
                float y = rect.top + DisplayUtil.dip2px(context, 9);
                if (i > 0) {
                    x = DisplayUtil.dip2px(context, 87) + DisplayUtil.dip2px(context, 10 + wd) * i + zuX;
                }
                // The selected chip is drawn with the fill and text colours swapped.
                if (groupSelectNum == i) {
                    hoverTvPaint.setColor(Color.parseColor("#2F64AA"));
                    bgPaint.setColor(Color.parseColor("#FFFFFF"));
                } else {
                    hoverTvPaint.setColor(Color.parseColor("#FFFFFF"));
                    bgPaint.setColor(Color.parseColor("#000000"));
                }
                //灯具背景
                canvas.drawRoundRect(x, y, x + DisplayUtil.dip2px(context, wd), y + DisplayUtil.dip2px(context, 26),
                        DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 15), hoverTvPaint);

                canvas.drawRoundRect(x, y, x + DisplayUtil.dip2px(context, wd), y + DisplayUtil.dip2px(context, 26),
                        DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 15), hoverBgPaint);

                //内容
                RectF rectyt = new RectF(x, y, x + DisplayUtil.dip2px(context, wd),
                        y + DisplayUtil.dip2px(context, 26));
                fontMetrics = bgPaint.getFontMetrics();
                float zBaseline = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
                float xst = rectyt.centerY() + zBaseline;
                //绘制文字
                if (groupsList.get(i) != null) {
                    canvas.drawText(groupsList.get(i), rectyt.centerX(), xst, bgPaint);
                } else {
                    canvas.drawText("ARK", rectyt.centerX(), xst, bgPaint);
                }
            }


            //绘制底板灯具树
            //内容
            RectF rectt3 = new RectF(0, rect.top, DisplayUtil.dip2px(context, 60),
                    rect.top + DisplayUtil.dip2px(context, 45));
            canvas.drawRect(rectt3, dBPaint);
            fontMetrics = bgPaint.getFontMetrics();
            float zBaselinet3 = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            float xst3 = rectt3.centerY() + zBaselinet3;
            //绘制文字
            canvas.drawText(context.getString(R.string.灯组) + ":", rectt3.centerX(), xst3, dZiPaint);

            for (int i = 0; i < lights.size(); i++) {
                // Light cards sit on a 100dp pitch starting at 7dp, 50dp below the panel top and
                // shifted by deX. Card 2, for example, is at 207dp. The light branch of
                // onTouchEvent uses the same pitch.
                float x = DisplayUtil.dip2px(context, 7) + DisplayUtil.dip2px(context, 100) * i + deX;
                float y = rect.top + DisplayUtil.dip2px(context, 50);
                if (lights.get(i).connectionStatus != ConnectionStatus.OFFLINE) {
                    if (lights.get(i).onOff == 1) {
                        hoverTvPaint.setColor(Color.parseColor("#2F64AA"));
                    } else {
                        hoverTvPaint.setColor(Color.parseColor("#1A1A19"));
                    }
                } else {
                    hoverTvPaint.setColor(Color.parseColor("#1A1A19"));
                }
                //灯具背景
                canvas.drawRoundRect(x, y, x + DisplayUtil.dip2px(context, 90), y + DisplayUtil.dip2px(context, 30),
                        DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 15), hoverTvPaint);

                canvas.drawRoundRect(x, y, x + DisplayUtil.dip2px(context, 90), y + DisplayUtil.dip2px(context, 30),
                        DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 15), hoverBgPaint);

                Matrix mMatrixBiao = new Matrix();
                float mScaleBiao;
                if (lights.get(i).connectionStatus != ConnectionStatus.OFFLINE) {
                    mScaleBiao = DisplayUtil.dip2px(context, 16) / (float) bitmapBiaoOn.getHeight();
                } else {
                    mScaleBiao = DisplayUtil.dip2px(context, 16) / (float) bitmapBiaoOff.getHeight();
                }
                mMatrixBiao.postScale(mScaleBiao, mScaleBiao);//先缩放
                mMatrixBiao.postTranslate(x + DisplayUtil.dip2px(context, 5), y + DisplayUtil.dip2px(context, 7));//在位移
                if (lights.get(i).connectionStatus != ConnectionStatus.OFFLINE) {
                    canvas.drawBitmap(bitmapBiaoOn, mMatrixBiao, btPaint);
                } else {
                    canvas.drawBitmap(bitmapBiaoOff, mMatrixBiao, btPaint);
                }
                //内容
                RectF rectyt = new RectF(x + DisplayUtil.dip2px(context, 19), y, x + DisplayUtil.dip2px(context, 90),
                        y + DisplayUtil.dip2px(context, 30));
                bgPaint.setColor(Color.parseColor("#FFFFFF"));
                fontMetrics = bgPaint.getFontMetrics();
                float zBaseline = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
                float xst = rectyt.centerY() + zBaseline;
                //绘制文字
                if (lights.get(i).deviceName != null) {
                    canvas.drawText(lights.get(i).deviceName, rectyt.centerX(), xst, bgPaint);
                } else {
                    canvas.drawText("ARK", rectyt.centerX(), xst, bgPaint);
                }
            }

        }

        // The lifted pill is drawn last, so it sits above the map, the pills and the panel. Its
        // point is already in view coordinates, so no bitmap offset is added.
        if (zoneMapTemp != null) {
            RectF rect = getMatrixRectF();
            float left = (float) zoneMapTemp.getPointX();
            float top = (float) zoneMapTemp.getPointY();

            if (zoneMapTemp.getLight().connectionStatus != ConnectionStatus.OFFLINE) {
                if (zoneMapTemp.getLight().onOff == 1) {
                    hoverTvPaint.setColor(Color.parseColor("#2F64AA"));
                } else {
                    hoverTvPaint.setColor(Color.parseColor("#1A1A19"));
                }
            } else {
                hoverTvPaint.setColor(Color.parseColor("#1A1A19"));
            }
            //灯具背景
            canvas.drawRoundRect(left, top, left + DisplayUtil.dip2px(context, 96), top + DisplayUtil.dip2px(context, 34),
                    DisplayUtil.dip2px(context, 17), DisplayUtil.dip2px(context, 17), hoverTvPaint);
            canvas.drawRoundRect(left, top, left + DisplayUtil.dip2px(context, 96), top + DisplayUtil.dip2px(context, 34),
                    DisplayUtil.dip2px(context, 17), DisplayUtil.dip2px(context, 17), hoverBgPaint);


            Matrix mMatrixBiao = new Matrix();
            float mScaleBiao;
            if (zoneMapTemp.getLight().connectionStatus != ConnectionStatus.OFFLINE) {
                mScaleBiao = DisplayUtil.dip2px(context, 18) / (float) bitmapBiaoOn.getHeight();
            } else {
                mScaleBiao = DisplayUtil.dip2px(context, 18) / (float) bitmapBiaoOff.getHeight();
            }
            mMatrixBiao.postScale(mScaleBiao, mScaleBiao);//先缩放
            mMatrixBiao.postTranslate(left + DisplayUtil.dip2px(context, 6), top + DisplayUtil.dip2px(context, 8));//在位移
            if (zoneMapTemp.getLight().connectionStatus != ConnectionStatus.OFFLINE) {
                canvas.drawBitmap(bitmapBiaoOn, mMatrixBiao, btPaint);
            } else {
                canvas.drawBitmap(bitmapBiaoOff, mMatrixBiao, btPaint);
            }
            //内容
            RectF rectyt = new RectF(left + DisplayUtil.dip2px(context, 22), top, left + DisplayUtil.dip2px(context, 96),
                    top + DisplayUtil.dip2px(context, 34));
            bgPaint.setColor(Color.parseColor("#FFFFFF"));
            fontMetrics = bgPaint.getFontMetrics();
            float zBaseline = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            float x = rectyt.centerY() + zBaseline;
            //绘制文字
            if (zoneMapTemp.getLight().deviceName != null) {
                canvas.drawText(zoneMapTemp.getLight().deviceName, rectyt.centerX(), x, bgPaint);
            } else {
                canvas.drawText("ARK", rectyt.centerX(), x, bgPaint);
            }
        }
    }

    public List<String> getGroupsList() { return groupsList; }

    public List<Light> getLightList() { return lights; }

    /**
     * Copies the entries into the view's own list, so a later change to the caller's list has no
     * effect here.
     */
    public void setGroupsList(List<String> groupsList) {
        this.groupsList.clear();
        this.groupsList.addAll(groupsList);
        invalidate();
    }

    /**
     * Keeps only lights whose macAddress equals no placed pill's mac. setZoneMaps should therefore
     * run first for the panel to leave out lights that are already placed. Every incoming
     * macAddress must be non-null, because equals is called on it.
     */
    public void setLightList(List<Light> lights) {
        this.lights.clear();
        for (int j = 0; j < lights.size(); j++) {
            int so = -1;
            for (int i = 0; i < zoneMaps.size(); i++) {
                if (lights.get(j).macAddress.equals(zoneMaps.get(i).getMac())) {
                    so = i;
                    break;
                }
            }
            if (so == -1) {
                this.lights.add(lights.get(j));
            }
        }
        invalidate();
    }

    /**
     * Copies the references, so scaling and dragging change the caller's ZoneMap objects in place.
     */
    public void setZoneMaps(List<ZoneMap> zoneMaps) {
        this.zoneMaps.clear();
        this.zoneMaps.addAll(zoneMaps);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultWidth = 0;
        int defaultHeight = 0;
        //获取最小宽度
        defaultWidth = getSuggestedMinimumWidth();

        //获取最小高度
        defaultHeight = getSuggestedMinimumHeight();

        //获取宽度
        int width = measureWidth(defaultWidth, widthMeasureSpec);

        //获取高度
        int height = measureHeight(defaultHeight, heightMeasureSpec);

        // measureWidth and measureHeight have also set WIDTH_BAR and HEIGHT_BAR as a side effect,
        // before drawing uses them.
        setMeasuredDimension(width, height);
        init(context);
        // The fit runs once per bitmap. setBitmap clears isOnce so the next measure refits.
        if (!isOnce) {
            if (bitmapRes == null) {
                return;
            }
            // The icon bitmaps are decoded here, so onDraw can use them only after a bitmap has
            // been measured.
            bitmapBiaoOn = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_light_round);
            bitmapBiaoOff = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_light_round_off);
            bitmapDel = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_delete_80);

            //初始化缩放矩阵
            mMatrix = new Matrix();

            int bWidth = bitmapRes.getWidth();
            int bHeight = bitmapRes.getHeight();
            float scale = 0.0f;


            // Every size case sets a scale. A shorter bitmap is first fitted to the view height.
            if (bHeight < height) {
                scale = height * 1.0f / bHeight;
            }

            // A bitmap at least as tall as the view and no wider than it is fitted to the height.
            if (bHeight >= height && bWidth <= width) {
                scale = height * 1.0f / bHeight;
            }

            // If the bitmap is wider and at least as tall, or smaller on both axes, the smaller
            // ratio wins so the whole bitmap fits. For example, 800x600 in 1080x1920 gives
            // min(1.35, 3.2) = 1.35. A 2000x1000 bitmap in the same view falls under none of these
            // cases and keeps 1.92 from the height fit, so it overflows horizontally and can pan.
            if ((bWidth > width && bHeight >= height)
                    || (bWidth < width && bHeight < height)) {
                float scaleW = width * 1.0f / bWidth;
                float scaleH = height * 1.0f / bHeight;
                scale = Math.min(scaleW, scaleH);//如果宽和高扩展的比例不相同，以比例小的值为目标
            }
            // This fitted scale is the floor for pinch-out, and mMaxScale (4x) is the ceiling for
            // pinch-in.
            mInitScale = scale;
            mClickScale = scale * 2.0f;
            mMaxScale = scale * SCALE_MAX;

            // The bitmap is centred at 1:1 first, then scaled about the view centre so it stays
            // centred. For 800x600 in 1080x1920, that is a translate of (140,660) and then a scale
            // of 1.35 about (540,960).
            int dx = width / 2 - bWidth / 2;//初始化图层显示位置
            int dy = height / 2 - bHeight / 2;

            mMatrix.postTranslate(dx, dy);
            mMatrix.postScale(scale, scale, width / 2, height / 2);

            Lag.i("mMatrix:" + mMatrix.toString());
            invalidate();
            isOnce = true;
        }
    }

    /**
     * 获取宽度
     *
     * @param defaultWidth
     * @param witdthMeasureSpec
     * @return
     */
    private int measureWidth(int defaultWidth, int witdthMeasureSpec) {
        // For EXACTLY, the bar width is the full spec size. AT_MOST reports a fixed 240dp (plus
        // padding) and uses 200dp for the bar. UNSPECIFIED leaves both bar fields unchanged.
        int result = defaultWidth;
        int specMode = MeasureSpec.getMode(witdthMeasureSpec);
        int specSize = MeasureSpec.getSize(witdthMeasureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(defaultWidth, specSize);
                break;
            case MeasureSpec.EXACTLY:
                TOUCH_WIDTH_BAR = specSize;
                WIDTH_BAR = specSize - DisplayUtil.dip2px(context, 0);
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                //结果
                TOUCH_WIDTH_BAR = DisplayUtil.dip2px(context, 240);
                WIDTH_BAR = DisplayUtil.dip2px(context, 200);
                result = (int) (TOUCH_WIDTH_BAR + getPaddingLeft() + getPaddingRight());
                break;
        }
        return result;
    }

    /**
     * 获取高度
     *
     * @param defaultHeight
     * @param heightMeasureSpec
     * @return
     */
    private int measureHeight(int defaultHeight, int heightMeasureSpec) {
        // For EXACTLY, the bar height is the spec size. AT_MOST uses fixed 50dp/40dp values.
        // UNSPECIFIED falls back to the suggested minimum height.
        int result = defaultHeight;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                TOUCH_HEIGHT_BAR = defaultHeight;
                HEIGHT_BAR = defaultHeight - DisplayUtil.dip2px(context, 0);
                result = (int) (TOUCH_HEIGHT_BAR + getPaddingTop() + getPaddingBottom());
                break;
            case MeasureSpec.EXACTLY:
                TOUCH_HEIGHT_BAR = specSize;
                HEIGHT_BAR = specSize - DisplayUtil.dip2px(context, 0);
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                //结果
                TOUCH_HEIGHT_BAR = DisplayUtil.dip2px(context, 50);
                HEIGHT_BAR = DisplayUtil.dip2px(context, 40);
                result = (int) (TOUCH_HEIGHT_BAR + getPaddingTop() + getPaddingBottom());
                break;
        }
        return result;
    }


    //计算点击的坐标
    private int getOneZone(float xxx, float yyy) {
        // Tests the point against a 90x30dp box at each pill's on-screen position, with strict
        // bounds. It returns the lowest matching index, or -1 when no pill is hit.
        RectF rect = getMatrixRectF();
        for (int i = 0; i < zoneMaps.size(); i++) {
            float left = (float) zoneMaps.get(i).getPointX() + rect.left;
            float right = (float) zoneMaps.get(i).getPointX() + DisplayUtil.dip2px(context, 90) + rect.left;
            float top = (float) zoneMaps.get(i).getPointY() + rect.top;
            float bottom = (float) zoneMaps.get(i).getPointY() + DisplayUtil.dip2px(context, 30) + rect.top;
            if (xxx > left && xxx < right) {
                if (yyy > top && yyy < bottom) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Top of the bottom panel. Events go to the lifted-pill drag, the panel, or the map, in
        // that order of precedence.
        int heightBar = (int) (HEIGHT_BAR - DisplayUtil.dip2px(context, 100));//定义组背景
        float xx = event.getX();
        float yy = event.getY();

        // While a pill is lifted, this branch consumes every event.
        if (zoneMapTemp != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Keeps the finger about 45dp right of and 20dp below the pill's top-left
                    // corner as it follows the drag.
                    zoneMapTemp.setPointX(xx - DisplayUtil.dip2px(context, 45));
                    zoneMapTemp.setPointY(yy - DisplayUtil.dip2px(context, 20));
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (yy < HEIGHT_BAR - 300) {
                        if (zoneMapTemp != null) {
                            RectF rect = getMatrixRectF();
                            // Converts the screen position back to an offset from the bitmap's
                            // left/top, the inverse of what onDraw adds. A release over the delete
                            // band discards the pill.
                            zoneMapTemp.setPointX(zoneMapTemp.getPointX() - rect.left);
                            zoneMapTemp.setPointY(zoneMapTemp.getPointY() - rect.top);
                            zoneMaps.add(zoneMapTemp);
                            //删除
                            for (int j = 0; j < lights.size(); j++) {
                                if (lights.get(j).macAddress.equals(zoneMapTemp.getMac())) {
                                    lights.remove(j);
                                    break;
                                }
                            }
                            mapUpdateListener.dataListener(zoneMaps);
                        }
                    }
                    // The lifted pill is cleared whether it was placed or dropped in the band.
                    // This returns later events to the normal branches.
                    zoneMapTemp = null;
                    if (dTime != null) {
                        dTime.stop();
                        dTime = null;
                    }
                    isLongTouch = false;
                    invalidate();
                    return true;
            }
            return true;
        } else if (yy > heightBar && !isLongTouch) {
            //底部数据
            if (yy < heightBar + DisplayUtil.dip2px(context, 50)) {
                //灯组
                float xA = -1;
                int er = -1;
                for (int i = 0; i < groupsList.size(); i++) {
                    float wd = 26f;
                    if (i == 0) {
                        wd = 50;
                    }
                    float x = DisplayUtil.dip2px(context, 12 + wd);
                    float y = DisplayUtil.dip2px(context, 9) + heightBar;
                    if (i > 0) {
                        x = DisplayUtil.dip2px(context, 87) + DisplayUtil.dip2px(context, 10 + wd) * i;
                    }
                    x += zuX;
                    RectF rectt = new RectF(x, y, x + DisplayUtil.dip2px(context, wd), y + DisplayUtil.dip2px(context, 26));
                    if (xx > rectt.left && xx < rectt.right) {
                        Lag.i("点击了组:" + i);
                        er = i;
                    }
                    if (i == groupsList.size() - 1) {
                        // Overflow of the last chip at zero scroll, plus a 75dp end margin, beyond
                        // the bar width. Scrolling is then clamped so zuX stays in [-xA, 0].
                        xA = rectt.right - zuX + DisplayUtil.dip2px(context, 75)-WIDTH_BAR;
                    }
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        zuXT = xx;
                        zuXB = zuX;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Movement within 10px of the press is not treated as scrolling, so small
                        // jitter still counts as a tap.
                        if (xx > zuXT + 10 || xx < zuXT - 10) {
                            float yiYi = zuXB + (xx - zuXT);
                            zuX = yiYi;
                            if (zuX > 0) {
                                zuX = 0;
                            } else if (zuX < -xA) {
                                zuX = -xA;
                            }
                            invalidate();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A release within 10px of the press selects the chip under the finger and
                        // reports its index.
                        if (xx < zuXT + 10 && xx > zuXT - 10) {
                            //选择灯组
                            if (er!=-1){
                                groupSelectNum = er;
                                if (groupQieListener != null) {
                                    groupQieListener.groupListener(er);
                                }
                            }
                        }
                        isLongTouch = false;
                        zuXT = -1;
                        invalidate();
                        break;
                }
                return true;
            } else {
                //灯具
                int er = -1;
                float xA = -1;
                RectF rectResult = null;
                for (int i = 0; i < lights.size(); i++) {

                    // Cards repeat onDraw's 100dp pitch, and the hit test, like the chip row's,
                    // checks only x.
                    float x = DisplayUtil.dip2px(context, 7) + DisplayUtil.dip2px(context, 100) * i;

                    float y = DisplayUtil.dip2px(context, 50) + heightBar;
                    x += deX;
                    RectF rectt = new RectF(x, y, x + DisplayUtil.dip2px(context, 90), y + DisplayUtil.dip2px(context, 30));
                    if (xx > rectt.left && xx < rectt.right) {
                        Lag.i("点击了灯:" + i);
                        er = i;
                        rectResult = rectt;
                    }
                    if (lights.size() - 1 == i) {
                        // xA is how far the last light's right edge, at zero offset, overflows the bar width.
                        xA = Math.max(0, rectt.right - deX - WIDTH_BAR);
                    }
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        deXT = xx;
                        deXB = deX;
                        if (dTime != null) {
                            dTime.stop();
                            dTime = null;
                        }
                        // Copied to locals because the lambda can capture only effectively final
                        // variables.
                        int w = er;
                        RectF finalRectResult = rectResult;
                        //长按500ms后拖出灯具
                        dTime = DTime.one().run(500, () -> {
                            if (finalRectResult != null) {
                                isLongTouch = true;
                                zoneMapTemp = new ZoneMap();
                                zoneMapTemp.setPointX(finalRectResult.left);
                                zoneMapTemp.setPointY(finalRectResult.top);
                                zoneMapTemp.setLight(lights.get(w));
                                zoneMapTemp.setMac(lights.get(w).macAddress);
                                invalidate();
                            }
                            if (dTime != null) {
                                dTime.stop();
                                dTime = null;
                            }
                        });
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Scrolling more than 10px cancels the pending lift, so a swipe along the
                        // row never picks up a light.
                        if (xx > deXT + 10 || xx < deXT - 10) {
                            if (dTime != null) {
                                dTime.stop();
                                dTime = null;
                            }
                            float yiYi = deXB + (xx - deXT);
                            deX = yiYi;
                            if (deX > 0) {
                                deX = 0;
                            } else if (deX < -xA) {
                                deX = -xA;
                            }
                            invalidate();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dTime != null) {
                            dTime.stop();
                            dTime = null;
                        }
                        isLongTouch = false;
                        if (xx < zuXT + 10 && xx > zuXT - 10) {
                        }
                        invalidate();
                        deXT = -1;
                        break;
                }
                return true;
            }
        } else {
            //运动图层
            mScaleGesture.onTouchEvent(event);

            xT = event.getX();
            yT = event.getY();
            Lag.i("坐标 x:" + xT + " y:" + yT);

            int pointerCount = event.getPointerCount();
            float x = 0;
            float y = 0;

            //求所有触摸点的中心点
            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }

            x /= pointerCount;
            y /= pointerCount;

            // When a finger is added or lifted, the centroid jumps. Re-anchoring here keeps that
            // jump from becoming a pan, and touch slop must be passed again.
            if (mLastPointerCount != pointerCount) {
                isCanDrag = false;
                mLastX = x;
                mLastY = y;
            }

            mLastPointerCount = pointerCount;
            RectF rect = getMatrixRectF();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (rect.width() > getWidth()) {
                        // If the bitmap overflows horizontally, this stops a scrolling parent from
                        // taking the gesture.
                        getParent().requestDisallowInterceptTouchEvent(true); //图片宽度大于view宽度，请求不拦截触摸事件
                    }
                    nowTraNum = getOneZone(xT, yT);
                    if (canEdit) {
                        if (longTimer != null) {
                            longTimer.stop();
                            longTimer = null;
                        }
                        // longTimer was just cleared, so the press point is always recorded here.
                        if (longTimer == null) {
                            xTemp = xT;
                            yTemp = yT;
                        }
                        if (nowTraNum != -1) {
                            Lag.i("你点击了" + nowTraNum);
                            float finalX = xT;
                            float finalY = yT;
                            // After 500ms a press on a pill becomes a drag. The comparison uses
                            // the truncated press coordinates, so it holds unless setZoneMapTemp
                            // has replaced xTemp/yTemp since the press. Movement cancels the timer
                            // in the move branch instead.
                            longTimer = DTime.one().run(500, new DTime.DTimeUtilListener() {
                                @Override
                                public void run() {
                                    if ((int) xTemp == (int) finalX && (int) yTemp == (int) finalY) {
                                        Lag.i("长按触发");
                                        isLongTouch = true;
                                        longTimer.stop();
                                        longTimer = null;
                                    }
                                }
                            });
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (rect.width() > getWidth()) {
                        getParent().requestDisallowInterceptTouchEvent(true); //图片宽度大于view宽度，请求不拦截触摸事件
                    }
                    float dx = x - mLastX;
                    float dy = y - mLastY;

                    //长按移动中
                    if (isLongTouch) {
                        // The drag delta is measured from the press point, and onDraw applies it
                        // to pill nowTraNum. The stored offset changes only on release.
                        nowTraNumX = xT - xTemp;
                        nowTraNumY = yT - yTemp;
                        invalidate();
                        return true;
                    }
                    // Only when the truncated x and y both differ from the press point is the long
                    // press cancelled and panning considered.
                    if ((int) xTemp != (int) xT && (int) yTemp != (int) yT) {
                        if (longTimer != null) {
                            longTimer.stop();
                            longTimer = null;
                        }
                        //判断是否可以拖动
                        if (!isCanDrag) {
                            // Once slop is passed, panning stays on until the pointer count
                            // changes or the gesture ends.
                            isCanDrag = isMoveAction(dx, dy);
                        }
                        if (isCanDrag) {
                            if (bitmapRes == null) {
                                return true;
                            }
                            isCheckY = true;
                            isCheckX = true;
                            //居中的时候直接进行中心控制
                            if (rect.width() < getWidth()) {
                                isCheckX = false;
                                dx = 0;
                            }
                            if (rect.height() < getHeight()) {
                                isCheckY = false;
                                dy = 0;
                            }
                            mMatrix.postTranslate(dx, dy);
                            checkSideAndCenterWhenTransate();
                            invalidate();
                        }
                        // The anchor is advanced only after a move has been handled, so the next
                        // delta is incremental.
                        mLastX = x;
                        mLastY = y;
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (isLongTouch) {
                        if (longTimer != null) {
                            longTimer.stop();
                            longTimer = null;
                        }

                        if (zoneMapTemp == null) {
                            //拖到底部栏删除
                            if (yT > HEIGHT_BAR - 300) {
                                // Releasing in the delete band removes the pill by index. The
                                // current group index is then re-sent so a listener can refresh.
                                zoneMaps.remove(nowTraNum);
                                if (groupQieListener != null) {
                                    groupQieListener.groupListener(groupSelectNum);
                                }
                                mapUpdateListener.dataListener(zoneMaps);
                            } else {
                                // Otherwise the drag delta is committed to the bitmap-relative
                                // offset. For example, (100,200) dragged by (30,-10) becomes
                                // (130,190).
                                zoneMaps.get(nowTraNum).setPointX(zoneMaps.get(nowTraNum).getPointX() + nowTraNumX);
                                zoneMaps.get(nowTraNum).setPointY(zoneMaps.get(nowTraNum).getPointY() + nowTraNumY);
                            }
                        } else {
                            if (yT < HEIGHT_BAR - 300) {
                                zoneMaps.add(zoneMapTemp);
                                mapUpdateListener.dataListener(zoneMaps);
                            }
                        }
                    } else {
                        if (longTimer != null) {
                            longTimer.stop();
                            longTimer = null;
                        }
                        if (nowTraNum != -1) {
                            Light light = zoneMaps.get(nowTraNum).getLight();
                            // A tap on a pill, with no long press, flips onOff and pushes it
                            // through changeState, unless the light is offline.
                            if (light.connectionStatus != ConnectionStatus.OFFLINE) {
                                if (light.onOff == 1) {
                                    light.onOff = 0;
                                } else {
                                    light.onOff = 1;
                                }
                                light.changeState();
                            }
                        }
                    }
                    // All per-gesture state is reset so the next press starts clean.
                    zoneMapTemp = null;
                    nowTraNum = -1;
                    nowTraNumX = 0;
                    nowTraNumY = 0;
                    mLastPointerCount = 0;
                    isLongTouch = false;
                    invalidate();
                    break;
            }
            return true;
        }
    }


    /**
     * 当移动时，进行边界判断，位置调整
     */
    private void checkSideAndCenterWhenTransate() {
        // Like the zoom clamp but without centring, and only on axes flagged in the move handler.
        // For example, if a drag leaves left at 20, deltaX is -20.
        RectF rect = getMatrixRectF();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float deltaX = 0;
        float deltaY = 0;

        if (rect.top > 0 && isCheckY) {
            deltaY = -rect.top;
        }

        if (rect.bottom < viewHeight && isCheckY) {
            deltaY = viewHeight - rect.bottom;
        }

        if (rect.left > 0 && isCheckX) {
            deltaX = -rect.left;
        }

        if (rect.right < viewWidth && isCheckX) {
            deltaX = viewWidth - rect.right;
        }

        mMatrix.postTranslate(deltaX, deltaY);
    }

    private boolean isMoveAction(float dx, float dy) {
        // Euclidean distance against the system touch slop. For example, dx 3 and dy 4 give 5,
        // which is below a slop of 8, so no pan starts.
        return Math.sqrt((dx * dx) + (dy * dy)) > mTouchSlop;
    }

    public void setGroupQieListener(GroupQieListener groupQieListener) {
        this.groupQieListener = groupQieListener;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true makes the detector keep sending onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * Receives the tapped chip index, and the selected index again after a pill is deleted.
     */
    public interface GroupQieListener {
        public void groupListener(int group);
    }


    //逐帧自动缩放到目标缩放值
    private class ScaleRunnale implements Runnable {
        /**
         * A frame-by-frame zoom toward a target, stepping 8% in or 4% out and re-clamping edges
         * after each step.
         */
        private static final float BIGGER = 1.08f;//每次放大8%
        private static final float SMALLER = 0.96f;//每次缩小4%
        private float mTargetScale;//目标图层缩放值
        private float mTempScale;//每次缩放的比例
        private float x;//进行缩放的中心点
        private float y;

        /**
         * 构造方法
         *
         * @param x            缩放中心X
         * @param y            缩放中心Y
         * @param mTargetScale 目标图层缩放值
         */
        public ScaleRunnale(float x, float y, float mTargetScale) {
            this.x = x;
            this.y = y;
            this.mTargetScale = mTargetScale;

            // The step direction is fixed once at construction from the current scale.
            if (getScale() < mTargetScale) {
                mTempScale = BIGGER;
            } else if (getScale() > mTargetScale) {
                mTempScale = SMALLER;
            }
        }

        @Override
        public void run() {

            mMatrix.postScale(mTempScale, mTempScale, x, y);
            checkSideAndCenterWhenScale();
            invalidate();

            float currentScale = getScale();
            //是否继续缩放的判断
            if ((mTempScale > 1.0f && currentScale < mTargetScale) || (mTempScale < 1.0f && currentScale > mTargetScale)) {
                // Reposts about every 16ms, roughly one frame, until the scale passes the target.
                postDelayed(this, 16);
            } else {
                //修正误差
                float scale = mTargetScale / currentScale;
                mMatrix.postScale(scale, scale, x, y);
                checkSideAndCenterWhenScale();
                invalidate();

                isAutoScale = false;//停止缩放

            }
        }
    }

    /**
     * It receives the live zoneMaps list after each add or delete. It is called without a null
     * check, so it must be set before any pill is added or removed.
     */
    private MapUpdateListener mapUpdateListener;

    public void setMapUpdateListener(MapUpdateListener mapUpdateListener) {
        this.mapUpdateListener = mapUpdateListener;
    }

    /**
     * The list passed in is the view's own, so later gestures keep changing it.
     */
    public interface MapUpdateListener {
        public void dataListener(List<ZoneMap> zoneMaps);
    }
}
