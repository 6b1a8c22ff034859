/*
 * Binds lamp_screen_recy_item_layout, a LinearLayout-rooted row with an inner background layout, a
 * delete icon, an icon, two labels and a SwitchButton. Both inflate overloads create the tree and
 * pass its root to bind. bind looks up the six IDs in order and builds an instance only if every
 * one is found. This row carries more views than the one bound by
 * LampScreenRecyItem2LayoutBinding, so the two are not interchangeable.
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
import com.suke.widget.SwitchButton;

public final class LampScreenRecyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate LinearLayout inside the root, distinct from getRoot(), so changes to it affect only
   * that inner layout.
   */
  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final ImageView delBt;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView offTv;

  @NonNull
  public final SwitchButton sw;

  /**
   * Private; bind is the only caller and passes arguments in this order.
   */
  private LampScreenRecyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgItem, @NonNull ImageView delBt, @NonNull ImageView itemIcon,
      @NonNull TextView nameTv, @NonNull TextView offTv, @NonNull SwitchButton sw) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.delBt = delBt;
    this.itemIcon = itemIcon;
    this.nameTv = nameTv;
    this.offTv = offTv;
    this.sw = sw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LampScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LampScreenRecyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false. A non-null parent still lets the inflater build the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.lamp_screen_recy_item_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LampScreenRecyItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out with id holding its ID. For example, if offTv is missing,
    // bgItem, delBt, itemIcon and nameTv pass, and the message ends in id/offTv.
    missingId: {
      id = R.id.bgItem;
      LinearLayout bgItem = rootView.findViewById(id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.delBt;
      ImageView delBt = rootView.findViewById(id);
      if (delBt == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.offTv;
      TextView offTv = rootView.findViewById(id);
      if (offTv == null) {
        break missingId;
      }

      id = R.id.sw;
      SwitchButton sw = rootView.findViewById(id);
      if (sw == null) {
        break missingId;
      }

      // Runs only when all six views are found. The cast then requires the layout's root element
      // to be a LinearLayout.
      return new LampScreenRecyItemLayoutBinding((LinearLayout) rootView, bgItem, delBt, itemIcon,
          nameTv, offTv, sw);
    }
    // Reached only through break. The ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
