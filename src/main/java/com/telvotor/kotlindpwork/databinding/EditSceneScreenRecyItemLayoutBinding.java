/*
 * Binds the four required child views of edit_scene_screen_recy_item_layout, a layout rooted at a
 * LinearLayout, to public final fields. Inflation always ends in bind, which looks up childTouch,
 * devChildIv, nameChildTv and selectChildBt in that order. bind throws on the first view that is
 * absent instead of returning a partial binding.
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

public final class EditSceneScreenRecyItemLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout childTouch;

  @NonNull
  public final ImageView devChildIv;

  @NonNull
  public final TextView nameChildTv;

  @NonNull
  public final ImageView selectChildBt;

  private EditSceneScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout childTouch, @NonNull ImageView devChildIv,
      @NonNull TextView nameChildTv, @NonNull ImageView selectChildBt) {
    this.rootView = rootView;
    this.childTouch = childTouch;
    this.devChildIv = devChildIv;
    this.nameChildTv = nameChildTv;
    this.selectChildBt = selectChildBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSceneScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSceneScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching, when asked for, happens
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_scene_screen_recy_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditSceneScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.childTouch;
      RelativeLayout childTouch = rootView.findViewById(id);
      if (childTouch == null) {
        break missingId;
      }

      id = R.id.devChildIv;
      ImageView devChildIv = rootView.findViewById(id);
      if (devChildIv == null) {
        break missingId;
      }

      id = R.id.nameChildTv;
      TextView nameChildTv = rootView.findViewById(id);
      if (nameChildTv == null) {
        break missingId;
      }

      id = R.id.selectChildBt;
      ImageView selectChildBt = rootView.findViewById(id);
      if (selectChildBt == null) {
        break missingId;
      }

      // Every field is non-null at this point because each lookup was checked; the root cast
      // throws ClassCastException for a root that is not a LinearLayout.
      return new EditSceneScreenRecyItemLayoutBinding((LinearLayout) rootView, childTouch,
          devChildIv, nameChildTv, selectChildBt);
    }
    // For example, a layout that lacks devChildIv but holds the other three ends here with id set
    // to R.id.devChildIv and a message ending in :id/devChildIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
