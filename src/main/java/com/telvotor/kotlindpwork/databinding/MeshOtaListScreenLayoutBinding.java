/*
 * Resolves the eight named children of mesh_ota_list_screen_layout, which sit under a LinearLayout
 * root and include a DpRecyclerView and a ShareConfigureView, into public final fields. inflate
 * creates the tree and delegates to bind. bind walks the IDs one by one and either builds the
 * binding with all of them or throws, naming the first absent one. Holders can read the fields
 * without null checks, because the private constructor is reached only when all eight are found.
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
import com.telvotor.kotlindpwork.weight.ShareConfigureView;

public final class MeshOtaListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final ImageView backBt2;

  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final LinearLayout finBt;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final RelativeLayout otaLin;

  @NonNull
  public final ShareConfigureView shareConfigureView;

  @NonNull
  public final LinearLayout topLin;

  private MeshOtaListScreenLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backBt, @NonNull ImageView backBt2, @NonNull DpRecyclerView dpRecycler,
      @NonNull LinearLayout finBt, @NonNull TextView msgTv, @NonNull RelativeLayout otaLin,
      @NonNull ShareConfigureView shareConfigureView, @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.backBt2 = backBt2;
    this.dpRecycler = dpRecycler;
    this.finBt = finBt;
    this.msgTv = msgTv;
    this.otaLin = otaLin;
    this.shareConfigureView = shareConfigureView;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeshOtaListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attachment, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeshOtaListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The tree is always inflated detached and then
    // added by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.mesh_ota_list_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshOtaListScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical field order from backBt to topLin. When one is null, break exits
    // the block with id set to that view's ID, and the code after the block raises the error.
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.backBt2;
      ImageView backBt2 = rootView.findViewById(id);
      if (backBt2 == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.finBt;
      LinearLayout finBt = rootView.findViewById(id);
      if (finBt == null) {
        break missingId;
      }

      id = R.id.msgTv;
      TextView msgTv = rootView.findViewById(id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.otaLin;
      RelativeLayout otaLin = rootView.findViewById(id);
      if (otaLin == null) {
        break missingId;
      }

      id = R.id.shareConfigureView;
      ShareConfigureView shareConfigureView = rootView.findViewById(id);
      if (shareConfigureView == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root must be a LinearLayout for the
      // cast to hold.
      return new MeshOtaListScreenLayoutBinding((LinearLayout) rootView, backBt, backBt2,
          dpRecycler, finBt, msgTv, otaLin, shareConfigureView, topLin);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry form, so a missing
    // otaLin is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
