/*
 * Binds the add_timer_screen_layout layout to 33 typed child references plus its RelativeLayout
 * root. Besides platform widgets, these include WheelView and SwitchButton instances from imported
 * libraries. Callers go through inflate, which inflates the layout, optionally attaches it and
 * then calls bind, or they call bind directly on an existing view. bind resolves every id in a
 * fixed order and either builds the object with all 33 views or throws naming the first one
 * missing, so no instance ever holds a null field.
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

import com.contrarywind.view.WheelView;
import com.telvotor.kotlindpwork.R;
import com.suke.widget.SwitchButton;

public final class AddTimerScreenLayoutBinding implements ViewBinding {
    /**
     * Root returned by getRoot; it is the same view object that bind searched, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * backBgBt is a RelativeLayout and backBt an ImageView; they have separate ids and both are
     * required.
     */
    @NonNull
    public final RelativeLayout backBgBt;

    @NonNull
    public final ImageView backBt;

    @NonNull
    public final LinearLayout dpRecycler;

    @NonNull
    public final LinearLayout finBt;

    @NonNull
    public final TextView infoTv;

    @NonNull
    public final ImageView itemIcon;

    @NonNull
    public final LinearLayout moreLin;

    @NonNull
    public final LinearLayout moreLin2;

    @NonNull
    public final LinearLayout nameBt;

    @NonNull
    public final TextView nameTitleTv;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final TextView rssiTv;

    @NonNull
    public final ImageView selectBt;

    @NonNull
    public final LinearLayout selectBtLin;

    @NonNull
    public final ImageView selectIcon2;

    /**
     * sw1, sw2 and swBt are typed as the imported SwitchButton. If the layout declares a different
     * class under one of these ids, the assignment in bind throws ClassCastException instead of
     * reporting a missing view.
     */
    @NonNull
    public final SwitchButton sw1;

    @NonNull
    public final SwitchButton sw2;

    @NonNull
    public final SwitchButton swBt;

    @NonNull
    public final LinearLayout topLin;

    @NonNull
    public final LinearLayout weekLin;

    /**
     * weekLin1 through weekLin7 are seven TextView fields, separate from the LinearLayout weekLin.
     * Each has its own id and its own lookup, so removing any one of them from the layout makes
     * bind fail.
     */
    @NonNull
    public final TextView weekLin1;

    @NonNull
    public final TextView weekLin2;

    @NonNull
    public final TextView weekLin3;

    @NonNull
    public final TextView weekLin4;

    @NonNull
    public final TextView weekLin5;

    @NonNull
    public final TextView weekLin6;

    @NonNull
    public final TextView weekLin7;

    /**
     * Five WheelView fields follow: wheelView1 to wheelView3 and wheelViewTime1 and
     * wheelViewTime2, each resolved independently by id.
     */
    @NonNull
    public final WheelView wheelView1;

    @NonNull
    public final WheelView wheelView2;

    @NonNull
    public final WheelView wheelView3;

    @NonNull
    public final WheelView wheelViewTime1;

    @NonNull
    public final WheelView wheelViewTime2;

    @NonNull
    public final RelativeLayout yearLin;

    /**
     * The parameter order must match the call at the end of bind exactly. Many neighbouring
     * parameters share a type, such as the seven weekLin TextViews, so swapping two of them still
     * compiles but wires a field to the wrong view.
     */
    private AddTimerScreenLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout backBgBt, @NonNull ImageView backBt,
            @NonNull LinearLayout dpRecycler, @NonNull LinearLayout finBt,
            @NonNull TextView infoTv, @NonNull ImageView itemIcon, @NonNull LinearLayout moreLin,
            @NonNull LinearLayout moreLin2, @NonNull LinearLayout nameBt,
            @NonNull TextView nameTitleTv, @NonNull TextView nameTv, @NonNull TextView rssiTv,
            @NonNull ImageView selectBt, @NonNull LinearLayout selectBtLin,
            @NonNull ImageView selectIcon2, @NonNull SwitchButton sw1, @NonNull SwitchButton sw2,
            @NonNull SwitchButton swBt, @NonNull LinearLayout topLin, @NonNull LinearLayout weekLin,
            @NonNull TextView weekLin1, @NonNull TextView weekLin2, @NonNull TextView weekLin3,
            @NonNull TextView weekLin4, @NonNull TextView weekLin5, @NonNull TextView weekLin6,
            @NonNull TextView weekLin7, @NonNull WheelView wheelView1,
            @NonNull WheelView wheelView2, @NonNull WheelView wheelView3,
            @NonNull WheelView wheelViewTime1, @NonNull WheelView wheelViewTime2,
            @NonNull RelativeLayout yearLin) {
        // Only assigns fields; no lookup or null check happens here, because bind has already done
        // both.
        this.rootView = rootView;
        this.backBgBt = backBgBt;
        this.backBt = backBt;
        this.dpRecycler = dpRecycler;
        this.finBt = finBt;
        this.infoTv = infoTv;
        this.itemIcon = itemIcon;
        this.moreLin = moreLin;
        this.moreLin2 = moreLin2;
        this.nameBt = nameBt;
        this.nameTitleTv = nameTitleTv;
        this.nameTv = nameTv;
        this.rssiTv = rssiTv;
        this.selectBt = selectBt;
        this.selectBtLin = selectBtLin;
        this.selectIcon2 = selectIcon2;
        this.sw1 = sw1;
        this.sw2 = sw2;
        this.swBt = swBt;
        this.topLin = topLin;
        this.weekLin = weekLin;
        this.weekLin1 = weekLin1;
        this.weekLin2 = weekLin2;
        this.weekLin3 = weekLin3;
        this.weekLin4 = weekLin4;
        this.weekLin5 = weekLin5;
        this.weekLin6 = weekLin6;
        this.weekLin7 = weekLin7;
        this.wheelView1 = wheelView1;
        this.wheelView2 = wheelView2;
        this.wheelView3 = wheelView3;
        this.wheelViewTime1 = wheelViewTime1;
        this.wheelViewTime2 = wheelViewTime2;
        this.yearLin = yearLin;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddTimerScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root has no parent layout params until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddTimerScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root itself;
        // parent, when non-null, only supplies layout params at this point.
        View root = inflater.inflate(R.layout.add_timer_screen_layout, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, since addView is invoked on
            // it directly.
            parent.addView(root);
        }
        // bind runs after the attach step, so if a required view is missing the exception is
        // thrown while root is already a child of parent.
        return bind(root);
    }

    @NonNull
    public static AddTimerScreenLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The id is written before each lookup so that, on a break, it names the view that
            // failed. Order matters only for which name is reported: with weekLin3 and wheelView2
            // both absent, the break at weekLin3 comes first and the message names it.
            id = R.id.backBgBt;
            RelativeLayout backBgBt = rootView.findViewById(id);
            if (backBgBt == null) {
                break missingId;
            }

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

            id = R.id.finBt;
            LinearLayout finBt = rootView.findViewById(id);
            if (finBt == null) {
                break missingId;
            }

            id = R.id.infoTv;
            TextView infoTv = rootView.findViewById(id);
            if (infoTv == null) {
                break missingId;
            }

            id = R.id.itemIcon;
            ImageView itemIcon = rootView.findViewById(id);
            if (itemIcon == null) {
                break missingId;
            }

            id = R.id.moreLin;
            LinearLayout moreLin = rootView.findViewById(id);
            if (moreLin == null) {
                break missingId;
            }

            id = R.id.moreLin2;
            LinearLayout moreLin2 = rootView.findViewById(id);
            if (moreLin2 == null) {
                break missingId;
            }

            id = R.id.nameBt;
            LinearLayout nameBt = rootView.findViewById(id);
            if (nameBt == null) {
                break missingId;
            }

            id = R.id.nameTitleTv;
            TextView nameTitleTv = rootView.findViewById(id);
            if (nameTitleTv == null) {
                break missingId;
            }

            id = R.id.nameTv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.rssiTv;
            TextView rssiTv = rootView.findViewById(id);
            if (rssiTv == null) {
                break missingId;
            }

            id = R.id.selectBt;
            ImageView selectBt = rootView.findViewById(id);
            if (selectBt == null) {
                break missingId;
            }

            id = R.id.selectBtLin;
            LinearLayout selectBtLin = rootView.findViewById(id);
            if (selectBtLin == null) {
                break missingId;
            }

            id = R.id.selectIcon2;
            ImageView selectIcon2 = rootView.findViewById(id);
            if (selectIcon2 == null) {
                break missingId;
            }

            // findViewById is generic, so the result is cast to SwitchButton at this assignment
            // rather than inside the lookup.
            id = R.id.sw1;
            SwitchButton sw1 = rootView.findViewById(id);
            if (sw1 == null) {
                break missingId;
            }

            id = R.id.sw2;
            SwitchButton sw2 = rootView.findViewById(id);
            if (sw2 == null) {
                break missingId;
            }

            id = R.id.swBt;
            SwitchButton swBt = rootView.findViewById(id);
            if (swBt == null) {
                break missingId;
            }

            id = R.id.topLin;
            LinearLayout topLin = rootView.findViewById(id);
            if (topLin == null) {
                break missingId;
            }

            id = R.id.weekLin;
            LinearLayout weekLin = rootView.findViewById(id);
            if (weekLin == null) {
                break missingId;
            }

            id = R.id.weekLin1;
            TextView weekLin1 = rootView.findViewById(id);
            if (weekLin1 == null) {
                break missingId;
            }

            id = R.id.weekLin2;
            TextView weekLin2 = rootView.findViewById(id);
            if (weekLin2 == null) {
                break missingId;
            }

            id = R.id.weekLin3;
            TextView weekLin3 = rootView.findViewById(id);
            if (weekLin3 == null) {
                break missingId;
            }

            id = R.id.weekLin4;
            TextView weekLin4 = rootView.findViewById(id);
            if (weekLin4 == null) {
                break missingId;
            }

            id = R.id.weekLin5;
            TextView weekLin5 = rootView.findViewById(id);
            if (weekLin5 == null) {
                break missingId;
            }

            id = R.id.weekLin6;
            TextView weekLin6 = rootView.findViewById(id);
            if (weekLin6 == null) {
                break missingId;
            }

            id = R.id.weekLin7;
            TextView weekLin7 = rootView.findViewById(id);
            if (weekLin7 == null) {
                break missingId;
            }

            // The wheel lookups come late in the sequence, so a layout missing both a wheel and an
            // earlier view such as nameTv reports nameTv.
            id = R.id.wheelView1;
            WheelView wheelView1 = rootView.findViewById(id);
            if (wheelView1 == null) {
                break missingId;
            }

            id = R.id.wheelView2;
            WheelView wheelView2 = rootView.findViewById(id);
            if (wheelView2 == null) {
                break missingId;
            }

            id = R.id.wheelView3;
            WheelView wheelView3 = rootView.findViewById(id);
            if (wheelView3 == null) {
                break missingId;
            }

            id = R.id.wheelViewTime1;
            WheelView wheelViewTime1 = rootView.findViewById(id);
            if (wheelViewTime1 == null) {
                break missingId;
            }

            id = R.id.wheelViewTime2;
            WheelView wheelViewTime2 = rootView.findViewById(id);
            if (wheelViewTime2 == null) {
                break missingId;
            }

            // This is the last check; passing it means all 33 lookups returned non-null views.
            id = R.id.yearLin;
            RelativeLayout yearLin = rootView.findViewById(id);
            if (yearLin == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after every child is found, so a wrong root
            // type surfaces as ClassCastException rather than as a missing-view error.
            return new AddTimerScreenLayoutBinding((RelativeLayout) rootView, backBgBt, backBt,
                    dpRecycler, finBt, infoTv, itemIcon, moreLin, moreLin2, nameBt, nameTitleTv,
                    nameTv, rssiTv, selectBt, selectBtLin, selectIcon2, sw1, sw2, swBt, topLin,
                    weekLin, weekLin1, weekLin2, weekLin3, weekLin4, weekLin5, weekLin6, weekLin7,
                    wheelView1, wheelView2, wheelView3, wheelViewTime1, wheelViewTime2, yearLin);
        }
        // getResourceName yields the package-qualified name ending in, for example, id/yearLin,
        // which makes the exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
