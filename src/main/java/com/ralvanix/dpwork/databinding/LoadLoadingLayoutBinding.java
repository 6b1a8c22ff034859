/*
 * Wraps the loading layout, whose root LinearLayout doubles as the idFooterLoading view, and
 * exposes the text view inside it. bind only has to find dialog_content_tv and throws with that
 * id's resource name if the lookup fails.
 */
package com.ralvanix.dpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.R;

public final class LoadLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogContentTv;

  @NonNull
  public final LinearLayout idFooterLoading;

  private LoadLoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogContentTv, @NonNull LinearLayout idFooterLoading) {
    this.rootView = rootView;
    this.dialogContentTv = dialogContentTv;
    this.idFooterLoading = idFooterLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root, not parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.load_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadLoadingLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Only one lookup here can break, so a thrown message always names dialog_content_tv.
    missingId: {
      id = R.id.dialog_content_tv;
      TextView dialogContentTv = rootView.findViewById(id);
      if (dialogContentTv == null) {
        break missingId;
      }

      // idFooterLoading and rootView end up as the same object; a root that is not a LinearLayout
      // throws ClassCastException.
      LinearLayout idFooterLoading = (LinearLayout) rootView;

      return new LoadLoadingLayoutBinding((LinearLayout) rootView, dialogContentTv, idFooterLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
