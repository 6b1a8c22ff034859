/*
 * Binds the zone list screen layout: a LinearLayout root with a back image view, a DpRecyclerView
 * and a top bar, each looked up by ID. inflate builds the layout and hands its root to bind; bind
 * can also wrap an already inflated root. A missing view makes bind throw with that view's
 * resource name.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.weight.DpRecyclerView;
import com.telvotor.kotlindpwork.R;

public final class ZoonListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final LinearLayout topLin;

  private ZoonListScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBt,
      @NonNull DpRecyclerView dpRecycler, @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoonListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoonListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the result is the layout's root; parent still supplies
    // layout params. If attachToParent is true, the root is added afterwards and parent must be
    // non-null.
    View root = inflater.inflate(R.layout.zoon_list_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoonListScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, breaking out leaves it set to the view that was
    // not found, and the three views are checked in field order.
    missingId: {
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

      id = R.id.topLin;
      LinearLayout topLin = (LinearLayout) rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ZoonListScreenLayoutBinding((LinearLayout) rootView, backBt, dpRecycler, topLin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
