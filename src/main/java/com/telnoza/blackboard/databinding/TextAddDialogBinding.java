/*
 * Binds the text_add_dialog resource to typed fields for two Material buttons and a text input.
 * Inflation hands the root to bind, which looks up each required view by ID and wraps them with
 * the root. If a view is missing, bind throws a NullPointerException naming the resource of the
 * first one missing.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.telnoza.blackboard.R;

public final class TextAddDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final TextInputEditText edtTextAdd;

  private TextAddDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAdd,
      @NonNull MaterialButton btnCancel, @NonNull TextInputEditText edtTextAdd) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.edtTextAdd = edtTextAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout parameters. The attach step
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.text_add_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextAddDialogBinding bind(@NonNull View rootView) {
    // Reports the resource name of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this block with id holding that view's ID, so only the
    // first missing view is reported. Lookups run in this order: add button, cancel button, text
    // field.
    missingId: {
      id = R.id.btnAdd;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.edtTextAdd;
      TextInputEditText edtTextAdd = ViewBindings.findChildViewById(rootView, id);
      if (edtTextAdd == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new TextAddDialogBinding((LinearLayout) rootView, btnAdd, btnCancel, edtTextAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
