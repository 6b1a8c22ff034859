/*
 * Binds motion_sensor_setting_screen_layout, whose root is a RelativeLayout, to twenty-three typed
 * child references. These are three HorColorSeekBar, four WheelView, a ScrollView, one ImageView
 * and a set of text views and linear layouts. inflate produces the view tree and passes it to
 * bind, which resolves each ID in turn and hands the full set to the private constructor. That
 * constructor is private, and bind calls it only after every lookup returned non-null, so each
 * public field of a live instance is set. A layout missing any of these IDs cannot be bound: bind
 * throws instead of returning a partial object.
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
import com.telvotor.kotlindpwork.weight.HorColorSeekBar;

public final class MotionSensorSettingScreenLayoutBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, so getRoot returns it with that type. bind performs the one cast
   * from View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final HorColorSeekBar brightSeek1;

  @NonNull
  public final HorColorSeekBar brightSeek2;

  @NonNull
  public final HorColorSeekBar brightSeek3;

  /**
   * dpRecycler is declared and looked up as a LinearLayout, so only LinearLayout members are
   * available through this field.
   */
  @NonNull
  public final LinearLayout dpRecycler;

  @NonNull
  public final TextView enTv;

  @NonNull
  public final LinearLayout finBt;

  @NonNull
  public final TextView finTv;

  /**
   * higLin, lowLin and nonLin hold TextView references, the type bind looks them up as.
   */
  @NonNull
  public final TextView higLin;

  @NonNull
  public final LinearLayout leiLin;

  @NonNull
  public final TextView level1Tv;

  @NonNull
  public final TextView level2Tv;

  @NonNull
  public final TextView lowLin;

  @NonNull
  public final LinearLayout nameBt;

  @NonNull
  public final TextView nonLin;

  @NonNull
  public final ScrollView ourScroll;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout topLin;

  @NonNull
  public final WheelView wheelView1;

  @NonNull
  public final WheelView wheelView2;

  @NonNull
  public final WheelView wheelView3;

  @NonNull
  public final WheelView wheelView4;

  @NonNull
  public final LinearLayout yunLin;

  /**
   * Parameter order matches the alphabetical order in which bind resolves the IDs. Each argument
   * is stored unchanged and none is checked here, since bind already checked them.
   */
  private MotionSensorSettingScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBt, @NonNull HorColorSeekBar brightSeek1,
      @NonNull HorColorSeekBar brightSeek2, @NonNull HorColorSeekBar brightSeek3,
      @NonNull LinearLayout dpRecycler, @NonNull TextView enTv, @NonNull LinearLayout finBt,
      @NonNull TextView finTv, @NonNull TextView higLin, @NonNull LinearLayout leiLin,
      @NonNull TextView level1Tv, @NonNull TextView level2Tv, @NonNull TextView lowLin,
      @NonNull LinearLayout nameBt, @NonNull TextView nonLin, @NonNull ScrollView ourScroll,
      @NonNull TextView titleTv, @NonNull LinearLayout topLin, @NonNull WheelView wheelView1,
      @NonNull WheelView wheelView2, @NonNull WheelView wheelView3, @NonNull WheelView wheelView4,
      @NonNull LinearLayout yunLin) {
    this.rootView = rootView;
    this.backBt = backBt;
    this.brightSeek1 = brightSeek1;
    this.brightSeek2 = brightSeek2;
    this.brightSeek3 = brightSeek3;
    this.dpRecycler = dpRecycler;
    this.enTv = enTv;
    this.finBt = finBt;
    this.finTv = finTv;
    this.higLin = higLin;
    this.leiLin = leiLin;
    this.level1Tv = level1Tv;
    this.level2Tv = level2Tv;
    this.lowLin = lowLin;
    this.nameBt = nameBt;
    this.nonLin = nonLin;
    this.ourScroll = ourScroll;
    this.titleTv = titleTv;
    this.topLin = topLin;
    this.wheelView1 = wheelView1;
    this.wheelView2 = wheelView2;
    this.wheelView3 = wheelView3;
    this.wheelView4 = wheelView4;
    this.yunLin = yunLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionSensorSettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent LayoutParams. The caller must place the root in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotionSensorSettingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment forced to false, so the binding always holds the layout's own root
    // View. When attachment is requested, it follows as a separate addView, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.motion_sensor_setting_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionSensorSettingScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call. id is reassigned
    // before each findViewById, so on exit it names the view that was not found.
    missingId: {
      id = R.id.backBt;
      ImageView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.brightSeek1;
      HorColorSeekBar brightSeek1 = rootView.findViewById(id);
      if (brightSeek1 == null) {
        break missingId;
      }

      id = R.id.brightSeek2;
      HorColorSeekBar brightSeek2 = rootView.findViewById(id);
      if (brightSeek2 == null) {
        break missingId;
      }

      id = R.id.brightSeek3;
      HorColorSeekBar brightSeek3 = rootView.findViewById(id);
      if (brightSeek3 == null) {
        break missingId;
      }

      id = R.id.dpRecycler;
      // findViewById searches the root and its descendants, and the result is assigned to a
      // LinearLayout variable. A view with this ID of an incompatible type therefore throws
      // ClassCastException here rather than being treated as missing.
      LinearLayout dpRecycler = rootView.findViewById(id);
      if (dpRecycler == null) {
        break missingId;
      }

      id = R.id.enTv;
      TextView enTv = rootView.findViewById(id);
      if (enTv == null) {
        break missingId;
      }

      id = R.id.finBt;
      LinearLayout finBt = rootView.findViewById(id);
      if (finBt == null) {
        break missingId;
      }

      id = R.id.finTv;
      TextView finTv = rootView.findViewById(id);
      if (finTv == null) {
        break missingId;
      }

      id = R.id.higLin;
      TextView higLin = rootView.findViewById(id);
      if (higLin == null) {
        break missingId;
      }

      id = R.id.leiLin;
      LinearLayout leiLin = rootView.findViewById(id);
      if (leiLin == null) {
        break missingId;
      }

      id = R.id.level1Tv;
      TextView level1Tv = rootView.findViewById(id);
      if (level1Tv == null) {
        break missingId;
      }

      id = R.id.level2Tv;
      TextView level2Tv = rootView.findViewById(id);
      if (level2Tv == null) {
        break missingId;
      }

      id = R.id.lowLin;
      TextView lowLin = rootView.findViewById(id);
      if (lowLin == null) {
        break missingId;
      }

      id = R.id.nameBt;
      LinearLayout nameBt = rootView.findViewById(id);
      if (nameBt == null) {
        break missingId;
      }

      id = R.id.nonLin;
      TextView nonLin = rootView.findViewById(id);
      if (nonLin == null) {
        break missingId;
      }

      id = R.id.ourScroll;
      ScrollView ourScroll = rootView.findViewById(id);
      if (ourScroll == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      id = R.id.wheelView1;
      WheelView wheelView1 = rootView.findViewById(id);
      if (wheelView1 == null) {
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

      id = R.id.wheelView4;
      WheelView wheelView4 = rootView.findViewById(id);
      if (wheelView4 == null) {
        break missingId;
      }

      id = R.id.yunLin;
      LinearLayout yunLin = rootView.findViewById(id);
      if (yunLin == null) {
        break missingId;
      }

      // Reached only with all twenty-three references non-null. The cast requires the layout's top
      // view to be a RelativeLayout.
      return new MotionSensorSettingScreenLayoutBinding((RelativeLayout) rootView, backBt,
          brightSeek1, brightSeek2, brightSeek3, dpRecycler, enTv, finBt, finTv, higLin, leiLin,
          level1Tv, level2Tv, lowLin, nameBt, nonLin, ourScroll, titleTv, topLin, wheelView1,
          wheelView2, wheelView3, wheelView4, yunLin);
    }
    // For example, suppose wheelView3 is absent while wheelView1 and wheelView2 are present. Then
    // id holds the wheelView3 ID and the message ends with its entry name, even if yunLin is
    // missing too, since lookups stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
