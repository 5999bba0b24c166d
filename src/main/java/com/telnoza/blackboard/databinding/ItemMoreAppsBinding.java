/*
 * Binds the item_more_apps layout, whose LinearLayout root holds an image, three text views and a
 * ConstraintLayout named btnInstall. inflate builds the layout and passes the root to bind. bind
 * looks up the five ids in order and stops at the first one missing, throwing a
 * NullPointerException with that id's resource name. The constructor is private, so every field is
 * set from bind.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telnoza.blackboard.R;

public final class ItemMoreAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView appImg;

  @NonNull
  public final TextView appTitle;

  /**
   * Typed as a ConstraintLayout, not a Button, so only View and ViewGroup methods are available on
   * it through this field.
   */
  @NonNull
  public final ConstraintLayout btnInstall;

  @NonNull
  public final TextView txtRU;

  @NonNull
  public final TextView txtSubText;

  private ItemMoreAppsBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView appImg,
      @NonNull TextView appTitle, @NonNull ConstraintLayout btnInstall, @NonNull TextView txtRU,
      @NonNull TextView txtSubText) {
    this.rootView = rootView;
    this.appImg = appImg;
    this.appTitle = appTitle;
    this.btnInstall = btnInstall;
    this.txtRU = txtRU;
    this.txtSubText = txtSubText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params only. The root is attached with addView, and only
   * when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ItemMoreAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_more_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreAppsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appImg;
      ShapeableImageView appImg = ViewBindings.findChildViewById(rootView, id);
      if (appImg == null) {
        break missingId;
      }

      id = R.id.appTitle;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.btnInstall;
      ConstraintLayout btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.txtRU;
      TextView txtRU = ViewBindings.findChildViewById(rootView, id);
      if (txtRU == null) {
        break missingId;
      }

      id = R.id.txtSubText;
      TextView txtSubText = ViewBindings.findChildViewById(rootView, id);
      if (txtSubText == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws a ClassCastException here.
      return new ItemMoreAppsBinding((LinearLayout) rootView, appImg, appTitle, btnInstall, txtRU,
          txtSubText);
    }
    // If appTitle were the missing view, id would equal R.id.appTitle here, and the message would
    // end with its resource name, for example "com.telnoza.blackboard:id/appTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
