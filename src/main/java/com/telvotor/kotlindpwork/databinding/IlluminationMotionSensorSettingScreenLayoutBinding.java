/*
 * Gives typed access to the views of illumination_motion_sensor_setting_screen_layout: two
 * HorColorSeekBar views, a SwitchButton, labels and several containers. Both inflate overloads
 * build the tree and pass its root to bind. bind looks up twelve ids under a RelativeLayout root
 * in a fixed order. It returns a binding only when every lookup succeeds, and otherwise throws
 * with the name of the first missing id. getRoot returns the RelativeLayout that was searched.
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
import com.telvotor.kotlindpwork.weight.HorColorSeekBar;
import com.suke.widget.SwitchButton;

public final class IlluminationMotionSensorSettingScreenLayoutBinding implements ViewBinding {
  /**
   * Private; the root that bind cast and searched, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final, set once by the constructor, and non-null for any binding produced
   * by bind.
   */
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView bri1Tv;

  @NonNull
  public final HorColorSeekBar brightSeek1;

  @NonNull
  public final HorColorSeekBar brightSeek2;

  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final LinearLayout finBt;

  @NonNull
  public final TextView guangEt;

  @NonNull
  public final RelativeLayout item5Bt;

  @NonNull
  public final TextView luxTv;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final SwitchButton sw;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Reached only from bind, after all twelve lookups succeed. brightSeek1 and brightSeek2 share a
   * type, as do several LinearLayout and TextView parameters, so a reordered call would still
   * compile but swap views. Keep this order aligned with the call in bind.
   */
  private IlluminationMotionSensorSettingScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBt, @NonNull TextView bri1Tv, @NonNull HorColorSeekBar brightSeek1,
      @NonNull HorColorSeekBar brightSeek2, @NonNull LinearLayout dpRecycler,
      @NonNull LinearLayout finBt, @NonNull TextView guangEt, @NonNull RelativeLayout item5Bt,
      @NonNull TextView luxTv, @NonNull LinearLayout nameBt, @NonNull SwitchButton sw,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.bri1Tv = bri1Tv;
    this.brightSeek1 = brightSeek1;
    this.brightSeek2 = brightSeek2;
    this.dpRecycler = dpRecycler;
    this.finBt = finBt;
    this.guangEt = guangEt;
    this.item5Bt = item5Bt;
    this.luxTv = luxTv;
    this.nameBt = nameBt;
    this.sw = sw;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IlluminationMotionSensorSettingScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IlluminationMotionSensorSettingScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while still returning the inflated root. With true, the returned view would be parent, and
    // bind would search and cast that instead.
    View root = inflater.inflate(R.layout.illumination_motion_sensor_setting_screen_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static IlluminationMotionSensorSettingScreenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out with id still holding that view's id. For example, if
    // brightSeek2 is absent, backBt, bri1Tv and brightSeek1 are found, and the remaining eight
    // lookups are skipped.
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.bri1Tv;
      TextView bri1Tv = rootView.findViewById(id);
      if (bri1Tv == null) {
        break missingId;
      }

      id = R.id.brightSeek1;
      // The declared field type decides the cast. A view of another class under this id throws
      // ClassCastException here rather than the missing-view message.
      HorColorSeekBar brightSeek1 = rootView.findViewById(id);
      if (brightSeek1 == null) {
        break missingId;
      }

      id = R.id.brightSeek2;
      HorColorSeekBar brightSeek2 = rootView.findViewById(id);
      if (brightSeek2 == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      LinearLayout dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.finBt;
      LinearLayout finBt = rootView.findViewById(id);
      if (finBt == null) {
        break missingId;
      }

      id = R.id.guangEt;
      TextView guangEt = rootView.findViewById(id);
      if (guangEt == null) {
        break missingId;
      }

      id = R.id.item5Bt;
      RelativeLayout item5Bt = rootView.findViewById(id);
      if (item5Bt == null) {
        break missingId;
      }

      id = R.id.luxTv;
      TextView luxTv = rootView.findViewById(id);
      if (luxTv == null) {
        break missingId;
      }

      id = R.id.nameBt;
      LinearLayout nameBt = rootView.findViewById(id);
      if (nameBt == null) {
        break missingId;
      }

      id = R.id.sw;
      SwitchButton sw = rootView.findViewById(id);
      if (sw == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root throws
      // ClassCastException after all twelve lookups pass.
      return new IlluminationMotionSensorSettingScreenLayoutBinding((RelativeLayout) rootView, backBt,
          bri1Tv, brightSeek1, brightSeek2, dpRecycler, finBt, guangEt, item5Bt, luxTv, nameBt, sw,
          topLin);
    }
    // getResourceName gives the package:type/entry name, so the message names the absent view, for
    // example ending in id/luxTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
