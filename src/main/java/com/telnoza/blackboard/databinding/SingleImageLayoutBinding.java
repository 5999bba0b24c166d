/*
 * Binds R.layout.single_image_layout, whose top view is itself an ImageView, so the root and the
 * one exposed field are the same object and no child search runs.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telnoza.blackboard.R;

public final class SingleImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Both arguments receive the same reference from bind.
   */
  private SingleImageLayoutBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleImageLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is the only guard against a null argument,
    // and it uses the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the bound view itself; a view of any other type fails here with
    // ClassCastException.
    ImageView imageView = (ImageView) rootView;

    return new SingleImageLayoutBinding((ImageView) rootView, imageView);
  }
}
