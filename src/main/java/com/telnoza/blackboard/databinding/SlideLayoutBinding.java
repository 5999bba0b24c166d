/*
 * Binds the slide_layout resource to typed fields. inflate builds the view tree and hands its root
 * to bind, which looks up the required image view by ID and wraps it with the root. A missing view
 * throws a NullPointerException naming its resource, and the root must be a RelativeLayout.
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

public final class SlideLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImageIcon;

  private SlideLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImageIcon) {
    this.rootView = rootView;
    this.ivImageIcon = ivImageIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout parameters. Attaching happens
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.slide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideLayoutBinding bind(@NonNull View rootView) {
    // Reports the resource name of the first required view that is missing.
    int id;
    // Breaking out of this labeled block skips the return and falls to the error path, with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.iv_image_icon;
      ImageView ivImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivImageIcon == null) {
        break missingId;
      }

      return new SlideLayoutBinding((RelativeLayout) rootView, ivImageIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
