/*
 * Binds a RelativeLayout layout holding an AppCompatEditText, an AppCompatCheckBox, two
 * RelativeLayouts and two TextViews to six public final fields. inflate builds the tree, and bind
 * resolves the six children by id in a fixed order. It stops at the first absent child with a
 * NullPointerException that names it.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;

public final class DialogEncryptedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText edtPassword;

  /**
   * Typed as AppCompatCheckBox, so the imgPwdToggle view in the layout must be one, or its
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox imgPwdToggle;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlOk;

  @NonNull
  public final TextView txtOk;

  @NonNull
  public final TextView txtTitle;

  private DialogEncryptedBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText edtPassword, @NonNull AppCompatCheckBox imgPwdToggle,
      @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlOk, @NonNull TextView txtOk,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.edtPassword = edtPassword;
    this.imgPwdToggle = imgPwdToggle;
    this.rlCancel = rlCancel;
    this.rlOk = rlOk;
    this.txtOk = txtOk;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEncryptedBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new view unattached, with no parent to build its LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEncryptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated RelativeLayout itself because attachToRoot is false. The branch below
    // attaches it when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_encrypted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first of edtPassword, imgPwdToggle, rlCancel, rlOk,
   * txtOk and txtTitle, in that order, that has no match below rootView. If both rlOk and txtTitle
   * are absent, only rlOk is reported.
   */
  @NonNull
  public static DialogEncryptedBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.edtPassword;
      AppCompatEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.imgPwdToggle;
      AppCompatCheckBox imgPwdToggle = ViewBindings.findChildViewById(rootView, id);
      if (imgPwdToggle == null) {
        break missingId;
      }

      id = R.id.rlCancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rlOk;
      RelativeLayout rlOk = ViewBindings.findChildViewById(rootView, id);
      if (rlOk == null) {
        break missingId;
      }

      id = R.id.txtOk;
      TextView txtOk = ViewBindings.findChildViewById(rootView, id);
      if (txtOk == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Every field is non-null once this line is reached; the root cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new DialogEncryptedBinding((RelativeLayout) rootView, edtPassword, imgPwdToggle,
          rlCancel, rlOk, txtOk, txtTitle);
    }
    // id is the value set just before the failing lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
