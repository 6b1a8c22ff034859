/*
 * Binds dp_list_dialog_fragment, whose views match DpDialogFragmentBinding in ids and types:
 * bottomLin, msgText, titleLine and titleText inside a RelativeLayout root that doubles as
 * outTouch. inflate creates the tree detached and passes it to bind. bind resolves each child by
 * id and raises a NullPointerException naming the first id not found.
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

public final class DpListDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A LinearLayout under the bottomLin id; the inferred cast from findViewById throws if the
   * layout puts another type there.
   */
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

  private DpListDialogFragmentBinding(@NonNull RelativeLayout rootView,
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
  public static DpListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from DpDialogFragmentBinding; the root is attached through
    // addView when requested, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dp_list_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpListDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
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

      // outTouch and getRoot return the same view, so no lookup or null check is done for it.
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

      return new DpListDialogFragmentBinding((RelativeLayout) rootView, bottomLin, msgText,
          outTouch, titleLine, titleText);
    }
    // For example, a layout that has every view except titleText yields a message naming
    // titleText's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
