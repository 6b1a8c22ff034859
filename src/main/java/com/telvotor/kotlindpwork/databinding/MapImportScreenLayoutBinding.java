/*
 * Turns the map_import_screen_layout resource into typed references under a LinearLayout root.
 * inflate builds the tree, optionally attaches it to a parent and passes it to bind. bind finds
 * each of the five child views by ID and throws a NullPointerException naming the first one that
 * is absent.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvotor.kotlindpwork.R;

public final class MapImportScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView downBt;

  /**
   * Typed as LinearLayout; a view under this ID of another class makes bind fail with
   * ClassCastException at this lookup.
   */
  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final LinearLayout topLin;

  @NonNull
  public final TextView uploadBt;

  private MapImportScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBt,
      @NonNull TextView downBt, @NonNull LinearLayout dpRecycler, @NonNull LinearLayout topLin,
      @NonNull TextView uploadBt) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.downBt = downBt;
    this.dpRecycler = dpRecycler;
    this.topLin = topLin;
    this.uploadBt = uploadBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapImportScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapImportScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params here; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.map_import_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapImportScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call, with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.downBt;
      TextView downBt = rootView.findViewById(id);
      if (downBt == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      LinearLayout dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      id = R.id.uploadBt;
      TextView uploadBt = rootView.findViewById(id);
      if (uploadBt == null) {
        break missingId;
      }

      return new MapImportScreenLayoutBinding((LinearLayout) rootView, backBt, downBt, dpRecycler,
          topLin, uploadBt);
    }
    // Builds the message from the failing ID; for example, a tree without uploadBt gives the
    // uploadBt resource name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
