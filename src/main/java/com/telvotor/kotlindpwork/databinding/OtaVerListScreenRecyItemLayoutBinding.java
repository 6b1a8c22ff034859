/*
 * Wraps one inflated list-item layout and keeps typed references to its seven child views, so
 * callers use fields instead of repeated lookups. Each inflate method builds the tree from
 * R.layout.ota_ver_list_screen_recy_item_layout and passes its root to bind. bind resolves each
 * required child by ID and creates the object through the private constructor. The fields are
 * final and set once, and they point at the same views that live in the inflated tree. If any
 * child ID is absent, bind throws rather than returning a partial binding.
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

public final class OtaVerListScreenRecyItemLayoutBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot; bind casts the view it receives to LinearLayout, so
   * the layout's root must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final TextView childNumTv;

  @NonNull
  public final LinearLayout editLin;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final ImageView itemDelIcon;

  @NonNull
  public final ImageView itemEditIcon;

  @NonNull
  public final TextView nameTv;

  /**
   * Private so that bind is the only way to build an instance, which means every field has already
   * been found non-null.
   */
  private OtaVerListScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgItem, @NonNull TextView childNumTv, @NonNull LinearLayout editLin,
      @NonNull TextView infoTv, @NonNull ImageView itemDelIcon, @NonNull ImageView itemEditIcon,
      @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.childNumTv = childNumTv;
    this.editLin = editLin;
    this.infoTv = infoTv;
    this.itemDelIcon = itemDelIcon;
    this.itemEditIcon = itemEditIcon;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtaVerListScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Covers a view that has no parent yet, for example one that a caller attaches itself later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtaVerListScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent still supplies layout
    // parameters, but inflate then returns the new view itself rather than the parent, and that
    // view is what bind needs.
    View root = inflater.inflate(R.layout.ota_ver_list_screen_recy_item_layout, parent, false);
    // Passing attachToParent as true requires a non-null parent, because the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtaVerListScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      LinearLayout bgItem = rootView.findViewById(R.id.bgItem);
      if (bgItem == null) {
        id = R.id.bgItem;
        break missingId;
      }

      TextView childNumTv = rootView.findViewById(R.id.childNumTv);
      if (childNumTv == null) {
        id = R.id.childNumTv;
        break missingId;
      }

      LinearLayout editLin = rootView.findViewById(R.id.editLin);
      if (editLin == null) {
        id = R.id.editLin;
        break missingId;
      }

      TextView infoTv = rootView.findViewById(R.id.infoTv);
      if (infoTv == null) {
        id = R.id.infoTv;
        break missingId;
      }

      ImageView itemDelIcon = rootView.findViewById(R.id.itemDelIcon);
      if (itemDelIcon == null) {
        id = R.id.itemDelIcon;
        break missingId;
      }

      ImageView itemEditIcon = rootView.findViewById(R.id.itemEditIcon);
      if (itemEditIcon == null) {
        id = R.id.itemEditIcon;
        break missingId;
      }

      TextView nameTv = rootView.findViewById(R.id.nameTv);
      if (nameTv == null) {
        id = R.id.nameTv;
        break missingId;
      }

      // The cast succeeds only when rootView is a LinearLayout; any other root type throws
      // ClassCastException at this point.
      return new OtaVerListScreenRecyItemLayoutBinding((LinearLayout) rootView, bgItem, childNumTv,
          editLin, infoTv, itemDelIcon, itemEditIcon, nameTv);
    }
    // Example: if only nameTv is absent, the six earlier lookups succeed, id holds R.id.nameTv,
    // and the message ends with that ID's full resource name, in package:id/nameTv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
