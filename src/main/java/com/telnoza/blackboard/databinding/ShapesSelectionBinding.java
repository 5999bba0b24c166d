/*
 * Wraps a view tree inflated from R.layout.shapes_selection and exposes twenty-eight of its
 * descendant views as typed final fields: seventeen ImageViews, four ConstraintLayouts, three
 * LinearLayouts and four TextViews. The top view is kept privately and returned by getRoot. Both
 * inflate overloads funnel into bind, which resolves every field by ID before it builds an
 * instance. The result is all or nothing: a single missing ID makes bind throw a
 * NullPointerException naming that ID, and no partial binding is ever returned.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;

/**
 * Every field is final and assigned once in the private constructor, so a held instance always
 * points at the same views; it keeps its views referenced for as long as the binding itself is
 * kept.
 */
public final class ShapesSelectionBinding implements ViewBinding {
  @NonNull
  public final ImageView arrowShape;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final ImageView clynder;

  @NonNull
  public final ConstraintLayout conOther;

  @NonNull
  public final ConstraintLayout conOther2;

  @NonNull
  public final ConstraintLayout conSquare;

  @NonNull
  public final ConstraintLayout conTriangles;

  @NonNull
  public final ImageView hexagon;

  @NonNull
  public final ImageView octagon;

  @NonNull
  public final LinearLayout othL1;

  @NonNull
  public final ImageView oval;

  @NonNull
  public final ImageView parel;

  @NonNull
  public final ImageView pentagon;

  @NonNull
  public final ImageView rhombus;

  @NonNull
  public final ImageView rightTri;

  @NonNull
  public final ImageView ring;

  @NonNull
  public final ImageView roundedSquare;

  @NonNull
  public final LinearLayout sl1;

  @NonNull
  public final LinearLayout sl2;

  @NonNull
  public final ImageView squ;

  @NonNull
  public final ImageView star;

  @NonNull
  public final ImageView straightLine;

  @NonNull
  public final ImageView trapeze;

  @NonNull
  public final ImageView tri;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvOther2;

  @NonNull
  public final TextView tvSquare;

  @NonNull
  public final TextView tvTri;

  /**
   * Always the exact view passed to bind, cast to ConstraintLayout, and reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private so that bind, which has already rejected every null lookup, is the only source of
   * instances; the argument order must match the call in bind, since many parameters share a type
   * and a swap would compile but wire the wrong view.
   */
  private ShapesSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowShape,
      @NonNull ImageView circle, @NonNull ImageView clynder, @NonNull ConstraintLayout conOther,
      @NonNull ConstraintLayout conOther2, @NonNull ConstraintLayout conSquare,
      @NonNull ConstraintLayout conTriangles, @NonNull ImageView hexagon,
      @NonNull ImageView octagon, @NonNull LinearLayout othL1, @NonNull ImageView oval,
      @NonNull ImageView parel, @NonNull ImageView pentagon, @NonNull ImageView rhombus,
      @NonNull ImageView rightTri, @NonNull ImageView ring, @NonNull ImageView roundedSquare,
      @NonNull LinearLayout sl1, @NonNull LinearLayout sl2, @NonNull ImageView squ,
      @NonNull ImageView star, @NonNull ImageView straightLine, @NonNull ImageView trapeze,
      @NonNull ImageView tri, @NonNull TextView tvOther, @NonNull TextView tvOther2,
      @NonNull TextView tvSquare, @NonNull TextView tvTri) {
    this.rootView = rootView;
    this.arrowShape = arrowShape;
    this.circle = circle;
    this.clynder = clynder;
    this.conOther = conOther;
    this.conOther2 = conOther2;
    this.conSquare = conSquare;
    this.conTriangles = conTriangles;
    this.hexagon = hexagon;
    this.octagon = octagon;
    this.othL1 = othL1;
    this.oval = oval;
    this.parel = parel;
    this.pentagon = pentagon;
    this.rhombus = rhombus;
    this.rightTri = rightTri;
    this.ring = ring;
    this.roundedSquare = roundedSquare;
    this.sl1 = sl1;
    this.sl2 = sl2;
    this.squ = squ;
    this.star = star;
    this.straightLine = straightLine;
    this.trapeze = trapeze;
    this.tri = tri;
    this.tvOther = tvOther;
    this.tvOther2 = tvOther2;
    this.tvSquare = tvSquare;
    this.tvTri = tvTri;
  }

  /**
   * Returns ConstraintLayout rather than plain View, so callers need no cast to use it as a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a free-standing tree: no parent supplies layout params and nothing is attached.
   */
  @NonNull
  public static ShapesSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapesSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, so bind searches from the layout's own
    // top view rather than from the parent; parent must be non-null whenever attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.shapes_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all twenty-eight IDs below rootView in one fixed order and fails fast at the first
   * gap, so when several IDs are missing only the earliest in this order is reported.
   */
  @NonNull
  public static ShapesSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so at any break it names exactly the lookup that failed;
    // success leaves the block through the return, never by falling off its end.
    missingId: {
      id = R.id.arrowShape;
      ImageView arrowShape = ViewBindings.findChildViewById(rootView, id);
      if (arrowShape == null) {
        break missingId;
      }

      id = R.id.circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.clynder;
      ImageView clynder = ViewBindings.findChildViewById(rootView, id);
      if (clynder == null) {
        break missingId;
      }

      // Container lookups mix with image lookups in this sequence; a missing conOther is reported
      // before any later ImageView is even searched for.
      id = R.id.conOther;
      ConstraintLayout conOther = ViewBindings.findChildViewById(rootView, id);
      if (conOther == null) {
        break missingId;
      }

      id = R.id.conOther2;
      ConstraintLayout conOther2 = ViewBindings.findChildViewById(rootView, id);
      if (conOther2 == null) {
        break missingId;
      }

      id = R.id.conSquare;
      ConstraintLayout conSquare = ViewBindings.findChildViewById(rootView, id);
      if (conSquare == null) {
        break missingId;
      }

      id = R.id.conTriangles;
      ConstraintLayout conTriangles = ViewBindings.findChildViewById(rootView, id);
      if (conTriangles == null) {
        break missingId;
      }

      id = R.id.hexagon;
      ImageView hexagon = ViewBindings.findChildViewById(rootView, id);
      if (hexagon == null) {
        break missingId;
      }

      id = R.id.octagon;
      ImageView octagon = ViewBindings.findChildViewById(rootView, id);
      if (octagon == null) {
        break missingId;
      }

      // For example, if every view up to octagon is found but othL1 is absent, the break here
      // leaves id at R.id.othL1, and the thrown message names othL1 even if later IDs are missing
      // too.
      id = R.id.othL1;
      LinearLayout othL1 = ViewBindings.findChildViewById(rootView, id);
      if (othL1 == null) {
        break missingId;
      }

      id = R.id.oval;
      ImageView oval = ViewBindings.findChildViewById(rootView, id);
      if (oval == null) {
        break missingId;
      }

      id = R.id.parel;
      ImageView parel = ViewBindings.findChildViewById(rootView, id);
      if (parel == null) {
        break missingId;
      }

      id = R.id.pentagon;
      ImageView pentagon = ViewBindings.findChildViewById(rootView, id);
      if (pentagon == null) {
        break missingId;
      }

      id = R.id.rhombus;
      ImageView rhombus = ViewBindings.findChildViewById(rootView, id);
      if (rhombus == null) {
        break missingId;
      }

      id = R.id.rightTri;
      ImageView rightTri = ViewBindings.findChildViewById(rootView, id);
      if (rightTri == null) {
        break missingId;
      }

      id = R.id.ring;
      ImageView ring = ViewBindings.findChildViewById(rootView, id);
      if (ring == null) {
        break missingId;
      }

      id = R.id.roundedSquare;
      ImageView roundedSquare = ViewBindings.findChildViewById(rootView, id);
      if (roundedSquare == null) {
        break missingId;
      }

      id = R.id.sl1;
      LinearLayout sl1 = ViewBindings.findChildViewById(rootView, id);
      if (sl1 == null) {
        break missingId;
      }

      id = R.id.sl2;
      LinearLayout sl2 = ViewBindings.findChildViewById(rootView, id);
      if (sl2 == null) {
        break missingId;
      }

      id = R.id.squ;
      ImageView squ = ViewBindings.findChildViewById(rootView, id);
      if (squ == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.straightLine;
      ImageView straightLine = ViewBindings.findChildViewById(rootView, id);
      if (straightLine == null) {
        break missingId;
      }

      id = R.id.trapeze;
      ImageView trapeze = ViewBindings.findChildViewById(rootView, id);
      if (trapeze == null) {
        break missingId;
      }

      id = R.id.tri;
      ImageView tri = ViewBindings.findChildViewById(rootView, id);
      if (tri == null) {
        break missingId;
      }

      // The four TextView lookups come last, so they are checked only once every earlier view has
      // been found.
      id = R.id.tvOther;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tvOther2;
      TextView tvOther2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOther2 == null) {
        break missingId;
      }

      id = R.id.tvSquare;
      TextView tvSquare = ViewBindings.findChildViewById(rootView, id);
      if (tvSquare == null) {
        break missingId;
      }

      id = R.id.tvTri;
      TextView tvTri = ViewBindings.findChildViewById(rootView, id);
      if (tvTri == null) {
        break missingId;
      }

      // Runs only once all twenty-eight lookups have returned non-null; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ShapesSelectionBinding((ConstraintLayout) rootView, arrowShape, circle, clynder,
          conOther, conOther2, conSquare, conTriangles, hexagon, octagon, othL1, oval, parel,
          pentagon, rhombus, rightTri, ring, roundedSquare, sl1, sl2, squ, star, straightLine,
          trapeze, tri, tvOther, tvOther2, tvSquare, tvTri);
    }
    // Reached only by a break; getResourceName converts the numeric ID into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
