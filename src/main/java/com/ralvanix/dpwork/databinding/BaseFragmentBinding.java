/*
 * Binds the base_fragment layout, exposing a RelativeLayout root plus its content container and a
 * windowBefore view. inflate creates the tree without attaching it and passes it to bind, which
 * resolves the two children by id.
 */
package com.ralvanix.dpwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvanix.dpwork.R;

public final class BaseFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View windowBefore;

  private BaseFragmentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
      @NonNull View windowBefore) {
    this.rootView = rootView;
    this.content = content;
    this.windowBefore = windowBefore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent by hand after inflation, so parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // content is checked before windowBefore, so the exception names content when both are
      // absent.
      id = R.id.content;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.windowBefore;
      View windowBefore = rootView.findViewById(id);
      if (windowBefore == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type fails here with
      // ClassCastException even when both ids were found.
      return new BaseFragmentBinding((RelativeLayout) rootView, content, windowBefore);
    }
    // Resolves the id to its resource name so the message identifies the view rather than giving a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
