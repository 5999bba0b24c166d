/*
 * Applies the results of two color-wheel dialogs to the drawing screen and handles resuming the
 * activity. A brush color result is saved to prefs under "brushColor", applied to drawView and
 * circleView, and picks the pen icon. A background color result is saved under "bgColor", clears
 * bgBitmap's image, paints viewForSave and then resets the draw color and icon set according to
 * brushType. Both paths keep isBrushWhite matched to the pen icon they choose. On resume the
 * activity clears the app-wide ad flag, checks the banner ad and launches onResumeTask on the main
 * thread.
 */
package com.telnoza.blackboard.ui.activities

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.telnoza.blackboard.R
import com.telnoza.blackboard.WhiteBoardApp
import com.telnoza.blackboard.databinding.ActivityDrawMainBinding
import com.telnoza.blackboard.interfaces.BGSelectionListener
import com.telnoza.blackboard.views.StickerModel
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerView
import eltos.simpledialogfragment.SimpleDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.getScopeId
import java.util.ArrayList

class DrawBoardActivity : FullScreenActivity<ActivityDrawMainBinding>(),
    View.OnClickListener, BGSelectionListener,
    SimpleDialog.OnDialogResultListener,
    StickerView.OnStickerOperationListener {
    /**
     * Picks the branch in the background-color handler: 0, 1 and 2 each reset the draw color, and
     * any other value changes only the background and isBrushWhite.
     */
    private var brushType = 0
    private var selectedLeftTool = 0

    /**
     * Matches the pen icon: true means ic_pen_white is shown.
     */
    var isBrushWhite: Boolean = false

    private var brushSize = 0
    private var brushColor = 0
    private var brushAlpha = 0
    private var selectedColorBG = 0
    /**
     * Holds one StickerModel per sticker id, each with its matrix and flip state.
     */
    private var stickerList: ArrayList<StickerModel>? = ArrayList()

    /**
     * Returns true only for a positive-button result from COLOR_DIALOG or COLOR_DIALOG_BG, and
     * false for any other tag or button.
     */
    override fun onResult(dialogTag: String, which: Int, extras: Bundle): Boolean {
        if (dialogTag == COLOR_DIALOG && which == DialogInterface.BUTTON_POSITIVE) {
            val color = extras.getInt("SimpleColorWheelDialog.color")
            // Selects top tool 1 and puts drawView in mode 1 before the chosen color is applied.
            selectTopTools(1)

            brushColor = color

            prefs.putInt("brushColor", brushColor)
            binding.main.apply {
                drawView.setColor(brushColor)
                drawView.setmMode(1)
                circleView.setColorPaint(brushColor)
                // Only an exact Color.WHITE brush gets the white pen icon, so 0xFFFFFFFE keeps the
                // black icon.
                if (brushColor == Color.WHITE) {
                    isBrushWhite = true
                    penBlack.setImageResource(R.drawable.ic_pen_white)
                } else {
                    isBrushWhite = false
                    penBlack.setImageResource(R.drawable.ic_pen_black)
                }

                // The background can override the icon just chosen, comparing RGB only and
                // ignoring alpha. For example, a red brush on a 0xFF000000 background ends with
                // the white icon and isBrushWhite true. A background that is not a ColorDrawable
                // leaves the brush-based choice unchanged.
                var backgroundColor: Drawable? = viewForSave.background

                if (backgroundColor is ColorDrawable) {
                    val currentColor = backgroundColor.color

                    val red = Color.red(currentColor)
                    val green = Color.green(currentColor)
                    val blue = Color.blue(currentColor)

                    if (red == 255 && green == 255 && blue == 255) {
                        penBlack.setImageResource(R.drawable.ic_pen_black)
                        isBrushWhite = false
                    } else if (red == 0 && green == 0 && blue == 0) {
                        penBlack.setImageResource(R.drawable.ic_pen_white)
                        isBrushWhite = true
                    }
                }
            }
            return true
        } else if (dialogTag == COLOR_DIALOG_BG && which == DialogInterface.BUTTON_POSITIVE) {
            selectedColorBG = extras.getInt("SimpleColorWheelDialog.color")
            prefs.putInt("bgColor", selectedColorBG)
            binding.main.apply {
                // Clears any image in bgBitmap so the plain color set on viewForSave is what
                // shows.
                bgBitmap.setImageDrawable(null)
                viewForSave.setBackground(ColorDrawable(selectedColorBG))

                // True only for exactly Color.BLACK, so 0xFF000001 counts as a light background
                // here.
                isBrushWhite = selectedColorBG == Color.BLACK

                if (brushType == 0) {
                    if (isBrushWhite) {
                        penBlack.setImageResource(R.drawable.ic_pen_white)
                        drawView.setColor(Color.WHITE)
                        setWhiteIcons()
                    } else {
                        setBlackIcons()
                        penBlack.setImageResource(R.drawable.ic_pen_black)
                        drawView.setColor(Color.BLACK)
                    }
                    selectTopTools(0)
                } else if (brushType == 1) {
                    if (isBrushWhite) {
                        penBlack.setImageResource(R.drawable.ic_pen_white)

                        drawView.setColor(Color.WHITE)
                        setWhiteIcons()

                    } else {
                        setBlackIcons()
                        penBlack.setImageResource(R.drawable.ic_pen_black)

                        // On a pure white background the draw color is black, and otherwise it is
                        // brushColor.
                        if (selectedColorBG == Color.WHITE) {
                            drawView.setColor(Color.BLACK)
                        } else {
                            drawView.setColor(brushColor)
                        }

                    }
                    // For brushType 1 the draw color ends as brushColor, whatever the branch above
                    // set.
                    drawView.setColor(brushColor)
                    selectTopTools(1)
                } else if (brushType == 2) {
                    if (isBrushWhite) {
                        penBlack.setImageResource(R.drawable.ic_pen_white)

                        drawView.setColor(Color.WHITE)
                        setWhiteIcons()

                    } else {
                        setBlackIcons()
                        penBlack.setImageResource(R.drawable.ic_pen_black)

                        drawView.setColor(Color.BLACK)
                    }

                }
                isBrushWhite = selectedColorBG == Color.BLACK
            }
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the banner check runs.
        WhiteBoardApp.isShowingAd = false
        checkAndShowBannerAd()
        // onResumeTask runs in a coroutine on the main dispatcher, so onResume returns before it
        // completes.
        CoroutineScope(Dispatchers.Main).launch {
            onResumeTask(this@DrawBoardActivity)
        }
    }

    companion object
}
