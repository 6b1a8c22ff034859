/*
 * Gives typed, final references to every named view of the color setting screen layout, so callers
 * reach them without repeated lookups. Both inflate methods end in bind, which can also be called
 * on a view inflated elsewhere. bind looks up each required child by id and throws a
 * NullPointerException naming the first absent id. If every lookup succeeds, it passes all
 * references to the private constructor, so a returned instance never holds a null view.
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

public final class ColorSettingScreenLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout and reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  /**
   * cct1Tv to cct8Tv and seek1 to seek8 are separate fields, one per id, with no array, so code
   * that handles all of them must name each field.
   */
  @NonNull
  public final TextView cct1Tv;

  @NonNull
  public final TextView cct2Tv;

  @NonNull
  public final TextView cct3Tv;

  @NonNull
  public final TextView cct4Tv;

  @NonNull
  public final TextView cct5Tv;

  @NonNull
  public final TextView cct6Tv;

  @NonNull
  public final TextView cct7Tv;

  @NonNull
  public final TextView cct8Tv;

  @NonNull
  public final LinearLayout colorLin;

  @NonNull
  public final LinearLayout finBt;

  @NonNull
  public final RelativeLayout item5Bt;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final HorColorSeekBar seek1;

  @NonNull
  public final HorColorSeekBar seek2;

  @NonNull
  public final HorColorSeekBar seek3;

  @NonNull
  public final HorColorSeekBar seek4;

  @NonNull
  public final HorColorSeekBar seek5;

  @NonNull
  public final HorColorSeekBar seek6;

  @NonNull
  public final HorColorSeekBar seek7;

  @NonNull
  public final HorColorSeekBar seek8;

  @NonNull
  public final SwitchButton sw;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Called only from bind after all lookups succeed. Most parameters share a type, so an argument
   * swapped against the call at the end of bind would still compile and would bind the wrong view
   * without any error.
   */
  private ColorSettingScreenLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBt,
      @NonNull TextView cct1Tv, @NonNull TextView cct2Tv, @NonNull TextView cct3Tv,
      @NonNull TextView cct4Tv, @NonNull TextView cct5Tv, @NonNull TextView cct6Tv,
      @NonNull TextView cct7Tv, @NonNull TextView cct8Tv, @NonNull LinearLayout colorLin,
      @NonNull LinearLayout finBt, @NonNull RelativeLayout item5Bt, @NonNull LinearLayout nameBt,
      @NonNull HorColorSeekBar seek1, @NonNull HorColorSeekBar seek2, @NonNull HorColorSeekBar seek3,
      @NonNull HorColorSeekBar seek4, @NonNull HorColorSeekBar seek5, @NonNull HorColorSeekBar seek6,
      @NonNull HorColorSeekBar seek7, @NonNull HorColorSeekBar seek8, @NonNull SwitchButton sw,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.cct1Tv = cct1Tv;
    this.cct2Tv = cct2Tv;
    this.cct3Tv = cct3Tv;
    this.cct4Tv = cct4Tv;
    this.cct5Tv = cct5Tv;
    this.cct6Tv = cct6Tv;
    this.cct7Tv = cct7Tv;
    this.cct8Tv = cct8Tv;
    this.colorLin = colorLin;
    this.finBt = finBt;
    this.item5Bt = item5Bt;
    this.nameBt = nameBt;
    this.seek1 = seek1;
    this.seek2 = seek2;
    this.seek3 = seek3;
    this.seek4 = seek4;
    this.seek5 = seek5;
    this.seek6 = seek6;
    this.seek7 = seek7;
    this.seek8 = seek8;
    this.sw = sw;
    this.topLin = topLin;
  }

  /**
   * The covariant return type lets callers get the RelativeLayout root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorSettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters declared on the root are not resolved against a
    // container, and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorSettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent. The parent still supplies layout parameters,
    // and inflate returns the new root instead of the parent, which is what bind must receive;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.color_setting_screen_layout, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSettingScreenLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.backBt;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id. The assignment is an unchecked cast, so a view of another class throws
      // ClassCastException instead of reaching the null check.
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.cct1Tv;
      TextView cct1Tv = rootView.findViewById(id);
      if (cct1Tv == null) {
        break missingId;
      }

      id = R.id.cct2Tv;
      TextView cct2Tv = rootView.findViewById(id);
      if (cct2Tv == null) {
        break missingId;
      }

      id = R.id.cct3Tv;
      TextView cct3Tv = rootView.findViewById(id);
      if (cct3Tv == null) {
        break missingId;
      }

      id = R.id.cct4Tv;
      TextView cct4Tv = rootView.findViewById(id);
      if (cct4Tv == null) {
        break missingId;
      }

      id = R.id.cct5Tv;
      TextView cct5Tv = rootView.findViewById(id);
      if (cct5Tv == null) {
        break missingId;
      }

      id = R.id.cct6Tv;
      TextView cct6Tv = rootView.findViewById(id);
      if (cct6Tv == null) {
        break missingId;
      }

      id = R.id.cct7Tv;
      TextView cct7Tv = rootView.findViewById(id);
      if (cct7Tv == null) {
        break missingId;
      }

      id = R.id.cct8Tv;
      TextView cct8Tv = rootView.findViewById(id);
      if (cct8Tv == null) {
        break missingId;
      }

      id = R.id.colorLin;
      LinearLayout colorLin = rootView.findViewById(id);
      if (colorLin == null) {
        break missingId;
      }

      id = R.id.finBt;
      LinearLayout finBt = rootView.findViewById(id);
      if (finBt == null) {
        break missingId;
      }

      id = R.id.item5Bt;
      RelativeLayout item5Bt = rootView.findViewById(id);
      if (item5Bt == null) {
        break missingId;
      }

      id = R.id.nameBt;
      LinearLayout nameBt = rootView.findViewById(id);
      if (nameBt == null) {
        break missingId;
      }

      id = R.id.seek1;
      HorColorSeekBar seek1 = rootView.findViewById(id);
      if (seek1 == null) {
        break missingId;
      }

      id = R.id.seek2;
      HorColorSeekBar seek2 = rootView.findViewById(id);
      if (seek2 == null) {
        break missingId;
      }

      id = R.id.seek3;
      HorColorSeekBar seek3 = rootView.findViewById(id);
      if (seek3 == null) {
        break missingId;
      }

      id = R.id.seek4;
      HorColorSeekBar seek4 = rootView.findViewById(id);
      if (seek4 == null) {
        break missingId;
      }

      id = R.id.seek5;
      HorColorSeekBar seek5 = rootView.findViewById(id);
      if (seek5 == null) {
        break missingId;
      }

      id = R.id.seek6;
      HorColorSeekBar seek6 = rootView.findViewById(id);
      if (seek6 == null) {
        break missingId;
      }

      id = R.id.seek7;
      HorColorSeekBar seek7 = rootView.findViewById(id);
      if (seek7 == null) {
        break missingId;
      }

      id = R.id.seek8;
      HorColorSeekBar seek8 = rootView.findViewById(id);
      if (seek8 == null) {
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

      // Reached only if no lookup broke out of the block. The cast throws ClassCastException when
      // the view passed to bind is not a RelativeLayout.
      return new ColorSettingScreenLayoutBinding((RelativeLayout) rootView, backBt, cct1Tv,
          cct2Tv, cct3Tv, cct4Tv, cct5Tv, cct6Tv, cct7Tv, cct8Tv, colorLin, finBt, item5Bt, nameBt,
          seek1, seek2, seek3, seek4, seek5, seek6, seek7, seek8, sw, topLin);
    }
    // id still holds the id that failed. getResourceName turns it into the package:type/entry
    // form, for example ending in id/backBt, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
