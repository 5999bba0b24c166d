/*
 * Finds the eight named views of the activity_pro layout once and keeps them as fields, so callers
 * use them without lookups. inflate builds the layout and passes its root to bind. bind looks up
 * each view and throws an error naming the first one that is absent, so if the layout and this
 * class disagree, the failure comes when the binding is made, not at first use.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;

/**
 * Holds the views of activity_pro. Every field is set once in bind and is never null afterwards.
 */
public final class ActivityProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnBuyNow;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView lblPro;

  @NonNull
  public final TextView txtBuyNow;

  @NonNull
  public final TextView txtEnjoy;

  @NonNull
  public final TextView txtHaveFun;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtUpgrade;

  /**
   * Private: the only path to an instance is bind, which has already checked every view.
   */
  private ActivityProBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnBuyNow, @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView lblPro, @NonNull TextView txtBuyNow, @NonNull TextView txtEnjoy,
      @NonNull TextView txtHaveFun, @NonNull TextView txtPrice, @NonNull TextView txtUpgrade) {
    this.rootView = rootView;
    this.btnBuyNow = btnBuyNow;
    this.imgBack = imgBack;
    this.lblPro = lblPro;
    this.txtBuyNow = txtBuyNow;
    this.txtEnjoy = txtEnjoy;
    this.txtHaveFun = txtHaveFun;
    this.txtPrice = txtPrice;
    this.txtUpgrade = txtUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached layout, as setContentView needs. The result's getRoot is what an activity
   * then shows.
   */
  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root. Attaching here would
    // return the parent instead, and bind needs the root, so attaching is done separately.
    View root = inflater.inflate(R.layout.activity_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order, so when several views are absent the error names the earliest
   * of them. ViewBindings.findChildViewById searches below the root, not the root itself.
   */
  @NonNull
  public static ActivityProBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnBuyNow;
      ConstraintLayout btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lblPro;
      AppCompatImageView lblPro = ViewBindings.findChildViewById(rootView, id);
      if (lblPro == null) {
        break missingId;
      }

      id = R.id.txtBuyNow;
      TextView txtBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (txtBuyNow == null) {
        break missingId;
      }

      id = R.id.txtEnjoy;
      TextView txtEnjoy = ViewBindings.findChildViewById(rootView, id);
      if (txtEnjoy == null) {
        break missingId;
      }

      id = R.id.txtHaveFun;
      TextView txtHaveFun = ViewBindings.findChildViewById(rootView, id);
      if (txtHaveFun == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtUpgrade;
      TextView txtUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgrade == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityProBinding((ConstraintLayout) rootView, btnBuyNow, imgBack, lblPro,
          txtBuyNow, txtEnjoy, txtHaveFun, txtPrice, txtUpgrade);
    }
    // Reached only through a break. id then still holds the id of the view that was not found, and
    // it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
