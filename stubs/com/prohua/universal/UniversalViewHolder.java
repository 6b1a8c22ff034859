// Stand-in for com.prohua.universal.UniversalViewHolder (not served): a row of UniversalAdapter with view lookup
// by id and the setters the lists call.
package com.prohua.universal;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class UniversalViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public UniversalViewHolder(View itemView) {
        super(itemView);
    }

    /** The row's view with this id (looked up once). */
    @SuppressWarnings("unchecked")
    public <T extends View> T vbi(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setText(@IdRes int id, CharSequence text) {
        ((TextView) vbi(id)).setText(text);
    }

    public void setImageResource(@IdRes int id, int resId) {
        ((ImageView) vbi(id)).setImageResource(resId);
    }

    public void setImageRid(@IdRes int id, int resId) {
        setImageResource(id, resId);
    }

    /** Click on the whole row. */
    public void setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setOnClickListener(Context context, @IdRes int id, View.OnClickListener listener) {
        vbi(id).setOnClickListener(listener);
    }
}
