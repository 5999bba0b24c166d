/*
 * Sets the drawing board's background and its full-screen mode. initBG reads selectedBGPOS
 * together with brushType, isBrushWhite, brushColor, selectedColorBG and selectedBGPath, so those
 * fields must be set before it runs. From them it sets the image layer (bgBitmap), the save layer
 * (viewForSave), the pen icon, the drawing color and the tool icon theme. onContentPicked stores a
 * picked URI and passes the rest of the work to CoffeeMakingDialog on the main thread.
 * initFullScreen installs inset listeners and button handlers that move motionLayout between its
 * start and end states while hiding or showing the system bars, with one path for isRPlus devices
 * and another for older ones.
 */
package com.telnoza.blackboard.ui.activities

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.telnoza.blackboard.R
import com.telnoza.blackboard.databinding.ActivityDrawMainBinding
import com.telnoza.blackboard.interfaces.BGSelectionListener
import com.telnoza.blackboard.utils.getAllBGFullIds
import com.telnoza.blackboard.utils.hideSystemUI
import com.telnoza.blackboard.utils.isRPlus
import com.telnoza.blackboard.utils.setTopMargin
import com.telnoza.blackboard.utils.showSystemUI
import com.telnoza.blackboard.utils.QWERTY
import com.telnoza.blackboard.widgets.CoffeeMakingDialog
import com.xiaopo.flying.sticker.StickerView
import eltos.simpledialogfragment.SimpleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Holds the board's brush and background choices as mutable fields that initBG reads, and
 * implements listener interfaces for clicks, background selections, dialog results and sticker
 * operations.
 */
class DrawBoardActivity : FullScreenActivity<ActivityDrawMainBinding>(),
    View.OnClickListener,
    BGSelectionListener,
    SimpleDialog.OnDialogResultListener,
    StickerView.OnStickerOperationListener {
    /**
     * Brush mode read by initBG, which has branches only for 0 and 1; any other value skips those
     * brush blocks.
     */
    private var brushType = 0

    /**
     * Tells initBG which pen icon is showing, so it knows whether to swap it to black or to white.
     */
    var isBrushWhite: Boolean = false
    /**
     * Color that most branches of initBG hand to drawView.
     */
    private var brushColor: Int = 0

    /**
     * Set to true or false from inside motionLayout.post, in the same queued step as the matching
     * transition request.
     */
    var isFullscreen: Boolean = false

    /**
     * Solid color painted on viewForSave when selectedBGPOS is 6; exactly Color.BLACK also makes
     * initBG mark the brush as white.
     */
    var selectedColorBG: Int = 0

    /**
     * Picks the initBG branch, and for positions that load a resource it is also the index into
     * getAllBGFullIds().
     */
    var selectedBGPOS: Int = 0
    var selectedBGURI: Uri? = null
    /**
     * Path of the file decoded as the background image when selectedBGPOS is 7.
     */
    var selectedBGPath: String? = null

    /**
     * A null URI is ignored, which leaves both the stored URI and jobBG unchanged; a non-null one
     * is written to the field before the coroutine starts.
     */
    private fun onContentPicked(selectedBGURI: Uri?) {
        if (selectedBGURI != null) {
            this.selectedBGURI = selectedBGURI
            // The job is kept in jobBG and runs on Dispatchers.Main in lifecycleScope, so it is
            // cancelled once the activity's lifecycle is destroyed.
            jobBG =
                lifecycleScope.launch(Dispatchers.Main) {
                    CoffeeMakingDialog.pickedImageTask(
                        this@DrawBoardActivity,
                    )
                }
        }

    }

    private fun initBG() {
        // Backgrounds 1 and 6 set the icon colors themselves.
        if (selectedBGPOS != 6 && selectedBGPOS != 1) {
            setBlackIcons()
        }
        with(binding.main) {
            // Every branch clears bgBitmap's image and background, so an earlier background cannot
            // show through. Positions that are not listed, for example 2, 3, 4, 8 or 9, fall
            // through to else.
            when (selectedBGPOS) {
                // Plain white board: black pen icon, circleView painted black, and drawView given
                // brushColor.
                0 -> {
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    viewForSave.background = ColorDrawable(Color.WHITE)

                    penBlack.setImageResource(R.drawable.ic_pen_black)
                    circleView.setColorPaint(Color.BLACK)
                    isBrushWhite = false

                    drawView.setColor(brushColor)
                }

                // Positions 10 to 15 put the resource image on bgBitmap, with a flat grey
                // viewForSave behind it; the else branch instead puts the image on viewForSave
                // itself.
                10, 11, 12, 13, 14, 15 -> {
                    // With brushType 0, a white pen is reset to black and the top tool at index 0
                    // is selected; with brushType 1, only the icon is reset before brushColor is
                    // applied.
                    if (brushType == 0) {
                        if (isBrushWhite) {
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            drawView.setColor(Color.BLACK)
                            isBrushWhite = false
                        }
                        selectTopTools(0)
                    } else if (brushType == 1) {
                        if (isBrushWhite) {
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            isBrushWhite = false
                        }
                        drawView.setColor(brushColor)
                    }

                    // This runs for every brushType, so drawView ends with brushColor whichever
                    // block above ran. For example, after brushType 0 sets Color.BLACK, this call
                    // replaces it with brushColor.
                    drawView.setColor(brushColor)

                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    // The result must hold an entry at selectedBGPOS, otherwise the index lookup
                    // throws.
                    val ids = getAllBGFullIds()

                    // Building the BitmapDrawable with the activity's resources gives it their
                    // display density.
                    val drawable = BitmapDrawable(
                        this@DrawBoardActivity.resources,
                        BitmapFactory.decodeResource(resources, ids[selectedBGPOS])
                    )

                    bgBitmap.background = drawable

                    viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))
                }

                // Position 5 shows no image, only the grey save layer, and handles the brush in
                // the same way as positions 10 to 15.
                5 -> {
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))

                    if (brushType == 0) {
                        if (isBrushWhite) {
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            drawView.setColor(Color.BLACK)
                            isBrushWhite = false
                        }
                        selectTopTools(0)
                    } else if (brushType == 1) {
                        if (isBrushWhite) {
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            isBrushWhite = false
                        }
                        drawView.setColor(brushColor)
                    }

                    drawView.setColor(brushColor)
                }

                // Solid color board: the save layer takes selectedColorBG, and the pen and tool
                // icons are white when isBrushWhite is set and black otherwise.
                6 -> {
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    viewForSave.background = ColorDrawable(selectedColorBG)

                    if (brushType == 0) {
                        if (isBrushWhite) {
                            penBlack.setImageResource(R.drawable.ic_pen_white)
                            drawView.setColor(Color.WHITE)
                            isBrushWhite = true
                            setWhiteIcons()
                        } else {
                            setBlackIcons()
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            drawView.setColor(Color.BLACK)
                            isBrushWhite = false
                        }

                        selectTopTools(0)
                    } else if (brushType == 1) {


                        if (isBrushWhite) {
                            penBlack.setImageResource(R.drawable.ic_pen_white)
                            drawView.setColor(Color.WHITE)
                            isBrushWhite = true
                            setWhiteIcons()
                        } else {
                            setBlackIcons()
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            isBrushWhite = false
                        }
                    }

                    // This is recomputed after the icons are chosen, and only exactly Color.BLACK
                    // gives true. A dark grey such as #202020 leaves it false for the next call to
                    // initBG.
                    isBrushWhite = selectedColorBG == Color.BLACK
                }

                // Image from a file: the pen icon is reset to black, and the decoded bitmap goes
                // to CoffeeMakingDialog.drawBitmapBackground together with the activity and
                // binding.main.
                7 -> {
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    if (isBrushWhite) {
                        penBlack.setImageResource(R.drawable.ic_pen_black)
                        isBrushWhite = false
                    }

                    drawView.setColor(brushColor)

                    val path = selectedBGPath
                    // ARGB_8888 keeps an alpha channel and full color depth in the decoded image.
                    val options = BitmapFactory.Options().apply {
                        inPreferredConfig = Bitmap.Config.ARGB_8888
                    }

                    // decodeFile returns null when the file cannot be decoded, and that null is
                    // passed on as it is.
                    val bitmap = BitmapFactory.decodeFile(path, options)

                    // viewForSave turns white before the coroutine starts, so white is what sits
                    // behind the image while drawBitmapBackground runs.
                    viewForSave.background = ColorDrawable(Color.WHITE)

                    jobBG = lifecycleScope.launch(Dispatchers.Main) {
                        CoffeeMakingDialog.drawBitmapBackground(
                            this@DrawBoardActivity,
                            bitmap,
                            this@with
                        )
                    }
                }

                // Dark board: black save layer, white pen icon, circleView painted white and white
                // tool icons. isBrushWhite becomes true, but drawView still gets brushColor.
                1 -> {
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    viewForSave.background = ColorDrawable(Color.BLACK)

                    penBlack.setImageResource(R.drawable.ic_pen_white)
                    circleView.setColorPaint(Color.WHITE)
                    isBrushWhite = true

                    drawView.setColor(brushColor)

                    setWhiteIcons()
                }

                else -> {
                    // Any other position resets the brush as positions 10 to 15 do, then draws the
                    // resource image directly on viewForSave rather than on bgBitmap.
                    if (brushType == 0) {
                        if (isBrushWhite) {
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            drawView.setColor(Color.BLACK)
                            isBrushWhite = false
                        }
                        selectTopTools(0)
                    } else if (brushType == 1) {
                        if (isBrushWhite) {
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            isBrushWhite = false
                        }
                        drawView.setColor(brushColor)
                    }

                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    val ids = getAllBGFullIds()

                    val drawable = BitmapDrawable(
                        this@DrawBoardActivity.resources,
                        BitmapFactory.decodeResource(resources, ids[selectedBGPOS])
                    )

                    viewForSave.background = drawable
                }
            }
        }
    }

    private fun initFullScreen() {
        with(binding.main) {
            // On isRPlus devices the bars are driven through WindowInsetsControllerCompat, and
            // BEHAVIOR_SHOW_BARS_BY_SWIPE lets a swipe reveal hidden bars.
            if (isRPlus()) {
                val controller = WindowCompat.getInsetsController(window, window.decorView)
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
                // This runs on every insets dispatch, so the click handlers are reassigned each
                // time. btnFullScreen gets its handler only while a bar is visible,
                // btnFullScreenToggle only while both are hidden, and an earlier handler stays
                // until it is replaced.
                window.decorView.setOnApplyWindowInsetsListener { view, windowInsets ->
                    if (windowInsets.isVisible(WindowInsetsCompat.Type.navigationBars()) ||
                        windowInsets.isVisible(WindowInsetsCompat.Type.statusBars())
                    ) {
                        // The bars are visible, so their insets are applied to the tool views.
                        val topInset =
                            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                        val bottomInset =
                            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                        // The margin and padding changes are posted to each view's queue, so they
                        // run after this callback returns.
                        clMoreTools.post {
                            clMoreTools.apply {
                                setTopMargin(topInset)
                            }
                        }
                        this@DrawBoardActivity.binding.bannerContainer22.post {
                            this@DrawBoardActivity.binding.bannerContainer22.apply {
                                setPadding(
                                    0,
                                    0,
                                    0,
                                    bottomInset
                                )
                            }
                        }
                        btnFullScreen.setOnClickListener {
                            Log.i("TAG", "check.............  1: ")
                            controller.hide(WindowInsetsCompat.Type.systemBars())
                            motionLayout.post {
                                this@DrawBoardActivity.isFullscreen = true
                                motionLayout.transitionToEnd()
                            }

                            // Runs 100 ms after the click and hides the status bars again through
                            // the same controller.
                            Handler(Looper.getMainLooper()).postDelayed({
                                controller.hide(WindowInsetsCompat.Type.statusBars())
                            }, 100)
                        }
                    } else {
                        btnFullScreenToggle.setOnClickListener {
                            controller.show(WindowInsetsCompat.Type.systemBars())
                            motionLayout.post {
                                this@DrawBoardActivity.isFullscreen = false
                                motionLayout.transitionToStart()
                            }
                        }
                    }
                    // Setting this listener replaces the decor view's own inset handling, so the
                    // insets are passed to it here to keep that behavior, and its result becomes
                    // the lambda's return value.
                    view.onApplyWindowInsets(windowInsets)
                }
            } else {
                // On older devices, both button handlers are set once here and use hideSystemUI
                // and showSystemUI instead of the insets controller.
                btnFullScreen.setOnClickListener {
                    Log.i("TAG", "check.............  2: ")
                    motionLayout.post {
                        this@DrawBoardActivity.isFullscreen = true
                        motionLayout.transitionToEnd()
                    }

                    hideSystemUI()


                }

                btnFullScreenToggle.setOnClickListener {
                    motionLayout.post {
                        this@DrawBoardActivity.isFullscreen = false
                        motionLayout.transitionToStart()
                    }

                    showSystemUI()

                }

                // Only the first insets dispatch to root sets the margin and padding, and
                // returning CONSUMED keeps these insets from reaching root's children.
                ViewCompat.setOnApplyWindowInsetsListener(
                    root
                ) { v, insets ->

                    val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                    val bottomInset =
                        insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                    clMoreTools.post { clMoreTools.setTopMargin(topInset) }
                    this@DrawBoardActivity.binding.bannerContainer22.post { this@DrawBoardActivity.binding.bannerContainer22.setPadding(0, 0, 0, bottomInset) }

                    // The insets are applied only once.
                    root.setOnApplyWindowInsetsListener(null)
                    WindowInsetsCompat.CONSUMED
                }
            }

            // This applies on both paths. When the fullscreen flag clears, as when the user
            // reveals a bar, the layout returns to its start state; isFullscreen is not updated
            // here.
            window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                // Detect visibility change
                if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    motionLayout.transitionToStart()
                } else {
                    motionLayout.transitionToEnd()
                }
            }
        }
    }

    companion object
}
