/*
 * Holds typed references to the views of energy_setting_screen_layout so callers can reach them
 * without doing their own lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind is the only caller of the private constructor. It looks up eighteen ids under the
 * root in a fixed order and either returns a binding with every reference set or throws, naming
 * the first id it could not find. getRoot returns the RelativeLayout that every lookup searched.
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

public final class EnergySettingScreenLayoutBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns the same object that bind cast and
   * searched.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. It is non-null whenever the
   * binding came from bind, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final ImageView edit1Iv;

  @NonNull
  public final ImageView edit2Iv;

  @NonNull
  public final ImageView edit3Iv;

  @NonNull
  public final ImageView edit4Iv;

  @NonNull
  public final ImageView edit5Iv;

  @NonNull
  public final TextView getHaoBt;

  @NonNull
  public final TextView msg1Tv;

  @NonNull
  public final TextView msg2Tv;

  @NonNull
  public final TextView msg3Tv;

  @NonNull
  public final TextView msg4Tv;

  @NonNull
  public final TextView msg5Tv;

  @NonNull
  public final TextView msg6Tv;

  @NonNull
  public final TextView msg7Tv;

  @NonNull
  public final TextView msg8Tv;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final LinearLayout topLin;

  /**
   * The argument order must match the call in bind. Many neighbouring parameters share a type,
   * such as the five ImageViews and eight TextViews, so a swap would still compile but bind the
   * wrong views.
   */
  private EnergySettingScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBt, @NonNull LinearLayout dpRecycler, @NonNull ImageView edit1Iv,
      @NonNull ImageView edit2Iv, @NonNull ImageView edit3Iv, @NonNull ImageView edit4Iv,
      @NonNull ImageView edit5Iv, @NonNull TextView getHaoBt, @NonNull TextView msg1Tv,
      @NonNull TextView msg2Tv, @NonNull TextView msg3Tv, @NonNull TextView msg4Tv,
      @NonNull TextView msg5Tv, @NonNull TextView msg6Tv, @NonNull TextView msg7Tv,
      @NonNull TextView msg8Tv, @NonNull LinearLayout nameBt, @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.edit1Iv = edit1Iv;
    this.edit2Iv = edit2Iv;
    this.edit3Iv = edit3Iv;
    this.edit4Iv = edit4Iv;
    this.edit5Iv = edit5Iv;
    this.getHaoBt = getHaoBt;
    this.msg1Tv = msg1Tv;
    this.msg2Tv = msg2Tv;
    this.msg3Tv = msg3Tv;
    this.msg4Tv = msg4Tv;
    this.msg5Tv = msg5Tv;
    this.msg6Tv = msg6Tv;
    this.msg7Tv = msg7Tv;
    this.msg8Tv = msg8Tv;
    this.nameBt = nameBt;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnergySettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root and leaves it unattached,
    // so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnergySettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while still returning the inflated root. With true it would return parent, and bind would
    // then search and cast the wrong view.
    View root = inflater.inflate(R.layout.energy_setting_screen_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here to add
    // the root as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnergySettingScreenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block gives every failed lookup one exit. Each break skips the rest of the
    // block, so id keeps the first id that came back null, and only a complete set of views
    // reaches the return.
    missingId: {
      id = R.id.backBt;
      // findViewById searches rootView and its descendants. A match of the wrong class throws
      // ClassCastException at this assignment instead of being reported as missing.
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      LinearLayout dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.edit1Iv;
      ImageView edit1Iv = rootView.findViewById(id);
      if (edit1Iv == null) {
        break missingId;
      }

      id = R.id.edit2Iv;
      ImageView edit2Iv = rootView.findViewById(id);
      if (edit2Iv == null) {
        break missingId;
      }

      id = R.id.edit3Iv;
      ImageView edit3Iv = rootView.findViewById(id);
      if (edit3Iv == null) {
        break missingId;
      }

      id = R.id.edit4Iv;
      ImageView edit4Iv = rootView.findViewById(id);
      if (edit4Iv == null) {
        break missingId;
      }

      id = R.id.edit5Iv;
      ImageView edit5Iv = rootView.findViewById(id);
      if (edit5Iv == null) {
        break missingId;
      }

      id = R.id.getHaoBt;
      TextView getHaoBt = rootView.findViewById(id);
      if (getHaoBt == null) {
        break missingId;
      }

      id = R.id.msg1Tv;
      TextView msg1Tv = rootView.findViewById(id);
      if (msg1Tv == null) {
        break missingId;
      }

      id = R.id.msg2Tv;
      TextView msg2Tv = rootView.findViewById(id);
      if (msg2Tv == null) {
        break missingId;
      }

      id = R.id.msg3Tv;
      TextView msg3Tv = rootView.findViewById(id);
      if (msg3Tv == null) {
        break missingId;
      }

      id = R.id.msg4Tv;
      TextView msg4Tv = rootView.findViewById(id);
      if (msg4Tv == null) {
        break missingId;
      }

      id = R.id.msg5Tv;
      TextView msg5Tv = rootView.findViewById(id);
      if (msg5Tv == null) {
        break missingId;
      }

      id = R.id.msg6Tv;
      TextView msg6Tv = rootView.findViewById(id);
      if (msg6Tv == null) {
        break missingId;
      }

      id = R.id.msg7Tv;
      TextView msg7Tv = rootView.findViewById(id);
      if (msg7Tv == null) {
        break missingId;
      }

      id = R.id.msg8Tv;
      TextView msg8Tv = rootView.findViewById(id);
      if (msg8Tv == null) {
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

      // The cast requires the layout's root to be a RelativeLayout. Any other root throws
      // ClassCastException here, after all eighteen lookups have passed.
      return new EnergySettingScreenLayoutBinding((RelativeLayout) rootView, backBt, dpRecycler,
          edit1Iv, edit2Iv, edit3Iv, edit4Iv, edit5Iv, getHaoBt, msg1Tv, msg2Tv, msg3Tv, msg4Tv,
          msg5Tv, msg6Tv, msg7Tv, msg8Tv, nameBt, topLin);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a layout
    // without msg3Tv fails with a message ending in id/msg3Tv rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
