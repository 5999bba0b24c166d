/*
 * Binds a layout made of a RelativeLayout root and one RecyclerView child, rvBGSelector, which
 * bind finds by id; both inflate methods end in bind.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;

public final class DialogBgSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvBGSelector;

  private DialogBgSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvBGSelector) {
    this.rootView = rootView;
    this.rvBGSelector = rvBGSelector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBgSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBgSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes LayoutParams here. Adding to it happens below when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bg_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBgSelectorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rvBGSelector;
      // Searched among rootView's descendants only; the result is null if no descendant has the id
      // or if rootView has no children.
      RecyclerView rvBGSelector = ViewBindings.findChildViewById(rootView, id);
      if (rvBGSelector == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException.
      return new DialogBgSelectorBinding((RelativeLayout) rootView, rvBGSelector);
    }
    // Resolves the numeric id to its full resource name, ending in id/rvBGSelector.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
