/*
 * Wraps the acc_screen_recy_item_layout resource so callers reach its six named child views
 * through typed fields instead of repeated lookups. Both inflate overloads build the view tree and
 * pass it to bind. Code that already holds an inflated tree can call bind directly. bind resolves
 * each id and calls the private constructor only when all six are found, so every field of a built
 * instance is non-null. A tree lacking any of the ids is rejected with a NullPointerException that
 * names the missing id.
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

public final class AccScreenRecyItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a root of any other
   * type fails with a ClassCastException after the child lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delBt;

  @NonNull
  public final ImageView endBt;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final LinearLayout itemLin;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout rightEnd;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private AccScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView delBt,
      @NonNull ImageView endBt, @NonNull ImageView itemIcon, @NonNull LinearLayout itemLin,
      @NonNull TextView nameTv, @NonNull LinearLayout rightEnd) {
    this.rootView = rootView;
    this.delBt = delBt;
    this.endBt = endBt;
    this.itemIcon = itemIcon;
    this.itemLin = itemLin;
    this.nameTv = nameTv;
    this.rightEnd = rightEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater build the root's layout parameters
    // from parent. The view is added afterwards, so attachToParent true needs a non-null parent or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.acc_screen_recy_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ids are checked in alphabetical order of their names. If both delBt and nameTv are
    // absent, the exception names delBt.
    missingId: {
      id = R.id.delBt;
      ImageView delBt = rootView.findViewById(id);
      if (delBt == null) {
        break missingId;
      }

      id = R.id.endBt;
      ImageView endBt = rootView.findViewById(id);
      if (endBt == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemLin;
      LinearLayout itemLin = rootView.findViewById(id);
      if (itemLin == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.rightEnd;
      LinearLayout rightEnd = rootView.findViewById(id);
      if (rightEnd == null) {
        break missingId;
      }

      return new AccScreenRecyItemLayoutBinding((LinearLayout) rootView, delBt, endBt, itemIcon,
          itemLin, nameTv, rightEnd);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example a name
    // ending in id/endBt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
