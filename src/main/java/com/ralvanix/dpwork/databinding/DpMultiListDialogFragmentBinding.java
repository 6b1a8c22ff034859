/*
 * Wraps the multi-list dialog layout and gives typed access to its title, message, divider line
 * and bottom container. Both inflate overloads end in bind. bind looks up each required child by
 * id inside the given root and builds the binding only when all are found. If one is absent, it
 * throws naming the first missing id. The root is stored twice, as rootView and as outTouch,
 * because the layout's root view is itself the outTouch view.
 */
package com.ralvanix.dpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.R;

public final class DpMultiListDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLin;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final RelativeLayout outTouch;

  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView titleText;

  private DpMultiListDialogFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLin, @NonNull TextView msgText,
      @NonNull RelativeLayout outTouch, @NonNull View titleLine, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomLin = bottomLin;
    this.msgText = msgText;
    this.outTouch = outTouch;
    this.titleLine = titleLine;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpMultiListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpMultiListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; with true the inflater would
    // return parent, and bind would search the wrong view. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dp_multi_list_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpMultiListDialogFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run in this fixed order and the first failure breaks out, so only the first absent
    // view is reported even if several are missing.
    missingId: {
      id = R.id.bottomLin;
      LinearLayout bottomLin = rootView.findViewById(id);
      if (bottomLin == null) {
        break missingId;
      }

      id = R.id.msgText;
      TextView msgText = rootView.findViewById(id);
      if (msgText == null) {
        break missingId;
      }

      // outTouch needs no lookup because it is the root itself; the cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      RelativeLayout outTouch = (RelativeLayout) rootView;

      id = R.id.titleLine;
      View titleLine = rootView.findViewById(id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DpMultiListDialogFragmentBinding((RelativeLayout) rootView, bottomLin, msgText,
          outTouch, titleLine, titleText);
    }
    // Converts the numeric id to its full resource name, in package:id/name form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
