/*
 * Binds twelve required views of edit_timer_child_list_screen_layout, a screen rooted at a
 * RelativeLayout, to public final fields. The inflate overloads build the tree and delegate to
 * bind. bind resolves every id, stops at the first one not found, and otherwise passes all the
 * views to the private constructor. The three list fields are DpRecyclerView and the three tab
 * fields are TextView, so the layout must declare those classes under those ids or the typed
 * assignment in bind throws ClassCastException.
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

public final class EditTimerChildListScreenLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind, exposed through getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final TextView devTi;

  @NonNull
  public final DpRecyclerView dpRecycler1;

  @NonNull
  public final DpRecyclerView dpRecycler2;

  @NonNull
  public final DpRecyclerView dpRecycler3;

  @NonNull
  public final LinearLayout nameBt;

  /**
   * This is an ImageView here, while the same id in EditSceneListScreenLayoutBinding is a
   * LinearLayout; each binding takes its field types from its own layout.
   */
  @NonNull
  public final ImageView settingBt;

  @NonNull
  public final TextView tab1Lin;

  @NonNull
  public final TextView tab2Lin;

  @NonNull
  public final TextView tab3Lin;

  @NonNull
  public final LinearLayout tabLin;

  @NonNull
  public final LinearLayout topLin;

  private EditTimerChildListScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBt, @NonNull TextView devTi, @NonNull DpRecyclerView dpRecycler1,
      @NonNull DpRecyclerView dpRecycler2, @NonNull DpRecyclerView dpRecycler3,
      @NonNull LinearLayout nameBt, @NonNull ImageView settingBt, @NonNull TextView tab1Lin,
      @NonNull TextView tab2Lin, @NonNull TextView tab3Lin, @NonNull LinearLayout tabLin,
      @NonNull LinearLayout topLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.devTi = devTi;
    this.dpRecycler1 = dpRecycler1;
    this.dpRecycler2 = dpRecycler2;
    this.dpRecycler3 = dpRecycler3;
    this.nameBt = nameBt;
    this.settingBt = settingBt;
    this.tab1Lin = tab1Lin;
    this.tab2Lin = tab2Lin;
    this.tab3Lin = tab3Lin;
    this.tabLin = tabLin;
    this.topLin = topLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTimerChildListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTimerChildListScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so that any attaching happens once, through addView below, and bind
    // always receives the bare root.
    View root = inflater.inflate(R.layout.edit_timer_child_list_screen_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTimerChildListScreenLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error below.
    int id;
    // Lookups follow field order from backBt to topLin; if dpRecycler2 and tabLin are both
    // missing, dpRecycler2 is the one reported.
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

      id = R.id.dpRecycler1;
      DpRecyclerView dpRecycler1 = rootView.findViewById(id);
      if (dpRecycler1 == null) {
        break missingId;
      }

      id = R.id.dpRecycler2;
      DpRecyclerView dpRecycler2 = rootView.findViewById(id);
      if (dpRecycler2 == null) {
        break missingId;
      }

      id = R.id.dpRecycler3;
      DpRecyclerView dpRecycler3 = rootView.findViewById(id);
      if (dpRecycler3 == null) {
        break missingId;
      }

      id = R.id.nameBt;
      LinearLayout nameBt = rootView.findViewById(id);
      if (nameBt == null) {
        break missingId;
      }

      id = R.id.settingBt;
      ImageView settingBt = rootView.findViewById(id);
      if (settingBt == null) {
        break missingId;
      }

      id = R.id.tab1Lin;
      TextView tab1Lin = rootView.findViewById(id);
      if (tab1Lin == null) {
        break missingId;
      }

      id = R.id.tab2Lin;
      TextView tab2Lin = rootView.findViewById(id);
      if (tab2Lin == null) {
        break missingId;
      }

      id = R.id.tab3Lin;
      TextView tab3Lin = rootView.findViewById(id);
      if (tab3Lin == null) {
        break missingId;
      }

      id = R.id.tabLin;
      LinearLayout tabLin = rootView.findViewById(id);
      if (tabLin == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new EditTimerChildListScreenLayoutBinding((RelativeLayout) rootView, backBt, devTi,
          dpRecycler1, dpRecycler2, dpRecycler3, nameBt, settingBt, tab1Lin, tab2Lin, tab3Lin,
          tabLin, topLin);
    }
    // getResourceName turns the failing id into package:id/name, so the message names the exact id
    // that must be restored in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
