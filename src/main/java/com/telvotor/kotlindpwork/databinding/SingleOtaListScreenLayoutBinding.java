/*
 * Binds the four required views of the single_ota_list_screen_layout tree, whose root is a
 * LinearLayout, to final fields. Both inflate forms end in bind. bind resolves each id in order
 * under the given root and builds the instance only when none is null. A missing id stops the
 * search and is reported by resource name in a NullPointerException.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.weight.DpRecyclerView;
import com.telvotor.kotlindpwork.R;

public final class SingleOtaListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final LinearLayout finBt;

  @NonNull
  public final LinearLayout topLin;

  private SingleOtaListScreenLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backBt, @NonNull DpRecyclerView dpRecycler, @NonNull LinearLayout finBt,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.finBt = finBt;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleOtaListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleOtaListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root for bind; the addView that follows
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.single_ota_list_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleOtaListScreenLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break leaves id at the failed lookup; if backBt is missing, the other three are never
    // looked up and the message names backBt.
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      // dpRecycler is typed as DpRecyclerView here, so a view of another class under this id fails
      // the assignment with ClassCastException instead of the missing-view error.
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.finBt;
      LinearLayout finBt = rootView.findViewById(id);
      if (finBt == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // Requires the view given to bind to be a LinearLayout; a different root class throws
      // ClassCastException only after all four lookups have succeeded.
      return new SingleOtaListScreenLayoutBinding((LinearLayout) rootView, backBt, dpRecycler,
          finBt, topLin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
