/*
 * Binds lamp_screen_recy_item2_layout, whose root is a LinearLayout holding an icon, a name label
 * and a SwitchButton. Either inflate overload creates the tree and passes it to bind. bind finds
 * all three views before building an instance, so no field is ever null.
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

public final class LampScreenRecyItem2LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView nameTv;

  /**
   * SwitchButton comes from the com.suke.widget library. The layout must use that class for the sw
   * ID or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton sw;

  private LampScreenRecyItem2LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemIcon, @NonNull TextView nameTv, @NonNull SwitchButton sw) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.nameTv = nameTv;
    this.sw = sw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LampScreenRecyItem2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LampScreenRecyItem2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches below only if asked. A non-null parent still
    // shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.lamp_screen_recy_item2_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LampScreenRecyItem2LayoutBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // If nameTv is missing, only itemIcon is found first, id is left at R.id.nameTv and the
    // exception names it.
    missingId: {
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

      id = R.id.sw;
      SwitchButton sw = rootView.findViewById(id);
      if (sw == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, not the RelativeLayout used by
      // the screen bindings.
      return new LampScreenRecyItem2LayoutBinding((LinearLayout) rootView, itemIcon, nameTv, sw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
