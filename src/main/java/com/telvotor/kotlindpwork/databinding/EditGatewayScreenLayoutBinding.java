/*
 * Binds the four named child views of the gateway editing screen, including a DpRecyclerView, to
 * final fields. inflate and bind follow one path: inflate the layout, optionally add it to a
 * parent, then look up each child by id. The first missing id causes a NullPointerException that
 * names it.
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

public final class EditGatewayScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addBt;

  @NonNull
  public final ImageView backBt;

  /**
   * Must be a DpRecyclerView; a view of another class with this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final LinearLayout topLin;

  /**
   * addBt and backBt are both ImageView, so swapping them in the call from bind would compile and
   * bind the wrong views.
   */
  private EditGatewayScreenLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addBt, @NonNull ImageView backBt, @NonNull DpRecyclerView dpRecycler,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGatewayScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGatewayScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.edit_gateway_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGatewayScreenLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.addBt;
      ImageView addBt = rootView.findViewById(id);
      if (addBt == null) {
        break missingId;
      }

      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // Only reached when all four lookups found a view.
      return new EditGatewayScreenLayoutBinding((LinearLayout) rootView, addBt, backBt, dpRecycler,
          topLin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
