/*
 * Inflates or wraps the time dialog layout and exposes its touch containers, second panel, label
 * text and three WheelView pickers as typed fields. inflate always defers to bind. bind resolves
 * each child view by id in turn and, on the first one missing, throws a NullPointerException
 * carrying that view's resource name. The root is held both as rootView and as outTouch, because
 * outTouch is the layout root itself rather than a child. All fields are final and set once in the
 * private constructor, so a binding always points at the views of one inflated tree.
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

import com.contrarywind.view.WheelView;
import com.ralvanix.dpwork.R;

public final class DpTimeDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout downTouch;

  @NonNull
  public final LinearLayout noTouch;

  @NonNull
  public final RelativeLayout outTouch;

  @NonNull
  public final RelativeLayout secondView;

  @NonNull
  public final TextView timeLinText;

  @NonNull
  public final WheelView wheelView1;

  @NonNull
  public final WheelView wheelView2;

  @NonNull
  public final WheelView wheelView3;

  private DpTimeDialogFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout downTouch, @NonNull LinearLayout noTouch,
      @NonNull RelativeLayout outTouch, @NonNull RelativeLayout secondView,
      @NonNull TextView timeLinText, @NonNull WheelView wheelView1, @NonNull WheelView wheelView2,
      @NonNull WheelView wheelView3) {
    this.rootView = rootView;
    this.downTouch = downTouch;
    this.noTouch = noTouch;
    this.outTouch = outTouch;
    this.secondView = secondView;
    this.timeLinText = timeLinText;
    this.wheelView1 = wheelView1;
    this.wheelView2 = wheelView2;
    this.wheelView3 = wheelView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpTimeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root has no container layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpTimeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the inflated root rather than parent; attaching is
    // done by hand below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dp_time_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpTimeDialogFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Any break skips the constructor and falls through to the throw. For example, if wheelView2
    // is absent, wheelView1 passes, id is left at R.id.wheelView2, and the message names that id
    // while wheelView3 is never searched.
    missingId: {
      id = R.id.downTouch;
      LinearLayout downTouch = rootView.findViewById(id);
      if (downTouch == null) {
        break missingId;
      }

      id = R.id.noTouch;
      LinearLayout noTouch = rootView.findViewById(id);
      if (noTouch == null) {
        break missingId;
      }

      // outTouch is the root itself, so it has no null check; the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout outTouch = (RelativeLayout) rootView;

      id = R.id.secondView;
      RelativeLayout secondView = rootView.findViewById(id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.timeLinText;
      TextView timeLinText = rootView.findViewById(id);
      if (timeLinText == null) {
        break missingId;
      }

      id = R.id.wheelView1;
      WheelView wheelView1 = rootView.findViewById(id);
      if (wheelView1 == null) {
        break missingId;
      }

      id = R.id.wheelView2;
      WheelView wheelView2 = rootView.findViewById(id);
      if (wheelView2 == null) {
        break missingId;
      }

      id = R.id.wheelView3;
      WheelView wheelView3 = rootView.findViewById(id);
      if (wheelView3 == null) {
        break missingId;
      }

      return new DpTimeDialogFragmentBinding((RelativeLayout) rootView, downTouch, noTouch,
          outTouch, secondView, timeLinText, wheelView1, wheelView2, wheelView3);
    }
    // Reached only through a break, with id still holding the view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
