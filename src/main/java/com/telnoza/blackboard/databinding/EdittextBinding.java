/*
 * Holds typed references to the edittext layout: a text field, cancel, clear and done controls,
 * and the ConstraintLayout root. The root is exposed twice, through getRoot and as edittextview.
 * inflate builds the layout and passes its root to bind. bind looks up the four child ids in a
 * fixed order and throws a NullPointerException naming the first one it cannot find. The
 * constructor is private, so bind is the only way to get an instance.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;

public final class EdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final Button edittextcancel;

  @NonNull
  public final ImageButton edittextclear;

  @NonNull
  public final Button edittextdone;

  /**
   * Same object as rootView. bind takes it from the root itself instead of running a child lookup.
   */
  @NonNull
  public final ConstraintLayout edittextview;

  private EdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextTextPersonName, @NonNull Button edittextcancel,
      @NonNull ImageButton edittextclear, @NonNull Button edittextdone,
      @NonNull ConstraintLayout edittextview) {
    this.rootView = rootView;
    this.editTextTextPersonName = editTextTextPersonName;
    this.edittextcancel = edittextcancel;
    this.edittextclear = edittextclear;
    this.edittextdone = edittextdone;
    this.edittextview = edittextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so its layout params are not resolved
   * against any container.
   */
  @NonNull
  public static EdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only shapes the root's layout params during inflation. The root is added to
   * it with addView afterwards, and only when attachToParent is true, so attaching needs a
   * non-null parent.
   */
  @NonNull
  public static EdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdittextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing, only the earliest one in this
      // sequence is reported.
      id = R.id.editTextTextPersonName;
      EditText editTextTextPersonName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      id = R.id.edittextcancel;
      Button edittextcancel = ViewBindings.findChildViewById(rootView, id);
      if (edittextcancel == null) {
        break missingId;
      }

      id = R.id.edittextclear;
      ImageButton edittextclear = ViewBindings.findChildViewById(rootView, id);
      if (edittextclear == null) {
        break missingId;
      }

      id = R.id.edittextdone;
      Button edittextdone = ViewBindings.findChildViewById(rootView, id);
      if (edittextdone == null) {
        break missingId;
      }

      // The root layout itself is the edittextview.
      ConstraintLayout edittextview = (ConstraintLayout) rootView;

      // Both casts need a ConstraintLayout root; any other root type ends in a ClassCastException,
      // not the missing-view message.
      return new EdittextBinding((ConstraintLayout) rootView, editTextTextPersonName,
          edittextcancel, edittextclear, edittextdone, edittextview);
    }
    // The name has the form "package:id/entry", e.g.
    // "com.telnoza.blackboard:id/edittextdone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
