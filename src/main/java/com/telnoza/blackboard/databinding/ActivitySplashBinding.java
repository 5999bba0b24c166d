/*
 * Finds the eight named views of the activity_splash layout once and keeps them as fields, so the
 * splash screen can use them without lookups. inflate builds the layout and hands its root to
 * bind. bind looks up each view in turn and throws an error naming the first one that is absent,
 * so a mismatch with the layout fails when the binding is made.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;

/**
 * Holds the views of activity_splash. Every field is set once in bind and is never null
 * afterwards.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer22;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView imgSplash;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtAds;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final TextView txtWelcome;

  /**
   * Private, so every instance comes from bind with all its views already found.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer22, @NonNull ConstraintLayout clMain,
      @NonNull ImageView imgSplash, @NonNull ProgressBar progressBar, @NonNull TextView txtAds,
      @NonNull TextView txtTitle1, @NonNull TextView txtVersion, @NonNull TextView txtWelcome) {
    this.rootView = rootView;
    this.bannerContainer22 = bannerContainer22;
    this.clMain = clMain;
    this.imgSplash = imgSplash;
    this.progressBar = progressBar;
    this.txtAds = txtAds;
    this.txtTitle1 = txtTitle1;
    this.txtVersion = txtVersion;
    this.txtWelcome = txtWelcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, ready for its root to be passed to setContentView.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root. Attaching during inflate would return
    // the parent, which bind cannot use, so attaching is done separately afterwards.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are found by id below the root, in field order. For example, if both progressBar and
   * txtAds are absent, the message names progressBar, because it is checked first.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bannerContainer22;
      FrameLayout bannerContainer22 = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer22 == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // Snake-case ids such as img_splash, txt_title1, txt_version and txt_welcome map to the
      // camel-case fields.
      id = R.id.img_splash;
      ImageView imgSplash = ViewBindings.findChildViewById(rootView, id);
      if (imgSplash == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtAds;
      TextView txtAds = ViewBindings.findChildViewById(rootView, id);
      if (txtAds == null) {
        break missingId;
      }

      id = R.id.txt_title1;
      TextView txtTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle1 == null) {
        break missingId;
      }

      id = R.id.txt_version;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      id = R.id.txt_welcome;
      TextView txtWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcome == null) {
        break missingId;
      }

      // Needs the layout's root to be a RelativeLayout, which getRoot then returns with that type.
      return new ActivitySplashBinding((RelativeLayout) rootView, bannerContainer22, clMain,
          imgSplash, progressBar, txtAds, txtTitle1, txtVersion, txtWelcome);
    }
    // id still holds the id of the view that was not found, because each assignment comes before
    // its lookup and the break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
