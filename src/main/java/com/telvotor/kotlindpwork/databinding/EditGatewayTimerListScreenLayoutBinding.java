/*
 * Binds the views of the gateway timer list screen to final non-null fields, including a
 * SmartRefreshLayout with a ClassicsHeader and a DpRecyclerView. Inflation leads into bind, which
 * resolves all eight children by id in a fixed order. It either builds the instance or throws a
 * NullPointerException naming the first id it could not find.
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

public final class EditGatewayTimerListScreenLayoutBinding implements ViewBinding {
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

  /**
   * Bound as a TextView. This binding sets no visibility or text on it, so showing or hiding it is
   * left to the caller.
   */
  @NonNull
  public final TextView noDataLin;

  @NonNull
  public final ImageView okBt;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Called from bind only. addBt, backBt and okBt are all ImageView, so their order here and in
   * bind's call must agree; a swap would compile without error.
   */
  private EditGatewayTimerListScreenLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addBt, @NonNull ImageView backBt, @NonNull ClassicsHeader classHeader,
      @NonNull DpRecyclerView dpRecycler, @NonNull TextView noDataLin, @NonNull ImageView okBt,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.backBt = backBt;
    this.classHeader = classHeader;
    this.dpRecycler = dpRecycler;
    this.noDataLin = noDataLin;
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
  public static EditGatewayTimerListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the caller must add the root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGatewayTimerListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching, if requested, happens on the
    // next line, so bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.edit_gateway_timer_list_screen_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGatewayTimerListScreenLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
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
      // Both library views must be exactly these classes or subclasses of them; any other class
      // found under the id throws ClassCastException at the assignment.
      ClassicsHeader classHeader = rootView.findViewById(id);
      if (classHeader == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.noDataLin;
      TextView noDataLin = rootView.findViewById(id);
      if (noDataLin == null) {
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

      return new EditGatewayTimerListScreenLayoutBinding((LinearLayout) rootView, addBt, backBt,
          classHeader, dpRecycler, noDataLin, okBt, refreshLayout, topLin);
    }
    // id holds the last id assigned, the one whose lookup failed, and the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
