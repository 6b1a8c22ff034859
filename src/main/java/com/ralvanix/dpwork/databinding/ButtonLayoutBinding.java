/*
 * Binds the button_layout layout: a LinearLayout root containing an okButton TextView. inflate
 * creates the views detached and passes the root to bind, which finds okButton by id and throws a
 * NullPointerException naming the id when it is absent.
 */
package com.ralvanix.dpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.R;

public final class ButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView okButton;

  private ButtonLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout parameters without attaching; attaching, if
    // asked for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.okButton;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after okButton was found, so a missing id is
      // reported before a wrong root type.
      return new ButtonLayoutBinding((LinearLayout) rootView, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
