/*
 * Binds the acc_con_child_list_screen_recy_item_layout view tree, whose root is a LinearLayout, to
 * typed fields for its nine required children, including a SwitchButton from the com.suke.widget
 * library. inflate builds the tree without attaching it to parent first. bind then checks each
 * child in a fixed order and either returns the binding or throws NullPointerException for the
 * first id not found. getRoot returns the same root view passed to bind.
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
import com.suke.widget.SwitchButton;

public final class AccConChildListScreenRecyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backBgBt;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final LinearLayout moreLin;

  @NonNull
  public final LinearLayout moreLin2;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView rssiTv;

  @NonNull
  public final ImageView selectBt;

  @NonNull
  public final ImageView selectIcon2;

  @NonNull
  public final SwitchButton swBt;

  private AccConChildListScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backBgBt, @NonNull ImageView itemIcon,
      @NonNull LinearLayout moreLin, @NonNull LinearLayout moreLin2, @NonNull TextView nameTv,
      @NonNull TextView rssiTv, @NonNull ImageView selectBt, @NonNull ImageView selectIcon2,
      @NonNull SwitchButton swBt) {
    this.rootView = rootView;
    this.backBgBt = backBgBt;
    this.itemIcon = itemIcon;
    this.moreLin = moreLin;
    this.moreLin2 = moreLin2;
    this.nameTv = nameTv;
    this.rssiTv = rssiTv;
    this.selectBt = selectBt;
    this.selectIcon2 = selectIcon2;
    this.swBt = swBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccConChildListScreenRecyItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccConChildListScreenRecyItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.acc_con_child_list_screen_recy_item_layout, parent, false);
    // Adding here rather than in the inflate call keeps the root's layout params computed from
    // parent. parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccConChildListScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if nameTv is absent, the lookups of backBgBt through moreLin2 succeed, id holds
    // R.id.nameTv when the break runs, and the error names nameTv. The later views are never
    // looked up.
    missingId: {
      id = R.id.backBgBt;
      RelativeLayout backBgBt = rootView.findViewById(id);
      if (backBgBt == null) {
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

      id = R.id.selectIcon2;
      ImageView selectIcon2 = rootView.findViewById(id);
      if (selectIcon2 == null) {
        break missingId;
      }

      id = R.id.swBt;
      // findViewById returns the view as whatever type is requested, so an id bound to a different
      // widget class fails with ClassCastException here, not with the missing-view error.
      SwitchButton swBt = rootView.findViewById(id);
      if (swBt == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new AccConChildListScreenRecyItemLayoutBinding((LinearLayout) rootView, backBgBt,
          itemIcon, moreLin, moreLin2, nameTv, rssiTv, selectBt, selectIcon2, swBt);
    }
    // getResourceName turns the int id back into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
