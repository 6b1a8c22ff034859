package com.ralvanix.dpwork.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A bar that adds the status bar height to its top padding, for layouts drawn under the status bar.
 */
public class StatusBarPaddingView extends LinearLayout {

    public StatusBarPaddingView(Context context) {
        this(context, null);
    }

    public StatusBarPaddingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarPaddingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setPadding(getPaddingLeft(), getPaddingTop() + height, getPaddingRight(), getPaddingBottom());
    }
}
