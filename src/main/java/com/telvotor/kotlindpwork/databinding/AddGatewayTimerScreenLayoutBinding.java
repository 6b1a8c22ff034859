/*
 * Gives typed access to the add_gateway_timer_screen_layout resource: a RelativeLayout root and 45
 * required child views, among them wheel pickers, switch buttons, rounded frames and many text
 * views. Both inflate overloads inflate the layout and delegate to bind. bind resolves every id
 * with findViewById before anything is constructed. The first id that cannot be found stops the
 * process with a NullPointerException naming that id. As a result, an instance exists only when
 * all 45 views are present and of the declared types. Callers then work with the public final
 * fields directly.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.contrarywind.view.WheelView;
import com.telvotor.kotlindpwork.R;
import com.prohua.roundlayout.RoundAngleFrameLayout;
import com.suke.widget.SwitchButton;

public final class AddGatewayTimerScreenLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. The bind step casts its argument to RelativeLayout, so it must be handed
   * this layout's root and not one of its children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backBgBt;

  @NonNull
  public final ImageView backBt;

  /**
   * Declared as a LinearLayout, so the view under this id must be a LinearLayout or a subclass.
   * Otherwise the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final LinearLayout finBt;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final LinearLayout moreLin;

  @NonNull
  public final LinearLayout moreLin2;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final TextView nameTitleTv;

  @NonNull
  public final TextView nameTv;

  /**
   * The ScrollView is bound like any other child. Whether the views listed after it sit inside it
   * is not checked here.
   */
  @NonNull
  public final ScrollView ourScroll;

  @NonNull
  public final TextView rssiTv;

  /**
   * The first of two runDown text views, each resolved by its own id and check.
   */
  @NonNull
  public final TextView runDown1Tv;

  @NonNull
  public final TextView runDown2Tv;

  /**
   * The first of three runTime text views. A missing runTime2Tv is reported only if runTime1Tv was
   * found, because the checks run in sequence.
   */
  @NonNull
  public final TextView runTime1Tv;

  @NonNull
  public final TextView runTime2Tv;

  @NonNull
  public final TextView runTime3Tv;

  @NonNull
  public final ImageView selectBt;

  @NonNull
  public final LinearLayout selectBtLin;

  @NonNull
  public final ImageView selectIcon2;

  @NonNull
  public final LinearLayout sunLin;

  @NonNull
  public final TextView sunTv;

  /**
   * sw1 and swBt are both SwitchButton, a library view class. The layout must declare that class,
   * or a subclass, under both ids.
   */
  @NonNull
  public final SwitchButton sw1;

  @NonNull
  public final SwitchButton swBt;

  /**
   * The first of four time text views, each a separate required id.
   */
  @NonNull
  public final TextView time1Tv;

  @NonNull
  public final TextView time2Tv;

  @NonNull
  public final TextView time3Tv;

  @NonNull
  public final TextView time4Tv;

  @NonNull
  public final LinearLayout topLin;

  /**
   * weekLin and yearLin are RoundAngleFrameLayout views. bind checks only that the ids exist with
   * these types, not how other views are nested in them.
   */
  @NonNull
  public final RoundAngleFrameLayout weekLin;

  /**
   * weekLin1 to weekLin7 are seven separate required TextViews. Each is looked up from the root,
   * not from weekLin, so they count even if they sit elsewhere in the tree.
   */
  @NonNull
  public final TextView weekLin1;

  @NonNull
  public final TextView weekLin2;

  @NonNull
  public final TextView weekLin3;

  @NonNull
  public final TextView weekLin4;

  @NonNull
  public final TextView weekLin5;

  @NonNull
  public final TextView weekLin6;

  @NonNull
  public final TextView weekLin7;

  /**
   * The first of five WheelView fields: wheelView1, wheelView2, wheelView3, wheelViewTime1 and
   * wheelViewTime2. Any one of them missing blocks the whole binding.
   */
  @NonNull
  public final WheelView wheelView1;

  /**
   * A RelativeLayout, not a WheelView, despite sharing the wheelView1 prefix. bind looks it up
   * right after wheelView1 because of the alphabetical order.
   */
  @NonNull
  public final RelativeLayout wheelView1Rel;

  @NonNull
  public final WheelView wheelView2;

  @NonNull
  public final WheelView wheelView3;

  @NonNull
  public final WheelView wheelViewTime1;

  @NonNull
  public final WheelView wheelViewTime2;

  @NonNull
  public final RoundAngleFrameLayout yearLin;

  /**
   * Private and reached only from bind, after every lookup has returned non-null. Its parameter
   * order must match the argument list there, and the compiler does not catch swapped arguments of
   * the same type, such as two TextViews.
   */
  private AddGatewayTimerScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backBgBt, @NonNull ImageView backBt,
      @NonNull LinearLayout dpRecycler, @NonNull LinearLayout finBt, @NonNull TextView infoTv,
      @NonNull ImageView itemIcon, @NonNull LinearLayout moreLin, @NonNull LinearLayout moreLin2,
      @NonNull LinearLayout nameBt, @NonNull TextView nameTitleTv, @NonNull TextView nameTv,
      @NonNull ScrollView ourScroll, @NonNull TextView rssiTv, @NonNull TextView runDown1Tv,
      @NonNull TextView runDown2Tv, @NonNull TextView runTime1Tv, @NonNull TextView runTime2Tv,
      @NonNull TextView runTime3Tv, @NonNull ImageView selectBt, @NonNull LinearLayout selectBtLin,
      @NonNull ImageView selectIcon2, @NonNull LinearLayout sunLin, @NonNull TextView sunTv,
      @NonNull SwitchButton sw1, @NonNull SwitchButton swBt, @NonNull TextView time1Tv,
      @NonNull TextView time2Tv, @NonNull TextView time3Tv, @NonNull TextView time4Tv,
      @NonNull LinearLayout topLin, @NonNull RoundAngleFrameLayout weekLin, @NonNull TextView weekLin1,
      @NonNull TextView weekLin2, @NonNull TextView weekLin3, @NonNull TextView weekLin4,
      @NonNull TextView weekLin5, @NonNull TextView weekLin6, @NonNull TextView weekLin7,
      @NonNull WheelView wheelView1, @NonNull RelativeLayout wheelView1Rel,
      @NonNull WheelView wheelView2, @NonNull WheelView wheelView3,
      @NonNull WheelView wheelViewTime1, @NonNull WheelView wheelViewTime2,
      @NonNull RoundAngleFrameLayout yearLin) {
    this.rootView = rootView;
    this.backBgBt = backBgBt;
    this.backBt = backBt;
    this.dpRecycler = dpRecycler;
    this.finBt = finBt;
    this.infoTv = infoTv;
    this.itemIcon = itemIcon;
    this.moreLin = moreLin;
    this.moreLin2 = moreLin2;
    this.nameBt = nameBt;
    this.nameTitleTv = nameTitleTv;
    this.nameTv = nameTv;
    this.ourScroll = ourScroll;
    this.rssiTv = rssiTv;
    this.runDown1Tv = runDown1Tv;
    this.runDown2Tv = runDown2Tv;
    this.runTime1Tv = runTime1Tv;
    this.runTime2Tv = runTime2Tv;
    this.runTime3Tv = runTime3Tv;
    this.selectBt = selectBt;
    this.selectBtLin = selectBtLin;
    this.selectIcon2 = selectIcon2;
    this.sunLin = sunLin;
    this.sunTv = sunTv;
    this.sw1 = sw1;
    this.swBt = swBt;
    this.time1Tv = time1Tv;
    this.time2Tv = time2Tv;
    this.time3Tv = time3Tv;
    this.time4Tv = time4Tv;
    this.topLin = topLin;
    this.weekLin = weekLin;
    this.weekLin1 = weekLin1;
    this.weekLin2 = weekLin2;
    this.weekLin3 = weekLin3;
    this.weekLin4 = weekLin4;
    this.weekLin5 = weekLin5;
    this.weekLin6 = weekLin6;
    this.weekLin7 = weekLin7;
    this.wheelView1 = wheelView1;
    this.wheelView1Rel = wheelView1Rel;
    this.wheelView2 = wheelView2;
    this.wheelView3 = wheelView3;
    this.wheelViewTime1 = wheelViewTime1;
    this.wheelViewTime2 = wheelViewTime2;
    this.yearLin = yearLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, which is what a caller sets as screen content or adds to a
    // container.
    return rootView;
  }

  @NonNull
  public static AddGatewayTimerScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is created without container layout parameters
    // and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddGatewayTimerScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent only shapes layout parameters. Adding
    // happens separately below, so passing attachToParent true with a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.add_gateway_timer_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddGatewayTimerScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the resource id of the lookup in progress. After a break it still names the
    // view that failed, and the code after the block reads it.
    missingId: {
      // Lookups follow the alphabetical order of the id names, from backBgBt to yearLin. For
      // example, if weekLin3 and wheelView2 are both missing, the error names weekLin3.
      id = R.id.backBgBt;
      RelativeLayout backBgBt = rootView.findViewById(id);
      if (backBgBt == null) {
        break missingId;
      }

      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      // findViewById is generic, so the cast to LinearLayout happens at this assignment. A view of
      // another type under dpRecycler throws a ClassCastException here, not the missing-view
      // exception.
      LinearLayout dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.finBt;
      LinearLayout finBt = rootView.findViewById(id);
      if (finBt == null) {
        break missingId;
      }

      id = R.id.infoTv;
      TextView infoTv = rootView.findViewById(id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.moreLin;
      LinearLayout moreLin = rootView.findViewById(id);
      if (moreLin == null) {
        break missingId;
      }

      id = R.id.moreLin2;
      LinearLayout moreLin2 = rootView.findViewById(id);
      if (moreLin2 == null) {
        break missingId;
      }

      id = R.id.nameBt;
      LinearLayout nameBt = rootView.findViewById(id);
      if (nameBt == null) {
        break missingId;
      }

      id = R.id.nameTitleTv;
      TextView nameTitleTv = rootView.findViewById(id);
      if (nameTitleTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.ourScroll;
      ScrollView ourScroll = rootView.findViewById(id);
      if (ourScroll == null) {
        break missingId;
      }

      id = R.id.rssiTv;
      TextView rssiTv = rootView.findViewById(id);
      if (rssiTv == null) {
        break missingId;
      }

      id = R.id.runDown1Tv;
      TextView runDown1Tv = rootView.findViewById(id);
      if (runDown1Tv == null) {
        break missingId;
      }

      id = R.id.runDown2Tv;
      TextView runDown2Tv = rootView.findViewById(id);
      if (runDown2Tv == null) {
        break missingId;
      }

      id = R.id.runTime1Tv;
      TextView runTime1Tv = rootView.findViewById(id);
      if (runTime1Tv == null) {
        break missingId;
      }

      id = R.id.runTime2Tv;
      TextView runTime2Tv = rootView.findViewById(id);
      if (runTime2Tv == null) {
        break missingId;
      }

      id = R.id.runTime3Tv;
      TextView runTime3Tv = rootView.findViewById(id);
      if (runTime3Tv == null) {
        break missingId;
      }

      id = R.id.selectBt;
      ImageView selectBt = rootView.findViewById(id);
      if (selectBt == null) {
        break missingId;
      }

      id = R.id.selectBtLin;
      LinearLayout selectBtLin = rootView.findViewById(id);
      if (selectBtLin == null) {
        break missingId;
      }

      id = R.id.selectIcon2;
      ImageView selectIcon2 = rootView.findViewById(id);
      if (selectIcon2 == null) {
        break missingId;
      }

      id = R.id.sunLin;
      LinearLayout sunLin = rootView.findViewById(id);
      if (sunLin == null) {
        break missingId;
      }

      id = R.id.sunTv;
      TextView sunTv = rootView.findViewById(id);
      if (sunTv == null) {
        break missingId;
      }

      id = R.id.sw1;
      SwitchButton sw1 = rootView.findViewById(id);
      if (sw1 == null) {
        break missingId;
      }

      id = R.id.swBt;
      SwitchButton swBt = rootView.findViewById(id);
      if (swBt == null) {
        break missingId;
      }

      id = R.id.time1Tv;
      TextView time1Tv = rootView.findViewById(id);
      if (time1Tv == null) {
        break missingId;
      }

      id = R.id.time2Tv;
      TextView time2Tv = rootView.findViewById(id);
      if (time2Tv == null) {
        break missingId;
      }

      id = R.id.time3Tv;
      TextView time3Tv = rootView.findViewById(id);
      if (time3Tv == null) {
        break missingId;
      }

      id = R.id.time4Tv;
      TextView time4Tv = rootView.findViewById(id);
      if (time4Tv == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      // From here weekLin and weekLin1 to weekLin7 are checked one after another, eight lookups in
      // all. Each can break out on its own.
      id = R.id.weekLin;
      RoundAngleFrameLayout weekLin = rootView.findViewById(id);
      if (weekLin == null) {
        break missingId;
      }

      id = R.id.weekLin1;
      TextView weekLin1 = rootView.findViewById(id);
      if (weekLin1 == null) {
        break missingId;
      }

      id = R.id.weekLin2;
      TextView weekLin2 = rootView.findViewById(id);
      if (weekLin2 == null) {
        break missingId;
      }

      id = R.id.weekLin3;
      TextView weekLin3 = rootView.findViewById(id);
      if (weekLin3 == null) {
        break missingId;
      }

      id = R.id.weekLin4;
      TextView weekLin4 = rootView.findViewById(id);
      if (weekLin4 == null) {
        break missingId;
      }

      id = R.id.weekLin5;
      TextView weekLin5 = rootView.findViewById(id);
      if (weekLin5 == null) {
        break missingId;
      }

      id = R.id.weekLin6;
      TextView weekLin6 = rootView.findViewById(id);
      if (weekLin6 == null) {
        break missingId;
      }

      id = R.id.weekLin7;
      TextView weekLin7 = rootView.findViewById(id);
      if (weekLin7 == null) {
        break missingId;
      }

      id = R.id.wheelView1;
      WheelView wheelView1 = rootView.findViewById(id);
      if (wheelView1 == null) {
        break missingId;
      }

      id = R.id.wheelView1Rel;
      RelativeLayout wheelView1Rel = rootView.findViewById(id);
      if (wheelView1Rel == null) {
        break missingId;
      }

      id = R.id.wheelView2;
      WheelView wheelView2 = rootView.findViewById(id);
      if (wheelView2 == null) {
        break missingId;
      }

      id = R.id.wheelView3;
      WheelView wheelView3 = rootView.findViewById(id);
      if (wheelView3 == null) {
        break missingId;
      }

      id = R.id.wheelViewTime1;
      WheelView wheelViewTime1 = rootView.findViewById(id);
      if (wheelViewTime1 == null) {
        break missingId;
      }

      id = R.id.wheelViewTime2;
      WheelView wheelViewTime2 = rootView.findViewById(id);
      if (wheelViewTime2 == null) {
        break missingId;
      }

      id = R.id.yearLin;
      RoundAngleFrameLayout yearLin = rootView.findViewById(id);
      if (yearLin == null) {
        break missingId;
      }

      // Reached only when all 45 lookups succeeded. The RelativeLayout cast on the root is the
      // last check, and a wrong root type fails here with a ClassCastException.
      return new AddGatewayTimerScreenLayoutBinding((RelativeLayout) rootView, backBgBt, backBt,
          dpRecycler, finBt, infoTv, itemIcon, moreLin, moreLin2, nameBt, nameTitleTv, nameTv,
          ourScroll, rssiTv, runDown1Tv, runDown2Tv, runTime1Tv, runTime2Tv, runTime3Tv, selectBt,
          selectBtLin, selectIcon2, sunLin, sunTv, sw1, swBt, time1Tv, time2Tv, time3Tv, time4Tv,
          topLin, weekLin, weekLin1, weekLin2, weekLin3, weekLin4, weekLin5, weekLin6, weekLin7,
          wheelView1, wheelView1Rel, wheelView2, wheelView3, wheelViewTime1, wheelViewTime2,
          yearLin);
    }
    // getResourceName gives the id in package:type/entry form, for example a name ending in
    // id/wheelViewTime2. The message therefore points at a layout entry rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though no null has been dereferenced, so the missing
    // view fails at bind time rather than at a later use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
