package com.ralvanix.dpwork.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The framework's scroll view; it nests lists without taking their scroll.
 */
public class DpScrollView extends NestedScrollView {

    public DpScrollView(Context context) {
        super(context);
    }

    public DpScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
