/*
 * Binds the acc_pei_control_screen_layout view tree, whose root is a RelativeLayout, to typed
 * fields for ten children, among them a LinearLayout named dpRecycler and a RelativeLayout named
 * peiBt. inflate builds the tree, optionally attaches it, and calls bind. bind looks up each child
 * by id in field order and either returns the filled binding or throws NullPointerException for
 * the first one missing. The constructor is private, so bind is the one way to obtain an instance.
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

public final class AccPeiControlScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final ImageView centerImg;

  @NonNull
  public final TextView configTv;

  @NonNull
  public final TextView devNameTi;

  @NonNull
  public final TextView devTi2;

  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final RelativeLayout peiBt;

  @NonNull
  public final LinearLayout topLin;

  private AccPeiControlScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBt, @NonNull ImageView centerImg, @NonNull TextView configTv,
      @NonNull TextView devNameTi, @NonNull TextView devTi2, @NonNull LinearLayout dpRecycler,
      @NonNull ImageView editIv, @NonNull LinearLayout nameBt, @NonNull RelativeLayout peiBt,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.centerImg = centerImg;
    this.configTv = configTv;
    this.devNameTi = devNameTi;
    this.devTi2 = devTi2;
    this.dpRecycler = dpRecycler;
    this.editIv = editIv;
    this.nameBt = nameBt;
    this.peiBt = peiBt;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccPeiControlScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccPeiControlScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding below keeps the parent-derived layout params while deferring
    // attachment. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.acc_pei_control_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccPeiControlScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if peiBt is absent, the eight lookups before it succeed, id holds R.id.peiBt at
    // the break, and topLin is never looked up.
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

      id = R.id.configTv;
      TextView configTv = rootView.findViewById(id);
      if (configTv == null) {
        break missingId;
      }

      id = R.id.devNameTi;
      TextView devNameTi = rootView.findViewById(id);
      if (devNameTi == null) {
        break missingId;
      }

      id = R.id.devTi2;
      TextView devTi2 = rootView.findViewById(id);
      if (devTi2 == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      // The declared type must match the layout. A different view class under dpRecycler throws
      // ClassCastException here instead of the missing-view error.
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

      id = R.id.peiBt;
      RelativeLayout peiBt = rootView.findViewById(id);
      if (peiBt == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // Reached only once all ten lookups succeed. The root must be a RelativeLayout or the cast
      // throws.
      return new AccPeiControlScreenLayoutBinding((RelativeLayout) rootView, backBt, centerImg,
          configTv, devNameTi, devTi2, dpRecycler, editIv, nameBt, peiBt, topLin);
    }
    // Converts the id to its package:id/entry resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
