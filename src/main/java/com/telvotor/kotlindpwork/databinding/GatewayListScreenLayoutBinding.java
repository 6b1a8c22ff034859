/*
 * Gives typed access to the views of gateway_list_screen_layout, including widgets from the
 * SmartRefreshLayout library and DpRecyclerView. Both inflate overloads build the tree and pass
 * its root to bind. bind resolves eight ids under a LinearLayout root and returns a binding with
 * all of them set. Otherwise it throws with the name of the first id that is absent. getRoot
 * returns the LinearLayout that was searched.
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
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class GatewayListScreenLayoutBinding implements ViewBinding {
  /**
   * Private, and returned only by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addBt;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final ClassicsHeader classHeader;

  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final TextView nullLin;

  @NonNull
  public final ImageView okBt;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout topLin;

  /**
   * The only caller is bind, which has already rejected nulls. addBt, backBt and okBt share a
   * type, so keep the argument order aligned with the call in bind.
   */
  private GatewayListScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView addBt,
      @NonNull ImageView backBt, @NonNull ClassicsHeader classHeader,
      @NonNull DpRecyclerView dpRecycler, @NonNull TextView nullLin, @NonNull ImageView okBt,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.backBt = backBt;
    this.classHeader = classHeader;
    this.dpRecycler = dpRecycler;
    this.nullLin = nullLin;
    this.okBt = okBt;
    this.refreshLayout = refreshLayout;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GatewayListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GatewayListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the inflated root; parent, if given, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.gateway_list_screen_layout, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GatewayListScreenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break lands after this block with id set to the failed lookup. Views that come later
    // in the order are never searched once an earlier one is missing.
    missingId: {
      id = R.id.addBt;
      ImageView addBt = rootView.findViewById(id);
      if (addBt == null) {
        break missingId;
      }

      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.classHeader;
      // Library widget types are looked up like any other view. The field type decides the cast,
      // so a layout declaring a different class under this id throws ClassCastException here
      // instead of the missing-view message.
      ClassicsHeader classHeader = rootView.findViewById(id);
      if (classHeader == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.nullLin;
      TextView nullLin = rootView.findViewById(id);
      if (nullLin == null) {
        break missingId;
      }

      id = R.id.okBt;
      ImageView okBt = rootView.findViewById(id);
      if (okBt == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new GatewayListScreenLayoutBinding((LinearLayout) rootView, addBt, backBt,
          classHeader, dpRecycler, nullLin, okBt, refreshLayout, topLin);
    }
    // getResourceName gives the package:type/entry form. For example, a missing refreshLayout
    // yields a message ending in id/refreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
