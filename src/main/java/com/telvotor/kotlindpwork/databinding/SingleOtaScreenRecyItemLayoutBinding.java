/*
 * Binds the six views of the single_ota_screen_recy_item_layout row to final fields. inflate
 * builds the row and passes its LinearLayout root to bind; bind is public, so it can also be
 * called on a row view inflated elsewhere. bind resolves each child id in order and returns a
 * binding only when all six exist; otherwise it throws a NullPointerException naming the first one
 * missing. A binding holds nothing beyond these references.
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

public final class SingleOtaScreenRecyItemLayoutBinding implements ViewBinding {
  /**
   * This is the row view bind received; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backBgBt;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final LinearLayout moreLin;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView selectIcon;

  private SingleOtaScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backBgBt, @NonNull TextView infoTv, @NonNull ImageView itemIcon,
      @NonNull LinearLayout moreLin, @NonNull TextView nameTv, @NonNull ImageView selectIcon) {
    this.rootView = rootView;
    this.backBgBt = backBgBt;
    this.infoTv = infoTv;
    this.itemIcon = itemIcon;
    this.moreLin = moreLin;
    this.nameTv = nameTv;
    this.selectIcon = selectIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleOtaScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleOtaScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate still uses parent so the row's layout_width and layout_height
    // become LayoutParams, and it returns the row itself for bind.
    View root = inflater.inflate(R.layout.single_ota_screen_recy_item_layout, parent, false);
    if (attachToParent) {
      // Attaching here needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleOtaScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The first null lookup breaks out with id still set to it. For example, if moreLin is absent,
    // the three earlier views were found and the thrown message names moreLin.
    missingId: {
      id = R.id.backBgBt;
      RelativeLayout backBgBt = rootView.findViewById(id);
      if (backBgBt == null) {
        break missingId;
      }

      id = R.id.infoTv;
      TextView infoTv = rootView.findViewById(id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      // findViewById is generic, so a view of another class under this id throws
      // ClassCastException here rather than the missing-view error.
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.moreLin;
      LinearLayout moreLin = rootView.findViewById(id);
      if (moreLin == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.selectIcon;
      ImageView selectIcon = rootView.findViewById(id);
      if (selectIcon == null) {
        break missingId;
      }

      // Casts the given view to LinearLayout, so bind must receive the row's root itself, not one
      // of its children.
      return new SingleOtaScreenRecyItemLayoutBinding((LinearLayout) rootView, backBgBt, infoTv,
          itemIcon, moreLin, nameTv, selectIcon);
    }
    // Only reached through a break; getResourceName turns the failed id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
