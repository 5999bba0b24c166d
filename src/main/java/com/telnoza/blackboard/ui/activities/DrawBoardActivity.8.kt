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

/**
 * Drawing-board screen. It applies color-wheel results to the brush or the background and records
 * each sticker's matrix and flip state so a double tap can restore them.
 */
class DrawBoardActivity : FullScreenActivity<ActivityDrawMainBinding>(),
    View.OnClickListener, BGSelectionListener,
    SimpleDialog.OnDialogResultListener,
    StickerView.OnStickerOperationListener {
    /**
     * Picks the branch of the background-color handler, from 0 to 2.
     */
    private var brushType = 0
    private var selectedLeftTool = 0

    override val binding: ActivityDrawMainBinding by lazy {
        ActivityDrawMainBinding.inflate(layoutInflater)
    }
    var isBrushWhite: Boolean = false



    private var brushSize = 0
    private var brushColor = 0
    private var brushAlpha = 0
    private var originalMatrix: Matrix? = null
    private var selectedColorBG = 0
    /**
     * Holds one StickerModel per sticker id, each with its matrix and flip state. While null,
     * every ?. call on it does nothing.
     */
    private var stickerList: ArrayList<StickerModel>? = null

    /**
     * Handles only a positive-button result from the two color dialogs and returns true for them.
     * Any other tag or button returns false, meaning not handled.
     */
    override fun onResult(dialogTag: String, which: Int, extras: Bundle): Boolean {
        if (dialogTag == "COLOR_DIALOG" && which == DialogInterface.BUTTON_POSITIVE) {
            // Bundle.getInt returns 0 when the key is absent, which is fully transparent black.
            val color = extras.getInt("SimpleColorWheelDialog.color")
            selectTopTools(1)

            brushColor = color

            prefs.putInt("brushColor", brushColor)
            binding.main.apply {
                drawView.setColor(brushColor)
                drawView.setmMode(1)
                circleView.setColorPaint(brushColor)
                // This is an exact match with opaque white. Any other shade keeps the black pen
                // icon.
                if (brushColor == Color.WHITE) {
                    isBrushWhite = true
                    penBlack.setImageResource(R.drawable.ic_pen_white)
                } else {
                    isBrushWhite = false
                    penBlack.setImageResource(R.drawable.ic_pen_black)
                }

                var backgroundColor: Drawable? = viewForSave.background

                // Only a plain color background is checked. An image or other drawable leaves the
                // icon chosen from the brush color.
                if (backgroundColor is ColorDrawable) {
                    val currentColor = backgroundColor.color

                    val red = Color.red(currentColor)
                    val green = Color.green(currentColor)
                    val blue = Color.blue(currentColor)

                    // Only the RGB channels are compared, so alpha is ignored. A white background
                    // always ends with the black pen icon and a black one with the white icon,
                    // whatever brush color was picked. Other colors keep the choice made above.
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
        } else if (dialogTag == "COLOR_DIALOG_BG" && which == DialogInterface.BUTTON_POSITIVE) {
            selectedColorBG = extras.getInt("SimpleColorWheelDialog.color")
            prefs.putInt("bgColor", selectedColorBG)
            binding.main.apply {
                // Clears bgBitmap's image before the color background is set on viewForSave.
                bgBitmap.setImageDrawable(null)
                viewForSave.setBackground(ColorDrawable(selectedColorBG))

                // This is an exact int match with opaque black (0xFF000000). Near-black or
                // translucent black counts as not black.
                isBrushWhite = selectedColorBG == Color.BLACK

                // brushType 0, 1 and 2 each pick a branch. Any other value leaves the pen color
                // and icons unchanged.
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

                        // -1 is the int value of opaque white (0xFFFFFFFF), so this is the
                        // white-background case.
                        if (selectedColorBG == -1) {
                            drawView.setColor(Color.BLACK)
                        } else {
                            drawView.setColor(brushColor)
                        }

                    }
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
                isBrushWhite = false
            }
            return true
        }
        return false
    }



    override fun onResume() {
        super.onResume()
        // Cleared before checkAndShowBannerAd runs, so that call sees it false.
        WhiteBoardApp.isShowingAd = false
        checkAndShowBannerAd()
        // Dispatchers.Main runs onResumeTask on the UI thread after onResume has returned.
        CoroutineScope(Dispatchers.Main).launch {
            onResumeTask(this@DrawBoardActivity)
        }
    }


    override fun onStickerClicked(sticker: Sticker) {

    }

    override fun onStickerDeleted(sticker: Sticker) {
    }

    override fun onStickerTouchedDown(sticker: Sticker) {
    }

    override fun onStickerZoomStarted(sticker: Sticker) {
    }

    override fun onStickerZoomFinished(sticker: Sticker) {
    }

    override fun onStickerDragFinished(sticker: Sticker) {
    }

    override fun onStickerAdded(sticker: Sticker) {
        try {
            // The Koin scope id is the key. Each callback for the same sticker object gives the
            // same id, which ties the double-tap and flip entries back to the one stored here.
            val id = sticker.getScopeId()
            // Copied with Matrix(src), so later moves of the sticker don't change the stored
            // snapshot.
            val matrix = Matrix(sticker.matrix)
            val isFlipped = sticker.isFlippedHorizontally


            // The elvis binds tighter than the comparison, so this reads (size ?: 0) > 0 and a
            // null list counts as empty.
            if (stickerList?.size ?: 0 > 0) {
                // check id is already in stickerList or not if unique then add id
                if (stickerList?.any { it.itemId == id } == false) {
                    stickerList?.add(StickerModel(id, matrix, isFlipped))
                }
            } else {
                stickerList?.add(StickerModel(id, matrix, isFlipped))
            }

        } catch (e: NullPointerException) {
            Log.e("TAG_ERROR", "onStickerAdded: Null Pointer Exception - ${e.message}")
        } catch (e: Exception) {
            Log.e("TAG_ERROR", "onStickerAdded: Exception - ${e.message}")

        }
    }

    override fun onStickerDoubleTapped(sticker: Sticker) {


        val id = sticker.getScopeId()
        try {
            // If stickerList is null, the !! throws NullPointerException, the catch below logs it,
            // and the double tap changes nothing.
            if (stickerList?.size!! > 0) {
                // get matrix of sticker from stickerList according to id
                for (i in 0 until stickerList?.size!!) {
                    if (stickerList!![i].itemId == id) {
                        originalMatrix = stickerList!![i].itemMatrix
                        // without a stored matrix keep the current one, otherwise restore the stored one
                        originalMatrix = if (originalMatrix == null) {
                            Matrix(sticker.matrix)
                        } else {
                            if (stickerList!![i].itemFlipped == true) {
                                sticker.matrix.preScale(-1f, 1f)
                            }
                            sticker.setMatrix(originalMatrix)
                            null
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("TAG_ERROR", "onStickerDoubleTapped:.... ${e.message}")
        }
    }

    override fun onStickerFlipped(sticker: Sticker) {
        val id = sticker.getScopeId()

        // re-add the sticker's current matrix and flip state under its id
        val matrix = Matrix(sticker.matrix)
        val isFlipped = sticker.isFlippedHorizontally
        try {
            if (stickerList?.size ?: 0 > 0) {
                // Every entry whose id matches is replaced with the sticker's current matrix and
                // flip state.
                for (i in 0 until stickerList?.size!!) {
                    if (stickerList!![i].itemId == id) {
                        stickerList?.remove(StickerModel(id, matrix, isFlipped))
                        stickerList?.add(StickerModel(id, matrix, isFlipped))
                    }
                }
            } else {
                stickerList?.add(StickerModel(id, matrix, isFlipped))
            }

        } catch (e: NullPointerException) {
            Log.e("TAG_ERROR", "onStickerAdded:...    ${e.message}")
            // On a null pointer, the current state is still added if the list exists.
            stickerList?.add(StickerModel(id, matrix, isFlipped))
        }


    }



    /**
     * Outlines one button and resets the rest: 0 move, 1 text, 2 marker, 7 smooth line, 8 laser, 9
     * shapes. Any other position is stored but leaves every background as it was.
     */
    fun selectLeftTools(position: Int) {
        selectedLeftTool = position
        binding.main.apply {

            when (selectedLeftTool) {
                0 -> {
                    btnShapes.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnText.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnMarker.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnLaser.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnSmoothLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnMove.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                }

                1 -> {
                    btnShapes.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnText.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                    btnMarker.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnLaser.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnSmoothLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnMove.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                }

                2 -> {
                    btnShapes.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnText.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnMarker.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                    btnLaser.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnSmoothLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnMove.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                }

                7 -> {
                    btnShapes.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnText.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnMarker.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnLaser.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnSmoothLine.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                    btnMove.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                }

                8 -> {
                    btnShapes.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnText.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnMarker.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnLaser.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                    btnSmoothLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnMove.setBackgroundResource(R.drawable.ripple_bg_rounded_4)

                }

                9 -> {
                    btnShapes.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                    btnText.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnMarker.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnLaser.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnSmoothLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                    btnMove.setBackgroundResource(R.drawable.ripple_bg_rounded_4)

                }
            }
        }

    }


    /**
     * Tints the chosen size button dark blue and the other two white: 0 little, 1 middle, 2 big.
     * Other positions change nothing.
     */
    fun selectSizeButtons(position: Int) {
        binding.main.apply {
            when (position) {
                0 -> {
                    btnLittle.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@DrawBoardActivity,
                            R.color.dark_blue
                        )
                    )
                    btnMiddle.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@DrawBoardActivity,
                            R.color.white
                        )
                    )
                    btnBig.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@DrawBoardActivity,
                            R.color.white
                        )
                    )
                }

                1 -> {
                    btnLittle.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@DrawBoardActivity,
                            R.color.white
                        )
                    )
                    btnMiddle.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@DrawBoardActivity,
                            R.color.dark_blue
                        )
                    )
                    btnBig.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@DrawBoardActivity,
                            R.color.white
                        )
                    )
                }

                2 -> {
                    btnLittle.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@DrawBoardActivity,
                            R.color.white
                        )
                    )
                    btnMiddle.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@DrawBoardActivity,
                            R.color.white
                        )
                    )
                    btnBig.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@DrawBoardActivity,
                            R.color.dark_blue
                        )
                    )
                }
            }
        }
    }


    /**
     * Only stores the value. The current pen color and icons stay as they are until the next
     * background color result.
     */
    fun setBrushType(brushType: Int) {
        this.brushType = brushType
    }



    /**
     * Only stores the value. Nothing here passes it to drawView.
     */
    fun setBrushAlpha(brushAlpha: Int) {
        this.brushAlpha = brushAlpha
    }

    fun setBrushSize(brushSize: Int) {
        this.brushSize = brushSize
    }

    companion object
}
