// Stand-in for com.prohua.roundlayout.RoundAngleFrameLayout (not served): a FrameLayout that clips its children to
// rounded corners (10dp).
package com.prohua.roundlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundAngleFrameLayout extends FrameLayout {
    private final Path clip = new Path();
    private final float radius;

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        clip.addRoundRect(0, 0, w, h, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
