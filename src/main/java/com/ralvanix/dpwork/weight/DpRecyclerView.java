/*
 * Subclasses RecyclerView without changing how it behaves. It provides the three usual view
 * constructors so it can be made in code or inflated from a layout with attributes and a default
 * style.
 */
package com.ralvanix.dpwork.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The framework's RecyclerView for list layouts.
 */
public class DpRecyclerView extends RecyclerView {

    public DpRecyclerView(@NonNull Context context) {
        super(context);
    }

    public DpRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
