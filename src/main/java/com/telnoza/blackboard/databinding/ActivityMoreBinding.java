/*
 * Inflates the activity_more layout and binds its root ConstraintLayout plus twelve child views to
 * public final fields. The views are a card, a frame, an image, a progress bar and several
 * LinearLayout and RelativeLayout containers. Callers reach it through either inflate overload or
 * through bind on an existing tree. Every route converges on bind, which resolves the twelve ids
 * one after another in field-name order and fails fast on the first absent one.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.telnoza.blackboard.R;

/**
 * Every field is set once by the private constructor, which only bind calls, so each non-null
 * field is backed by a successful lookup.
 */
public final class ActivityMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView adCard;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final LinearLayout llMoreApps;

  @NonNull
  public final LinearLayout llMoreOptions;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llPro;

  @NonNull
  public final LinearLayout llRateApp;

  @NonNull
  public final LinearLayout llShareApp;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relNativeAd;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivityMoreBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView adCard,
      @NonNull FrameLayout adFrame, @NonNull AppCompatImageView imgBack,
      @NonNull LinearLayout llMoreApps, @NonNull LinearLayout llMoreOptions,
      @NonNull LinearLayout llPrivacyPolicy, @NonNull LinearLayout llPro,
      @NonNull LinearLayout llRateApp, @NonNull LinearLayout llShareApp,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout relNativeAd,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.adCard = adCard;
    this.adFrame = adFrame;
    this.imgBack = imgBack;
    this.llMoreApps = llMoreApps;
    this.llMoreOptions = llMoreOptions;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llPro = llPro;
    this.llRateApp = llRateApp;
    this.llShareApp = llShareApp;
    this.progressBar = progressBar;
    this.relNativeAd = relNativeAd;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the only combination that works without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only supplies layout params, and the boolean
    // decides the separate addView below.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters; that order decides only which id
      // is reported when several are missing.
      id = R.id.adCard;
      // The generic lookup is cast to the declared type at this assignment, so a view with this id
      // but of another class throws ClassCastException rather than breaking out.
      MaterialCardView adCard = ViewBindings.findChildViewById(rootView, id);
      if (adCard == null) {
        break missingId;
      }

      id = R.id.adFrame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llMoreApps;
      LinearLayout llMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (llMoreApps == null) {
        break missingId;
      }

      id = R.id.llMoreOptions;
      LinearLayout llMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (llMoreOptions == null) {
        break missingId;
      }

      id = R.id.llPrivacyPolicy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.llPro;
      LinearLayout llPro = ViewBindings.findChildViewById(rootView, id);
      if (llPro == null) {
        break missingId;
      }

      id = R.id.llRateApp;
      LinearLayout llRateApp = ViewBindings.findChildViewById(rootView, id);
      if (llRateApp == null) {
        break missingId;
      }

      id = R.id.llShareApp;
      LinearLayout llShareApp = ViewBindings.findChildViewById(rootView, id);
      if (llShareApp == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relNativeAd;
      RelativeLayout relNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (relNativeAd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view; a root that is not a
      // ConstraintLayout still fails at this cast.
      return new ActivityMoreBinding((ConstraintLayout) rootView, adCard, adFrame, imgBack,
          llMoreApps, llMoreOptions, llPrivacyPolicy, llPro, llRateApp, llShareApp, progressBar,
          relNativeAd, toolbar);
    }
    // Example: adCard through llPro are found and llRateApp is absent, so id holds R.id.llRateApp
    // and the exception names llRateApp even though llShareApp and later views were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
