/*
 * Binds the item_bg_selector layout: a RelativeLayout root that contains bgFrame, a
 * SquareFrameLayout, and the image view bgSelectImage. inflate builds the layout and passes the
 * root to bind. bind checks bgFrame first, then bgSelectImage, and throws a NullPointerException
 * with the resource name of the first one missing. Fields are final and are set only by the
 * private constructor.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;
import com.telnoza.blackboard.widgets.SquareFrameLayout;

public final class ItemBgSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareFrameLayout bgFrame;

  @NonNull
  public final AppCompatImageView bgSelectImage;

  private ItemBgSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareFrameLayout bgFrame, @NonNull AppCompatImageView bgSelectImage) {
    this.rootView = rootView;
    this.bgFrame = bgFrame;
    this.bgSelectImage = bgSelectImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBgSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens with addView after inflation, and only when attachToParent is true, which
   * then needs a non-null parent.
   */
  @NonNull
  public static ItemBgSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bg_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBgSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If both views are missing, id still holds R.id.bgFrame when the block is left, so only
      // bgFrame is named.
      id = R.id.bgFrame;
      SquareFrameLayout bgFrame = ViewBindings.findChildViewById(rootView, id);
      if (bgFrame == null) {
        break missingId;
      }

      id = R.id.bgSelectImage;
      AppCompatImageView bgSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (bgSelectImage == null) {
        break missingId;
      }

      // Reaching this line means both lookups succeeded, so neither field is null. The cast needs
      // a RelativeLayout root.
      return new ItemBgSelectorBinding((RelativeLayout) rootView, bgFrame, bgSelectImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
