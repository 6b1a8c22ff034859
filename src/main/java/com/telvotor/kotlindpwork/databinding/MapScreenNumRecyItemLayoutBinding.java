/*
 * Binds the map_screen_num_recy_item_layout row. It inflates a root LinearLayout or accepts one,
 * and resolves allTv, bgItem and numTv into final fields once, so callers reach them without
 * repeated lookups. Construction only succeeds through bind, after all three views are found.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvotor.kotlindpwork.R;

public final class MapScreenNumRecyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allTv;

  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final TextView numTv;

  private MapScreenNumRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allTv, @NonNull LinearLayout bgItem, @NonNull TextView numTv) {
    this.rootView = rootView;
    this.allTv = allTv;
    this.bgItem = bgItem;
    this.numTv = numTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapScreenNumRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row comes back detached and without parent-derived LayoutParams, for
    // callers that attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapScreenNumRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_screen_num_recy_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScreenNumRecyItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If any of the three lookups returns null, the break skips the constructor, and id still
    // holds that view's ID for the error message.
    missingId: {
      id = R.id.allTv;
      TextView allTv = rootView.findViewById(id);
      if (allTv == null) {
        break missingId;
      }

      id = R.id.bgItem;
      LinearLayout bgItem = rootView.findViewById(id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.numTv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout. Any other root type makes this
      // line throw ClassCastException instead of the missing-view error.
      return new MapScreenNumRecyItemLayoutBinding((LinearLayout) rootView, allTv, bgItem, numTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
