/*
 * Binds the add_gateway_screen_layout resource, a LinearLayout root holding eleven required child
 * views, into one object of typed public fields. The inflate overloads create the tree and always
 * finish in bind. bind can also wrap a tree inflated elsewhere. bind looks up each id in turn and
 * stops at the first that findViewById cannot resolve. It then throws a NullPointerException
 * carrying that id's resource name, so no instance ever holds a null field. The fields are final
 * and refer to the very views in the tree, so changes made through them show on screen directly.
 */
package com.telvotor.kotlindpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvotor.kotlindpwork.R;
import com.telvotor.kotlindpwork.weight.ShareConfigureView;

public final class AddGatewayScreenLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast requires the bound view itself to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addBt;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final ImageView backBt2;

  @NonNull
  public final RelativeLayout loadingLin;

  /**
   * A plain TextView, so unlike passNameTv and wifiNameTv its text is not editable through this
   * reference.
   */
  @NonNull
  public final TextView msgTv;

  /**
   * Typed as EditText. The view found under this id must be an EditText or a subclass, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final EditText passNameTv;

  /**
   * A project-defined view class. bind resolves it like any platform view, so the layout must
   * declare this exact class or a subclass under the id.
   */
  @NonNull
  public final ShareConfigureView shareConfigureView;

  @NonNull
  public final RelativeLayout shareConfigureViewLin;

  @NonNull
  public final ImageView ssidGou;

  @NonNull
  public final LinearLayout topLin;

  @NonNull
  public final EditText wifiNameTv;

  /**
   * Private, so bind is the only path to an instance, and each argument has been checked non-null
   * before the call.
   */
  private AddGatewayScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView addBt,
      @NonNull ImageView backBt, @NonNull ImageView backBt2, @NonNull RelativeLayout loadingLin,
      @NonNull TextView msgTv, @NonNull EditText passNameTv,
      @NonNull ShareConfigureView shareConfigureView,
      @NonNull RelativeLayout shareConfigureViewLin, @NonNull ImageView ssidGou,
      @NonNull LinearLayout topLin, @NonNull EditText wifiNameTv) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.backBt = backBt;
    this.backBt2 = backBt2;
    this.loadingLin = loadingLin;
    this.msgTv = msgTv;
    this.passNameTv = passNameTv;
    this.shareConfigureView = shareConfigureView;
    this.shareConfigureViewLin = shareConfigureViewLin;
    this.ssidGou = ssidGou;
    this.topLin = topLin;
    this.wifiNameTv = wifiNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddGatewayScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddGatewayScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters here. Attaching happens in the next step,
    // and attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.add_gateway_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddGatewayScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in alphabetical order of the id names. If both msgTv and topLin are absent,
    // the message names msgTv, because its check comes first.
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

      id = R.id.backBt2;
      ImageView backBt2 = rootView.findViewById(id);
      if (backBt2 == null) {
        break missingId;
      }

      id = R.id.loadingLin;
      RelativeLayout loadingLin = rootView.findViewById(id);
      if (loadingLin == null) {
        break missingId;
      }

      id = R.id.msgTv;
      TextView msgTv = rootView.findViewById(id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.passNameTv;
      EditText passNameTv = rootView.findViewById(id);
      if (passNameTv == null) {
        break missingId;
      }

      id = R.id.shareConfigureView;
      // Like every lookup, findViewById checks the root and then its descendants. If the layout
      // repeats this id, only the first match found is bound.
      ShareConfigureView shareConfigureView = rootView.findViewById(id);
      if (shareConfigureView == null) {
        break missingId;
      }

      id = R.id.shareConfigureViewLin;
      RelativeLayout shareConfigureViewLin = rootView.findViewById(id);
      if (shareConfigureViewLin == null) {
        break missingId;
      }

      id = R.id.ssidGou;
      ImageView ssidGou = rootView.findViewById(id);
      if (ssidGou == null) {
        break missingId;
      }

      id = R.id.topLin;
      LinearLayout topLin = rootView.findViewById(id);
      if (topLin == null) {
        break missingId;
      }

      id = R.id.wifiNameTv;
      EditText wifiNameTv = rootView.findViewById(id);
      if (wifiNameTv == null) {
        break missingId;
      }

      // This cast runs only after all eleven lookups succeed. A root that is not a LinearLayout
      // surfaces as a ClassCastException, not as the missing-view error.
      return new AddGatewayScreenLayoutBinding((LinearLayout) rootView, addBt, backBt, backBt2,
          loadingLin, msgTv, passNameTv, shareConfigureView, shareConfigureViewLin, ssidGou, topLin,
          wifiNameTv);
    }
    // The numeric id is turned into a readable package:type/entry name, for example one ending in
    // id/ssidGou, so the failure names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
