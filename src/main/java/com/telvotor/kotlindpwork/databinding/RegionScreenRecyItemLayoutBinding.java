/*
 * Binds one region list item layout to typed fields for nine views, with a LinearLayout root.
 * Several IDs here (bgItem, editLin, itemDelIcon, itemEditIcon, nameTv) also appear in
 * OtaVerListScreenRecyItemLayoutBinding. Because R.id constants are shared across the app, each
 * binding relies only on its own layout declaring those IDs with matching types. Views come either
 * from inflate, which creates the tree, or from an existing root passed to bind. bind builds the
 * object only when every lookup succeeds, and otherwise throws with the first missing ID.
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

public final class RegionScreenRecyItemLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout item root; getRoot returns it, for example to serve as a list row's item
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same ID constant as the field of this name in the other item binding, but looked up only
   * within this item's tree.
   */
  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final LinearLayout editLin;

  @NonNull
  public final TextView groupNumTv;

  @NonNull
  public final ImageView itemDelIcon;

  @NonNull
  public final ImageView itemEditIcon;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ImageView nameEditIcon;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView offTv;

  /**
   * Receives the root and nine views in the order bind resolves them; it is private, so no caller
   * can pass a null view.
   */
  private RegionScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgItem, @NonNull LinearLayout editLin, @NonNull TextView groupNumTv,
      @NonNull ImageView itemDelIcon, @NonNull ImageView itemEditIcon, @NonNull ImageView itemIcon,
      @NonNull ImageView nameEditIcon, @NonNull TextView nameTv, @NonNull TextView offTv) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.editLin = editLin;
    this.groupNumTv = groupNumTv;
    this.itemDelIcon = itemDelIcon;
    this.itemEditIcon = itemEditIcon;
    this.itemIcon = itemIcon;
    this.nameEditIcon = nameEditIcon;
    this.nameTv = nameTv;
    this.offTv = offTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The view is created detached, and no parent supplies layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item root itself, even when a parent
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.region_screen_recy_item_layout, parent, false);
    // Attaching requires a non-null parent; when attachToParent is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Nine lookups in field order, from bgItem to offTv; the first null result skips all later
    // ones.
    missingId: {
      LinearLayout bgItem = rootView.findViewById(R.id.bgItem);
      if (bgItem == null) {
        id = R.id.bgItem;
        break missingId;
      }

      LinearLayout editLin = rootView.findViewById(R.id.editLin);
      if (editLin == null) {
        id = R.id.editLin;
        break missingId;
      }

      TextView groupNumTv = rootView.findViewById(R.id.groupNumTv);
      if (groupNumTv == null) {
        id = R.id.groupNumTv;
        break missingId;
      }

      ImageView itemDelIcon = rootView.findViewById(R.id.itemDelIcon);
      if (itemDelIcon == null) {
        id = R.id.itemDelIcon;
        break missingId;
      }

      ImageView itemEditIcon = rootView.findViewById(R.id.itemEditIcon);
      if (itemEditIcon == null) {
        id = R.id.itemEditIcon;
        break missingId;
      }

      ImageView itemIcon = rootView.findViewById(R.id.itemIcon);
      if (itemIcon == null) {
        id = R.id.itemIcon;
        break missingId;
      }

      ImageView nameEditIcon = rootView.findViewById(R.id.nameEditIcon);
      if (nameEditIcon == null) {
        id = R.id.nameEditIcon;
        break missingId;
      }

      TextView nameTv = rootView.findViewById(R.id.nameTv);
      if (nameTv == null) {
        id = R.id.nameTv;
        break missingId;
      }

      TextView offTv = rootView.findViewById(R.id.offTv);
      if (offTv == null) {
        id = R.id.offTv;
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout; otherwise
      // ClassCastException is thrown even though every child was found.
      return new RegionScreenRecyItemLayoutBinding((LinearLayout) rootView, bgItem, editLin,
          groupNumTv, itemDelIcon, itemEditIcon, itemIcon, nameEditIcon, nameTv, offTv);
    }
    // Example: if only offTv is missing, the eight earlier lookups succeed, id ends as R.id.offTv,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
