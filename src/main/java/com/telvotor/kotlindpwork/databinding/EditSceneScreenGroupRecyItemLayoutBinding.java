/*
 * Binds the five required child views of edit_scene_screen_group_recy_item_layout, whose root is a
 * LinearLayout, to public final fields. Both inflate overloads create the view tree and pass it to
 * bind. bind checks each id in turn and builds the instance through the private constructor only
 * if every view exists.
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

public final class EditSceneScreenGroupRecyItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout childLin;

  @NonNull
  public final RelativeLayout groupTouchLin;

  @NonNull
  public final TextView nameGroupTv;

  @NonNull
  public final ImageView positionGroupIv;

  @NonNull
  public final ImageView selectGroupBt;

  private EditSceneScreenGroupRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childLin, @NonNull RelativeLayout groupTouchLin,
      @NonNull TextView nameGroupTv, @NonNull ImageView positionGroupIv,
      @NonNull ImageView selectGroupBt) {
    this.rootView = rootView;
    this.childLin = childLin;
    this.groupTouchLin = groupTouchLin;
    this.nameGroupTv = nameGroupTv;
    this.positionGroupIv = positionGroupIv;
    this.selectGroupBt = selectGroupBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSceneScreenGroupRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach mean the row is inflated without container layout params and is
    // not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSceneScreenGroupRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the addView below does the attaching; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.edit_scene_screen_group_recy_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditSceneScreenGroupRecyItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error below.
    int id;
    // Checks run childLin, groupTouchLin, nameGroupTv, positionGroupIv, selectGroupBt; with both
    // nameGroupTv and selectGroupBt absent, the error names nameGroupTv.
    missingId: {
      id = R.id.childLin;
      LinearLayout childLin = rootView.findViewById(id);
      if (childLin == null) {
        break missingId;
      }

      id = R.id.groupTouchLin;
      RelativeLayout groupTouchLin = rootView.findViewById(id);
      if (groupTouchLin == null) {
        break missingId;
      }

      id = R.id.nameGroupTv;
      TextView nameGroupTv = rootView.findViewById(id);
      if (nameGroupTv == null) {
        break missingId;
      }

      id = R.id.positionGroupIv;
      ImageView positionGroupIv = rootView.findViewById(id);
      if (positionGroupIv == null) {
        break missingId;
      }

      id = R.id.selectGroupBt;
      ImageView selectGroupBt = rootView.findViewById(id);
      if (selectGroupBt == null) {
        break missingId;
      }

      // Only reached when all five views were found; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new EditSceneScreenGroupRecyItemLayoutBinding((LinearLayout) rootView, childLin,
          groupTouchLin, nameGroupTv, positionGroupIv, selectGroupBt);
    }
    // id still holds the failed lookup and is turned into a package:id/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
