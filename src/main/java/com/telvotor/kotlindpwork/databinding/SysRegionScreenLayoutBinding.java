/*
 * Binds the seven required views of the sys_region_screen_layout tree, including a
 * ShareConfigureView, to final fields. Either inflate form creates the tree and calls bind, which
 * finds each id under the LinearLayout root in a fixed order. The binding is constructed only once
 * every lookup has returned a view; otherwise a NullPointerException names the first missing id.
 * Callers then read the public fields directly.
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
import com.telvotor.kotlindpwork.weight.ShareConfigureView;

public final class SysRegionScreenLayoutBinding implements ViewBinding {
  /**
   * This is the same object as the view passed to bind, cast to LinearLayout; getRoot hands it
   * back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final RelativeLayout dpRecycler;

  @NonNull
  public final TextView gradeTv;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final ShareConfigureView shareConfigureView;

  @NonNull
  public final RelativeLayout shareConfigureViewLin;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Private, so instances come only from bind, which has already tested every argument for null.
   */
  private SysRegionScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBt,
      @NonNull RelativeLayout dpRecycler, @NonNull TextView gradeTv, @NonNull TextView msgTv,
      @NonNull ShareConfigureView shareConfigureView,
      @NonNull RelativeLayout shareConfigureViewLin, @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.gradeTv = gradeTv;
    this.msgTv = msgTv;
    this.shareConfigureView = shareConfigureView;
    this.shareConfigureViewLin = shareConfigureViewLin;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SysRegionScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SysRegionScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root, while parent still lets the root's
    // layout attributes become LayoutParams. Attaching is left to addView, which needs a non-null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.sys_region_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SysRegionScreenLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break carries the failed id out of the block. For example, if shareConfigureView is
    // missing, the message names it and shareConfigureViewLin and topLin are never looked up.
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      RelativeLayout dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.gradeTv;
      TextView gradeTv = rootView.findViewById(id);
      if (gradeTv == null) {
        break missingId;
      }

      id = R.id.msgTv;
      TextView msgTv = rootView.findViewById(id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.shareConfigureView;
      // The lookup is generic, so a view of another class under this id throws ClassCastException
      // here rather than the missing-view error.
      ShareConfigureView shareConfigureView = rootView.findViewById(id);
      if (shareConfigureView == null) {
        break missingId;
      }

      id = R.id.shareConfigureViewLin;
      RelativeLayout shareConfigureViewLin = rootView.findViewById(id);
      if (shareConfigureViewLin == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // Casts the given view to LinearLayout; a different root class fails here after all seven
      // lookups have passed.
      return new SysRegionScreenLayoutBinding((LinearLayout) rootView, backBt, dpRecycler, gradeTv,
          msgTv, shareConfigureView, shareConfigureViewLin, topLin);
    }
    // Only reached by a break. getResourceName turns the id into a package:type/name string and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
