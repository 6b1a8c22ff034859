/*
 * Holds typed references to the four child views of the map_screen_light_recy_item_layout row and
 * to its LinearLayout root. Both inflate overloads end in bind, the only caller of the private
 * constructor, so every instance has every reference set and non-null.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvotor.kotlindpwork.R;

public final class MapScreenLightRecyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allTv;

  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final ImageView offIv;

  @NonNull
  public final ImageView onIv;

  private MapScreenLightRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allTv, @NonNull LinearLayout bgItem, @NonNull ImageView offIv,
      @NonNull ImageView onIv) {
    this.rootView = rootView;
    this.allTv = allTv;
    this.bgItem = bgItem;
    this.offIv = offIv;
    this.onIv = onIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapScreenLightRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapScreenLightRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching LayoutParams for the root. Attaching is
    // done by the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.map_screen_light_recy_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScreenLightRecyItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID to id before the null test. A break therefore leaves id pointing
    // at the first missing view, checked in the order allTv, bgItem, offIv, onIv.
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

      id = R.id.offIv;
      ImageView offIv = rootView.findViewById(id);
      if (offIv == null) {
        break missingId;
      }

      id = R.id.onIv;
      ImageView onIv = rootView.findViewById(id);
      if (onIv == null) {
        break missingId;
      }

      return new MapScreenLightRecyItemLayoutBinding((LinearLayout) rootView, allTv, bgItem, offIv,
          onIv);
    }
    // For example, a root lacking bgItem gives a message ending in the resource name for
    // id/bgItem. offIv and onIv are never looked up, so only one missing ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
