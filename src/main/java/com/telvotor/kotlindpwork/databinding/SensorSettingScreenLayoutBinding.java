/*
 * Binds the views of the sensor_setting_screen_layout tree to typed final fields, so callers read
 * them directly instead of looking them up. Both inflate overloads create the view tree and pass
 * its root to bind. bind looks up each required child by id in a fixed order and calls the private
 * constructor only when every lookup has returned a view, so every field of an instance is set. If
 * any id is not found under the root, no binding is made and a NullPointerException carrying that
 * id's resource name is thrown. An instance keeps no state beyond these references to one inflated
 * tree.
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

public final class SensorSettingScreenLayoutBinding implements ViewBinding {
  /**
   * This is the view that was passed to bind, cast to RelativeLayout; the cast does not copy it,
   * so getRoot returns that same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is non-null because bind calls the constructor only after every lookup
   * has returned a view. The fields are final, so a binding refers to one tree for its whole life.
   */
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView bri1Tv;

  @NonNull
  public final HorColorSeekBar brightSeek1;

  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final LinearLayout finBt;

  @NonNull
  public final LinearLayout groupLin;

  @NonNull
  public final LinearLayout groupLinLin;

  @NonNull
  public final RelativeLayout item1Bt;

  @NonNull
  public final RelativeLayout item2Bt;

  @NonNull
  public final RelativeLayout item3Bt;

  @NonNull
  public final RelativeLayout item4Bt;

  @NonNull
  public final RelativeLayout item5Bt;

  @NonNull
  public final ImageView modeIv1;

  @NonNull
  public final ImageView modeIv2;

  @NonNull
  public final ImageView modeIv3;

  @NonNull
  public final ImageView modeIv4;

  @NonNull
  public final ImageView modeIv5;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final SwitchButton sw;

  @NonNull
  public final SwitchButton sw2;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments without checks
   * and relies on bind's null tests.
   */
  private SensorSettingScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBt, @NonNull TextView bri1Tv, @NonNull HorColorSeekBar brightSeek1,
      @NonNull LinearLayout dpRecycler, @NonNull LinearLayout finBt,
      @NonNull LinearLayout groupLin, @NonNull LinearLayout groupLinLin,
      @NonNull RelativeLayout item1Bt, @NonNull RelativeLayout item2Bt,
      @NonNull RelativeLayout item3Bt, @NonNull RelativeLayout item4Bt,
      @NonNull RelativeLayout item5Bt, @NonNull ImageView modeIv1, @NonNull ImageView modeIv2,
      @NonNull ImageView modeIv3, @NonNull ImageView modeIv4, @NonNull ImageView modeIv5,
      @NonNull LinearLayout nameBt, @NonNull SwitchButton sw, @NonNull SwitchButton sw2,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.bri1Tv = bri1Tv;
    this.brightSeek1 = brightSeek1;
    this.dpRecycler = dpRecycler;
    this.finBt = finBt;
    this.groupLin = groupLin;
    this.groupLinLin = groupLinLin;
    this.item1Bt = item1Bt;
    this.item2Bt = item2Bt;
    this.item3Bt = item3Bt;
    this.item4Bt = item4Bt;
    this.item5Bt = item5Bt;
    this.modeIv1 = modeIv1;
    this.modeIv2 = modeIv2;
    this.modeIv3 = modeIv3;
    this.modeIv4 = modeIv4;
    this.modeIv5 = modeIv5;
    this.nameBt = nameBt;
    this.sw = sw;
    this.sw2 = sw2;
    this.topLin = topLin;
  }

  /**
   * Returns the same view that bind received, which is the root of the inflated layout rather than
   * any parent it was added to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot turn the root's layout attributes into LayoutParams, and
   * the root is not attached anywhere.
   */
  @NonNull
  public static SensorSettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorSettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but with attach false. The parent can still build LayoutParams for
    // the root, while inflate returns the layout root itself; with attach true it would return the
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.sensor_setting_screen_layout, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation; parent is dereferenced, so attachToParent true
      // needs a non-null parent.
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails, the root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static SensorSettingScreenLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // In this labeled block, every failed lookup breaks out to the throw below with id still
    // holding the id that failed; only a full pass reaches the return.
    missingId: {
      id = R.id.backBt;
      // findViewById checks the root and its descendants. The order of these lookups decides which
      // id is reported when several are missing: with both backBt and topLin absent, only backBt
      // is named.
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
      // findViewById is generic, so if the layout holds a view of another class under this id, the
      // assignment fails with ClassCastException rather than with the missing-view error.
      HorColorSeekBar brightSeek1 = rootView.findViewById(id);
      if (brightSeek1 == null) {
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

      id = R.id.groupLin;
      LinearLayout groupLin = rootView.findViewById(id);
      if (groupLin == null) {
        break missingId;
      }

      id = R.id.groupLinLin;
      LinearLayout groupLinLin = rootView.findViewById(id);
      if (groupLinLin == null) {
        break missingId;
      }

      id = R.id.item1Bt;
      RelativeLayout item1Bt = rootView.findViewById(id);
      if (item1Bt == null) {
        break missingId;
      }

      id = R.id.item2Bt;
      RelativeLayout item2Bt = rootView.findViewById(id);
      if (item2Bt == null) {
        break missingId;
      }

      id = R.id.item3Bt;
      RelativeLayout item3Bt = rootView.findViewById(id);
      if (item3Bt == null) {
        break missingId;
      }

      id = R.id.item4Bt;
      RelativeLayout item4Bt = rootView.findViewById(id);
      if (item4Bt == null) {
        break missingId;
      }

      id = R.id.item5Bt;
      RelativeLayout item5Bt = rootView.findViewById(id);
      if (item5Bt == null) {
        break missingId;
      }

      id = R.id.modeIv1;
      ImageView modeIv1 = rootView.findViewById(id);
      if (modeIv1 == null) {
        break missingId;
      }

      id = R.id.modeIv2;
      ImageView modeIv2 = rootView.findViewById(id);
      if (modeIv2 == null) {
        break missingId;
      }

      id = R.id.modeIv3;
      ImageView modeIv3 = rootView.findViewById(id);
      if (modeIv3 == null) {
        break missingId;
      }

      id = R.id.modeIv4;
      ImageView modeIv4 = rootView.findViewById(id);
      if (modeIv4 == null) {
        break missingId;
      }

      id = R.id.modeIv5;
      ImageView modeIv5 = rootView.findViewById(id);
      if (modeIv5 == null) {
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

      id = R.id.sw2;
      SwitchButton sw2 = rootView.findViewById(id);
      if (sw2 == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // The cast assumes the given view is a RelativeLayout; any other root class throws
      // ClassCastException here, and only after all twenty-one lookups have passed.
      return new SensorSettingScreenLayoutBinding((RelativeLayout) rootView, backBt, bri1Tv,
          brightSeek1, dpRecycler, finBt, groupLin, groupLinLin, item1Bt, item2Bt, item3Bt, item4Bt,
          item5Bt, modeIv1, modeIv2, modeIv3, modeIv4, modeIv5, nameBt, sw, sw2, topLin);
    }
    // Reached only through a break, so id is the lookup that failed. getResourceName turns it into
    // a package:type/name string for the message and throws Resources.NotFoundException if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
