/*
 * Binds lamp_list_screen_layout, whose views come in pairs of refresh layouts, headers and lists,
 * to typed final fields. Either inflate overload creates the tree and passes the root to bind.
 * bind checks all seven IDs before the private constructor runs, so a returned binding never holds
 * a null view.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.weight.DpRecyclerView;
import com.telvotor.kotlindpwork.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LampListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ClassicsHeader and SmartRefreshLayout come from the smart refresh library. The layout must use
   * exactly these classes for these IDs or the typed assignments in bind throw ClassCastException.
   */
  @NonNull
  public final ClassicsHeader classHeader;

  @NonNull
  public final ClassicsHeader classHeader2;

  /**
   * dpRecycler and dpRecycler2 are distinct views with distinct IDs, and each is bound on its own.
   */
  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final DpRecyclerView dpRecycler2;

  @NonNull
  public final LinearLayout nullLin;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout2;

  /**
   * Argument order matches the single call in bind, so adding a view means changing the fields,
   * this signature and that call together.
   */
  private LampListScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ClassicsHeader classHeader, @NonNull ClassicsHeader classHeader2,
      @NonNull DpRecyclerView dpRecycler, @NonNull DpRecyclerView dpRecycler2,
      @NonNull LinearLayout nullLin, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull SmartRefreshLayout refreshLayout2) {
    this.rootView = rootView;
    this.classHeader = classHeader;
    this.classHeader2 = classHeader2;
    this.dpRecycler = dpRecycler;
    this.dpRecycler2 = dpRecycler2;
    this.nullLin = nullLin;
    this.refreshLayout = refreshLayout;
    this.refreshLayout2 = refreshLayout2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LampListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LampListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false and attaches below. A given parent still supplies LayoutParams
    // suited to its type.
    View root = inflater.inflate(R.layout.lamp_list_screen_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LampListScreenLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id left at that view's ID. If nullLin is missing, the four
    // lookups before it pass and the message ends in id/nullLin.
    missingId: {
      id = R.id.classHeader;
      ClassicsHeader classHeader = rootView.findViewById(id);
      if (classHeader == null) {
        break missingId;
      }

      id = R.id.classHeader2;
      ClassicsHeader classHeader2 = rootView.findViewById(id);
      if (classHeader2 == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.dpRecycler2;
      DpRecyclerView dpRecycler2 = rootView.findViewById(id);
      if (dpRecycler2 == null) {
        break missingId;
      }

      id = R.id.nullLin;
      LinearLayout nullLin = rootView.findViewById(id);
      if (nullLin == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout2;
      SmartRefreshLayout refreshLayout2 = rootView.findViewById(id);
      if (refreshLayout2 == null) {
        break missingId;
      }

      // The root is cast only after all seven views are found, and the cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new LampListScreenLayoutBinding((RelativeLayout) rootView, classHeader, classHeader2,
          dpRecycler, dpRecycler2, nullLin, refreshLayout, refreshLayout2);
    }
    // Turns the integer ID into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
