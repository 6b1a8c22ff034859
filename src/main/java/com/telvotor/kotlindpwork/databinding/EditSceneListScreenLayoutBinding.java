/*
 * Connects the views of the edit_scene_list_screen_layout resource to fourteen typed, final
 * fields, with a RelativeLayout as root. Inflation goes through inflate, which always finishes in
 * bind. bind looks up every required view by id, stops at the first absent one, and builds the
 * object through the private constructor only when all of them were found. A layout edit that
 * drops or renames an id therefore fails at bind time rather than later, when a field is used.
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

import com.ralvanix.dpwork.weight.DpScrollView;
import com.telvotor.kotlindpwork.R;

public final class EditSceneListScreenLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout; it is the view passed to bind, not a child found
   * inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout allLightLin;

  @NonNull
  public final ImageView allLightSelectBt;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView devTi;

  /**
   * Typed as DpScrollView; bind assigns the lookup to that type, so the view under this id must be
   * a DpScrollView or the assignment throws ClassCastException.
   */
  @NonNull
  public final DpScrollView dpRecycler;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final LinearLayout fenZuLin;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final LinearLayout noneLightLin;

  @NonNull
  public final ImageView noneLightRotIv;

  @NonNull
  public final RelativeLayout noneLightTouchLin;

  @NonNull
  public final ImageView noneLightTouchSelectBt;

  @NonNull
  public final LinearLayout settingBt;

  @NonNull
  public final LinearLayout topLin;

  private EditSceneListScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout allLightLin, @NonNull ImageView allLightSelectBt,
      @NonNull ImageView backBt, @NonNull TextView devTi, @NonNull DpScrollView dpRecycler,
      @NonNull ImageView editIv, @NonNull LinearLayout fenZuLin, @NonNull LinearLayout nameBt,
      @NonNull LinearLayout noneLightLin, @NonNull ImageView noneLightRotIv,
      @NonNull RelativeLayout noneLightTouchLin, @NonNull ImageView noneLightTouchSelectBt,
      @NonNull LinearLayout settingBt, @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.allLightLin = allLightLin;
    this.allLightSelectBt = allLightSelectBt;
    this.backBt = backBt;
    this.devTi = devTi;
    this.dpRecycler = dpRecycler;
    this.editIv = editIv;
    this.fenZuLin = fenZuLin;
    this.nameBt = nameBt;
    this.noneLightLin = noneLightLin;
    this.noneLightRotIv = noneLightRotIv;
    this.noneLightTouchLin = noneLightTouchLin;
    this.noneLightTouchSelectBt = noneLightTouchSelectBt;
    this.settingBt = settingBt;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSceneListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSceneListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater take layout params from the
    // parent without adding the view, so bind sees the same bare root in both cases.
    View root = inflater.inflate(R.layout.edit_scene_list_screen_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callable directly on a root already inflated from this layout; it does not inflate anything
   * itself.
   */
  @NonNull
  public static EditSceneListScreenLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.allLightLin;
      RelativeLayout allLightLin = rootView.findViewById(id);
      if (allLightLin == null) {
        break missingId;
      }

      id = R.id.allLightSelectBt;
      ImageView allLightSelectBt = rootView.findViewById(id);
      if (allLightSelectBt == null) {
        break missingId;
      }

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
      DpScrollView dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.editIv;
      ImageView editIv = rootView.findViewById(id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.fenZuLin;
      LinearLayout fenZuLin = rootView.findViewById(id);
      if (fenZuLin == null) {
        break missingId;
      }

      id = R.id.nameBt;
      LinearLayout nameBt = rootView.findViewById(id);
      if (nameBt == null) {
        break missingId;
      }

      id = R.id.noneLightLin;
      LinearLayout noneLightLin = rootView.findViewById(id);
      if (noneLightLin == null) {
        break missingId;
      }

      id = R.id.noneLightRotIv;
      ImageView noneLightRotIv = rootView.findViewById(id);
      if (noneLightRotIv == null) {
        break missingId;
      }

      id = R.id.noneLightTouchLin;
      RelativeLayout noneLightTouchLin = rootView.findViewById(id);
      if (noneLightTouchLin == null) {
        break missingId;
      }

      id = R.id.noneLightTouchSelectBt;
      ImageView noneLightTouchSelectBt = rootView.findViewById(id);
      if (noneLightTouchSelectBt == null) {
        break missingId;
      }

      id = R.id.settingBt;
      LinearLayout settingBt = rootView.findViewById(id);
      if (settingBt == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned views; the RelativeLayout cast throws
      // ClassCastException if the root is of another type.
      return new EditSceneListScreenLayoutBinding((RelativeLayout) rootView, allLightLin,
          allLightSelectBt, backBt, devTi, dpRecycler, editIv, fenZuLin, nameBt, noneLightLin,
          noneLightRotIv, noneLightTouchLin, noneLightTouchSelectBt, settingBt, topLin);
    }
    // getResourceName yields the package:id/name form, so a missing topLin gives a message ending
    // in :id/topLin; when several ids are missing, only the first in lookup order, starting at
    // allLightLin, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
