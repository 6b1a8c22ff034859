/*
 * Binds dp_edit_dialog_fragment: a RelativeLayout root, also exposed as outTouch, holding a bottom
 * LinearLayout, a bottomViewLin view, an EditText and a title TextView. inflate builds the tree
 * without attaching it and calls bind. bind finds the four children by id in declaration order
 * and, at the first missing one, throws a NullPointerException naming that id.
 */
package com.ralvanix.dpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.R;

public final class DpEditDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLin;

  /**
   * Typed only as View, so any widget with this id passes the lookup.
   */
  @NonNull
  public final View bottomViewLin;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout outTouch;

  @NonNull
  public final TextView titleText;

  private DpEditDialogFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLin, @NonNull View bottomViewLin, @NonNull EditText editText,
      @NonNull RelativeLayout outTouch, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomLin = bottomLin;
    this.bottomViewLin = bottomViewLin;
    this.editText = editText;
    this.outTouch = outTouch;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpEditDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpEditDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; when attachToParent is true the root is added by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dp_edit_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpEditDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.bottomLin;
      LinearLayout bottomLin = rootView.findViewById(id);
      if (bottomLin == null) {
        break missingId;
      }

      id = R.id.bottomViewLin;
      View bottomViewLin = rootView.findViewById(id);
      if (bottomViewLin == null) {
        break missingId;
      }

      id = R.id.editText;
      // Because of the inferred type, a view with id editText that is not an EditText fails with
      // ClassCastException instead of the missing-view error.
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // outTouch is the root itself, cast rather than looked up, so it has no null check.
      RelativeLayout outTouch = (RelativeLayout) rootView;

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DpEditDialogFragmentBinding((RelativeLayout) rootView, bottomLin, bottomViewLin,
          editText, outTouch, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
