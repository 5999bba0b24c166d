/*
 * Binds the toast_slow_connection resource, whose root is a ConstraintLayout holding one required
 * image view. Inflation passes the root to bind, which finds the image by ID and throws a
 * NullPointerException with the resource name when it is absent.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;

public final class ToastSlowConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivToastSlowConnection;

  private ToastSlowConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivToastSlowConnection) {
    this.rootView = rootView;
    this.ivToastSlowConnection = ivToastSlowConnection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastSlowConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastSlowConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.toast_slow_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastSlowConnectionBinding bind(@NonNull View rootView) {
    // Reports the resource name of the first required view that is missing.
    int id;
    // A null lookup breaks out of this block, so the code after it can report the ID still held in
    // id.
    missingId: {
      id = R.id.iv_toast_slow_connection;
      ImageView ivToastSlowConnection = ViewBindings.findChildViewById(rootView, id);
      if (ivToastSlowConnection == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ToastSlowConnectionBinding((ConstraintLayout) rootView, ivToastSlowConnection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
