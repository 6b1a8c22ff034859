/*
 * Binds the five required views of the sys_list_screen_layout tree, rooted in a LinearLayout, to
 * final fields. Inflating leads to bind, which looks up each id under the root in order and
 * constructs the binding only after all lookups succeed. The first missing id is reported by
 * resource name in a NullPointerException. In this layout, dpRecycler is typed as a plain
 * LinearLayout.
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

public final class SysListScreenLayoutBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView downBt;

  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final LinearLayout topLin;

  @NonNull
  public final TextView uploadBt;

  private SysListScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBt,
      @NonNull TextView downBt, @NonNull LinearLayout dpRecycler, @NonNull LinearLayout topLin,
      @NonNull TextView uploadBt) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.downBt = downBt;
    this.dpRecycler = dpRecycler;
    this.topLin = topLin;
    this.uploadBt = uploadBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SysListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SysListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate receives parent so it can build LayoutParams, but attach is false, so it returns the
    // layout root that bind expects. addView below then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.sys_list_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SysListScreenLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break skips the return and leaves id at the failed lookup, which the code after the block
    // turns into the message. So with downBt missing, the message names downBt even if uploadBt is
    // also missing.
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.downBt;
      TextView downBt = rootView.findViewById(id);
      if (downBt == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      LinearLayout dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      id = R.id.uploadBt;
      TextView uploadBt = rootView.findViewById(id);
      if (uploadBt == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; reaching this line means all five lookups returned
      // views.
      return new SysListScreenLayoutBinding((LinearLayout) rootView, backBt, downBt, dpRecycler,
          topLin, uploadBt);
    }
    // getResourceName throws Resources.NotFoundException if the failed id has no name, in place of
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
