/*
 * Binds the can_layout layout to its ConstraintLayout root and three children: a TextView and two
 * custom view types, FpShadowLayout and StatusBarPaddingView. inflate inflates the layout and
 * hands the view to bind, which resolves each child by id and either returns a complete binding or
 * throws naming the first missing id.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.weight.StatusBarPaddingView;
import com.telvotor.kotlindpwork.R;
import com.telvotor.kotlindpwork.weight.FpShadowLayout;

public final class CanLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FpShadowLayout fpShadow;

    @NonNull
    public final StatusBarPaddingView statusBarLin;

    @NonNull
    public final TextView textTv;

    /**
     * Private, so bind is the only caller and every argument has already been null-checked there.
     */
    private CanLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FpShadowLayout fpShadow,
            @NonNull StatusBarPaddingView statusBarLin, @NonNull TextView textTv) {
        this.rootView = rootView;
        this.fpShadow = fpShadow;
        this.statusBarLin = statusBarLin;
        this.textTv = textTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CanLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so a non-null parent only lends layout params; attaching is
        // done afterwards with addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.can_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CanLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // fpShadow is checked first, so it is the one reported whenever it is missing,
            // whatever else is absent.
            id = R.id.fpShadow;
            FpShadowLayout fpShadow = rootView.findViewById(id);
            if (fpShadow == null) {
                break missingId;
            }

            id = R.id.statusBarLin;
            StatusBarPaddingView statusBarLin = rootView.findViewById(id);
            if (statusBarLin == null) {
                break missingId;
            }

            id = R.id.textTv;
            TextView textTv = rootView.findViewById(id);
            if (textTv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException here
            // after all three lookups pass.
            return new CanLayoutBinding((ConstraintLayout) rootView, fpShadow, statusBarLin,
                    textTv);
        }
        // Converts the stored id into its resource name so the exception names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
