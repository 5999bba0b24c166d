/*
 * Wraps a view tree inflated from R.layout.size_selection and exposes a CircleView and two
 * TextViews as typed final fields, with the ConstraintLayout top view returned by getRoot. Both
 * inflate overloads end in bind, which finds each field by ID and builds an instance only when all
 * three are present. If any is missing, it throws a NullPointerException naming the first missing
 * ID.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;
import com.telnoza.blackboard.views.CircleView;

public final class SizeSelectionBinding implements ViewBinding {
  @NonNull
  public final CircleView circleView;

  @NonNull
  public final TextView txtAlphaVal;

  @NonNull
  public final TextView txtSizeVal;

  @NonNull
  private final ConstraintLayout rootView;

  private SizeSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull CircleView circleView,
      @NonNull TextView txtAlphaVal, @NonNull TextView txtSizeVal) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.txtAlphaVal = txtAlphaVal;
    this.txtSizeVal = txtSizeVal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind searches from the layout's top view; a true attachToParent needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.size_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up circleView, txtAlphaVal and txtSizeVal in that order below rootView and stops at the
   * first one not found.
   */
  @NonNull
  public static SizeSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id holding the failed ID; for example, if circleView is found but txtAlphaVal
    // is not, id equals R.id.txtAlphaVal at the throw.
    missingId: {
      id = R.id.circleView;
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.txtAlphaVal;
      TextView txtAlphaVal = ViewBindings.findChildViewById(rootView, id);
      if (txtAlphaVal == null) {
        break missingId;
      }

      id = R.id.txtSizeVal;
      TextView txtSizeVal = ViewBindings.findChildViewById(rootView, id);
      if (txtSizeVal == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when all three IDs
      // were found.
      return new SizeSelectionBinding((ConstraintLayout) rootView, circleView, txtAlphaVal,
          txtSizeVal);
    }
    // Reached only through a break; the numeric ID becomes a readable package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
