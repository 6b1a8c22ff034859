/*
 * Binds button_list_layout: a LinearLayout root with a LinearLayout background, an okButton
 * TextView and an okImg ImageView. inflate creates the views detached and always ends in bind.
 * bind resolves the three ids in order and throws a NullPointerException naming the first one that
 * is missing.
 */
package com.ralvanix.dpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.R;

public final class ButtonListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same id as in ButtonListFrameLayoutBinding, but here backBg is a LinearLayout; a layout with a
   * RelativeLayout under that id would make the inferred cast from findViewById throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout backBg;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ImageView okImg;

  private ButtonListLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backBg,
      @NonNull TextView okButton, @NonNull ImageView okImg) {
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
  public static ButtonListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; the root is added by hand when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.button_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonListLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.backBg;
      LinearLayout backBg = rootView.findViewById(id);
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

      // Every child has been found at this point; what remains is a root that is not a
      // LinearLayout, which throws ClassCastException.
      return new ButtonListLayoutBinding((LinearLayout) rootView, backBg, okButton, okImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
