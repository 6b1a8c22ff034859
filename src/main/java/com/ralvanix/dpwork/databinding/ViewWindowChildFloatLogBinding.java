/*
 * Binds the floating log child layout: a RelativeLayout root holding one message TextView. Both
 * inflate paths end in bind, which throws a NullPointerException naming msgText if the root has no
 * such descendant.
 */
package com.ralvanix.dpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.R;

public final class ViewWindowChildFloatLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView msgText;

  private ViewWindowChildFloatLogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView msgText) {
    this.rootView = rootView;
    this.msgText = msgText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWindowChildFloatLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWindowChildFloatLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.view_window_child_float_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWindowChildFloatLogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.msgText;
      TextView msgText = rootView.findViewById(id);
      if (msgText == null) {
        break missingId;
      }

      // The root cast runs only after msgText is found, so a non-RelativeLayout root fails with
      // ClassCastException rather than the missing-view error.
      return new ViewWindowChildFloatLogBinding((RelativeLayout) rootView, msgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
