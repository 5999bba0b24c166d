/*
 * Inflates the activity_onboarding layout and exposes its root LinearLayout and twelve child
 * views, among them a ViewPager, several TextViews, an AppCompatButton, a CardView and
 * RelativeLayout containers. The no-parent inflate delegates to the three-argument one, which
 * inflates, optionally attaches, then calls bind. bind can also wrap a tree built elsewhere. It
 * walks the ids in a fixed order, keeping the current one so that a failed lookup can be reported
 * by resource name.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telnoza.blackboard.R;

/**
 * Instances come only from bind, and all thirteen fields are final, so a binding never points at
 * views other than those found at bind time.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView adCard;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final RelativeLayout ads;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final AppCompatButton callToActionn;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final RelativeLayout fullDot;

  @NonNull
  public final RelativeLayout navigationContainer;

  @NonNull
  public final ProgressBar pbNative;

  @NonNull
  public final ViewPager slideViewpager;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHeading;

  private ActivityOnboardingBinding(@NonNull LinearLayout rootView, @NonNull CardView adCard,
      @NonNull FrameLayout adFrame, @NonNull RelativeLayout ads, @NonNull TextView btnNext,
      @NonNull AppCompatButton callToActionn, @NonNull LinearLayout dotsLayout,
      @NonNull RelativeLayout fullDot, @NonNull RelativeLayout navigationContainer,
      @NonNull ProgressBar pbNative, @NonNull ViewPager slideViewpager, @NonNull TextView tvDesc,
      @NonNull TextView tvHeading) {
    this.rootView = rootView;
    this.adCard = adCard;
    this.adFrame = adFrame;
    this.ads = ads;
    this.btnNext = btnNext;
    this.callToActionn = callToActionn;
    this.dotsLayout = dotsLayout;
    this.fullDot = fullDot;
    this.navigationContainer = navigationContainer;
    this.pbNative = pbNative;
    this.slideViewpager = slideViewpager;
    this.tvDesc = tvDesc;
    this.tvHeading = tvHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if any, still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a view is missing the exception is thrown with the
      // root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // findChildViewById looks only below rootView, so a matching id on the root itself does not
      // count.
      id = R.id.adCard;
      CardView adCard = ViewBindings.findChildViewById(rootView, id);
      if (adCard == null) {
        break missingId;
      }

      id = R.id.adFrame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.ads;
      RelativeLayout ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      // Several ids here are snake_case while the fields are camelCase, so the error message for
      // this lookup shows btn_next, not btnNext.
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.call_to_actionn;
      // Declared as AppCompatButton while btnNext above is a plain TextView; the view found under
      // call_to_actionn must be that class or the assignment throws ClassCastException.
      AppCompatButton callToActionn = ViewBindings.findChildViewById(rootView, id);
      if (callToActionn == null) {
        break missingId;
      }

      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.fullDot;
      RelativeLayout fullDot = ViewBindings.findChildViewById(rootView, id);
      if (fullDot == null) {
        break missingId;
      }

      id = R.id.navigation_container;
      RelativeLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.pbNative;
      ProgressBar pbNative = ViewBindings.findChildViewById(rootView, id);
      if (pbNative == null) {
        break missingId;
      }

      id = R.id.slide_viewpager;
      ViewPager slideViewpager = ViewBindings.findChildViewById(rootView, id);
      if (slideViewpager == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_heading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      // Only reached when all twelve lookups succeeded; rootView must also be a LinearLayout for
      // this cast to pass.
      return new ActivityOnboardingBinding((LinearLayout) rootView, adCard, adFrame, ads, btnNext,
          callToActionn, dotsLayout, fullDot, navigationContainer, pbNative, slideViewpager, tvDesc,
          tvHeading);
    }
    // Example: adCard through navigation_container are found and pbNative is absent, so id is
    // R.id.pbNative and the message ends with id/pbNative; later lookups such as slide_viewpager
    // are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
