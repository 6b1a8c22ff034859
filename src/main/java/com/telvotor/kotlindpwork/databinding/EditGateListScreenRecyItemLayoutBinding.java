/*
 * Holds typed references to the views of one item layout. An item is created by inflating the
 * layout, optionally against a container, or by binding an existing view. Either way, bind
 * resolves fourteen child views by id and throws a NullPointerException for the first one it
 * cannot find. Otherwise it builds an instance whose fields are never null.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvotor.kotlindpwork.R;
import com.suke.widget.SwitchButton;

public final class EditGateListScreenRecyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a TextView; a view with this id of any other class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextView allSelectLin;

  @NonNull
  public final RelativeLayout backBgBt;

  @NonNull
  public final TextView infoLocaTv;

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
  public final ImageView selectBt;

  @NonNull
  public final ImageView selectIcon2;

  @NonNull
  public final SwitchButton swBt;

  @NonNull
  public final LinearLayout topLin;

  /**
   * An EditText, so unlike the plain text views it can accept user input; this binding never sets
   * its text.
   */
  @NonNull
  public final EditText wifiTimeTv;

  @NonNull
  public final RelativeLayout yuanTimerLin;

  /**
   * Invoked only by bind. Several parameters share a type, such as the LinearLayout and ImageView
   * ones, so their order must match the call in bind exactly or views are silently crossed.
   */
  private EditGateListScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allSelectLin, @NonNull RelativeLayout backBgBt,
      @NonNull TextView infoLocaTv, @NonNull ImageView itemIcon, @NonNull LinearLayout moreLin,
      @NonNull LinearLayout moreLin2, @NonNull TextView nameTv, @NonNull TextView rssiTv,
      @NonNull ImageView selectBt, @NonNull ImageView selectIcon2, @NonNull SwitchButton swBt,
      @NonNull LinearLayout topLin, @NonNull EditText wifiTimeTv,
      @NonNull RelativeLayout yuanTimerLin) {
    this.rootView = rootView;
    this.allSelectLin = allSelectLin;
    this.backBgBt = backBgBt;
    this.infoLocaTv = infoLocaTv;
    this.itemIcon = itemIcon;
    this.moreLin = moreLin;
    this.moreLin2 = moreLin2;
    this.nameTv = nameTv;
    this.rssiTv = rssiTv;
    this.selectBt = selectBt;
    this.selectIcon2 = selectIcon2;
    this.swBt = swBt;
    this.topLin = topLin;
    this.wifiTimeTv = wifiTimeTv;
    this.yuanTimerLin = yuanTimerLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGateListScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // For an item placed inside a container, passing that container as parent through the
    // three-argument form lets the root's layout attributes take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGateListScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is this item's root; otherwise
    // bind would receive the parent instead of the item.
    View root = inflater.inflate(R.layout.edit_gate_list_screen_recy_item_layout, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGateListScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.allSelectLin;
      // Each lookup overwrites id first, so after a break id is exactly the id that failed.
      TextView allSelectLin = rootView.findViewById(id);
      if (allSelectLin == null) {
        break missingId;
      }

      id = R.id.backBgBt;
      RelativeLayout backBgBt = rootView.findViewById(id);
      if (backBgBt == null) {
        break missingId;
      }

      id = R.id.infoLocaTv;
      TextView infoLocaTv = rootView.findViewById(id);
      if (infoLocaTv == null) {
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

      id = R.id.selectBt;
      ImageView selectBt = rootView.findViewById(id);
      if (selectBt == null) {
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

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      id = com.tiosl.reno.R.id.wifiTimeTv;
      EditText wifiTimeTv = rootView.findViewById(id);
      if (wifiTimeTv == null) {
        break missingId;
      }

      id = R.id.yuanTimerLin;
      RelativeLayout yuanTimerLin = rootView.findViewById(id);
      if (yuanTimerLin == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the view given to bind has
      // another class.
      return new EditGateListScreenRecyItemLayoutBinding((LinearLayout) rootView, allSelectLin,
          backBgBt, infoLocaTv, itemIcon, moreLin, moreLin2, nameTv, rssiTv, selectBt, selectIcon2,
          swBt, topLin, wifiTimeTv, yuanTimerLin);
    }
    // Reports the failing view by resource name; an id unknown to these resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
