/*
 * Binds the five required views of the setting_screen_layout tree to final fields of one object.
 * inflate creates the tree and hands its root to bind. bind finds each child by id in field order
 * and constructs the binding only if all are present; otherwise it throws a NullPointerException
 * naming the first missing id. The root passed to bind must be a RelativeLayout.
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

public final class SettingScreenLayoutBinding implements ViewBinding {
  /**
   * This is the view bind was given; getRoot returns this object, not the parent it may have been
   * added to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView devTi;

  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final ImageView settingBt;

  @NonNull
  public final LinearLayout topLin;

  private SettingScreenLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBt,
      @NonNull TextView devTi, @NonNull LinearLayout dpRecycler, @NonNull ImageView settingBt,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.devTi = devTi;
    this.dpRecycler = dpRecycler;
    this.settingBt = settingBt;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root rather than the parent, while the parent
    // still supplies LayoutParams. Attaching is done on the next line, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.setting_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingScreenLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each null lookup jumps past the return to the throw, leaving id at the failed lookup. For
    // example, if devTi is missing, backBt was found and the message names devTi.
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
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

      // The cast requires a RelativeLayout root; the checks above ensure every field it fills is
      // non-null.
      return new SettingScreenLayoutBinding((RelativeLayout) rootView, backBt, devTi, dpRecycler,
          settingBt, topLin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
