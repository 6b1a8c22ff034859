/*
 * Binds ota_ver_list_screen_layout to twelve child references under a LinearLayout root. They
 * include a SmartRefreshLayout and a ClassicsHeader, a DpRecyclerView, a StatusBarPaddingView and
 * a ShareConfigureView. inflate builds the tree and hands it to bind. bind resolves each ID in
 * turn and either builds the binding or throws, naming the first ID it could not find. No instance
 * exists without all twelve references set.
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

import com.ralvanix.dpwork.weight.DpRecyclerView;
import com.ralvanix.dpwork.weight.StatusBarPaddingView;
import com.telvotor.kotlindpwork.R;
import com.telvotor.kotlindpwork.weight.ShareConfigureView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class OtaVerListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final ImageView backBt2;

  @NonNull
  public final ClassicsHeader classHeader;

  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final TextView msgTv;

  /**
   * nullLin is a TextView, the type bind looks it up as.
   */
  @NonNull
  public final TextView nullLin;

  @NonNull
  public final ImageView okBt;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ShareConfigureView shareConfigureView;

  @NonNull
  public final RelativeLayout shareConfigureViewLin;

  @NonNull
  public final LinearLayout topLin;

  /**
   * topLin2 is a StatusBarPaddingView, while topLin is a LinearLayout. The two are separate IDs
   * resolved independently.
   */
  @NonNull
  public final StatusBarPaddingView topLin2;

  /**
   * Only bind calls this constructor, passing arguments in the order it resolves them. Fields are
   * assigned once and never change.
   */
  private OtaVerListScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBt,
      @NonNull ImageView backBt2, @NonNull ClassicsHeader classHeader,
      @NonNull DpRecyclerView dpRecycler, @NonNull TextView msgTv, @NonNull TextView nullLin,
      @NonNull ImageView okBt, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ShareConfigureView shareConfigureView, @NonNull RelativeLayout shareConfigureViewLin,
      @NonNull LinearLayout topLin, @NonNull StatusBarPaddingView topLin2) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.backBt2 = backBt2;
    this.classHeader = classHeader;
    this.dpRecycler = dpRecycler;
    this.msgTv = msgTv;
    this.nullLin = nullLin;
    this.okBt = okBt;
    this.refreshLayout = refreshLayout;
    this.shareConfigureView = shareConfigureView;
    this.shareConfigureViewLin = shareConfigureViewLin;
    this.topLin = topLin;
    this.topLin2 = topLin2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root View that bind received, typed as a LinearLayout.
    return rootView;
  }

  @NonNull
  public static OtaVerListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtaVerListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's LayoutParams. Attachment is done below by addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.ota_ver_list_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtaVerListScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id just before its lookup, so after a break id identifies the failing
    // view. If classHeader is missing, backBt and backBt2 have already been found, but the
    // remaining nine views are never searched.
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.backBt2;
      ImageView backBt2 = rootView.findViewById(id);
      if (backBt2 == null) {
        break missingId;
      }

      id = R.id.classHeader;
      ClassicsHeader classHeader = rootView.findViewById(id);
      if (classHeader == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.msgTv;
      TextView msgTv = rootView.findViewById(id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.nullLin;
      TextView nullLin = rootView.findViewById(id);
      if (nullLin == null) {
        break missingId;
      }

      id = R.id.okBt;
      ImageView okBt = rootView.findViewById(id);
      if (okBt == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.shareConfigureView;
      ShareConfigureView shareConfigureView = rootView.findViewById(id);
      if (shareConfigureView == null) {
        break missingId;
      }

      id = R.id.shareConfigureViewLin;
      RelativeLayout shareConfigureViewLin = rootView.findViewById(id);
      if (shareConfigureViewLin == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      id = R.id.topLin2;
      StatusBarPaddingView topLin2 = rootView.findViewById(id);
      if (topLin2 == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top view is a LinearLayout. getRoot later returns
      // this same object.
      return new OtaVerListScreenLayoutBinding((LinearLayout) rootView, backBt, backBt2,
          classHeader, dpRecycler, msgTv, nullLin, okBt, refreshLayout, shareConfigureView,
          shareConfigureViewLin, topLin, topLin2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource's full name appended, for example ending
    // in id/topLin2 when only that last view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
