/*
 * Holds the views of the activity_core layout, whose root is itself the FrameLayout exposed as
 * flContainer. Callers use inflate, which creates the view tree and passes it to bind, or call
 * bind on a root they already have.
 */
package com.ralvanix.dpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.R;

public final class ActivityCoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private ActivityCoreBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the binding always wraps the inflated root
    // rather than the parent; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_core, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root and flContainer are the same object; the cast throws if
    // the layout root is not a FrameLayout.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new ActivityCoreBinding((FrameLayout) rootView, flContainer);
  }
}
