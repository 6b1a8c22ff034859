/*
 * Inflates or wraps the floating log window layout and exposes nine children: five text views, two
 * LinearLayouts, a RoundAngleFrameLayout and a RecyclerView. Each inflate path ends in bind, which
 * finds every child by id in a fixed order. The binding is built only when all nine are present.
 * On the first absent view, bind stops and throws a NullPointerException with that view's resource
 * name, so later views are never searched. No field here is the root itself; the root is reachable
 * only through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.R;
import com.prohua.roundlayout.RoundAngleFrameLayout;

public final class ViewWindowFloatLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bigLog;

  @NonNull
  public final LinearLayout bottomLin;

  @NonNull
  public final TextView clearLog;

  @NonNull
  public final RoundAngleFrameLayout outLin;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView smallLog;

  @NonNull
  public final LinearLayout smallTouch;

  @NonNull
  public final TextView startLog;

  @NonNull
  public final TextView tvShow;

  private ViewWindowFloatLogBinding(@NonNull RelativeLayout rootView, @NonNull TextView bigLog,
      @NonNull LinearLayout bottomLin, @NonNull TextView clearLog,
      @NonNull RoundAngleFrameLayout outLin, @NonNull RecyclerView recyclerView,
      @NonNull TextView smallLog, @NonNull LinearLayout smallTouch, @NonNull TextView startLog,
      @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.bigLog = bigLog;
    this.bottomLin = bottomLin;
    this.clearLog = clearLog;
    this.outLin = outLin;
    this.recyclerView = recyclerView;
    this.smallLog = smallLog;
    this.smallTouch = smallTouch;
    this.startLog = startLog;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view passed to bind, cast to RelativeLayout once at construction.
    return rootView;
  }

  @NonNull
  public static ViewWindowFloatLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWindowFloatLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the inflated root instead of parent; attaching
    // happens by hand, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_window_float_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWindowFloatLogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Checks follow field order. For example, a layout missing both recyclerView and tvShow
    // reports only recyclerView, because the break there ends the block before tv_show is looked
    // up.
    missingId: {
      id = R.id.bigLog;
      TextView bigLog = rootView.findViewById(id);
      if (bigLog == null) {
        break missingId;
      }

      id = R.id.bottomLin;
      LinearLayout bottomLin = rootView.findViewById(id);
      if (bottomLin == null) {
        break missingId;
      }

      id = R.id.clearLog;
      TextView clearLog = rootView.findViewById(id);
      if (clearLog == null) {
        break missingId;
      }

      id = R.id.outLin;
      RoundAngleFrameLayout outLin = rootView.findViewById(id);
      if (outLin == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smallLog;
      TextView smallLog = rootView.findViewById(id);
      if (smallLog == null) {
        break missingId;
      }

      id = R.id.smallTouch;
      LinearLayout smallTouch = rootView.findViewById(id);
      if (smallTouch == null) {
        break missingId;
      }

      id = R.id.startLog;
      TextView startLog = rootView.findViewById(id);
      if (startLog == null) {
        break missingId;
      }

      // The layout id is tv_show while the field is tvShow; a failure message names tv_show.
      id = R.id.tv_show;
      TextView tvShow = rootView.findViewById(id);
      if (tvShow == null) {
        break missingId;
      }

      // All nine children are confirmed non-null by now; only the root cast remains, and a
      // non-RelativeLayout root throws ClassCastException.
      return new ViewWindowFloatLogBinding((RelativeLayout) rootView, bigLog, bottomLin, clearLog,
          outLin, recyclerView, smallLog, smallTouch, startLog, tvShow);
    }
    // Reached only through a break, with id left at the first view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
