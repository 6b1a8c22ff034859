/*
 * Binds button_list_frame_layout: a LinearLayout root holding a RelativeLayout background, an
 * okButton text and an okImg image. inflate creates the tree detached, optionally adds it to a
 * parent and always finishes in bind. bind checks backBg, okButton and okImg in that order and
 * names the first absent id in its exception.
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

public final class ButtonListFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike in ButtonListLayoutBinding, this background is a RelativeLayout, so the two bindings'
   * backBg fields are not interchangeable.
   */
  @NonNull
  public final RelativeLayout backBg;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ImageView okImg;

  private ButtonListFrameLayoutBinding(@NonNull LinearLayout rootView,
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
  public static ButtonListFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonListFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since the inflater is never asked
    // to attach.
    View root = inflater.inflate(R.layout.button_list_frame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonListFrameLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.backBg;
      // findViewById searches the root and all its descendants, so backBg may sit at any depth
      // below the root.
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

      return new ButtonListFrameLayoutBinding((LinearLayout) rootView, backBg, okButton, okImg);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
