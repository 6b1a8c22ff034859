/*
 * Binds button_multi_list_frame_layout, which exposes the same three ids and types as
 * ButtonListFrameLayoutBinding: a RelativeLayout backBg, an okButton TextView and an okImg
 * ImageView inside a LinearLayout root. inflate creates the tree without attaching it, and bind
 * resolves the children by id in that order.
 */
package com.ralvanix.dpwork.databinding;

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

import com.ralvanix.dpwork.R;

public final class ButtonMultiListFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backBg;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ImageView okImg;

  private ButtonMultiListFrameLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backBg, @NonNull TextView okButton, @NonNull ImageView okImg) {
    this.rootView = rootView;
    this.backBg = backBg;
    this.okButton = okButton;
    this.okImg = okImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonMultiListFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonMultiListFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from ButtonListFrameLayoutBinding; attaching happens
    // through addView alone and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.button_multi_list_frame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonMultiListFrameLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.backBg;
      // If the resource lacks backBg, the lookups of okButton and okImg are skipped and the error
      // names backBg.
      RelativeLayout backBg = rootView.findViewById(id);
      if (backBg == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.okImg;
      ImageView okImg = rootView.findViewById(id);
      if (okImg == null) {
        break missingId;
      }

      return new ButtonMultiListFrameLayoutBinding((LinearLayout) rootView, backBg, okButton,
          okImg);
    }
    // Builds the message from the missing id's resource name, e.g. a layout without okImg gives a
    // message ending in id/okImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
