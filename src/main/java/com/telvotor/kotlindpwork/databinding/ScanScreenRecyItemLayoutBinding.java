/*
 * Wraps the scan_screen_recy_item_layout row: a root LinearLayout and eleven children. It has the
 * same views as the edit-group row binding plus itemEditIcon and tiTv. inflate creates the tree,
 * and bind resolves each child by ID before the private constructor stores them, so any instance
 * carries all eleven non-null references. getRoot returns the root bind was given.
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

public final class ScanScreenRecyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backBgBt;

  @NonNull
  public final ImageView itemEditIcon;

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

  @NonNull
  public final TextView tiTv;

  /**
   * Assigns without checks; every argument comes from bind's lookups, which have already excluded
   * null.
   */
  private ScanScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backBgBt, @NonNull ImageView itemEditIcon,
      @NonNull ImageView itemIcon, @NonNull LinearLayout moreLin, @NonNull LinearLayout moreLin2,
      @NonNull TextView nameTv, @NonNull TextView rssiTv, @NonNull ImageView selectIcon,
      @NonNull ImageView selectIcon2, @NonNull SwitchButton swBt, @NonNull TextView tiTv) {
    this.rootView = rootView;
    this.backBgBt = backBgBt;
    this.itemEditIcon = itemEditIcon;
    this.itemIcon = itemIcon;
    this.moreLin = moreLin;
    this.moreLin2 = moreLin2;
    this.nameTv = nameTv;
    this.rssiTv = rssiTv;
    this.selectIcon = selectIcon;
    this.selectIcon2 = selectIcon2;
    this.swBt = swBt;
    this.tiTv = tiTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters declared on the root element are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching returns the row root, which bind needs. Attaching
    // is left to the explicit addView, and attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.scan_screen_recy_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run from backBgBt to tiTv, updating id before each search. If only tiTv were absent,
    // all ten earlier lookups pass and the break leaves id at R.id.tiTv, yielding
    // "<package>:id/tiTv".
    missingId: {
      id = R.id.backBgBt;
      RelativeLayout backBgBt = rootView.findViewById(id);
      if (backBgBt == null) {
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

      id = R.id.tiTv;
      TextView tiTv = rootView.findViewById(id);
      if (tiTv == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ScanScreenRecyItemLayoutBinding((LinearLayout) rootView, backBgBt, itemEditIcon,
          itemIcon, moreLin, moreLin2, nameTv, rssiTv, selectIcon, selectIcon2, swBt, tiTv);
    }
    // Only reachable through a break, so id here is always the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
