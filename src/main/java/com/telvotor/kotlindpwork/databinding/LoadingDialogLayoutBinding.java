/*
 * Turns the loading_dialog_layout resource into typed view references. Either inflate overload
 * builds the tree, optionally adds it to a parent and passes the root to bind. bind finds each
 * required child by ID and throws at the first one that is absent. Every field then points into
 * the one tree that getRoot returns.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvotor.kotlindpwork.R;

public final class LoadingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView animView;

  @NonNull
  public final ImageView animViewOk;

  /**
   * bind fills this with the root itself rather than a child, so touchOutLin and getRoot return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout touchOutLin;

  private LoadingDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView animView,
      @NonNull ImageView animViewOk, @NonNull RelativeLayout touchOutLin) {
    this.rootView = rootView;
    this.animView = animView;
    this.animViewOk = animViewOk;
    this.touchOutLin = touchOutLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before testing for null, so a break leaves id naming the
    // first missing view. For example, with animView present and animViewOk absent, the message
    // below carries the animViewOk resource name.
    missingId: {
      id = R.id.animView;
      ImageView animView = rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.animViewOk;
      ImageView animViewOk = rootView.findViewById(id);
      if (animViewOk == null) {
        break missingId;
      }

      RelativeLayout touchOutLin = (RelativeLayout) rootView;

      return new LoadingDialogLayoutBinding((RelativeLayout) rootView, animView, animViewOk,
          touchOutLin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
