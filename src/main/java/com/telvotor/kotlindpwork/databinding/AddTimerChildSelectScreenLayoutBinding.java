/*
 * Wraps the add_timer_child_select_screen_layout layout by holding direct references to eight of
 * its child views plus the RelativeLayout root. Callers either inflate the layout through inflate,
 * which ends in bind, or pass an already-inflated view to bind. bind looks up each child by id and
 * builds the object only once every lookup succeeds. The fields are final and set once in the
 * private constructor, so a binding stays tied to the view tree it was built from.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvotor.kotlindpwork.R;

public final class AddTimerChildSelectScreenLayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value getRoot returns; it is the same view bind searched,
     * cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backBt;

    @NonNull
    public final LinearLayout dpRecycler;

    @NonNull
    public final RelativeLayout levelLin;

    @NonNull
    public final LinearLayout nameBt;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final RelativeLayout offLin;

    @NonNull
    public final RelativeLayout onLin;

    @NonNull
    public final LinearLayout topLin;

    /**
     * Private, so bind is the only caller, and every argument has already been found and checked
     * for null there.
     */
    private AddTimerChildSelectScreenLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView backBt, @NonNull LinearLayout dpRecycler,
            @NonNull RelativeLayout levelLin, @NonNull LinearLayout nameBt,
            @NonNull TextView nameTv, @NonNull RelativeLayout offLin,
            @NonNull RelativeLayout onLin, @NonNull LinearLayout topLin) {
        this.rootView = rootView;
        this.backBt = backBt;
        this.dpRecycler = dpRecycler;
        this.levelLin = levelLin;
        this.nameBt = nameBt;
        this.nameTv = nameTv;
        this.offLin = offLin;
        this.onLin = onLin;
        this.topLin = topLin;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddTimerChildSelectScreenLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a container and
        // is not attached; the caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddTimerChildSelectScreenLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout's own root
        // rather than parent, while a non-null parent still supplies layout params. When
        // attachToParent is true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.add_timer_child_select_screen_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddTimerChildSelectScreenLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each id is stored before its lookup, so a break reports exactly the view that
            // failed. If several are missing, the one checked first wins: with backBt and nameTv
            // both absent, the error names backBt.
            id = R.id.backBt;
            ImageView backBt = rootView.findViewById(id);
            if (backBt == null) {
                break missingId;
            }

            id = R.id.dpRecycler;
            LinearLayout dpRecycler = rootView.findViewById(id);
            if (dpRecycler == null) {
                break missingId;
            }

            id = R.id.levelLin;
            RelativeLayout levelLin = rootView.findViewById(id);
            if (levelLin == null) {
                break missingId;
            }

            id = R.id.nameBt;
            LinearLayout nameBt = rootView.findViewById(id);
            if (nameBt == null) {
                break missingId;
            }

            id = R.id.nameTv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.offLin;
            RelativeLayout offLin = rootView.findViewById(id);
            if (offLin == null) {
                break missingId;
            }

            id = R.id.onLin;
            RelativeLayout onLin = rootView.findViewById(id);
            if (onLin == null) {
                break missingId;
            }

            id = R.id.topLin;
            LinearLayout topLin = rootView.findViewById(id);
            if (topLin == null) {
                break missingId;
            }

            // Casts the given view to RelativeLayout; a root of any other type throws
            // ClassCastException even after all eight lookups have passed.
            return new AddTimerChildSelectScreenLayoutBinding((RelativeLayout) rootView, backBt,
                    dpRecycler, levelLin, nameBt, nameTv, offLin, onLin, topLin);
        }
        // Reached only through a break; getResourceName turns the int id into its readable
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
