/*
 * Binds lamp_screen_layout to fifteen typed final view references, from seek bars and their labels
 * to header buttons. Both inflate overloads create the view tree and hand its root to bind. bind
 * finds every ID in a fixed order and only then calls the private constructor, so an instance
 * exists only when all views are present. The layout's root must be a RelativeLayout, since bind
 * casts it.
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
import com.telvotor.kotlindpwork.weight.VerticalColorSeekBar;

public final class LampScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  /**
   * Uses the project's VerticalColorSeekBar, while colorSeek uses HorColorSeekBar. Each ID must
   * map to its own class in the layout or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final VerticalColorSeekBar brightSeek;

  @NonNull
  public final TextView brightSeekTv;

  @NonNull
  public final LinearLayout cctLin;

  @NonNull
  public final HorColorSeekBar colorSeek;

  @NonNull
  public final TextView colorSeekTv;

  @NonNull
  public final TextView devTi;

  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final ImageView editIv;

  /**
   * Typed as ImageView for this layout. The finBt field in
   * IlluminationSensorSettingScreenLayoutBinding is a LinearLayout, so code shared between these
   * screens can only treat both as View.
   */
  @NonNull
  public final ImageView finBt;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final ImageView settingBt;

  @NonNull
  public final LinearLayout topLin;

  @NonNull
  public final ImageView touchAutoBt;

  @NonNull
  public final ImageView touchOnBt;

  /**
   * Sixteen positional arguments in the same order as the call in bind. Swapping two of the same
   * type would still compile, so the order has to be kept by hand.
   */
  private LampScreenLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBt,
      @NonNull VerticalColorSeekBar brightSeek, @NonNull TextView brightSeekTv,
      @NonNull LinearLayout cctLin, @NonNull HorColorSeekBar colorSeek,
      @NonNull TextView colorSeekTv, @NonNull TextView devTi, @NonNull LinearLayout dpRecycler,
      @NonNull ImageView editIv, @NonNull ImageView finBt, @NonNull LinearLayout nameBt,
      @NonNull ImageView settingBt, @NonNull LinearLayout topLin, @NonNull ImageView touchAutoBt,
      @NonNull ImageView touchOnBt) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.brightSeek = brightSeek;
    this.brightSeekTv = brightSeekTv;
    this.cctLin = cctLin;
    this.colorSeek = colorSeek;
    this.colorSeekTv = colorSeekTv;
    this.devTi = devTi;
    this.dpRecycler = dpRecycler;
    this.editIv = editIv;
    this.finBt = finBt;
    this.nameBt = nameBt;
    this.settingBt = settingBt;
    this.topLin = topLin;
    this.touchAutoBt = touchAutoBt;
    this.touchOnBt = touchOnBt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LampScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes yield no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LampScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. A non-null parent still makes the inflater build
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.lamp_screen_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LampScreenLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks here with id holding the missing ID. For example, if settingBt is
    // absent, eleven lookups pass first and the message ends in id/settingBt.
    missingId: {
      // findViewById searches rootView and all its descendants, so views nested at any depth are
      // found.
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.brightSeek;
      VerticalColorSeekBar brightSeek = rootView.findViewById(id);
      if (brightSeek == null) {
        break missingId;
      }

      id = R.id.brightSeekTv;
      TextView brightSeekTv = rootView.findViewById(id);
      if (brightSeekTv == null) {
        break missingId;
      }

      id = R.id.cctLin;
      LinearLayout cctLin = rootView.findViewById(id);
      if (cctLin == null) {
        break missingId;
      }

      id = R.id.colorSeek;
      HorColorSeekBar colorSeek = rootView.findViewById(id);
      if (colorSeek == null) {
        break missingId;
      }

      id = R.id.colorSeekTv;
      TextView colorSeekTv = rootView.findViewById(id);
      if (colorSeekTv == null) {
        break missingId;
      }

      id = R.id.devTi;
      TextView devTi = rootView.findViewById(id);
      if (devTi == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      LinearLayout dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.editIv;
      ImageView editIv = rootView.findViewById(id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.finBt;
      ImageView finBt = rootView.findViewById(id);
      if (finBt == null) {
        break missingId;
      }

      id = R.id.nameBt;
      LinearLayout nameBt = rootView.findViewById(id);
      if (nameBt == null) {
        break missingId;
      }

      id = R.id.settingBt;
      ImageView settingBt = rootView.findViewById(id);
      if (settingBt == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      id = R.id.touchAutoBt;
      ImageView touchAutoBt = rootView.findViewById(id);
      if (touchAutoBt == null) {
        break missingId;
      }

      id = R.id.touchOnBt;
      ImageView touchOnBt = rootView.findViewById(id);
      if (touchOnBt == null) {
        break missingId;
      }

      // Reached only when all fifteen views exist. The RelativeLayout cast then throws
      // ClassCastException if the layout's root is another type.
      return new LampScreenLayoutBinding((RelativeLayout) rootView, backBt, brightSeek,
          brightSeekTv, cctLin, colorSeek, colorSeekTv, devTi, dpRecycler, editIv, finBt, nameBt,
          settingBt, topLin, touchAutoBt, touchOnBt);
    }
    // Uses the resource name so the message names the view rather than giving its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
