/*
 * Binds the activity_draw_main layout, which holds a banner container and a nested board whose
 * views are bound through ActivityDrawBoardBinding. bind finds both children by id, binds the
 * board under the main view, and otherwise fails with the first missing id, including any id
 * missing inside the board.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;

@SuppressWarnings("ALL")
public final class ActivityDrawMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer22;

  /**
   * A nested binding, so board views are reached as fields of main. Its root is the view found
   * under the main id.
   */
  @NonNull
  public final ActivityDrawBoardBinding main;

  private ActivityDrawMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer22, @NonNull ActivityDrawBoardBinding main) {
    this.rootView = rootView;
    this.bannerContainer22 = bannerContainer22;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_draw_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bannerContainer22;
      FrameLayout bannerContainer22 = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer22 == null) {
        break missingId;
      }

      id = R.id.main;
      View main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      // The nested bind requires the main view to be a MotionLayout containing every required
      // board view. If it is not, that exception escapes from here and names a board id rather
      // than one of this layout's ids.
      ActivityDrawBoardBinding binding_main = ActivityDrawBoardBinding.bind(main);

      return new ActivityDrawMainBinding((ConstraintLayout) rootView, bannerContainer22,
          binding_main);
    }
    // Reached only through a break. The cast of the root to ConstraintLayout happens only on
    // success, so a root of the wrong type throws ClassCastException only after both lookups pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
