/*
 * Binds one row view of group_screen_recy_item_layout, which holds labels, three icons and a
 * SwitchButton. The row is either inflated here or handed directly to bind. bind looks up eight
 * ids under a LinearLayout root in declaration order and returns a binding with every field set.
 * It throws with the name of the first id it cannot find, so callers never see a null view.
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
import com.suke.widget.SwitchButton;

public final class GroupScreenRecyItemLayoutBinding implements ViewBinding {
  /**
   * Private; the row root that bind searched, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final TextView groupNumTv;

  @NonNull
  public final ImageView itemDelIcon;

  @NonNull
  public final ImageView itemEditIcon;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView offTv;

  @NonNull
  public final SwitchButton sw;

  /**
   * Only bind calls this, after every view has been found. Parameters of the same type sit next to
   * each other, such as the three ImageViews and the TextViews nameTv and offTv, so their order
   * must match the call in bind.
   */
  private GroupScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgItem, @NonNull TextView groupNumTv, @NonNull ImageView itemDelIcon,
      @NonNull ImageView itemEditIcon, @NonNull ImageView itemIcon, @NonNull TextView nameTv,
      @NonNull TextView offTv, @NonNull SwitchButton sw) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.groupNumTv = groupNumTv;
    this.itemDelIcon = itemDelIcon;
    this.itemEditIcon = itemEditIcon;
    this.itemIcon = itemIcon;
    this.nameTv = nameTv;
    this.offTv = offTv;
    this.sw = sw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the row root itself and uses parent only for
    // layout params.
    View root = inflater.inflate(R.layout.group_screen_recy_item_layout, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if only sw is absent, the seven earlier checks pass and id ends as R.id.sw. The
    // break then reaches the throw, and the message ends in id/sw.
    missingId: {
      id = R.id.bgItem;
      LinearLayout bgItem = rootView.findViewById(id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.groupNumTv;
      TextView groupNumTv = rootView.findViewById(id);
      if (groupNumTv == null) {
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

      id = R.id.sw;
      // SwitchButton is resolved like any other view. A different class declared under this id
      // throws ClassCastException at this assignment rather than the missing-view message.
      SwitchButton sw = rootView.findViewById(id);
      if (sw == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; any other root throws
      // ClassCastException after every lookup succeeds.
      return new GroupScreenRecyItemLayoutBinding((LinearLayout) rootView, bgItem, groupNumTv,
          itemDelIcon, itemEditIcon, itemIcon, nameTv, offTv, sw);
    }
    // Converts the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
