/*
 * Binds the layout_toast_error layout, a RelativeLayout root that holds one ImageView. inflate
 * builds the layout and passes the root to bind. bind finds the image or throws a
 * NullPointerException with that id's resource name. Instances come only from bind, because the
 * constructor is private.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;

public final class LayoutToastErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView toastImageViewError;

  private LayoutToastErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView toastImageViewError) {
    this.rootView = rootView;
    this.toastImageViewError = toastImageViewError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added with addView after inflation, which needs a
   * non-null parent. When it is false, parent only shapes layout params.
   */
  @NonNull
  public static LayoutToastErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toast_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup uses the layout id toast_imageView_error under that exact name; the field holds
      // it under the camel-cased name toastImageViewError.
      id = R.id.toast_imageView_error;
      ImageView toastImageViewError = ViewBindings.findChildViewById(rootView, id);
      if (toastImageViewError == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout.
      return new LayoutToastErrorBinding((RelativeLayout) rootView, toastImageViewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
