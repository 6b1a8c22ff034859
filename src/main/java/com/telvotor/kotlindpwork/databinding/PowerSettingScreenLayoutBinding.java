/*
 * Binds the power setting screen's layout, whose root is a RelativeLayout, to typed fields for
 * seven of its views, including a HorColorSeekBar. The inflate methods create the view tree and
 * then defer to bind. bind looks up each view by ID in a fixed order and builds the object through
 * the private constructor only after every lookup has succeeded. The first ID it cannot find ends
 * the lookups with a NullPointerException that names that ID.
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

public final class PowerSettingScreenLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the RelativeLayout passed to bind, not a child found by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  /**
   * Typed LinearLayout in this layout; other bindings in this package give the same ID other
   * types, so each type must match its own layout.
   */
  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final LinearLayout finBt;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final TextView powerTv;

  /**
   * The layout must declare a HorColorSeekBar for this ID; if it declares another view class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HorColorSeekBar seekBar;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Reached only from bind, once all seven lookups have returned non-null views.
   */
  private PowerSettingScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBt, @NonNull LinearLayout dpRecycler, @NonNull LinearLayout finBt,
      @NonNull LinearLayout nameBt, @NonNull TextView powerTv, @NonNull HorColorSeekBar seekBar,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.finBt = finBt;
    this.nameBt = nameBt;
    this.powerTv = powerTv;
    this.seekBar = seekBar;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerSettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerSettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout's own root, which is what bind
    // expects. With attachment, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.power_setting_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerSettingScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order, so if several views are absent, only the first one (backBt
    // before the others) is reported.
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

      LinearLayout finBt = rootView.findViewById(R.id.finBt);
      if (finBt == null) {
        id = R.id.finBt;
        break missingId;
      }

      LinearLayout nameBt = rootView.findViewById(R.id.nameBt);
      if (nameBt == null) {
        id = R.id.nameBt;
        break missingId;
      }

      TextView powerTv = rootView.findViewById(R.id.powerTv);
      if (powerTv == null) {
        id = R.id.powerTv;
        break missingId;
      }

      HorColorSeekBar seekBar = rootView.findViewById(R.id.seekBar);
      if (seekBar == null) {
        id = R.id.seekBar;
        break missingId;
      }

      LinearLayout topLin = rootView.findViewById(R.id.topLin);
      if (topLin == null) {
        id = R.id.topLin;
        break missingId;
      }

      // The RelativeLayout cast requires that the view handed to bind is this layout's root.
      return new PowerSettingScreenLayoutBinding((RelativeLayout) rootView, backBt, dpRecycler,
          finBt, nameBt, powerTv, seekBar, topLin);
    }
    // getResourceName turns the integer ID back into its full name. Example: a missing seekBar
    // yields a message ending in package:id/seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
