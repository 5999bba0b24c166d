/*
 * Binds the views of a NativeAdView layout to twelve public final fields, found once so later code
 * can fill them without searching. Both inflate methods inflate the layout and pass the result to
 * bind, and bind can also wrap a tree inflated elsewhere. It looks up eleven children in a fixed
 * order and takes the root itself as nativeAdView. It builds an instance only after every lookup
 * has returned a view.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;
import com.telnoza.blackboard.R;

public final class AdmobNativeMediumDetailsBinding implements ViewBinding {
  /**
   * Held separately from nativeAdView but set to the same object; getRoot exposes it typed as a
   * NativeAdView.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final LinearLayout adChoicesContainer;

  @NonNull
  public final TextView callToAction;

  @NonNull
  public final LinearLayout ctaParent;

  @NonNull
  public final ConstraintLayout flMedia;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  @NonNull
  public final TextView tertiary;

  @NonNull
  public final RelativeLayout topParent;

  @NonNull
  public final TextView txtSponsered;

  /**
   * Only bind calls this, after checking each child; the constructor stores the references without
   * further checks.
   */
  private AdmobNativeMediumDetailsBinding(@NonNull NativeAdView rootView,
      @NonNull LinearLayout adChoicesContainer, @NonNull TextView callToAction,
      @NonNull LinearLayout ctaParent, @NonNull ConstraintLayout flMedia,
      @NonNull ShapeableImageView icon, @NonNull MediaView mediaView,
      @NonNull NativeAdView nativeAdView, @NonNull TextView primary, @NonNull TextView secondary,
      @NonNull TextView tertiary, @NonNull RelativeLayout topParent,
      @NonNull TextView txtSponsered) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.callToAction = callToAction;
    this.ctaParent = ctaParent;
    this.flMedia = flMedia;
    this.icon = icon;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.topParent = topParent;
    this.txtSponsered = txtSponsered;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static AdmobNativeMediumDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobNativeMediumDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than parent, while
    // parent still decides the root's LayoutParams.
    View root = inflater.inflate(R.layout.admob_native_medium_details, parent, false);
    // A true flag with a null parent calls addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException whose message ends in the full resource name of the first child id
   * not found. For example, if primary is absent, the message is "Missing required view with ID:
   * com.telnoza.blackboard:id/primary". A child of the wrong type throws ClassCastException when
   * it is assigned.
   */
  @NonNull
  public static AdmobNativeMediumDetailsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Breaking out skips the constructor call and lands on the error path, with id set to the
    // failing lookup.
    missingId: {
      id = R.id.ad_choices_container;
      // The lookup covers descendants at any depth but never rootView itself; a root that is not a
      // ViewGroup yields null for the first id.
      LinearLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.call_to_action;
      TextView callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.cta_parent;
      LinearLayout ctaParent = ViewBindings.findChildViewById(rootView, id);
      if (ctaParent == null) {
        break missingId;
      }

      id = R.id.flMedia;
      ConstraintLayout flMedia = ViewBindings.findChildViewById(rootView, id);
      if (flMedia == null) {
        break missingId;
      }

      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // Cast instead of looked up, because the root fills this role. A root that is not a
      // NativeAdView passes the first six lookups and then throws ClassCastException here.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.primary;
      TextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      id = R.id.tertiary;
      TextView tertiary = ViewBindings.findChildViewById(rootView, id);
      if (tertiary == null) {
        break missingId;
      }

      id = R.id.top_parent;
      RelativeLayout topParent = ViewBindings.findChildViewById(rootView, id);
      if (topParent == null) {
        break missingId;
      }

      id = R.id.txt_sponsered;
      TextView txtSponsered = ViewBindings.findChildViewById(rootView, id);
      if (txtSponsered == null) {
        break missingId;
      }

      return new AdmobNativeMediumDetailsBinding((NativeAdView) rootView, adChoicesContainer,
          callToAction, ctaParent, flMedia, icon, mediaView, nativeAdView, primary, secondary,
          tertiary, topParent, txtSponsered);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
