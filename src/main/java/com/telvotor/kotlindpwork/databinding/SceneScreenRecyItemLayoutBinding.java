/*
 * Binds scene_screen_recy_item_layout, a row whose root LinearLayout contains a background layout,
 * five ImageView icons and two TextView labels. Each inflate overload produces the row tree and
 * passes it to bind. bind looks up the eight children in a fixed order and builds the holder only
 * when all are present; otherwise it throws NullPointerException naming the first missing ID.
 * getRoot hands back the root that bind received.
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

public final class SceneScreenRecyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final ImageView itemDataIcon;

  @NonNull
  public final ImageView itemDelIcon;

  @NonNull
  public final ImageView itemEditIcon;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ImageView itemRunIcon;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView offTv;

  /**
   * Only bind calls this constructor, after confirming every argument is non-null.
   */
  private SceneScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgItem, @NonNull ImageView itemDataIcon,
      @NonNull ImageView itemDelIcon, @NonNull ImageView itemEditIcon,
      @NonNull ImageView itemIcon, @NonNull ImageView itemRunIcon, @NonNull TextView nameTv,
      @NonNull TextView offTv) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.itemDataIcon = itemDataIcon;
    this.itemDelIcon = itemDelIcon;
    this.itemEditIcon = itemEditIcon;
    this.itemIcon = itemIcon;
    this.itemRunIcon = itemRunIcon;
    this.nameTv = nameTv;
    this.offTv = offTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the row root that bind must search; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.scene_screen_recy_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned ahead of each search. If itemEditIcon were missing, bgItem, itemDataIcon and
    // itemDelIcon pass, the fourth check breaks, and the message reports
    // "<package>:id/itemEditIcon".
    missingId: {
      id = R.id.bgItem;
      LinearLayout bgItem = rootView.findViewById(id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.itemDataIcon;
      ImageView itemDataIcon = rootView.findViewById(id);
      if (itemDataIcon == null) {
        break missingId;
      }

      id = R.id.itemDelIcon;
      ImageView itemDelIcon = rootView.findViewById(id);
      if (itemDelIcon == null) {
        break missingId;
      }

      id = R.id.itemEditIcon;
      ImageView itemEditIcon = rootView.findViewById(id);
      if (itemEditIcon == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemRunIcon;
      ImageView itemRunIcon = rootView.findViewById(id);
      if (itemRunIcon == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.offTv;
      TextView offTv = rootView.findViewById(id);
      if (offTv == null) {
        break missingId;
      }

      // Casting requires the root passed to bind to be a LinearLayout itself, not just a parent
      // containing these IDs.
      return new SceneScreenRecyItemLayoutBinding((LinearLayout) rootView, bgItem, itemDataIcon,
          itemDelIcon, itemEditIcon, itemIcon, itemRunIcon, nameTv, offTv);
    }
    // Reached solely via a break, with id left at the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
