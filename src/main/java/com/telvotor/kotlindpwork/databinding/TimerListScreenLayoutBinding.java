/*
 * Binds the timer list screen layout by inflating it or taking its root view, looking up the add
 * and back image views, the DpRecyclerView, the no-data text view and the top bar by ID, and
 * keeping them in final fields. Instances come only from inflate or bind. bind throws as soon as
 * one required view is absent, naming its resource ID.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.weight.DpRecyclerView;
import com.telvotor.kotlindpwork.R;

public final class TimerListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addBt;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final TextView noDataLin;

  @NonNull
  public final LinearLayout topLin;

  private TimerListScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView addBt,
      @NonNull ImageView backBt, @NonNull DpRecyclerView dpRecycler, @NonNull TextView noDataLin,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.noDataLin = noDataLin;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both inflate overloads end in bind, so a layout missing any required view fails here rather
   * than later when a field is used.
   */
  @NonNull
  public static TimerListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout's own root, not
    // parent, while still passing parent so the root's layout params can be built; the root is
    // then added by hand. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.timer_list_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerListScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out of this block leaves
    // id naming the missing view; lookups run in field order, so the first absent one is reported.
    missingId: {
      id = R.id.addBt;
      ImageView addBt = (ImageView) rootView.findViewById(id);
      if (addBt == null) {
        break missingId;
      }

      id = R.id.backBt;
      ImageView backBt = (ImageView) rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      DpRecyclerView dpRecycler = (DpRecyclerView) rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.noDataLin;
      TextView noDataLin = (TextView) rootView.findViewById(id);
      if (noDataLin == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = (LinearLayout) rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so binding a view whose root is another type
      // throws ClassCastException.
      return new TimerListScreenLayoutBinding((LinearLayout) rootView, addBt, backBt, dpRecycler,
          noDataLin, topLin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
