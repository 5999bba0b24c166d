/*
 * Holds typed references to the id-bearing views of the activity_draw_board layout, so callers
 * reach them as fields instead of repeating lookups. A caller either uses one of the two inflate
 * methods, which inflate the layout and then call bind, or passes an already inflated root
 * straight to bind. bind looks up each view below the root by id in a fixed order. It builds the
 * holder only if every required view is present, and otherwise throws an exception naming the
 * first absent id. The root must be a MotionLayout, which both getRoot and the motionLayout field
 * return.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoza.blackboard.R;
import com.telnoza.blackboard.views.AlphaSelectorView;
import com.telnoza.blackboard.views.CircleView;
import com.telnoza.blackboard.views.DrawingWithBezier;
import com.telnoza.blackboard.views.SizeSelectorView;
import com.telnoza.blackboard.views.ZoomableCanvasView;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Every field is final and is set once by the private constructor, so each inflated layout needs
 * its own instance made through bind. The instance holds strong references to all the views for as
 * long as it is itself referenced.
 */
@SuppressWarnings("ALL")
public final class ActivityDrawBoardBinding implements ViewBinding {
  /**
   * The top of the bound hierarchy, returned by getRoot. bind casts the view it receives to
   * MotionLayout, so this is the same object as motionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final AlphaSelectorView alphaSelector;

  @NonNull
  public final AppCompatImageView bgBitmap;

  /**
   * btnBig, btnMiddle and btnLittle are containers rather than image views, so the views under
   * these ids must be FrameLayouts for bind to succeed.
   */
  @NonNull
  public final FrameLayout btnBig;

  @NonNull
  public final AppCompatImageView btnClearAll;

  @NonNull
  public final AppCompatImageView btnColorPicker;

  @NonNull
  public final AppCompatImageView btnFillArea;

  @NonNull
  public final AppCompatImageView btnFullScreen;

  @NonNull
  public final AppCompatImageView btnFullScreenToggle;

  @NonNull
  public final AppCompatImageView btnGalImg;

  @NonNull
  public final AppCompatImageView btnLaser;

  @NonNull
  public final FrameLayout btnLittle;

  @NonNull
  public final RelativeLayout btnLittleRef;

  @NonNull
  public final AppCompatImageView btnMarker;

  @NonNull
  public final FrameLayout btnMiddle;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final AppCompatImageView btnMove;

  @NonNull
  public final AppCompatImageView btnPDF;

  @NonNull
  public final AppCompatImageView btnRedo;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final AppCompatImageView btnScreenCast;

  @NonNull
  public final AppCompatImageView btnSelectBG;

  @NonNull
  public final AppCompatImageView btnSelectionPen;

  @NonNull
  public final AppCompatImageView btnShapes;

  @NonNull
  public final AppCompatImageView btnSizeSettings;

  @NonNull
  public final AppCompatImageView btnSmoothLine;

  @NonNull
  public final AppCompatImageView btnText;

  @NonNull
  public final AppCompatImageView btnUndo;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final ConstraintLayout clLeftTools;

  @NonNull
  public final ConstraintLayout clMoreTools;

  @NonNull
  public final ConstraintLayout clRightTools;

  /**
   * The only nullable view. bind looks it up but does not require it, so this field is null when
   * the inflated layout has no view with this id, and callers must check it before use.
   */
  @Nullable
  public final ScrollView clRightToolsScroll;

  @NonNull
  public final FrameLayout clSizeAlphaParent;

  @NonNull
  public final RelativeLayout clSizeAlphaView;

  /**
   * drawView and drawView2 are two separate views of distinct custom types, and both are required.
   */
  @NonNull
  public final DrawingWithBezier drawView;

  @NonNull
  public final ZoomableCanvasView drawView2;

  /**
   * Not found by id but taken from the root itself, so this field and getRoot return the same
   * instance.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final AppCompatImageView penBlack;

  @NonNull
  public final AppCompatImageView penColorPicker;

  @NonNull
  public final AppCompatImageView penEraser;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SizeSelectorView sizeSelector;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtAlphaVal;

  @NonNull
  public final TextView txtSizeVal;

  @NonNull
  public final RelativeLayout viewForMove;

  @NonNull
  public final RelativeLayout viewForSave;

  /**
   * Private, so instances come only from bind after every required view is known to be present. It
   * only stores references and does no checking of its own.
   */
  private ActivityDrawBoardBinding(@NonNull MotionLayout rootView,
      @NonNull AlphaSelectorView alphaSelector, @NonNull AppCompatImageView bgBitmap,
      @NonNull FrameLayout btnBig, @NonNull AppCompatImageView btnClearAll,
      @NonNull AppCompatImageView btnColorPicker, @NonNull AppCompatImageView btnFillArea,
      @NonNull AppCompatImageView btnFullScreen, @NonNull AppCompatImageView btnFullScreenToggle,
      @NonNull AppCompatImageView btnGalImg, @NonNull AppCompatImageView btnLaser,
      @NonNull FrameLayout btnLittle, @NonNull RelativeLayout btnLittleRef,
      @NonNull AppCompatImageView btnMarker, @NonNull FrameLayout btnMiddle,
      @NonNull AppCompatImageView btnMore, @NonNull AppCompatImageView btnMove,
      @NonNull AppCompatImageView btnPDF, @NonNull AppCompatImageView btnRedo,
      @NonNull AppCompatImageView btnSave, @NonNull AppCompatImageView btnScreenCast,
      @NonNull AppCompatImageView btnSelectBG, @NonNull AppCompatImageView btnSelectionPen,
      @NonNull AppCompatImageView btnShapes, @NonNull AppCompatImageView btnSizeSettings,
      @NonNull AppCompatImageView btnSmoothLine, @NonNull AppCompatImageView btnText,
      @NonNull AppCompatImageView btnUndo, @NonNull CircleView circleView,
      @NonNull ConstraintLayout clLeftTools, @NonNull ConstraintLayout clMoreTools,
      @NonNull ConstraintLayout clRightTools, @Nullable ScrollView clRightToolsScroll,
      @NonNull FrameLayout clSizeAlphaParent, @NonNull RelativeLayout clSizeAlphaView,
      @NonNull DrawingWithBezier drawView, @NonNull ZoomableCanvasView drawView2,
      @NonNull MotionLayout motionLayout, @NonNull AppCompatImageView penBlack,
      @NonNull AppCompatImageView penColorPicker, @NonNull AppCompatImageView penEraser,
      @NonNull RecyclerView recyclerView, @NonNull SizeSelectorView sizeSelector,
      @NonNull StickerView stickerView, @NonNull RelativeLayout toolbar,
      @NonNull TextView txtAlphaVal, @NonNull TextView txtSizeVal,
      @NonNull RelativeLayout viewForMove, @NonNull RelativeLayout viewForSave) {
    // Plain assignments with no null checks: the non-null promise on each field rests entirely on
    // the checks bind made before calling here.
    this.rootView = rootView;
    this.alphaSelector = alphaSelector;
    this.bgBitmap = bgBitmap;
    this.btnBig = btnBig;
    this.btnClearAll = btnClearAll;
    this.btnColorPicker = btnColorPicker;
    this.btnFillArea = btnFillArea;
    this.btnFullScreen = btnFullScreen;
    this.btnFullScreenToggle = btnFullScreenToggle;
    this.btnGalImg = btnGalImg;
    this.btnLaser = btnLaser;
    this.btnLittle = btnLittle;
    this.btnLittleRef = btnLittleRef;
    this.btnMarker = btnMarker;
    this.btnMiddle = btnMiddle;
    this.btnMore = btnMore;
    this.btnMove = btnMove;
    this.btnPDF = btnPDF;
    this.btnRedo = btnRedo;
    this.btnSave = btnSave;
    this.btnScreenCast = btnScreenCast;
    this.btnSelectBG = btnSelectBG;
    this.btnSelectionPen = btnSelectionPen;
    this.btnShapes = btnShapes;
    this.btnSizeSettings = btnSizeSettings;
    this.btnSmoothLine = btnSmoothLine;
    this.btnText = btnText;
    this.btnUndo = btnUndo;
    this.circleView = circleView;
    this.clLeftTools = clLeftTools;
    this.clMoreTools = clMoreTools;
    this.clRightTools = clRightTools;
    this.clRightToolsScroll = clRightToolsScroll;
    this.clSizeAlphaParent = clSizeAlphaParent;
    this.clSizeAlphaView = clSizeAlphaView;
    this.drawView = drawView;
    this.drawView2 = drawView2;
    this.motionLayout = motionLayout;
    this.penBlack = penBlack;
    this.penColorPicker = penColorPicker;
    this.penEraser = penEraser;
    this.recyclerView = recyclerView;
    this.sizeSelector = sizeSelector;
    this.stickerView = stickerView;
    this.toolbar = toolbar;
    this.txtAlphaVal = txtAlphaVal;
    this.txtSizeVal = txtSizeVal;
    this.viewForMove = viewForMove;
    this.viewForSave = viewForSave;
  }

  /**
   * Fulfils ViewBinding by returning the MotionLayout root, which is the same object held in
   * motionLayout.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent, and the caller must place getRoot into a window or container itself.
   */
  @NonNull
  public static ActivityDrawBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root receives layout params from it, but always passes false to
   * the inflater and attaches the root by hand afterwards. attachToParent set to true with a null
   * parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityDrawBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_draw_board, parent, false);
    // Attaching happens before bind runs, so if a required view is missing the exception is thrown
    // after the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from inflate or one inflated elsewhere. Each lookup is assigned to a typed
   * local, so a view found under an id but of a different class throws ClassCastException instead
   * of the missing-id error. The root must be a MotionLayout for the casts further down.
   */
  @NonNull
  public static ActivityDrawBoardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so after a break id still holds the one that
    // failed. For example, if btnLaser is absent, every check through btnGalImg passes, id is
    // R.id.btnLaser when the break happens, and the message names that resource.
    missingId: {
      id = R.id.alphaSelector;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches. That null is the only signal a missing view gives.
      AlphaSelectorView alphaSelector = ViewBindings.findChildViewById(rootView, id);
      if (alphaSelector == null) {
        break missingId;
      }

      id = R.id.bgBitmap;
      AppCompatImageView bgBitmap = ViewBindings.findChildViewById(rootView, id);
      if (bgBitmap == null) {
        break missingId;
      }

      id = R.id.btnBig;
      FrameLayout btnBig = ViewBindings.findChildViewById(rootView, id);
      if (btnBig == null) {
        break missingId;
      }

      id = R.id.btnClearAll;
      AppCompatImageView btnClearAll = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAll == null) {
        break missingId;
      }

      id = R.id.btnColorPicker;
      AppCompatImageView btnColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (btnColorPicker == null) {
        break missingId;
      }

      id = R.id.btnFillArea;
      AppCompatImageView btnFillArea = ViewBindings.findChildViewById(rootView, id);
      if (btnFillArea == null) {
        break missingId;
      }

      id = R.id.btnFullScreen;
      AppCompatImageView btnFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.btnFullScreenToggle;
      AppCompatImageView btnFullScreenToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreenToggle == null) {
        break missingId;
      }

      id = R.id.btnGalImg;
      AppCompatImageView btnGalImg = ViewBindings.findChildViewById(rootView, id);
      if (btnGalImg == null) {
        break missingId;
      }

      id = R.id.btnLaser;
      AppCompatImageView btnLaser = ViewBindings.findChildViewById(rootView, id);
      if (btnLaser == null) {
        break missingId;
      }

      id = R.id.btnLittle;
      FrameLayout btnLittle = ViewBindings.findChildViewById(rootView, id);
      if (btnLittle == null) {
        break missingId;
      }

      id = R.id.btnLittleRef;
      RelativeLayout btnLittleRef = ViewBindings.findChildViewById(rootView, id);
      if (btnLittleRef == null) {
        break missingId;
      }

      id = R.id.btnMarker;
      AppCompatImageView btnMarker = ViewBindings.findChildViewById(rootView, id);
      if (btnMarker == null) {
        break missingId;
      }

      id = R.id.btnMiddle;
      FrameLayout btnMiddle = ViewBindings.findChildViewById(rootView, id);
      if (btnMiddle == null) {
        break missingId;
      }

      id = R.id.btnMore;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnMove;
      AppCompatImageView btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btnPDF;
      AppCompatImageView btnPDF = ViewBindings.findChildViewById(rootView, id);
      if (btnPDF == null) {
        break missingId;
      }

      id = R.id.btnRedo;
      AppCompatImageView btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnScreenCast;
      AppCompatImageView btnScreenCast = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenCast == null) {
        break missingId;
      }

      id = R.id.btnSelectBG;
      AppCompatImageView btnSelectBG = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectBG == null) {
        break missingId;
      }

      id = R.id.btnSelectionPen;
      AppCompatImageView btnSelectionPen = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectionPen == null) {
        break missingId;
      }

      id = R.id.btnShapes;
      AppCompatImageView btnShapes = ViewBindings.findChildViewById(rootView, id);
      if (btnShapes == null) {
        break missingId;
      }

      id = R.id.btnSizeSettings;
      AppCompatImageView btnSizeSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSizeSettings == null) {
        break missingId;
      }

      id = R.id.btnSmoothLine;
      AppCompatImageView btnSmoothLine = ViewBindings.findChildViewById(rootView, id);
      if (btnSmoothLine == null) {
        break missingId;
      }

      id = R.id.btnText;
      AppCompatImageView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      AppCompatImageView btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.circleView;
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.clLeftTools;
      ConstraintLayout clLeftTools = ViewBindings.findChildViewById(rootView, id);
      if (clLeftTools == null) {
        break missingId;
      }

      id = R.id.clMoreTools;
      ConstraintLayout clMoreTools = ViewBindings.findChildViewById(rootView, id);
      if (clMoreTools == null) {
        break missingId;
      }

      id = R.id.clRightTools;
      ConstraintLayout clRightTools = ViewBindings.findChildViewById(rootView, id);
      if (clRightTools == null) {
        break missingId;
      }

      // No null check here: a null result is kept and construction goes on. id is overwritten by
      // the next step, so this id can never appear in the exception.
      id = R.id.clRightToolsScroll;
      ScrollView clRightToolsScroll = ViewBindings.findChildViewById(rootView, id);

      id = R.id.clSizeAlphaParent;
      FrameLayout clSizeAlphaParent = ViewBindings.findChildViewById(rootView, id);
      if (clSizeAlphaParent == null) {
        break missingId;
      }

      id = R.id.clSizeAlphaView;
      RelativeLayout clSizeAlphaView = ViewBindings.findChildViewById(rootView, id);
      if (clSizeAlphaView == null) {
        break missingId;
      }

      id = R.id.drawView;
      DrawingWithBezier drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.drawView2;
      ZoomableCanvasView drawView2 = ViewBindings.findChildViewById(rootView, id);
      if (drawView2 == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. If the root is not a MotionLayout, this
      // throws ClassCastException once the lookups up to drawView2 have passed, before any later
      // lookup runs.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.penBlack;
      AppCompatImageView penBlack = ViewBindings.findChildViewById(rootView, id);
      if (penBlack == null) {
        break missingId;
      }

      id = R.id.penColorPicker;
      AppCompatImageView penColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (penColorPicker == null) {
        break missingId;
      }

      id = R.id.penEraser;
      AppCompatImageView penEraser = ViewBindings.findChildViewById(rootView, id);
      if (penEraser == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sizeSelector;
      SizeSelectorView sizeSelector = ViewBindings.findChildViewById(rootView, id);
      if (sizeSelector == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.viewForMove;
      RelativeLayout viewForMove = ViewBindings.findChildViewById(rootView, id);
      if (viewForMove == null) {
        break missingId;
      }

      id = R.id.viewForSave;
      RelativeLayout viewForSave = ViewBindings.findChildViewById(rootView, id);
      if (viewForSave == null) {
        break missingId;
      }

      // Reached only when each required lookup succeeded. The root is passed twice, once as
      // rootView and once as motionLayout.
      return new ActivityDrawBoardBinding((MotionLayout) rootView, alphaSelector, bgBitmap, btnBig,
          btnClearAll, btnColorPicker, btnFillArea, btnFullScreen, btnFullScreenToggle, btnGalImg,
          btnLaser, btnLittle, btnLittleRef, btnMarker, btnMiddle, btnMore, btnMove, btnPDF,
          btnRedo, btnSave, btnScreenCast, btnSelectBG, btnSelectionPen, btnShapes, btnSizeSettings,
          btnSmoothLine, btnText, btnUndo, circleView, clLeftTools, clMoreTools, clRightTools,
          clRightToolsScroll, clSizeAlphaParent, clSizeAlphaView, drawView, drawView2, motionLayout,
          penBlack, penColorPicker, penEraser, recyclerView, sizeSelector, stickerView, toolbar,
          txtAlphaVal, txtSizeVal, viewForMove, viewForSave);
    }
    // Reached only through a break, so no partly built binding is ever returned. getResourceName
    // turns the numeric id into its full resource name for the message. Because
    // NullPointerException is unchecked, callers of bind and inflate need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
