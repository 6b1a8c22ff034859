/*
 * Binds the base_dialog_fragment layout: a RelativeLayout root, also exposed as outTouch, holding
 * a blur background image, a content LinearLayout and a windowBefore view. inflate builds the tree
 * and hands it to bind, which looks up each child by id and fails with the name of the first one
 * not found.
 */
package com.ralvanix.dpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.R;

public final class BaseDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBlurBg;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RelativeLayout outTouch;

  @NonNull
  public final View windowBefore;

  private BaseDialogFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBlurBg,
      @NonNull LinearLayout contentView, @NonNull RelativeLayout outTouch,
      @NonNull View windowBefore) {
    this.rootView = rootView;
    this.backBlurBg = backBlurBg;
    this.contentView = contentView;
    this.outTouch = outTouch;
    this.windowBefore = windowBefore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; when attachToParent is true the root is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.base_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both backBlurBg and contentView are missing the
      // exception names backBlurBg.
      id = R.id.backBlurBg;
      ImageView backBlurBg = rootView.findViewById(id);
      if (backBlurBg == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // outTouch needs no lookup because it is the root itself; a layout whose root is not a
      // RelativeLayout makes this cast throw ClassCastException.
      RelativeLayout outTouch = (RelativeLayout) rootView;

      id = R.id.windowBefore;
      View windowBefore = rootView.findViewById(id);
      if (windowBefore == null) {
        break missingId;
      }

      return new BaseDialogFragmentBinding((RelativeLayout) rootView, backBlurBg, contentView,
          outTouch, windowBefore);
    }
    // Converts the numeric id into its package:type/entry resource name so the exception message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
