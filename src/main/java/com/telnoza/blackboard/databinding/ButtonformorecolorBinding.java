/*
 * Wraps a layout whose LinearLayout root is also its only bound view, exposed both through getRoot
 * and as titleBtn.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telnoza.blackboard.R;

public final class ButtonformorecolorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleBtn;

  private ButtonformorecolorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout titleBtn) {
    this.rootView = rootView;
    this.titleBtn = titleBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonformorecolorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonformorecolorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the new LinearLayout, not parent.
    View root = inflater.inflate(R.layout.buttonformorecolor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonformorecolorBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail first, so this explicit check throws a NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // titleBtn is the root itself, so a root that is not a LinearLayout throws ClassCastException
    // here.
    LinearLayout titleBtn = (LinearLayout) rootView;

    return new ButtonformorecolorBinding((LinearLayout) rootView, titleBtn);
  }
}
