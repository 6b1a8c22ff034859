/*
 * Binds the illumination_sensor_setting_screen_layout resource to typed, final view references.
 * Both inflate overloads create the view tree and pass its root to bind, which looks up each ID
 * once and hands the results to the private constructor. bind is the only way an instance is
 * built, so every field is filled and none ever changes afterwards. The root must be a
 * RelativeLayout because bind casts it.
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

public final class IlluminationSensorSettingScreenLayoutBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way to reach it and returns it typed as RelativeLayout
   * rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView bri1Tv;

  /**
   * Typed as the project's HorColorSeekBar, so the layout must use that class for this ID or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HorColorSeekBar brightSeek1;

  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final TextView enTab1;

  @NonNull
  public final TextView enTab2;

  @NonNull
  public final TextView enTab3;

  @NonNull
  public final LinearLayout finBt;

  @NonNull
  public final TextView lampTab1;

  @NonNull
  public final TextView lampTab2;

  @NonNull
  public final TextView lampTab3;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private IlluminationSensorSettingScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBt, @NonNull TextView bri1Tv, @NonNull HorColorSeekBar brightSeek1,
      @NonNull LinearLayout dpRecycler, @NonNull TextView enTab1, @NonNull TextView enTab2,
      @NonNull TextView enTab3, @NonNull LinearLayout finBt, @NonNull TextView lampTab1,
      @NonNull TextView lampTab2, @NonNull TextView lampTab3, @NonNull LinearLayout nameBt,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.bri1Tv = bri1Tv;
    this.brightSeek1 = brightSeek1;
    this.dpRecycler = dpRecycler;
    this.enTab1 = enTab1;
    this.enTab2 = enTab2;
    this.enTab3 = enTab3;
    this.finBt = finBt;
    this.lampTab1 = lampTab1;
    this.lampTab2 = lampTab2;
    this.lampTab3 = lampTab3;
    this.nameBt = nameBt;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IlluminationSensorSettingScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IlluminationSensorSettingScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. A non-null parent still
    // lets the inflater build LayoutParams for the root that suit the parent's type.
    View root = inflater.inflate(R.layout.illumination_sensor_setting_screen_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IlluminationSensorSettingScreenLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw, with id still
    // holding the ID that failed. For example, if enTab2 is absent, the five earlier lookups pass,
    // id is left at R.id.enTab2 and the message ends in id/enTab2.
    missingId: {
      // Lookups run in a fixed order and the first failure ends bind, so only one missing view is
      // reported even if several are absent.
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
      HorColorSeekBar brightSeek1 = rootView.findViewById(id);
      if (brightSeek1 == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      LinearLayout dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.enTab1;
      TextView enTab1 = rootView.findViewById(id);
      if (enTab1 == null) {
        break missingId;
      }

      id = R.id.enTab2;
      TextView enTab2 = rootView.findViewById(id);
      if (enTab2 == null) {
        break missingId;
      }

      id = R.id.enTab3;
      TextView enTab3 = rootView.findViewById(id);
      if (enTab3 == null) {
        break missingId;
      }

      id = R.id.finBt;
      LinearLayout finBt = rootView.findViewById(id);
      if (finBt == null) {
        break missingId;
      }

      id = R.id.lampTab1;
      TextView lampTab1 = rootView.findViewById(id);
      if (lampTab1 == null) {
        break missingId;
      }

      id = R.id.lampTab2;
      TextView lampTab2 = rootView.findViewById(id);
      if (lampTab2 == null) {
        break missingId;
      }

      id = R.id.lampTab3;
      TextView lampTab3 = rootView.findViewById(id);
      if (lampTab3 == null) {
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

      // The cast runs only after all lookups succeed and throws ClassCastException if the layout's
      // root element is not a RelativeLayout.
      return new IlluminationSensorSettingScreenLayoutBinding((RelativeLayout) rootView, backBt,
          bri1Tv, brightSeek1, dpRecycler, enTab1, enTab2, enTab3, finBt, lampTab1, lampTab2,
          lampTab3, nameBt, topLin);
    }
    // Reached only through break. The resource name gives a readable ID in the message instead of
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding with a null field is ever returned, which is what every
    // NonNull field relies on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
