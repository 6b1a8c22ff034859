/*
 * Wraps group_list_screen_layout, whose only looked-up child is dpRecycler. Both inflate overloads
 * pass the new root into bind, which returns the DpRecyclerView together with the LinearLayout
 * root, or throws naming the id when it is absent.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.weight.DpRecyclerView;
import com.telvotor.kotlindpwork.R;

public final class GroupListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DpRecyclerView dpRecycler;

  private GroupListScreenLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DpRecyclerView dpRecycler) {
    this.rootView = rootView;
    this.dpRecycler = dpRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachment happens below, and a non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.group_list_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListScreenLayoutBinding bind(@NonNull View rootView) {
    // id is set before the lookup so that, even with a single view, the throw below has a name to
    // report.
    int id;
    missingId: {
      id = R.id.dpRecycler;
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root throws ClassCastException.
      return new GroupListScreenLayoutBinding((LinearLayout) rootView, dpRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
