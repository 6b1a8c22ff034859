package com.telvotor.kotlindpwork.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The card of the in-app toast: a white rounded box raised on a soft shadow.
 */
public class FpShadowLayout extends FrameLayout {

    public FpShadowLayout(Context context) {
        this(context, null);
    }

    public FpShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        setBackground(bg);
        setElevation(6 * dp);
    }
}
