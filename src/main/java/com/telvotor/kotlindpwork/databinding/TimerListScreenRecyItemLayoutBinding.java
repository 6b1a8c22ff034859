/*
 * Binds the timer list row layout, a LinearLayout root holding eight views (two inner
 * LinearLayouts, three ImageViews and three TextViews) that are looked up by ID and kept in final
 * fields. An instance comes from inflate, which builds the row from its layout resource, or from
 * bind, which wraps an already inflated row. Either way every view must exist, or bind throws an
 * exception naming the first missing ID.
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

import com.telvotor.kotlindpwork.R;

/**
 * All fields are set once in the private constructor and never reassigned, so a binding stays tied
 * to the one row view it was built from.
 */
public final class TimerListScreenRecyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final TextView childNumTv;

  @NonNull
  public final LinearLayout editLin;

  @NonNull
  public final ImageView itemDelIcon;

  @NonNull
  public final ImageView itemEditIcon;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView timeInfoTv;

  @NonNull
  public final TextView timeTv;

  private TimerListScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgItem, @NonNull TextView childNumTv, @NonNull LinearLayout editLin,
      @NonNull ImageView itemDelIcon, @NonNull ImageView itemEditIcon, @NonNull ImageView itemIcon,
      @NonNull TextView timeInfoTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.childNumTv = childNumTv;
    this.editLin = editLin;
    this.itemDelIcon = itemDelIcon;
    this.itemEditIcon = itemEditIcon;
    this.itemIcon = itemIcon;
    this.timeInfoTv = timeInfoTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerListScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent inflates the row without layout params from a container; the
    // two-argument-plus-flag overload is needed to get them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerListScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that root is the row itself and not parent, which
    // bind needs; when the flag is true the row is added afterwards, and parent must then not be
    // null.
    View root = inflater.inflate(R.layout.timer_list_screen_recy_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerListScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it still holds the ID that returned
    // null; the eight views are checked in field order and the first missing one is reported.
    missingId: {
      id = R.id.bgItem;
      LinearLayout bgItem = (LinearLayout) rootView.findViewById(id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.childNumTv;
      TextView childNumTv = (TextView) rootView.findViewById(id);
      if (childNumTv == null) {
        break missingId;
      }

      id = R.id.editLin;
      LinearLayout editLin = (LinearLayout) rootView.findViewById(id);
      if (editLin == null) {
        break missingId;
      }

      id = R.id.itemDelIcon;
      ImageView itemDelIcon = (ImageView) rootView.findViewById(id);
      if (itemDelIcon == null) {
        break missingId;
      }

      id = R.id.itemEditIcon;
      ImageView itemEditIcon = (ImageView) rootView.findViewById(id);
      if (itemEditIcon == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = (ImageView) rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.timeInfoTv;
      TextView timeInfoTv = (TextView) rootView.findViewById(id);
      if (timeInfoTv == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = (TextView) rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so wrapping a row whose root is any other view type
      // throws ClassCastException.
      return new TimerListScreenRecyItemLayoutBinding((LinearLayout) rootView, bgItem, childNumTv,
          editLin, itemDelIcon, itemEditIcon, itemIcon, timeInfoTv, timeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
