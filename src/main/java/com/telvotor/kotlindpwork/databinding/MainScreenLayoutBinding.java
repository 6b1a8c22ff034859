/*
 * Turns the main_screen_layout resource into an object holding typed references to its views, with
 * a DrawerLayout as the root. Either inflate overload builds the tree, optionally attaches it to a
 * parent and hands the root to bind. bind looks up every required child by ID in a fixed order and
 * throws at the first one that is missing. The fields are final and all point into the view
 * hierarchy returned by getRoot, so callers wire listeners and adapters onto them after binding.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.weight.DpRecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.telvotor.kotlindpwork.R;

public final class MainScreenLayoutBinding implements ViewBinding {
  /**
   * The top of the tree; bind casts the view it is given to DrawerLayout, so a layout with another
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView addBt;

  /**
   * Set from the root rather than by a child lookup, so it is the same object as rootView and
   * needs no ID check.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Held as the DpRecyclerView type, so the generic result of findViewById is cast to it on
   * assignment; a view with this ID of another class makes bind fail with ClassCastException.
   */
  @NonNull
  public final DpRecyclerView drawerLayoutRecyclerView;

  @NonNull
  public final LinearLayout fourTouch;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout frameRelat;

  @NonNull
  public final ImageView lampTabListBt;

  @NonNull
  public final LinearLayout longBt;

  @NonNull
  public final ImageView menuBt;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearLayout oneTouch;

  /**
   * The four pai fields are TextViews, looked up one after another in bind; each must exist, or
   * bind throws with that field's ID.
   */
  @NonNull
  public final TextView pai1Lin;

  @NonNull
  public final TextView pai2Lin;

  @NonNull
  public final TextView pai3Lin;

  @NonNull
  public final TextView pai4Lin;

  @NonNull
  public final LinearLayout paiTx;

  @NonNull
  public final LinearLayout paiTxLin;

  @NonNull
  public final ImageView paiXuBt;

  @NonNull
  public final RelativeLayout scanLin;

  @NonNull
  public final TextView searchContentTv;

  /**
   * searchTv is the only EditText in this binding, so it is the one field here that accepts typed
   * input; searchContentTv is a plain TextView.
   */
  @NonNull
  public final EditText searchTv;

  /**
   * Tabs come as icon and label pairs, from tab1Iv with tab1Tv through tab4Iv with tab4Tv, and
   * bind resolves each icon before its label.
   */
  @NonNull
  public final ImageView tab1Iv;

  @NonNull
  public final TextView tab1Tv;

  @NonNull
  public final ImageView tab2Iv;

  @NonNull
  public final TextView tab2Tv;

  @NonNull
  public final ImageView tab3Iv;

  @NonNull
  public final TextView tab3Tv;

  @NonNull
  public final ImageView tab4Iv;

  @NonNull
  public final TextView tab4Tv;

  @NonNull
  public final LinearLayout tabLin;

  @NonNull
  public final LinearLayout threeTouch;

  @NonNull
  public final LinearLayout topLin;

  @NonNull
  public final RelativeLayout topLongLin;

  @NonNull
  public final RelativeLayout topStateLin;

  @NonNull
  public final TextView topStateTv;

  @NonNull
  public final LinearLayout twoTouch;

  /**
   * Private so that instances come only from bind, which ensures every argument was found in the
   * tree; the parameter order must match the single call at the end of bind.
   */
  private MainScreenLayoutBinding(@NonNull DrawerLayout rootView, @NonNull ImageView addBt,
      @NonNull DrawerLayout drawerLayout, @NonNull DpRecyclerView drawerLayoutRecyclerView,
      @NonNull LinearLayout fourTouch, @NonNull FrameLayout frameLayout,
      @NonNull RelativeLayout frameRelat, @NonNull ImageView lampTabListBt,
      @NonNull LinearLayout longBt, @NonNull ImageView menuBt, @NonNull NavigationView navView,
      @NonNull LinearLayout oneTouch, @NonNull TextView pai1Lin, @NonNull TextView pai2Lin,
      @NonNull TextView pai3Lin, @NonNull TextView pai4Lin, @NonNull LinearLayout paiTx,
      @NonNull LinearLayout paiTxLin, @NonNull ImageView paiXuBt, @NonNull RelativeLayout scanLin,
      @NonNull TextView searchContentTv, @NonNull EditText searchTv, @NonNull ImageView tab1Iv,
      @NonNull TextView tab1Tv, @NonNull ImageView tab2Iv, @NonNull TextView tab2Tv,
      @NonNull ImageView tab3Iv, @NonNull TextView tab3Tv, @NonNull ImageView tab4Iv,
      @NonNull TextView tab4Tv, @NonNull LinearLayout tabLin, @NonNull LinearLayout threeTouch,
      @NonNull LinearLayout topLin, @NonNull RelativeLayout topLongLin,
      @NonNull RelativeLayout topStateLin, @NonNull TextView topStateTv,
      @NonNull LinearLayout twoTouch) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.drawerLayout = drawerLayout;
    this.drawerLayoutRecyclerView = drawerLayoutRecyclerView;
    this.fourTouch = fourTouch;
    this.frameLayout = frameLayout;
    this.frameRelat = frameRelat;
    this.lampTabListBt = lampTabListBt;
    this.longBt = longBt;
    this.menuBt = menuBt;
    this.navView = navView;
    this.oneTouch = oneTouch;
    this.pai1Lin = pai1Lin;
    this.pai2Lin = pai2Lin;
    this.pai3Lin = pai3Lin;
    this.pai4Lin = pai4Lin;
    this.paiTx = paiTx;
    this.paiTxLin = paiTxLin;
    this.paiXuBt = paiXuBt;
    this.scanLin = scanLin;
    this.searchContentTv = searchContentTv;
    this.searchTv = searchTv;
    this.tab1Iv = tab1Iv;
    this.tab1Tv = tab1Tv;
    this.tab2Iv = tab2Iv;
    this.tab2Tv = tab2Tv;
    this.tab3Iv = tab3Iv;
    this.tab3Tv = tab3Tv;
    this.tab4Iv = tab4Iv;
    this.tab4Tv = tab4Tv;
    this.tabLin = tabLin;
    this.threeTouch = threeTouch;
    this.topLin = topLin;
    this.topLongLin = topLongLin;
    this.topStateLin = topStateLin;
    this.topStateTv = topStateTv;
    this.twoTouch = twoTouch;
  }

  /**
   * Returns the DrawerLayout type rather than plain View, so callers can use drawer methods
   * without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach set to false so the inflater can give the root layout params
    // suited to that parent, while attaching stays under this method's control. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.main_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and can be turned into
    // a resource name for the error message.
    int id;
    // Lookups run in field order, one per required view. The first null breaks out of the block,
    // so later IDs are never searched and the exception names only that first missing view.
    missingId: {
      id = R.id.addBt;
      ImageView addBt = rootView.findViewById(id);
      if (addBt == null) {
        break missingId;
      }

      // Needs no lookup because the root is the drawer; the cast throws ClassCastException before
      // any further search if the layout's root is a different type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawerLayoutRecyclerView;
      DpRecyclerView drawerLayoutRecyclerView = rootView.findViewById(id);
      if (drawerLayoutRecyclerView == null) {
        break missingId;
      }

      id = R.id.fourTouch;
      LinearLayout fourTouch = rootView.findViewById(id);
      if (fourTouch == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameRelat;
      RelativeLayout frameRelat = rootView.findViewById(id);
      if (frameRelat == null) {
        break missingId;
      }

      id = R.id.lampTabListBt;
      ImageView lampTabListBt = rootView.findViewById(id);
      if (lampTabListBt == null) {
        break missingId;
      }

      id = R.id.longBt;
      LinearLayout longBt = rootView.findViewById(id);
      if (longBt == null) {
        break missingId;
      }

      id = R.id.menuBt;
      ImageView menuBt = rootView.findViewById(id);
      if (menuBt == null) {
        break missingId;
      }

      id = R.id.navView;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.oneTouch;
      LinearLayout oneTouch = rootView.findViewById(id);
      if (oneTouch == null) {
        break missingId;
      }

      id = R.id.pai1Lin;
      TextView pai1Lin = rootView.findViewById(id);
      if (pai1Lin == null) {
        break missingId;
      }

      id = R.id.pai2Lin;
      TextView pai2Lin = rootView.findViewById(id);
      if (pai2Lin == null) {
        break missingId;
      }

      id = R.id.pai3Lin;
      TextView pai3Lin = rootView.findViewById(id);
      if (pai3Lin == null) {
        break missingId;
      }

      id = R.id.pai4Lin;
      TextView pai4Lin = rootView.findViewById(id);
      if (pai4Lin == null) {
        break missingId;
      }

      id = R.id.paiTx;
      LinearLayout paiTx = rootView.findViewById(id);
      if (paiTx == null) {
        break missingId;
      }

      id = R.id.paiTxLin;
      LinearLayout paiTxLin = rootView.findViewById(id);
      if (paiTxLin == null) {
        break missingId;
      }

      id = R.id.paiXuBt;
      ImageView paiXuBt = rootView.findViewById(id);
      if (paiXuBt == null) {
        break missingId;
      }

      id = R.id.scanLin;
      RelativeLayout scanLin = rootView.findViewById(id);
      if (scanLin == null) {
        break missingId;
      }

      id = R.id.searchContentTv;
      TextView searchContentTv = rootView.findViewById(id);
      if (searchContentTv == null) {
        break missingId;
      }

      id = R.id.searchTv;
      EditText searchTv = rootView.findViewById(id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.tab1Iv;
      ImageView tab1Iv = rootView.findViewById(id);
      if (tab1Iv == null) {
        break missingId;
      }

      id = R.id.tab1Tv;
      TextView tab1Tv = rootView.findViewById(id);
      if (tab1Tv == null) {
        break missingId;
      }

      id = R.id.tab2Iv;
      ImageView tab2Iv = rootView.findViewById(id);
      if (tab2Iv == null) {
        break missingId;
      }

      id = R.id.tab2Tv;
      TextView tab2Tv = rootView.findViewById(id);
      if (tab2Tv == null) {
        break missingId;
      }

      id = R.id.tab3Iv;
      ImageView tab3Iv = rootView.findViewById(id);
      if (tab3Iv == null) {
        break missingId;
      }

      id = R.id.tab3Tv;
      TextView tab3Tv = rootView.findViewById(id);
      if (tab3Tv == null) {
        break missingId;
      }

      id = R.id.tab4Iv;
      ImageView tab4Iv = rootView.findViewById(id);
      if (tab4Iv == null) {
        break missingId;
      }

      id = R.id.tab4Tv;
      TextView tab4Tv = rootView.findViewById(id);
      if (tab4Tv == null) {
        break missingId;
      }

      id = R.id.tabLin;
      LinearLayout tabLin = rootView.findViewById(id);
      if (tabLin == null) {
        break missingId;
      }

      id = R.id.threeTouch;
      LinearLayout threeTouch = rootView.findViewById(id);
      if (threeTouch == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      id = R.id.topLongLin;
      RelativeLayout topLongLin = rootView.findViewById(id);
      if (topLongLin == null) {
        break missingId;
      }

      id = R.id.topStateLin;
      RelativeLayout topStateLin = rootView.findViewById(id);
      if (topStateLin == null) {
        break missingId;
      }

      id = R.id.topStateTv;
      TextView topStateTv = rootView.findViewById(id);
      if (topStateTv == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all required views were found,
      // counting the root-derived drawerLayout.
      id = R.id.twoTouch;
      LinearLayout twoTouch = rootView.findViewById(id);
      if (twoTouch == null) {
        break missingId;
      }

      // The root is cast again here for rootView. The argument list follows the constructor's
      // parameter order exactly, so adding a view means changing the field, the constructor and
      // this call together.
      return new MainScreenLayoutBinding((DrawerLayout) rootView, addBt, drawerLayout, drawerLayoutRecyclerView, fourTouch, frameLayout, frameRelat, lampTabListBt, longBt, menuBt, navView, oneTouch, pai1Lin, pai2Lin, pai3Lin, pai4Lin, paiTx, paiTxLin, paiXuBt, scanLin, searchContentTv, searchTv, tab1Iv, tab1Tv, tab2Iv, tab2Tv, tab3Iv, tab3Tv, tab4Iv, tab4Tv, tabLin, threeTouch, topLin, topLongLin, topStateLin, topStateTv, twoTouch);
    }
    // Reached only through a break, so id still holds the ID that failed. For example, a tree
    // lacking topStateTv but holding every view before it gives a message ending with the
    // topStateTv resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
