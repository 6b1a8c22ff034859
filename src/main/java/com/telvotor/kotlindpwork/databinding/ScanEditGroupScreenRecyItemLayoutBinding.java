/*
 * Holds typed references to the root LinearLayout and the nine child views of the
 * scan_edit_group_screen_recy_item_layout resource, so a list row can reach each view without
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds every child by ID before calling the private constructor, so no instance exists with a
 * child missing. getRoot returns the same root view that bind was given.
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
import com.suke.widget.SwitchButton;

public final class ScanEditGroupScreenRecyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backBgBt;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final LinearLayout moreLin;

  @NonNull
  public final LinearLayout moreLin2;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView rssiTv;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final ImageView selectIcon2;

  @NonNull
  public final SwitchButton swBt;

  private ScanEditGroupScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backBgBt, @NonNull ImageView itemIcon,
      @NonNull LinearLayout moreLin, @NonNull LinearLayout moreLin2, @NonNull TextView nameTv,
      @NonNull TextView rssiTv, @NonNull ImageView selectIcon, @NonNull ImageView selectIcon2,
      @NonNull SwitchButton swBt) {
    this.rootView = rootView;
    this.backBgBt = backBgBt;
    this.itemIcon = itemIcon;
    this.moreLin = moreLin;
    this.moreLin2 = moreLin2;
    this.nameTv = nameTv;
    this.rssiTv = rssiTv;
    this.selectIcon = selectIcon;
    this.selectIcon2 = selectIcon2;
    this.swBt = swBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanEditGroupScreenRecyItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not resolved against any container;
    // use the three-argument overload when a parent's sizing rules matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanEditGroupScreenRecyItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row root, not the parent, and bind
    // searches the right tree; parent then only supplies layout parameters. With attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.scan_edit_group_screen_recy_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanEditGroupScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view in this
    // order. For example, with backBgBt through moreLin2 found and nameTv absent, the error ends
    // with "<package>:id/nameTv".
    missingId: {
      id = R.id.backBgBt;
      RelativeLayout backBgBt = rootView.findViewById(id);
      if (backBgBt == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.moreLin;
      LinearLayout moreLin = rootView.findViewById(id);
      if (moreLin == null) {
        break missingId;
      }

      id = R.id.moreLin2;
      LinearLayout moreLin2 = rootView.findViewById(id);
      if (moreLin2 == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.rssiTv;
      TextView rssiTv = rootView.findViewById(id);
      if (rssiTv == null) {
        break missingId;
      }

      id = R.id.selectIcon;
      ImageView selectIcon = rootView.findViewById(id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.selectIcon2;
      ImageView selectIcon2 = rootView.findViewById(id);
      if (selectIcon2 == null) {
        break missingId;
      }

      id = R.id.swBt;
      SwitchButton swBt = rootView.findViewById(id);
      if (swBt == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout, even when all nine children
      // were found.
      return new ScanEditGroupScreenRecyItemLayoutBinding((LinearLayout) rootView, backBgBt,
          itemIcon, moreLin, moreLin2, nameTv, rssiTv, selectIcon, selectIcon2, swBt);
    }
    // Reached only by a break; getResourceName gives the ID as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
