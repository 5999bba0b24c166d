/*
 * Binds the item_bg_selector_pdf layout: a RelativeLayout root with bgFrame, bgSelectImage,
 * ivBlueTick, the text view pgNum, and a second image named selected. bind resolves the five child
 * ids in declaration order. The first absent one stops the search and its resource name goes into
 * the thrown NullPointerException, so later ids are never checked. Both inflate overloads end in
 * bind.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;

public final class ItemBgSelectorPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bgFrame;

  @NonNull
  public final AppCompatImageView bgSelectImage;

  @NonNull
  public final ImageView ivBlueTick;

  @NonNull
  public final AppCompatTextView pgNum;

  @NonNull
  public final AppCompatImageView selected;

  private ItemBgSelectorPdfBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bgFrame,
      @NonNull AppCompatImageView bgSelectImage, @NonNull ImageView ivBlueTick,
      @NonNull AppCompatTextView pgNum, @NonNull AppCompatImageView selected) {
    this.rootView = rootView;
    this.bgFrame = bgFrame;
    this.bgSelectImage = bgSelectImage;
    this.ivBlueTick = ivBlueTick;
    this.pgNum = pgNum;
    this.selected = selected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container layout params.
   */
  @NonNull
  public static ItemBgSelectorPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params only; addView attaches the root afterwards, and only when
   * attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static ItemBgSelectorPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bg_selector_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBgSelectorPdfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bgFrame;
      FrameLayout bgFrame = ViewBindings.findChildViewById(rootView, id);
      if (bgFrame == null) {
        break missingId;
      }

      id = R.id.bgSelectImage;
      AppCompatImageView bgSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (bgSelectImage == null) {
        break missingId;
      }

      // For example, if both ivBlueTick and selected are absent, id holds R.id.ivBlueTick when the
      // block is left. Only that name is reported, and selected is never looked up.
      id = R.id.ivBlueTick;
      ImageView ivBlueTick = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueTick == null) {
        break missingId;
      }

      id = R.id.pgNum;
      AppCompatTextView pgNum = ViewBindings.findChildViewById(rootView, id);
      if (pgNum == null) {
        break missingId;
      }

      id = R.id.selected;
      AppCompatImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // All five lookups succeeded by this point. The cast needs the layout root to be a
      // RelativeLayout, or it throws a ClassCastException.
      return new ItemBgSelectorPdfBinding((RelativeLayout) rootView, bgFrame, bgSelectImage,
          ivBlueTick, pgNum, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
