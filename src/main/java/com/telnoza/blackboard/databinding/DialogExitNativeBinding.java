/*
 * Holds typed references to the five views inside the dialog_exit_native layout, whose root is a
 * LinearLayout. Callers get an instance from inflate, which builds the layout and passes its root
 * to bind, or from bind alone on a tree that is already built. bind looks up every child id and
 * throws a NullPointerException naming the first id it cannot find. The constructor is private, so
 * every instance comes from bind, and each field refers to a view that existed when bind ran.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;

public final class DialogExitNativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView adCard;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final ProgressBar pbNative;

  private DialogExitNativeBinding(@NonNull LinearLayout rootView, @NonNull CardView adCard,
      @NonNull FrameLayout adFrame, @NonNull TextView btnNo, @NonNull TextView btnYes,
      @NonNull ProgressBar pbNative) {
    this.rootView = rootView;
    this.adCard = adCard;
    this.adFrame = adFrame;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.pbNative = pbNative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static DialogExitNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies the root's layout params during inflation, because the
   * inflater is told not to attach. The root is added with addView afterwards, and only when
   * attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static DialogExitNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_exit_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitNativeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.btnNo;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.pbNative;
      ProgressBar pbNative = ViewBindings.findChildViewById(rootView, id);
      if (pbNative == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type fails here with a
      // ClassCastException instead of the missing-view message.
      return new DialogExitNativeBinding((LinearLayout) rootView, adCard, adFrame, btnNo, btnYes,
          pbNative);
    }
    // The numeric id is turned into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
