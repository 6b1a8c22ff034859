/*
 * Binds the region QR share screen layout, whose root is a LinearLayout, to typed fields for six
 * views, among them an ImageView and a TextView. The inflate methods create the tree, optionally
 * add it to a parent, and return bind's result. bind finds each view by ID and builds the object
 * through the private constructor only when all six are present. Otherwise it throws with the
 * first missing ID.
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

public final class RegionQrShareScreenLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout root handed to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumBt;

  @NonNull
  public final ImageView backBt;

  /**
   * A plain LinearLayout in this layout, even though other layouts give the same ID the
   * DpRecyclerView type.
   */
  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final TextView gradeTv;

  @NonNull
  public final ImageView qrImg;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Only bind calls this, after all six views have been found, so no field can be null.
   */
  private RegionQrShareScreenLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView albumBt, @NonNull ImageView backBt, @NonNull LinearLayout dpRecycler,
      @NonNull TextView gradeTv, @NonNull ImageView qrImg, @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.albumBt = albumBt;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.gradeTv = gradeTv;
    this.qrImg = qrImg;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionQrShareScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionQrShareScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching the view, so inflate returns the
    // layout's own root for bind.
    View root = inflater.inflate(R.layout.region_qr_share_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionQrShareScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Checks run from albumBt to topLin, and the first missing view stops the rest.
    missingId: {
      TextView albumBt = rootView.findViewById(R.id.albumBt);
      if (albumBt == null) {
        id = R.id.albumBt;
        break missingId;
      }

      ImageView backBt = rootView.findViewById(R.id.backBt);
      if (backBt == null) {
        id = R.id.backBt;
        break missingId;
      }

      LinearLayout dpRecycler = rootView.findViewById(R.id.dpRecycler);
      if (dpRecycler == null) {
        id = R.id.dpRecycler;
        break missingId;
      }

      TextView gradeTv = rootView.findViewById(R.id.gradeTv);
      if (gradeTv == null) {
        id = R.id.gradeTv;
        break missingId;
      }

      ImageView qrImg = rootView.findViewById(R.id.qrImg);
      if (qrImg == null) {
        id = R.id.qrImg;
        break missingId;
      }

      LinearLayout topLin = rootView.findViewById(R.id.topLin);
      if (topLin == null) {
        id = R.id.topLin;
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException for any
      // other type.
      return new RegionQrShareScreenLayoutBinding((LinearLayout) rootView, albumBt, backBt,
          dpRecycler, gradeTv, qrImg, topLin);
    }
    // Example: a layout lacking qrImg passes the first four checks, sets id to R.id.qrImg, and
    // fails with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
