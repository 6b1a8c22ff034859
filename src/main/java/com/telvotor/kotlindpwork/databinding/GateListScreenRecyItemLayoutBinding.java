/*
 * Binds one row view built from gate_list_screen_recy_item_layout. The row is either inflated here
 * or passed in directly to bind. bind resolves eight child ids under a LinearLayout root, in
 * declaration order, and returns a binding whose every reference is set. The first lookup that
 * fails ends the search and throws with that id's name, so a binding never holds a null view.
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

public final class GateListScreenRecyItemLayoutBinding implements ViewBinding {
  /**
   * Private; the same LinearLayout that bind searched, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final TextView childNumTv;

  @NonNull
  public final LinearLayout editLin;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final ImageView itemDelIcon;

  @NonNull
  public final ImageView itemEditIcon;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView nameTv;

  /**
   * Reached only from bind, after every argument has been checked for null. The three ImageView
   * parameters sit side by side, so their order must match the call in bind.
   */
  private GateListScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgItem, @NonNull TextView childNumTv, @NonNull LinearLayout editLin,
      @NonNull TextView infoTv, @NonNull ImageView itemDelIcon, @NonNull ImageView itemEditIcon,
      @NonNull ImageView itemIcon, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.childNumTv = childNumTv;
    this.editLin = editLin;
    this.infoTv = infoTv;
    this.itemDelIcon = itemDelIcon;
    this.itemEditIcon = itemEditIcon;
    this.itemIcon = itemIcon;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GateListScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GateListScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done below, so the return value stays
    // the row root rather than parent.
    View root = inflater.inflate(R.layout.gate_list_screen_recy_item_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GateListScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if itemEditIcon is absent, the checks for bgItem through itemDelIcon pass and
    // id holds R.id.itemEditIcon. The break then skips itemIcon and nameTv and goes straight to
    // the throw.
    missingId: {
      id = R.id.bgItem;
      LinearLayout bgItem = rootView.findViewById(id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.childNumTv;
      TextView childNumTv = rootView.findViewById(id);
      if (childNumTv == null) {
        break missingId;
      }

      id = R.id.editLin;
      LinearLayout editLin = rootView.findViewById(id);
      if (editLin == null) {
        break missingId;
      }

      id = R.id.infoTv;
      TextView infoTv = rootView.findViewById(id);
      if (infoTv == null) {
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

      // The cast requires the row's root to be a LinearLayout; otherwise ClassCastException is
      // thrown after every lookup succeeds.
      return new GateListScreenRecyItemLayoutBinding((LinearLayout) rootView, bgItem, childNumTv,
          editLin, infoTv, itemDelIcon, itemEditIcon, itemIcon, nameTv);
    }
    // The message carries the package:type/entry name of the first missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
