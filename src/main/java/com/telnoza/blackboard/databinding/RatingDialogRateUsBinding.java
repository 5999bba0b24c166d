/*
 * Wraps a view tree inflated from R.layout.rating_dialog_rate_us and exposes seventeen of its
 * descendant views as typed final fields, with the top view kept privately and returned by
 * getRoot. Both inflate overloads end in bind, and callers holding an existing tree call bind
 * directly. bind looks up every field by ID and calls the private constructor only once all
 * lookups have succeeded. A tree lacking any required ID never yields a binding: bind throws a
 * NullPointerException that names the first missing ID.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telnoza.blackboard.R;

/**
 * Instances are fixed holders: every field is final and set once in the private constructor, so
 * the only way to obtain one is through bind or inflate.
 */
public final class RatingDialogRateUsBinding implements ViewBinding {
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llMid;

  @NonNull
  public final LottieAnimationView ratingSvg;

  @NonNull
  public final View refView;

  @NonNull
  public final ConstraintLayout rlRateUs;

  @NonNull
  public final RelativeLayout rlStar1;

  @NonNull
  public final RelativeLayout rlStar2;

  @NonNull
  public final RelativeLayout rlStar3;

  @NonNull
  public final RelativeLayout rlStar4;

  @NonNull
  public final RelativeLayout rlStar5;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final TextView txtRU;

  @NonNull
  public final TextView txtRateTitle;

  /**
   * bind casts the view it is given to RelativeLayout, so this is always that same object; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  private RatingDialogRateUsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClose,
      @NonNull LinearLayout llMid, @NonNull LottieAnimationView ratingSvg, @NonNull View refView,
      @NonNull ConstraintLayout rlRateUs, @NonNull RelativeLayout rlStar1,
      @NonNull RelativeLayout rlStar2, @NonNull RelativeLayout rlStar3,
      @NonNull RelativeLayout rlStar4, @NonNull RelativeLayout rlStar5, @NonNull ImageView star1,
      @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4,
      @NonNull ImageView star5, @NonNull TextView txtRU, @NonNull TextView txtRateTitle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.llMid = llMid;
    this.ratingSvg = ratingSvg;
    this.refView = refView;
    this.rlRateUs = rlRateUs;
    this.rlStar1 = rlStar1;
    this.rlStar2 = rlStar2;
    this.rlStar3 = rlStar3;
    this.rlStar4 = rlStar4;
    this.rlStar5 = rlStar5;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.txtRU = txtRU;
    this.txtRateTitle = txtRateTitle;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root gets no layout params from a container, and nothing is
   * attached.
   */
  @NonNull
  public static RatingDialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingDialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root's layout params are built for that container, but
    // attachToRoot is false so the root stays detached and the search in bind starts from the
    // layout's own top view rather than from the parent; when attachToParent is true the parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.rating_dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each field's ID in a fixed order and stops at the first ID that is
   * absent.
   */
  @NonNull
  public static RatingDialogRateUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out to the error path with id still holding the ID that failed,
    // while full success returns from inside the block. For example, if img_close is found but
    // ll_mid is not, the second check breaks with id equal to R.id.ll_mid, and that is the name
    // reported.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_mid;
      LinearLayout llMid = ViewBindings.findChildViewById(rootView, id);
      if (llMid == null) {
        break missingId;
      }

      id = R.id.rating_svg;
      LottieAnimationView ratingSvg = ViewBindings.findChildViewById(rootView, id);
      if (ratingSvg == null) {
        break missingId;
      }

      id = R.id.refView;
      View refView = ViewBindings.findChildViewById(rootView, id);
      if (refView == null) {
        break missingId;
      }

      id = R.id.rl_rate_us;
      ConstraintLayout rlRateUs = ViewBindings.findChildViewById(rootView, id);
      if (rlRateUs == null) {
        break missingId;
      }

      id = R.id.rl_star1;
      RelativeLayout rlStar1 = ViewBindings.findChildViewById(rootView, id);
      if (rlStar1 == null) {
        break missingId;
      }

      id = R.id.rl_star2;
      RelativeLayout rlStar2 = ViewBindings.findChildViewById(rootView, id);
      if (rlStar2 == null) {
        break missingId;
      }

      id = R.id.rl_star3;
      RelativeLayout rlStar3 = ViewBindings.findChildViewById(rootView, id);
      if (rlStar3 == null) {
        break missingId;
      }

      id = R.id.rl_star4;
      RelativeLayout rlStar4 = ViewBindings.findChildViewById(rootView, id);
      if (rlStar4 == null) {
        break missingId;
      }

      id = R.id.rl_star5;
      RelativeLayout rlStar5 = ViewBindings.findChildViewById(rootView, id);
      if (rlStar5 == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.txtRU;
      TextView txtRU = ViewBindings.findChildViewById(rootView, id);
      if (txtRU == null) {
        break missingId;
      }

      id = R.id.txtRateTitle;
      TextView txtRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRateTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even when every ID was
      // found.
      return new RatingDialogRateUsBinding((RelativeLayout) rootView, imgClose, llMid, ratingSvg,
          refView, rlRateUs, rlStar1, rlStar2, rlStar3, rlStar4, rlStar5, star1, star2, star3, star4,
          star5, txtRU, txtRateTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
