// Stand-in for com.prohua.universal.UniversalAdapter (not served): a RecyclerView adapter that inflates one item
// layout per row of its list and hands each row to OnBindItemView; optional header and footer layouts (0 = none).
package com.prohua.universal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class UniversalAdapter extends RecyclerView.Adapter<UniversalViewHolder> {

    public interface OnBindItemView {
        void onBindItemViewHolder(UniversalViewHolder holder, int position);
    }

    protected final Context context;
    protected final List<?> list;
    protected final int layoutId, headLayoutId, footLayoutId;
    private OnBindItemView onBindItemView;

    public UniversalAdapter(Context context, List<?> list, int layoutId, int headLayoutId, int footLayoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.headLayoutId = headLayoutId;
        this.footLayoutId = footLayoutId;
    }

    public void setOnBindItemView(OnBindItemView onBindItemView) {
        this.onBindItemView = onBindItemView;
    }

    private int heads() {
        return headLayoutId != 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return heads() + list.size() + (footLayoutId != 0 ? 1 : 0);
    }

    /** The view type is the layout to inflate. */
    @Override
    public int getItemViewType(int position) {
        if (position < heads()) return headLayoutId;
        return position - heads() < list.size() ? layoutId : footLayoutId;
    }

    @NonNull
    @Override
    public UniversalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context != null ? context : parent.getContext());
        return new UniversalViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UniversalViewHolder holder, int position) {
        int row = position - heads();
        if (onBindItemView != null && row >= 0 && row < list.size()) onBindItemView.onBindItemViewHolder(holder, row);
    }
}
