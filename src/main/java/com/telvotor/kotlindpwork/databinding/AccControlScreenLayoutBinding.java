/*
 * Binds the acc_control_screen_layout view tree, whose root is a RelativeLayout, to typed fields
 * for eight children. Unlike AccConScreenLayoutBinding, its dpRecycler is a plain LinearLayout,
 * and it adds centerImg and configBt. inflate builds the tree and calls bind, which either returns
 * a binding holding every child or throws NullPointerException for the first id that findViewById
 * cannot resolve. Callers use the public final fields directly, with getRoot giving the root view.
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

import com.telvotor.kotlindpwork.R;

public final class AccControlScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final ImageView centerImg;

  @NonNull
  public final TextView configBt;

  @NonNull
  public final TextView devTi;

  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final LinearLayout topLin;

  private AccControlScreenLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBt,
      @NonNull ImageView centerImg, @NonNull TextView configBt, @NonNull TextView devTi,
      @NonNull LinearLayout dpRecycler, @NonNull ImageView editIv, @NonNull LinearLayout nameBt,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.centerImg = centerImg;
    this.configBt = configBt;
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
  public static AccControlScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root keeps no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccControlScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here so adding happens only in the step below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.acc_control_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccControlScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if centerImg is absent, only backBt has been found, id still holds
    // R.id.centerImg at the break, and the message names centerImg.
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.centerImg;
      ImageView centerImg = rootView.findViewById(id);
      if (centerImg == null) {
        break missingId;
      }

      id = R.id.configBt;
      TextView configBt = rootView.findViewById(id);
      if (configBt == null) {
        break missingId;
      }

      id = R.id.devTi;
      TextView devTi = rootView.findViewById(id);
      if (devTi == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      // Assigned as a LinearLayout. If the layout declares another class under dpRecycler, this
      // assignment throws ClassCastException.
      LinearLayout dpRecycler = rootView.findViewById(id);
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

      // Only reached after all eight lookups succeed. The root must be a RelativeLayout for the
      // cast.
      return new AccControlScreenLayoutBinding((RelativeLayout) rootView, backBt, centerImg,
          configBt, devTi, dpRecycler, editIv, nameBt, topLin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
