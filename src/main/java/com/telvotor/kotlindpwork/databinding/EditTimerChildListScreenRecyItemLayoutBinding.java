/*
 * Binds edit_timer_child_list_screen_recy_item_layout to nine public final fields, with a
 * LinearLayout root. Its ids and view types match EditGroupScreenRecyItemLayoutBinding, but it
 * inflates a different resource. Creation runs through inflate, then bind, then the private
 * constructor. bind refuses to build an instance unless all nine views are present, and a missing
 * view ends in a NullPointerException that names its id.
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

public final class EditTimerChildListScreenRecyItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; the fields below are views found inside it.
   */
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
  public final ImageView selectBt;

  @NonNull
  public final ImageView selectIcon2;

  /**
   * Typed as the SwitchButton class from com.suke.widget; the id must hold that class in the
   * layout, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton swBt;

  private EditTimerChildListScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backBgBt, @NonNull ImageView itemIcon,
      @NonNull LinearLayout moreLin, @NonNull LinearLayout moreLin2, @NonNull TextView nameTv,
      @NonNull TextView rssiTv, @NonNull ImageView selectBt, @NonNull ImageView selectIcon2,
      @NonNull SwitchButton swBt) {
    this.rootView = rootView;
    this.backBgBt = backBgBt;
    this.itemIcon = itemIcon;
    this.moreLin = moreLin;
    this.moreLin2 = moreLin2;
    this.nameTv = nameTv;
    this.rssiTv = rssiTv;
    this.selectBt = selectBt;
    this.selectIcon2 = selectIcon2;
    this.swBt = swBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTimerChildListScreenRecyItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the row has no container layout params until
    // a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTimerChildListScreenRecyItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens afterwards through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_timer_child_list_screen_recy_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTimerChildListScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error below.
    int id;
    // The nine checks run in field order, from backBgBt to swBt, so the reported id is the
    // earliest missing one in that order.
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

      // All nine views are non-null here; casting the root throws ClassCastException if it is not
      // a LinearLayout.
      return new EditTimerChildListScreenRecyItemLayoutBinding((LinearLayout) rootView, backBgBt,
          itemIcon, moreLin, moreLin2, nameTv, rssiTv, selectBt, selectIcon2, swBt);
    }
    // With selectIcon2 absent, id still equals R.id.selectIcon2 and the message ends in
    // :id/selectIcon2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
