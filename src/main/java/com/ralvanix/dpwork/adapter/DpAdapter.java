package com.ralvanix.dpwork.adapter;

import android.content.Context;

import com.prohua.universal.UniversalAdapter;

import java.util.List;

/**
 * The framework's list adapter: one item layout per row of the list (plus optional head and foot
 * layouts, 0 for none). Built as DpAdapter.newLine(context, list, layout).itemView(onBindItemView).
 */
public class DpAdapter extends UniversalAdapter {

    public DpAdapter(Context context, List<?> list, int layoutId, int headLayoutId, int footLayoutId) {
        super(context, list, layoutId, headLayoutId, footLayoutId);
    }

    public static DpAdapter newLine(Context context, List<?> list, int layoutId) {
        return new DpAdapter(context, list, layoutId, 0, 0);
    }

    public static DpAdapter newLine(Context context, List<?> list, int layoutId, int headLayoutId, int footLayoutId) {
        return new DpAdapter(context, list, layoutId, headLayoutId, footLayoutId);
    }

    /**
     * Binds each row through onBindItemView.
     */
    public DpAdapter itemView(OnBindItemView onBindItemView) {
        setOnBindItemView(onBindItemView);
        return this;
    }
}
