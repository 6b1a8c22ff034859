/*
 * Turns the main_screen_menu_item_layout resource into typed references for one item under a
 * LinearLayout root. inflate builds the tree, optionally adds it to a parent and passes the root
 * to bind, which throws at the first absent child.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvotor.kotlindpwork.R;

public final class MainScreenMenuItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bgBt;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView nameTv;

  private MainScreenMenuItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bgBt, @NonNull ImageView itemIcon, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.bgBt = bgBt;
    this.itemIcon = itemIcon;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the item take layout params from that container
    // without being added; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.main_screen_menu_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenMenuItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // bgBt, itemIcon and nameTv are checked in that order; a break leaves id at the first one
    // missing, which becomes the resource name in the exception below.
    missingId: {
      id = R.id.bgBt;
      RelativeLayout bgBt = rootView.findViewById(id);
      if (bgBt == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // children have been found.
      return new MainScreenMenuItemLayoutBinding((LinearLayout) rootView, bgBt, itemIcon, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
