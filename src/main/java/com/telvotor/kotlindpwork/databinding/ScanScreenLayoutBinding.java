/*
 * Binds the scan_screen_layout resource: a root RelativeLayout plus eighteen child views, each
 * exposed as a public final field. These include two DpRecyclerView lists, several TextView and
 * ImageView controls and nested layouts. Creation always goes inflate, then bind, then the private
 * constructor, and bind refuses to build an instance until every child has been found. getRoot
 * hands back the root that bind received, and the fields give direct access to the controls inside
 * it.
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

public final class ScanScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addBt;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView deviceNumTv;

  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final DpRecyclerView dpRecycler2;

  @NonNull
  public final RelativeLayout fenZuBt;

  @NonNull
  public final TextView fenZuName;

  @NonNull
  public final TextView fenZuNumBt;

  @NonNull
  public final LinearLayout paiTx;

  @NonNull
  public final TextView scan1Bt;

  @NonNull
  public final TextView scan2Bt;

  @NonNull
  public final ImageView scanIv;

  @NonNull
  public final RelativeLayout scanLin;

  @NonNull
  public final TextView scanStateTv;

  @NonNull
  public final TextView searchBt;

  /**
   * Declared as TextView, so bind accepts a TextView or any subclass of it under this ID.
   */
  @NonNull
  public final TextView searchEdit;

  @NonNull
  public final TextView selectBt;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Stores the references unchecked; bind, its only caller here, has already rejected every null.
   */
  private ScanScreenLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addBt,
      @NonNull ImageView backBt, @NonNull TextView deviceNumTv,
      @NonNull DpRecyclerView dpRecycler, @NonNull DpRecyclerView dpRecycler2,
      @NonNull RelativeLayout fenZuBt, @NonNull TextView fenZuName, @NonNull TextView fenZuNumBt,
      @NonNull LinearLayout paiTx, @NonNull TextView scan1Bt, @NonNull TextView scan2Bt,
      @NonNull ImageView scanIv, @NonNull RelativeLayout scanLin, @NonNull TextView scanStateTv,
      @NonNull TextView searchBt, @NonNull TextView searchEdit, @NonNull TextView selectBt,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.backBt = backBt;
    this.deviceNumTv = deviceNumTv;
    this.dpRecycler = dpRecycler;
    this.dpRecycler2 = dpRecycler2;
    this.fenZuBt = fenZuBt;
    this.fenZuName = fenZuName;
    this.fenZuNumBt = fenZuNumBt;
    this.paiTx = paiTx;
    this.scan1Bt = scan1Bt;
    this.scan2Bt = scan2Bt;
    this.scanIv = scanIv;
    this.scanLin = scanLin;
    this.scanStateTv = scanStateTv;
    this.searchBt = searchBt;
    this.searchEdit = searchEdit;
    this.selectBt = selectBt;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root RelativeLayout are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root take parameters suited to that
    // parent, yet keeps root as the inflated view itself. The manual addView then performs the
    // attach, which requires a non-null parent.
    View root = inflater.inflate(R.layout.scan_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from addBt to topLin, with id updated first each time. The first
    // null breaks out with id naming that view, so if scanIv and every later view were missing,
    // only scanIv would be reported.
    missingId: {
      id = R.id.addBt;
      // findViewById's generic result is cast to the declared type on assignment, so a view with
      // this ID but an incompatible class fails with ClassCastException instead of the missing-ID
      // message.
      ImageView addBt = rootView.findViewById(id);
      if (addBt == null) {
        break missingId;
      }

      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.deviceNumTv;
      TextView deviceNumTv = rootView.findViewById(id);
      if (deviceNumTv == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.dpRecycler2;
      DpRecyclerView dpRecycler2 = rootView.findViewById(id);
      if (dpRecycler2 == null) {
        break missingId;
      }

      id = R.id.fenZuBt;
      RelativeLayout fenZuBt = rootView.findViewById(id);
      if (fenZuBt == null) {
        break missingId;
      }

      id = R.id.fenZuName;
      TextView fenZuName = rootView.findViewById(id);
      if (fenZuName == null) {
        break missingId;
      }

      id = R.id.fenZuNumBt;
      TextView fenZuNumBt = rootView.findViewById(id);
      if (fenZuNumBt == null) {
        break missingId;
      }

      id = R.id.paiTx;
      LinearLayout paiTx = rootView.findViewById(id);
      if (paiTx == null) {
        break missingId;
      }

      id = R.id.scan1Bt;
      TextView scan1Bt = rootView.findViewById(id);
      if (scan1Bt == null) {
        break missingId;
      }

      id = R.id.scan2Bt;
      TextView scan2Bt = rootView.findViewById(id);
      if (scan2Bt == null) {
        break missingId;
      }

      id = R.id.scanIv;
      ImageView scanIv = rootView.findViewById(id);
      if (scanIv == null) {
        break missingId;
      }

      id = R.id.scanLin;
      RelativeLayout scanLin = rootView.findViewById(id);
      if (scanLin == null) {
        break missingId;
      }

      id = R.id.scanStateTv;
      TextView scanStateTv = rootView.findViewById(id);
      if (scanStateTv == null) {
        break missingId;
      }

      id = R.id.searchBt;
      TextView searchBt = rootView.findViewById(id);
      if (searchBt == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      TextView searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.selectBt;
      TextView selectBt = rootView.findViewById(id);
      if (selectBt == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // All eighteen lookups succeeded; the root is cast to RelativeLayout, the type getRoot
      // returns.
      return new ScanScreenLayoutBinding((RelativeLayout) rootView, addBt, backBt, deviceNumTv,
          dpRecycler, dpRecycler2, fenZuBt, fenZuName, fenZuNumBt, paiTx, scan1Bt, scan2Bt, scanIv,
          scanLin, scanStateTv, searchBt, searchEdit, selectBt, topLin);
    }
    // Only a break lands here; the numeric ID becomes a readable package:type/name string before
    // the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
