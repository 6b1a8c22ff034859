/*
 * Binds scan_view_screen_layout, whose root RelativeLayout holds five required views including a
 * ZBarView. The inflate overloads build the tree, and bind checks backBt, nameBt, photoBt, topLin
 * and zbarview in that order before constructing the holder. The first one missing ends binding
 * with a NullPointerException.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.telvotor.kotlindpwork.R;

public final class ScanViewScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final ImageView photoBt;

  @NonNull
  public final LinearLayout topLin;

  @NonNull
  public final ZBarView zbarview;

  private ScanViewScreenLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBt,
      @NonNull LinearLayout nameBt, @NonNull ImageView photoBt, @NonNull LinearLayout topLin,
      @NonNull ZBarView zbarview) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.nameBt = nameBt;
    this.photoBt = photoBt;
    this.topLin = topLin;
    this.zbarview = zbarview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanViewScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's declared layout parameters are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanViewScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the scan screen root for bind; attaching, if asked,
    // is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.scan_view_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanViewScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // For example, if photoBt is absent, the third check breaks with id still R.id.photoBt, and
    // zbarview is never looked up.
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.nameBt;
      LinearLayout nameBt = rootView.findViewById(id);
      if (nameBt == null) {
        break missingId;
      }

      id = R.id.photoBt;
      ImageView photoBt = rootView.findViewById(id);
      if (photoBt == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      id = R.id.zbarview;
      ZBarView zbarview = rootView.findViewById(id);
      if (zbarview == null) {
        break missingId;
      }

      return new ScanViewScreenLayoutBinding((RelativeLayout) rootView, backBt, nameBt, photoBt,
          topLin, zbarview);
    }
    // getResourceName renders the stored ID as package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
