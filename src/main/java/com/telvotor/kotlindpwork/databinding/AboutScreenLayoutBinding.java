/*
 * Binds the about_screen_layout view tree, whose root is a LinearLayout, to typed fields for its
 * backBt and topLin children. Both inflate overloads build the tree and hand it to bind, which
 * finds each child by id and throws NullPointerException naming the first one absent. The
 * constructor is private, so instances come only from bind.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvotor.kotlindpwork.R;

public final class AboutScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final LinearLayout topLin;

  private AboutScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBt,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so parent only supplies layout params. The view is added
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.about_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout.
      return new AboutScreenLayoutBinding((LinearLayout) rootView, backBt, topLin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
