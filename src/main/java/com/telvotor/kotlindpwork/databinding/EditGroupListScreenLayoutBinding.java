/*
 * Binds the nine named child views of the group list editing screen to final fields under a
 * RelativeLayout root. Callers inflate the layout or pass an existing view to bind. bind looks up
 * each child by id, stops at the first one absent and throws a NullPointerException with its
 * resource name. Otherwise it returns an instance whose fields are all non-null.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.weight.DpRecyclerView;
import com.telvotor.kotlindpwork.R;

public final class EditGroupListScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView devTi;

  @NonNull
  public final DpRecyclerView dpRecycler;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final LinearLayout nullLin;

  /**
   * Typed TextView, unlike backBt and settingBt, which are ImageView; a mismatch between this type
   * and the layout throws ClassCastException in bind.
   */
  @NonNull
  public final TextView selectBt;

  @NonNull
  public final ImageView settingBt;

  @NonNull
  public final LinearLayout topLin;

  /**
   * Private so that every instance comes from bind with all lookups done. backBt, editIv and
   * settingBt share the ImageView type, and nameBt, nullLin and topLin share LinearLayout, so
   * argument order must match bind exactly.
   */
  private EditGroupListScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBt, @NonNull TextView devTi, @NonNull DpRecyclerView dpRecycler,
      @NonNull ImageView editIv, @NonNull LinearLayout nameBt, @NonNull LinearLayout nullLin,
      @NonNull TextView selectBt, @NonNull ImageView settingBt, @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.devTi = devTi;
    this.dpRecycler = dpRecycler;
    this.editIv = editIv;
    this.nameBt = nameBt;
    this.nullLin = nullLin;
    this.selectBt = selectBt;
    this.settingBt = settingBt;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static EditGroupListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root inflated this way has no parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGroupListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is this layout's own root. With true, inflate
    // would return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.edit_group_list_screen_layout, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGroupListScreenLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.devTi;
      TextView devTi = rootView.findViewById(id);
      if (devTi == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      DpRecyclerView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.editIv;
      ImageView editIv = rootView.findViewById(id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.nameBt;
      LinearLayout nameBt = rootView.findViewById(id);
      if (nameBt == null) {
        break missingId;
      }

      id = R.id.nullLin;
      LinearLayout nullLin = rootView.findViewById(id);
      if (nullLin == null) {
        break missingId;
      }

      id = R.id.selectBt;
      TextView selectBt = rootView.findViewById(id);
      if (selectBt == null) {
        break missingId;
      }

      id = R.id.settingBt;
      ImageView settingBt = rootView.findViewById(id);
      if (settingBt == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view passed to bind is a RelativeLayout.
      return new EditGroupListScreenLayoutBinding((RelativeLayout) rootView, backBt, devTi,
          dpRecycler, editIv, nameBt, nullLin, selectBt, settingBt, topLin);
    }
    // getResourceName throws Resources.NotFoundException instead if the id does not belong to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
