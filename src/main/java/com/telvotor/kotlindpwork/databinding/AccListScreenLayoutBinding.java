/*
 * Binds the acc_list_screen_layout view tree, whose root is a RelativeLayout, to a DpRecyclerView
 * named dpRecycler and a LinearLayout named nullLin. inflate builds the tree and passes it to
 * bind. bind checks dpRecycler first and throws NullPointerException naming the first of the two
 * ids it cannot find.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.weight.DpRecyclerView;
import com.telvotor.kotlindpwork.R;

public final class AccListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final LinearLayout nullLin;

  private AccListScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull DpRecyclerView dpRecycler, @NonNull LinearLayout nullLin) {
    this.rootView = rootView;
    this.dpRecycler = dpRecycler;
    this.nullLin = nullLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.acc_list_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccListScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dpRecycler;
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.nullLin;
      LinearLayout nullLin = rootView.findViewById(id);
      if (nullLin == null) {
        break missingId;
      }

      // Needs both views and a RelativeLayout root. Otherwise the break above or a
      // ClassCastException here stops construction.
      return new AccListScreenLayoutBinding((RelativeLayout) rootView, dpRecycler, nullLin);
    }
    // getResourceName gives the package:id/entry form of the id, e.g. for nullLin, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
