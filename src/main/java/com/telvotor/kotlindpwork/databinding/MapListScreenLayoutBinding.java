/*
 * Turns the map_list_screen_layout resource into typed references under a LinearLayout root,
 * including a DiyMapView and a rounded frame layout. inflate builds the tree, optionally attaches
 * it to a parent and passes the root to bind. bind looks up the nine children in field order and
 * throws a NullPointerException naming the first one that is absent. Every field points into the
 * single tree that getRoot returns.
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
import com.telvotor.kotlindpwork.weight.DiyMapView;
import com.prohua.roundlayout.RoundAngleFrameLayout;

public final class MapListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBt;

  /**
   * A project view type; the result of findViewById is cast to it on assignment, so a view under
   * this ID of another class throws ClassCastException in bind.
   */
  @NonNull
  public final DiyMapView diyMapView;

  /**
   * editBt is a TextView distinct from editTv; both are required, and each is looked up by its own
   * ID.
   */
  @NonNull
  public final TextView editBt;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final LinearLayout editLin;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final RoundAngleFrameLayout importView;

  @NonNull
  public final LinearLayout topLin;

  @NonNull
  public final TextView uploadBt;

  private MapListScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBt,
      @NonNull DiyMapView diyMapView, @NonNull TextView editBt, @NonNull ImageView editIv,
      @NonNull LinearLayout editLin, @NonNull TextView editTv,
      @NonNull RoundAngleFrameLayout importView, @NonNull LinearLayout topLin,
      @NonNull TextView uploadBt) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.diyMapView = diyMapView;
    this.editBt = editBt;
    this.editIv = editIv;
    this.editLin = editLin;
    this.editTv = editTv;
    this.importView = importView;
    this.topLin = topLin;
    this.uploadBt = uploadBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params to the inflater; when attachToParent is true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.map_list_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapListScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before the null test. If diyMapView were absent, the break would
    // skip the seven later lookups and the message would name diyMapView.
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.diyMapView;
      DiyMapView diyMapView = rootView.findViewById(id);
      if (diyMapView == null) {
        break missingId;
      }

      id = R.id.editBt;
      TextView editBt = rootView.findViewById(id);
      if (editBt == null) {
        break missingId;
      }

      id = R.id.editIv;
      ImageView editIv = rootView.findViewById(id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.editLin;
      LinearLayout editLin = rootView.findViewById(id);
      if (editLin == null) {
        break missingId;
      }

      id = R.id.editTv;
      TextView editTv = rootView.findViewById(id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.importView;
      RoundAngleFrameLayout importView = rootView.findViewById(id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      id = R.id.uploadBt;
      TextView uploadBt = rootView.findViewById(id);
      if (uploadBt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine children are found; the argument
      // order must match the constructor's parameters.
      return new MapListScreenLayoutBinding((LinearLayout) rootView, backBt, diyMapView, editBt,
          editIv, editLin, editTv, importView, topLin, uploadBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
