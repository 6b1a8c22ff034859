/*
 * Wraps the logo_screen_layout resource, whose root RelativeLayout is the only view it exposes;
 * inflate builds the tree, optionally adds it to a parent and passes it to bind.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvotor.kotlindpwork.R;

public final class LogoScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LogoScreenLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.logo_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoScreenLayoutBinding bind(@NonNull View rootView) {
    // With no children to find, bind checks only the root: null throws NullPointerException naming
    // rootView, and a root that is not a RelativeLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LogoScreenLayoutBinding((RelativeLayout) rootView);
  }
}
