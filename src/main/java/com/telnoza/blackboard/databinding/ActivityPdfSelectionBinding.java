/*
 * Inflates the activity_pdf_selection layout and binds its root ConstraintLayout to eighteen child
 * views. These include a PDFView, a CarouselRecyclerview, nested ConstraintLayouts, several
 * TextViews and a ProgressBar. Both inflate overloads funnel into bind, which also works on an
 * already built tree. bind resolves the eighteen ids in field-name order and returns a fully
 * populated binding whose fields are all final. If any id is absent, it throws
 * NullPointerException naming the first one.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.telnoza.blackboard.R;
import com.jackandphantom.carouselrecyclerview.CarouselRecyclerview;

/**
 * The public fields are final and set once, so swapping a view means inflating or binding again
 * rather than assigning.
 */
public final class ActivityPdfSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer22;

  @NonNull
  public final TextView btnInsert;

  @NonNull
  public final TextView btnSelectAll;

  @NonNull
  public final TextView btnUnSelectAll;

  @NonNull
  public final ConstraintLayout conMsg;

  @NonNull
  public final ConstraintLayout conProgress;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final ImageView ivMsg;

  /**
   * Typed as the library's PDFView class, so callers use its own API through this field without
   * casting.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressbarPredict;

  @NonNull
  public final LinearLayout relButtons;

  @NonNull
  public final CarouselRecyclerview rvCarousel;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPdfName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSelectedPage;

  @NonNull
  public final TextView tvTitle;

  private ActivityPdfSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer22, @NonNull TextView btnInsert,
      @NonNull TextView btnSelectAll, @NonNull TextView btnUnSelectAll,
      @NonNull ConstraintLayout conMsg, @NonNull ConstraintLayout conProgress,
      @NonNull AppCompatImageView imgBack, @NonNull ImageView ivMsg, @NonNull PDFView pdfView,
      @NonNull ProgressBar progressbarPredict, @NonNull LinearLayout relButtons,
      @NonNull CarouselRecyclerview rvCarousel, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvMsg, @NonNull TextView tvPdfName, @NonNull TextView tvProgress,
      @NonNull TextView tvSelectedPage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerContainer22 = bannerContainer22;
    this.btnInsert = btnInsert;
    this.btnSelectAll = btnSelectAll;
    this.btnUnSelectAll = btnUnSelectAll;
    this.conMsg = conMsg;
    this.conProgress = conProgress;
    this.imgBack = imgBack;
    this.ivMsg = ivMsg;
    this.pdfView = pdfView;
    this.progressbarPredict = progressbarPredict;
    this.relButtons = relButtons;
    this.rvCarousel = rvCarousel;
    this.toolbar = toolbar;
    this.tvMsg = tvMsg;
    this.tvPdfName = tvPdfName;
    this.tvProgress = tvProgress;
    this.tvSelectedPage = tvSelectedPage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no layout params from a parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false; attaching, when requested, is done by the addView call
    // below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_pdf_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the detached or just-attached root alike, so a lookup failure does not undo an
    // attach.
    return bind(root);
  }

  @NonNull
  public static ActivityPdfSelectionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bannerContainer22;
      FrameLayout bannerContainer22 = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer22 == null) {
        break missingId;
      }

      id = R.id.btnInsert;
      TextView btnInsert = ViewBindings.findChildViewById(rootView, id);
      if (btnInsert == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      TextView btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.btnUnSelectAll;
      TextView btnUnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnUnSelectAll == null) {
        break missingId;
      }

      id = R.id.conMsg;
      // conMsg is a ConstraintLayout like the root, but the lookup searches only below rootView,
      // so the root cannot satisfy this id.
      ConstraintLayout conMsg = ViewBindings.findChildViewById(rootView, id);
      if (conMsg == null) {
        break missingId;
      }

      id = R.id.conProgress;
      ConstraintLayout conProgress = ViewBindings.findChildViewById(rootView, id);
      if (conProgress == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ivMsg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.pdfView;
      // The generic lookup casts to PDFView at this assignment, so a different view class under
      // pdfView throws ClassCastException instead of breaking out.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressbarPredict;
      ProgressBar progressbarPredict = ViewBindings.findChildViewById(rootView, id);
      if (progressbarPredict == null) {
        break missingId;
      }

      id = R.id.relButtons;
      // relButtons is looked up as a LinearLayout, so the view carrying this id must be a
      // LinearLayout or a subclass of it.
      LinearLayout relButtons = ViewBindings.findChildViewById(rootView, id);
      if (relButtons == null) {
        break missingId;
      }

      id = R.id.rvCarousel;
      CarouselRecyclerview rvCarousel = ViewBindings.findChildViewById(rootView, id);
      if (rvCarousel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvPdfName;
      TextView tvPdfName = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfName == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvSelectedPage;
      TextView tvSelectedPage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eighteen lookups have succeeded by this point; the cast to ConstraintLayout is the
      // last check and fails for any other root type.
      return new ActivityPdfSelectionBinding((ConstraintLayout) rootView, bannerContainer22,
          btnInsert, btnSelectAll, btnUnSelectAll, conMsg, conProgress, imgBack, ivMsg, pdfView,
          progressbarPredict, relButtons, rvCarousel, toolbar, tvMsg, tvPdfName, tvProgress,
          tvSelectedPage, tvTitle);
    }
    // Example: bannerContainer22 through pdfView are found and progressbarPredict is absent. The
    // break leaves id at R.id.progressbarPredict, getResourceName yields its package-qualified
    // name, and relButtons onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException rather than a resource or state exception, so
    // callers handling missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
