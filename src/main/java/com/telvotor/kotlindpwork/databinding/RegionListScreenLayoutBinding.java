/*
 * Binds the region list screen layout, whose root is a LinearLayout, to typed fields for ten
 * views. These include a DpRecyclerView from another package and an EditText. Callers either
 * inflate a fresh tree or pass an existing root to bind. In both cases bind looks up every
 * required ID beneath the root and only then calls the private constructor, so a returned binding
 * never holds a null field. A missing ID stops the lookups at the first gap and raises a
 * NullPointerException with that ID's resource name.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.weight.DpRecyclerView;
import com.telvotor.kotlindpwork.R;

public final class RegionListScreenLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout root that getRoot returns; callers add this view, not the binding, to a
   * parent or screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addBt;

  @NonNull
  public final ImageView backBt;

  /**
   * Typed DpRecyclerView here, while PowerSettingScreenLayoutBinding types the same ID as
   * LinearLayout; since R.id names are shared app-wide, only the layout's declared class decides
   * whether the assignment succeeds.
   */
  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final LinearLayout paiTx;

  @NonNull
  public final ImageView paiXuBt;

  @NonNull
  public final TextView regionPaiBt;

  @NonNull
  public final ImageView scanBt;

  @NonNull
  public final RelativeLayout scanLin;

  /**
   * Typed EditText, so callers can both read and change its editable text through this field.
   */
  @NonNull
  public final EditText searchTv;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Takes the root plus ten views in the same order bind finds them; only bind calls it.
   */
  private RegionListScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView addBt,
      @NonNull ImageView backBt, @NonNull DpRecyclerView dpRecycler, @NonNull LinearLayout paiTx,
      @NonNull ImageView paiXuBt, @NonNull TextView regionPaiBt, @NonNull ImageView scanBt,
      @NonNull RelativeLayout scanLin, @NonNull EditText searchTv, @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.paiTx = paiTx;
    this.paiXuBt = paiXuBt;
    this.regionPaiBt = regionPaiBt;
    this.scanBt = scanBt;
    this.scanLin = scanLin;
    this.searchTv = searchTv;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no parent supplies layout parameters and the new view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here on purpose, so the returned view is the layout's root and not the
    // parent.
    View root = inflater.inflate(R.layout.region_list_screen_layout, parent, false);
    // With attachToParent true, parent must be non-null, because the view is added to it right
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionListScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Ten lookups run in declaration order. findViewById searches rootView and its descendants, so
    // the root can also match an ID.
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

      LinearLayout paiTx = rootView.findViewById(R.id.paiTx);
      if (paiTx == null) {
        id = R.id.paiTx;
        break missingId;
      }

      ImageView paiXuBt = rootView.findViewById(R.id.paiXuBt);
      if (paiXuBt == null) {
        id = R.id.paiXuBt;
        break missingId;
      }

      TextView regionPaiBt = rootView.findViewById(R.id.regionPaiBt);
      if (regionPaiBt == null) {
        id = R.id.regionPaiBt;
        break missingId;
      }

      ImageView scanBt = rootView.findViewById(R.id.scanBt);
      if (scanBt == null) {
        id = R.id.scanBt;
        break missingId;
      }

      RelativeLayout scanLin = rootView.findViewById(R.id.scanLin);
      if (scanLin == null) {
        id = R.id.scanLin;
        break missingId;
      }

      EditText searchTv = rootView.findViewById(R.id.searchTv);
      if (searchTv == null) {
        id = R.id.searchTv;
        break missingId;
      }

      LinearLayout topLin = rootView.findViewById(R.id.topLin);
      if (topLin == null) {
        id = R.id.topLin;
        break missingId;
      }

      // The LinearLayout cast succeeds only if rootView is this layout's root. Another root type
      // throws ClassCastException here, after all ten lookups.
      return new RegionListScreenLayoutBinding((LinearLayout) rootView, addBt, backBt, dpRecycler,
          paiTx, paiXuBt, regionPaiBt, scanBt, scanLin, searchTv, topLin);
    }
    // Example: if addBt is absent, id becomes R.id.addBt at the first check, the other nine
    // lookups never run, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
