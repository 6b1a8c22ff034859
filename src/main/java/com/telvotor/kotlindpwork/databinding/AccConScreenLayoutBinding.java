/*
 * Binds the acc_con_screen_layout view tree, whose root is a RelativeLayout, to typed fields for
 * six children: backBt, devTi, a DpRecyclerView named dpRecycler, editIv, nameBt and topLin.
 * inflate builds the tree and calls bind. bind returns the binding only if every child id
 * resolves, and otherwise throws NullPointerException naming the first absent one.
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

import com.ralvanix.dpwork.weight.DpRecyclerView;
import com.telvotor.kotlindpwork.R;

public final class AccConScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView devTi;

  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final LinearLayout topLin;

  private AccConScreenLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBt,
      @NonNull TextView devTi, @NonNull DpRecyclerView dpRecycler, @NonNull ImageView editIv,
      @NonNull LinearLayout nameBt, @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.devTi = devTi;
    this.dpRecycler = dpRecycler;
    this.editIv = editIv;
    this.nameBt = nameBt;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccConScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccConScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params. The addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.acc_con_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order, so when several views are absent the message names the earliest,
   * e.g. backBt before topLin.
   */
  @NonNull
  public static AccConScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.devTi;
      TextView devTi = rootView.findViewById(id);
      if (devTi == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      // dpRecycler must be a DpRecyclerView in this layout. Another view class under that id fails
      // with ClassCastException rather than the missing-view error.
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.editIv;
      ImageView editIv = rootView.findViewById(id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.nameBt;
      LinearLayout nameBt = rootView.findViewById(id);
      if (nameBt == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new AccConScreenLayoutBinding((RelativeLayout) rootView, backBt, devTi, dpRecycler,
          editIv, nameBt, topLin);
    }
    // The thrown NullPointerException carries the resource name, such as package:id/editIv, rather
    // than the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
