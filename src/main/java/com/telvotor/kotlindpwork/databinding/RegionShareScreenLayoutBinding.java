/*
 * Binds the region share screen layout, whose root is a LinearLayout, to typed fields for five
 * views: an ImageView, two TextViews and two LinearLayouts. inflate creates the tree and hands its
 * root to bind. bind resolves each ID and builds the object through the private constructor, or
 * throws with the first missing ID.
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

public final class RegionShareScreenLayoutBinding implements ViewBinding {
  /**
   * The root view that getRoot returns, and the view that bind casts to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final LinearLayout dpRecycler;

  /**
   * hBt and nBt are both typed TextView, so their layout entries must be TextView or a subclass.
   */
  @NonNull
  public final TextView hBt;

  @NonNull
  public final TextView nBt;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Only bind calls this, and only after all five lookups have returned views.
   */
  private RegionShareScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBt,
      @NonNull LinearLayout dpRecycler, @NonNull TextView hBt, @NonNull TextView nBt,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.hBt = hBt;
    this.nBt = nBt;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionShareScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionShareScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.region_share_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionShareScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Five checks in declaration order; a gap at backBt is reported before any later ID is looked
    // up.
    missingId: {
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

      TextView hBt = rootView.findViewById(R.id.hBt);
      if (hBt == null) {
        id = R.id.hBt;
        break missingId;
      }

      TextView nBt = rootView.findViewById(R.id.nBt);
      if (nBt == null) {
        id = R.id.nBt;
        break missingId;
      }

      LinearLayout topLin = rootView.findViewById(R.id.topLin);
      if (topLin == null) {
        id = R.id.topLin;
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if bind received a view of another
      // type.
      return new RegionShareScreenLayoutBinding((LinearLayout) rootView, backBt, dpRecycler, hBt,
          nBt, topLin);
    }
    // Example: if nBt is absent, id holds R.id.nBt and the thrown message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
