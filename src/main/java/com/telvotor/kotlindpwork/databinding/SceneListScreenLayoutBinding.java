/*
 * Binds scene_list_screen_layout, a root LinearLayout with a single required DpRecyclerView;
 * inflate builds the tree and bind confirms dpRecycler exists before creating the holder.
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

public final class SceneListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DpRecyclerView dpRecycler;

  private SceneListScreenLayoutBinding(@NonNull LinearLayout rootView,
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
  public static SceneListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout parameters are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attachment is done by addView so bind
    // receives the list root, and a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.scene_list_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneListScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only mean dpRecycler is absent, so the error always names it.
    missingId: {
      id = R.id.dpRecycler;
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      return new SceneListScreenLayoutBinding((LinearLayout) rootView, dpRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
