/*
 * Binds the scan edit group screen layout, whose root is a RelativeLayout, to typed fields for
 * four views, one of them a DpRecyclerView. inflate creates the tree and then delegates to bind.
 * bind finds each view by ID and either builds the object or throws a NullPointerException naming
 * the first ID it could not find.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.weight.DpRecyclerView;
import com.telvotor.kotlindpwork.R;

public final class ScanEditGroupScreenLayoutBinding implements ViewBinding {
  /**
   * The RelativeLayout root returned by getRoot; bind casts to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addBt;

  @NonNull
  public final ImageView backBt;

  /**
   * Typed DpRecyclerView, so this layout must declare that class for the ID or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Private, so every instance comes from bind with all four views present.
   */
  private ScanEditGroupScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addBt, @NonNull ImageView backBt, @NonNull DpRecyclerView dpRecycler,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanEditGroupScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanEditGroupScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the result is the layout root, then adds it to parent
    // only if the caller asked.
    View root = inflater.inflate(R.layout.scan_edit_group_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanEditGroupScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Four lookups, from addBt to topLin; the first missing one ends the block.
    missingId: {
      ImageView addBt = rootView.findViewById(R.id.addBt);
      if (addBt == null) {
        id = R.id.addBt;
        break missingId;
      }

      ImageView backBt = rootView.findViewById(R.id.backBt);
      if (backBt == null) {
        id = R.id.backBt;
        break missingId;
      }

      DpRecyclerView dpRecycler = rootView.findViewById(R.id.dpRecycler);
      if (dpRecycler == null) {
        id = R.id.dpRecycler;
        break missingId;
      }

      LinearLayout topLin = rootView.findViewById(R.id.topLin);
      if (topLin == null) {
        id = R.id.topLin;
        break missingId;
      }

      // Requires the view given to bind to be a RelativeLayout; a LinearLayout root, for example,
      // throws ClassCastException here.
      return new ScanEditGroupScreenLayoutBinding((RelativeLayout) rootView, addBt, backBt,
          dpRecycler, topLin);
    }
    // Example: with only topLin missing, the three earlier lookups succeed and the message ends in
    // package:id/topLin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
