/*
 * Binds lamp_setting_screen_layout to typed final references, including five RelativeLayout rows,
 * a SwitchButton and a version label. Each inflate overload creates the tree and passes its root
 * to bind. bind checks the eleven IDs one by one and only then calls the private constructor, so
 * every field is non-null. The root must be a RelativeLayout, since bind casts it.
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
import com.suke.widget.SwitchButton;

public final class LampSettingScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final LinearLayout dpRecycler;

  /**
   * item1Bt to item5Bt are RelativeLayout containers rather than Button widgets. Any click
   * handling has to be set on these layouts.
   */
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
  public final LinearLayout nameBt;

  /**
   * SwitchButton from the com.suke.widget library. The layout must use that class for this ID or
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton testBt;

  @NonNull
  public final LinearLayout topLin;

  @NonNull
  public final TextView versionTv;

  /**
   * Twelve positional arguments matching the call in bind. The five item rows share a type, so
   * mixing up their order would still compile and would bind the wrong rows.
   */
  private LampSettingScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBt, @NonNull LinearLayout dpRecycler,
      @NonNull RelativeLayout item1Bt, @NonNull RelativeLayout item2Bt,
      @NonNull RelativeLayout item3Bt, @NonNull RelativeLayout item4Bt,
      @NonNull RelativeLayout item5Bt, @NonNull LinearLayout nameBt,
      @NonNull SwitchButton testBt, @NonNull LinearLayout topLin,
      @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.item1Bt = item1Bt;
    this.item2Bt = item2Bt;
    this.item3Bt = item3Bt;
    this.item4Bt = item4Bt;
    this.item5Bt = item5Bt;
    this.nameBt = nameBt;
    this.testBt = testBt;
    this.topLin = topLin;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LampSettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes give no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LampSettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false. A non-null parent is still used to build the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.lamp_setting_screen_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LampSettingScreenLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // On a failed lookup the block is left with id holding that ID. For example, if item3Bt is
    // absent, backBt, dpRecycler, item1Bt and item2Bt pass, and the message ends in id/item3Bt.
    missingId: {
      // findViewById searches rootView and its whole subtree, so each ID must be unique there or
      // the first match is returned.
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      LinearLayout dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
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

      id = R.id.nameBt;
      LinearLayout nameBt = rootView.findViewById(id);
      if (nameBt == null) {
        break missingId;
      }

      id = R.id.testBt;
      SwitchButton testBt = rootView.findViewById(id);
      if (testBt == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      id = R.id.versionTv;
      TextView versionTv = rootView.findViewById(id);
      if (versionTv == null) {
        break missingId;
      }

      // Reached only when all eleven views exist. The RelativeLayout cast throws
      // ClassCastException if the layout's root is another type.
      return new LampSettingScreenLayoutBinding((RelativeLayout) rootView, backBt, dpRecycler,
          item1Bt, item2Bt, item3Bt, item4Bt, item5Bt, nameBt, testBt, topLin, versionTv);
    }
    // Names the missing view by its resource name, and throwing means no partly filled binding is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
