/*
 * Runs the drawing board's toolbar and dialogs: it tracks which pen, shape tool and brush colour
 * are active and keeps the draw view, the preview circle and the size and alpha labels in step
 * with them. setClicks wires every toolbar control, either to inline handlers or to the activity's
 * own click handler. selectTopTools switches between black pen, colour pen and eraser and stores
 * the choice in prefs. isColorPen, brushColor, isFilled and selectedLeftTool are shared: each size
 * or alpha change reads them to reapply the colour pen and the laser before applying the new
 * value. The remaining methods build the background picker, the clear-all confirmation and the
 * exit dialog, whose dismissal either finishes the activity or reloads the exit native ad.
 */
package com.telnoza.blackboard.ui.activities

import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.telnoza.blackboard.R
import com.telnoza.blackboard.adapters.BGSelectorAdapter
import com.telnoza.blackboard.databinding.ActivityDrawMainBinding
import com.telnoza.blackboard.databinding.DialogBgSelectorBinding
import com.telnoza.blackboard.databinding.DialogExitNativeBinding
import com.telnoza.blackboard.interfaces.BGSelectionListener
import com.telnoza.blackboard.utils.Ads.NT1_home_individual
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.Ads.adsNetwork
import com.telnoza.blackboard.utils.AdsUtils
import com.telnoza.blackboard.utils.getAllBG
import com.telnoza.blackboard.utils.gone
import com.telnoza.blackboard.utils.invisible
import com.telnoza.blackboard.utils.isUpsideDownCakePlus
import com.telnoza.blackboard.utils.setAllBlack
import com.telnoza.blackboard.utils.setAllWhite
import com.telnoza.blackboard.utils.visible
import com.telnoza.blackboard.views.AlphaSelectorView
import com.telnoza.blackboard.views.SizeSelectorView
import com.telnoza.blackboard.widgets.OnSingleClickListener
import com.xiaopo.flying.sticker.StickerView
import eltos.simpledialogfragment.SimpleDialog
import eltos.simpledialogfragment.color.SimpleColorWheelDialog

/**
 * The activity registers itself as the click listener for most toolbar buttons and as the
 * adapter's background selection listener.
 */
class DrawBoardActivity : FullScreenActivity<ActivityDrawMainBinding>(),
    View.OnClickListener, BGSelectionListener, SimpleDialog.OnDialogResultListener,
    StickerView.OnStickerOperationListener {

    /**
     * Background colour chosen for the board; starts as white.
     */
    private var selectedColorBG = Color.WHITE
    /**
     * The exit dialog is built once and then reused. It stays null until setUpExitDialog or
     * showExitDialog creates it.
     */
    private var exitDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Reassigned on every showBGSelectorDialog call. Reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogBGSelector: androidx.appcompat.app.AlertDialog
    /**
     * Read by the exit dialog's dismiss listener. Only the Yes button sets it to true, and that
     * makes dismissal finish the activity.
     */
    private var doExit = false
    /**
     * Colour used by the colour pen; starts as black.
     */
    private var brushColor = Color.BLACK
    /**
     * Set to true once the colour pen is picked. After that, size and alpha changes reapply
     * brushColor and draw mode 1 before taking effect.
     */
    private var isColorPen = false
    /**
     * Shape index, 1 to 17, that showConfirmDialog maps to a drawView setStart call. Any value
     * outside that range arms no shape.
     */
    private var selectedShapeTool = 0
    private var isFilled = false
    /**
     * In this code, 8 marks the laser tool and 9 the shapes tool.
     */
    private var selectedLeftTool = 0
    private var brushType = 0

    /**
     * Position 0 picks the black pen, 1 the colour pen and any other value the eraser; for
     * example, 2 falls into the else branch. The chosen button grows to 1.2x over 100 ms and the
     * other two return to 1.0x over 50 ms.
     */
    private fun selectTopTools(position: Int) {
        // Saved under "brushPenType" before any UI change, so the stored value always matches the
        // last call.
        prefs.putInt("brushPenType", position)
        brushType = position
        binding.main.apply {
            when (position) {
                0 -> {
                    // The black pen and the eraser both show a black preview circle. Only the
                    // colour pen shows brushColor.
                    circleView.setColorPaint(Color.BLACK)
                    penBlack.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100)
                        .setInterpolator(AccelerateInterpolator()).start()
                    penColorPicker.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50)
                        .setInterpolator(DecelerateInterpolator()).start()
                    penEraser.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50)
                        .setInterpolator(DecelerateInterpolator()).start()
                }

                1 -> {
                    circleView.setColorPaint(brushColor)
                    penColorPicker.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100)
                        .setInterpolator(AccelerateInterpolator()).start()
                    penBlack.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50)
                        .setInterpolator(DecelerateInterpolator()).start()
                    penEraser.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50)
                        .setInterpolator(DecelerateInterpolator()).start()
                }


                else -> {
                    circleView.setColorPaint(Color.BLACK)
                    penEraser.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100)
                        .setInterpolator(AccelerateInterpolator()).start()
                    penBlack.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50)
                        .setInterpolator(DecelerateInterpolator()).start()
                    penColorPicker.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50)
                        .setInterpolator(DecelerateInterpolator()).start()
                }
            }
        }
    }

    private fun setClicks() {
        binding.main.apply {

            btnPDF.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    getPdf()
                }
            })
            sizeSelector.setSizeChangeListener(object : SizeSelectorView.SizeChangeListener {
                override fun onSizeSelector(size: Int) {
                    // Colour, mode 1 and fill are reapplied first, so a size change made while the
                    // colour pen is active keeps drawing in brushColor.
                    if (isColorPen) {
                        drawView.setColor(brushColor)
                        drawView.setmMode(1)
                        drawView.fillMode = isFilled
                    }
                    // The laser is set again so that the laser tool stays active after the size
                    // changes.
                    if (selectedLeftTool == 8) drawView.setLaser()
                    // One size value drives the brush, both labels, the preview circle and the
                    // slider. For example, 12 sets drawView to 12f, both labels to "12" and the
                    // slider to 12f.
                    brushSize = size
                    drawView.setSize(size.toFloat())
                    txtSize.text = "$size"
                    txtSize2.text = "$size"
                    circleView.setSize(size)
                    sliderSize.value = size.toFloat()
                }
            })
            alphaSelector.setAlphaChangeListener(object : AlphaSelectorView.AlphaChangeListener {
                override fun onAlphaChange(alpha: Int) {
                    if (isColorPen) {
                        drawView.setColor(brushColor)
                        drawView.setmMode(1)
                        drawView.fillMode = isFilled
                    }
                    if (selectedLeftTool == 8) drawView.setLaser()

                    // The same alpha applies to strokes and to text, and the label shows the raw
                    // value.
                    drawView.setAlpha(alpha)
                    drawView.setTextAlpha(alpha)
                    txtVisibility.text = "$alpha"
                    circleView.setAlphaPaint(alpha)
                }
            })
            penColorPicker.setOnClickListener {
                // The flag is set before selectTopTools(1), so later size and alpha callbacks
                // treat the pen as the colour pen.
                isColorPen = true
                selectTopTools(1)
                binding.main.drawView.setColor(brushColor)
                binding.main.drawView.setmMode(1)
                binding.main.drawView.fillMode = isFilled
                if (selectedLeftTool == 8) {
                    binding.main.drawView.setLaser()
                }
            }
            // toggles the size and alpha sliders
            btnSizeSettings.setOnClickListener {
                // The two selectors are shown and enabled together, or hidden and disabled
                // together. sizeVisible is flipped only after the branch runs.
                if (!sizeVisible) {
                    sizeSelector.visible()
                    alphaSelector.visible()
                    sizeSelector.isEnabled = true
                    alphaSelector.isEnabled = true
                } else {
                    sizeSelector.invisible()
                    alphaSelector.invisible()
                    sizeSelector.isEnabled = false
                    alphaSelector.isEnabled = false
                }
                sizeVisible = !sizeVisible
            }
            btnScreenCast.setOnClickListener {
                // The platform check decides which screen-cast path runs.
                if (isUpsideDownCakePlus()) {
                    for14AndUp()
                } else {
                    for13AndBelow()
                }
            }


            // These buttons are routed to the activity's onClick.
            btnLittleRef.setOnClickListener(this@DrawBoardActivity)
            btnSelectBG.setOnClickListener(this@DrawBoardActivity)
            btnMiddle.setOnClickListener(this@DrawBoardActivity)
            penEraser.setOnClickListener(this@DrawBoardActivity)
            penBlack.setOnClickListener(this@DrawBoardActivity)
            btnSave.setOnClickListener(this@DrawBoardActivity)
            btnMore.setOnClickListener(this@DrawBoardActivity)
            btnUndo.setOnClickListener(this@DrawBoardActivity)
            btnBig.setOnClickListener(this@DrawBoardActivity)
            btnRedo.setOnClickListener(this@DrawBoardActivity)
            btnMove.setOnClickListener(this@DrawBoardActivity)
            btnText.setOnClickListener(this@DrawBoardActivity)
            btnLaser.setOnClickListener(this@DrawBoardActivity)
            btnGalImg.setOnClickListener(this@DrawBoardActivity)
            btnMarker.setOnClickListener(this@DrawBoardActivity)
            btnSmoothLine.setOnClickListener(this@DrawBoardActivity)
            // Clearing the board always goes through a confirmation dialog first.
            btnClearAll.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    showConfirmDialog()
                }
            })





            btnShapes.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    showShapesDialog()
                }
            })
            // setOnClickListener replaces the listener set earlier, so btnText opens the text
            // editor instead of reaching the activity's onClick. btnGalImg below is replaced in
            // the same way.
            btnText.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    showTextEditorDialog()
                }
            })
            btnColorPicker.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    showColorPickerDialog()
                }
            })
            btnGalImg.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    getImage()
                }
            })


            // Both buttons are hidden, but btnSelectionPen still gets a listener below.
            btnSelectionPen.gone()
            btnFillArea.gone()


            btnSelectionPen.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {

                    // Fill is switched off before the dashed line mode starts.
                    isFilled = false
                    drawView.drawDashedRedLine()
                }
            })


        }
    }

    /**
     * Builds the exit dialog only once. Its dismiss listener either finishes the activity when
     * doExit is set or, when the exit native ad is enabled, reloads the ad.
     */
    private fun setUpExitDialog() {
        if (exitDialog == null) {
            exitDialog =
                AlertDialog.Builder(this, R.style.RoundedCornersDialogExit)
                    .setCancelable(false)
                    .setOnDismissListener {
                        if (doExit) {
                            finish()
                        } else if (RemoteConfigAds(this).isExitNative()) {
                            // reload the exit native ad for the next time the dialog opens
                            if (adsNetwork == 9) {
                                // With network 9, NT1_home_individual picks the loader: 1 calls
                                // refreshNative and 2 calls refreshNativeAdAx. Network 1 and
                                // network 2 map to the same two loaders. Any other value loads
                                // nothing.
                                if (NT1_home_individual == 1)
                                    refreshNative()
                                else if (NT1_home_individual == 2)
                                    refreshNativeAdAx()
                            } else if (adsNetwork == 1)
                                refreshNative()
                            else if (adsNetwork == 2)
                                refreshNativeAdAx()
                        }
                    }.create()
        }
        // Reset on every setup, so a Yes from an earlier dialog cannot make a later dismissal
        // finish the activity.
        doExit = false
        // A fresh binding is inflated on each call. Yes sets doExit before dismissing, because the
        // dismiss listener reads the flag to decide.
        exitDialogBinding = DialogExitNativeBinding.inflate(layoutInflater).apply {
            btnNo.setOnClickListener {
                exitDialog?.dismiss()
            }
            btnYes.setOnClickListener {
                doExit = true
                exitDialog?.dismiss()
            }
        }
    }

    /**
     * Builds and shows a new dialog each time. The 3-column grid lists every background from
     * getAllBG, and a selection comes back through this activity as the BGSelectionListener.
     */
    private fun showBGSelectorDialog() {

        // A new binding is inflated for each dialog, so nothing carries over from earlier pickers.
        val bindingBg = DialogBgSelectorBinding.inflate(layoutInflater)
        dialogBGSelector =
            AlertDialog.Builder(this, R.style.mydialog).setCancelable(true)
                .setView(bindingBg.root).create()
        dialogBGSelector.show()

        bindingBg.rvBGSelector.layoutManager = GridLayoutManager(this, 3)
        bindingBg.rvBGSelector.setHasFixedSize(true)
        val bgSelectorAdapter = BGSelectorAdapter(this, getAllBG(this))
        bgSelectorAdapter.setBgSelectionListener(this)
        bindingBg.rvBGSelector.adapter = bgSelectorAdapter
    }

    /**
     * Yes clears the strokes and all stickers. If the shapes tool (9) is active, it re-arms the
     * selected shape; for example, selectedShapeTool 8 calls setStartCircle. No closes the dialog
     * without changing anything.
     */
    private fun showConfirmDialog() {

        // Not cancelable, so only Yes or No can close it.
        val builder =
            AlertDialog.Builder(this, R.style.RoundedCornersDialogConfirm).setCancelable(false)

        builder.setMessage(getString(R.string.clear_all_msg))
            .setPositiveButton(
                getString(R.string.yes)
            ) { dialog, _ ->
                dialog.dismiss()
                binding.main.apply {
                    drawView.clear()
                    stickerView.removeAllStickers()
                    // keep the chosen shape tool armed after clearing
                    if (selectedLeftTool == 9) {
                        when (selectedShapeTool) {
                            1 -> drawView.setStartTriangle()
                            2 -> drawView.setStartRightTriangle()
                            3 -> drawView.setStartRectangle()
                            4 -> drawView.setStartCornerRectangle()
                            5 -> drawView.setStartRhombus()
                            6 -> drawView.setStartParallelogram()
                            7 -> drawView.setStartTrapezoid()
                            8 -> drawView.setStartCircle()
                            9 -> drawView.setStartRing()
                            10 -> drawView.setStartCylinder()
                            11 -> drawView.setStartOval()
                            12 -> drawView.setStartLine()
                            13 -> drawView.setStartArrow()
                            14 -> drawView.setStartStar()
                            15 -> drawView.setStartPentagon()
                            16 -> drawView.setStartHexagon()
                            17 -> drawView.setStartOctagon()
                        }
                    }
                }
            }
            .setNegativeButton(
                getString(R.string.no)
            ) { dialog, _ ->
                dialog.dismiss()
            }
        val alertDialog = builder.create()
        alertDialog.show()

        // Button colours are set after show(), because AlertDialog creates its buttons only when
        // the dialog is shown.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.color_primary, null))
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.color_primary, null))

    }

    /**
     * Reuses the existing exit dialog when there is one, dims the screen behind it and starts an
     * exit native ad load if none is loaded yet.
     */
    private fun showExitDialog() {

        val currentExitDialog = exitDialog
        if (currentExitDialog == null) {
            // A dialog created here only finishes the activity on dismissal when doExit is set; it
            // has no ad reload in its listener.
            exitDialog =
                AlertDialog.Builder(this, R.style.mydialog).setCancelable(false)
                    .setOnDismissListener {
                        if (doExit) finish()
                    }.create()
        } else {
            // Only an exit dialog that already exists is shown on this path.
            currentExitDialog.show()
        }

        val layoutParams =
            exitDialog?.window?.attributes
        // Dims the window behind the dialog to 75 percent.
        layoutParams?.dimAmount = 0.75f
        exitDialog?.window?.attributes = layoutParams
        // load the exit native ad only if none is loaded yet
        if (!AdsUtils.adLoaded && RemoteConfigAds(this).isExitNative()) {
            // The network routing is the same as in setUpExitDialog's dismiss listener: 9 splits
            // on NT1_home_individual, and 1 or 2 pick a loader directly.
            if (adsNetwork == 9) {
                if (NT1_home_individual == 1)
                    refreshNative()
                else if (NT1_home_individual == 2)
                    refreshNativeAdAx()
            } else if (adsNetwork == 1)
                refreshNative()
            else if (adsNetwork == 2)
                refreshNativeAdAx()
        }

    }
}
