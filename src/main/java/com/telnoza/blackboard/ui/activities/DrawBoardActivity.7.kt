package com.telnoza.blackboard.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.telnoza.blackboard.R
import com.telnoza.blackboard.databinding.ActivityDrawMainBinding
import com.telnoza.blackboard.interfaces.BGSelectionListener
import com.telnoza.blackboard.utils.Ads.NT1_home_individual
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.Ads.adsNetwork
import com.telnoza.blackboard.utils.AdsUtils
import com.telnoza.blackboard.utils.getAllBGFullIds
import com.telnoza.blackboard.utils.gone
import com.telnoza.blackboard.utils.isOnline
import com.xiaopo.flying.sticker.StickerView
import eltos.simpledialogfragment.SimpleDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class DrawBoardActivity : FullScreenActivity<ActivityDrawMainBinding>(), View.OnClickListener,
    BGSelectionListener, SimpleDialog.OnDialogResultListener, StickerView.OnStickerOperationListener {

    /**
     * Background slots: 0 white, 1 black, 5 flat grey, 6 custom colour, 7 gallery image; the
     * others index the list from getAllBGFullIds.
     */
    var selectedBGPOS = 0
    var selectedBGPath: String? = null
    private var selectedLeftTool = 0
    private var selectedShapeTool = 0
    private var isFilled = false

    private var sizeVisible = false
    private var brushType = 0
    private var brushSize: Int = 0
    private var brushAlpha: Int = 0
    private var brushColor: Int = 0
    private var isColorPen = false
    private var selectedColorBG = 0
    var isBrushWhite = false
    var isFullscreen = false
    private val qwerty by lazy { QWERTY(this) }

    /**
     * Size presets used by the size buttons: small 2, medium 4, big 8; 1 is only the first-run
     * default.
     */
    private val DEF_BRUSH_SIZE = 1
    var brushS_Min = 2
    var brushS_Med = 4
    private var brushS_Big = 8

    /**
     * Registered as a property initializer so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires. A null uri (picker cancelled) leaves the
     * previous background and its saved position untouched.
     */
    private val pickImage: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                // Position 7 marks a gallery image; resetUI reloads it from the stored uri string
                // under "bgPath".
                selectedBGPOS = 7
                selectedBGPath = uri.toString()
                prefs.putInt("bgColorPos", selectedBGPOS)
                prefs.putString("bgPath", selectedBGPath)
                binding.main.drawView.backgroundBitmap = selectedBGPath
            }
        }
    private var jobBG: Job? = null

    private lateinit var dialogBGSelector: AlertDialog


    private fun showBGSelectorDialog() {
        dialogBGSelector = BGSelectorDialog().getDialog(this, this)
        dialogBGSelector.show()
    }

    private fun showColorPickerDialogBG() {
        ColorPickerDialog.newBuilder().apply {
            setDialogType(ColorPickerDialog.TYPE_CUSTOM)
            setColor(selectedColorBG)
            setShowAlphaSlider(true)
        }.create().show(supportFragmentManager, Const.DED_KEY_BG_COLOR)
    }

    /**
     * Every branch dismisses the selector first. Positions 6 and 7 finish later, in onResult and
     * the picker callback.
     */
    override fun onBGSelected(position: Int) {
        dialogBGSelector.dismiss()
        // Position 1 sets white icons itself, and positions 6 and 7 only open another picker, so
        // none of them switch to black icons here.
        val biconChange = position != 7 && position != 6 && position != 1
        // Position 7 is not stored yet; the picker callback stores it only when an image comes
        // back, so a cancelled pick keeps the earlier background.
        val selectBackgroundChanged = position != 7
        if (biconChange) setBlackIcons()
        if (selectBackgroundChanged) selectedBGPOS = position

        when (position) {
            0 -> {
                binding.main.apply {
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null
                    viewForSave.background = ColorDrawable(Color.WHITE) // background view drawboard
                    prefs.putInt("bgColorPos", selectedBGPOS)
                    penBlack.setImageResource(R.drawable.ic_pen_black)
                    circleView.setColorPaint(Color.BLACK)
                    isBrushWhite = false // brush selection in white bg

                    // The 100 ms delayed task runs on the main looper and only when a coloured pen
                    // is not active, so a chosen colour is not replaced.
                    if (!isColorPen) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            DrawBoardActionTask(this, this@DrawBoardActivity, 6), 100
                        )
                    }
                }
            }
            1 -> {
                binding.main.apply {
                    setWhiteIcons()
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null
                    viewForSave.background = ColorDrawable(Color.BLACK)
                    prefs.putInt("bgColorPos", selectedBGPOS)
                    penBlack.setImageResource(R.drawable.ic_pen_white)
                    circleView.setColorPaint(Color.WHITE)
                    isBrushWhite = true
                    if (!isColorPen) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            DrawBoardActionTask(
                                this,
                                this@DrawBoardActivity,
                                7
                            ), 100
                        )
                    }
                }
            }
            7 ->
                launchImagePicker()
            // Position 6 is saved before the dialog opens; the colour itself is written to
            // "bgColor" in onResult once confirmed.
            6 -> {
                prefs.putInt("bgColorPos", selectedBGPOS)
                showColorPickerDialogBG()
            }
            // Flat grey background. A plain pen (brushType 0) is forced to black; brushType 1
            // keeps brushColor. isBrushWhite is cleared because the background is light.
            5 -> {

                binding.main.apply {
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null
                    viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))
                    prefs.putInt("bgColorPos", selectedBGPOS)
                    when (brushType) {
                        0 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                                drawView.setColor(Color.BLACK)
                            }
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            drawView.setColor(Color.BLACK)
                            selectTopTools(0)
                        }
                        1 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                            }

                            drawView.setColor(brushColor)
                        }
                    }

                    isBrushWhite = false
                }

            }
            // Positions 10 to 15 show the image at the same index from getAllBGFullIds on
            // bgBitmap, over a grey save view; the pen rules match position 5.
            10 -> {
                binding.main.apply {


                    when (brushType) {
                        0 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                                drawView.setColor(Color.BLACK)
                            }
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            drawView.setColor(Color.BLACK)
                            selectTopTools(0)
                        }
                        1 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                            }

                            drawView.setColor(brushColor)
                        }
                    }

                    isBrushWhite = false
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    prefs.putInt("bgColorPos", selectedBGPOS)

                    // The position doubles as the list index, so the list must hold at least 16
                    // entries for positions 10 to 15.
                    val bgs = getAllBGFullIds()
                    val d1 =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[10]))
                    bgBitmap.background = d1
                    viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))

                }
            }
            11 -> {
                binding.main.apply {
                    when (brushType) {
                        0 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                                drawView.setColor(Color.BLACK)
                            }
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            drawView.setColor(Color.BLACK)
                            selectTopTools(0)
                        }
                        1 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                            }
                            drawView.setColor(brushColor)
                        }
                    }
                    isBrushWhite = false
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    prefs.putInt("bgColorPos", selectedBGPOS)
                    val bgs = getAllBGFullIds()
                    val d1 =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[11]))
                    bgBitmap.background = d1
                    viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))

                }
            }
            12 -> {
                binding.main.apply {
                    when (brushType) {
                        0 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                                drawView.setColor(Color.BLACK)
                            }
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            drawView.setColor(Color.BLACK)
                            selectTopTools(0)
                        }
                        1 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                            }
                            drawView.setColor(brushColor)
                        }
                    }
                    isBrushWhite = false
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    prefs.putInt("bgColorPos", selectedBGPOS)
                    val bgs = getAllBGFullIds()
                    val d1 =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[12]))
                    bgBitmap.background = d1
                    viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))

                }
            }
            13 -> {
                binding.main.apply {
                    when (brushType) {
                        0 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                                drawView.setColor(Color.BLACK)
                            }
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            drawView.setColor(Color.BLACK)
                            selectTopTools(0)
                        }
                        1 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                            }
                            drawView.setColor(brushColor)
                        }
                    }
                    isBrushWhite = false
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    prefs.putInt("bgColorPos", selectedBGPOS)
                    val bgs = getAllBGFullIds()
                    val d1 =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[13]))
                    bgBitmap.background = d1
                    viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))
                }
            }
            14 -> {
                binding.main.apply {
                    when (brushType) {
                        0 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                                drawView.setColor(Color.BLACK)
                            }
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            drawView.setColor(Color.BLACK)
                            selectTopTools(0)
                        }
                        1 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                            }
                            drawView.setColor(brushColor)
                        }
                    }
                    isBrushWhite = false
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    prefs.putInt("bgColorPos", selectedBGPOS)
                    val bgs = getAllBGFullIds()
                    val d1 =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[14]))
                    bgBitmap.background = d1
                    viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))

                }
            }
            15 -> {
                binding.main.apply {
                    when (brushType) {
                        0 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                                drawView.setColor(Color.BLACK)
                            }
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            drawView.setColor(Color.BLACK)
                            selectTopTools(0)
                        }
                        1 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                            }
                            drawView.setColor(brushColor)
                        }
                    }
                    isBrushWhite = false
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    prefs.putInt("bgColorPos", selectedBGPOS)
                    val bgs = getAllBGFullIds()
                    val d1 =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[15]))
                    bgBitmap.background = d1

                    viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))

                }
            }
            else -> {
                // Any other position, for example 2, 3, 4, 8 or 9, also indexes getAllBGFullIds
                // directly; a position past the end of that list throws IndexOutOfBoundsException.
                binding.main.apply {
                    when (brushType) {
                        0 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                                drawView.setColor(Color.BLACK)
                            }
                            selectTopTools(0)
                            drawView.setColor(Color.BLACK)
                        }
                        1 -> {
                            if (isBrushWhite) {
                                penBlack.setImageResource(R.drawable.ic_pen_black)
                            }
                            drawView.setColor(brushColor)
                        }
                    }
                    penBlack.setImageResource(R.drawable.ic_pen_black)
                    isBrushWhite = false
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    prefs.putInt("bgColorPos", selectedBGPOS)
                    val bgs = getAllBGFullIds()
                    val d1 =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[position]))
                    // Pattern backgrounds are drawn on the save view itself
                    viewForSave.background = d1
                }
            }
        }

    }

    /**
     * From API 33 (TIRAMISU) image access needs READ_MEDIA_IMAGES; older releases use
     * READ_EXTERNAL_STORAGE.
     */
    private fun launchImagePicker() = lifecycleScope.launch {
        val permission =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.READ_MEDIA_IMAGES
        val isGranted = ActivityCompat.checkSelfPermission(
            this@DrawBoardActivity, permission
        ) == PackageManager.PERMISSION_GRANTED
        // After requesting, this returns without opening the picker. onRequestPermissionsResult
        // opens it on grant, so request code 1002 must match there.
        if (!isGranted) {
            ActivityCompat.requestPermissions(this@DrawBoardActivity, arrayOf(permission), 1002)
            return@launch
        }
        pickImage.launch("image/*")
    }

    /**
     * Matches on the tag prefix used in showColorPickerDialogBG. It acts only on a positive button
     * with a colour present, and returns true so the result counts as handled.
     */
    override fun onResult(dialogTag: String, which: Int, extras: Bundle): Boolean {
        if (dialogTag.startsWith(Const.DED_KEY_BG_COLOR) && which == BUTTON_POSITIVE
            && extras.containsKey(ColorPickerDialog.COLOR)
        ) {
            with(binding.main)
            {
                bgBitmap.setImageDrawable(null)
                bgBitmap.background = null
                val selectedColorFinal = extras.getInt(ColorPickerDialog.COLOR)
                // Clearing the stored path as well keeps an old gallery image from being reloaded
                // over the chosen colour.
                selectedBGPath = null
                viewForSave.background = ColorDrawable(selectedColorFinal)
                selectedColorBG = selectedColorFinal
                setWhiteIcons()
                prefs.apply {
                    putString("bgPath", null)
                    putInt("bgColor", selectedColorBG)
                }
                // Only an exact match with Color.BLACK, alpha included, gives a white pen; any
                // other colour, however dark, gives a black pen.
                isBrushWhite = selectedColorFinal == Color.BLACK
                brushColor = if (isBrushWhite) Color.WHITE else Color.BLACK

                if (!isColorPen) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        DrawBoardActionTask(this, this@DrawBoardActivity, 5), 100
                    )
                }
            }
            return true
        }
        // Cancelling returns to the background selector. This requires dialogBGSelector to have
        // been built by showBGSelectorDialog, or the lateinit access throws.
        if (which == BUTTON_NEGATIVE) {
            dialogBGSelector.show()
        }

        return false
    }

    // Restores the saved background and the matching pen colour
    private fun resetUI() = binding.main.apply {
        // The default of 0 gives a white background on first run. Slots 0 and 1 take their colour
        // from "bgColor", which defaults to white.
        val pos = prefs.getInt("bgColorPos", 0)
        if (pos == 7) {
            drawView.backgroundBitmap = prefs.getString("bgPath", null)
        }
        if (pos <= 1) {
            val bgColor = prefs.getInt("bgColor", Color.WHITE)
            isBrushWhite = bgColor == Color.BLACK
            if (bgColor == Color.BLACK) setWhiteIcons()
            viewForSave.background = ColorDrawable(bgColor)
            penBlack.setImageResource(if (bgColor == Color.BLACK) R.drawable.ic_pen_white else R.drawable.ic_pen_black)
            drawView.setColor(bgColor)
        } else if (pos == 5) {
            val bgColor = Color.parseColor("#E2E2E2")
            isBrushWhite = bgColor == Color.BLACK
            if (bgColor == Color.BLACK) setWhiteIcons()
            viewForSave.background = ColorDrawable(bgColor)
            penBlack.setImageResource(if (bgColor == Color.BLACK) R.drawable.ic_pen_white else R.drawable.ic_pen_black)
            drawView.setColor(bgColor)
        } else {

            // Image slots read the image from getAllBGFullIds at the saved position, with a grey
            // save view, a black pen, and top tool 0 selected.
            drawView.backgroundBitmap = prefs.getString("bgPath", null)
            val bgs = getAllBGFullIds()
            val d1 = BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[pos]))
            bgBitmap.background = d1
            viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))
            selectTopTools(0)
            penBlack.setImageResource(R.drawable.ic_pen_black)
            drawView.setColor(Color.BLACK)
        }
    }

    override fun onClick(view: View) {

        when (view.id) {

            R.id.btnUndo -> binding.main.drawView.undo()
            R.id.btnRedo -> binding.main.drawView.redo()
            R.id.btnSave -> saveImage()
            R.id.btnMore -> startActivity(Intent(this, MoreActivity::class.java))
            R.id.btnSmoothLine -> {
                isFilled = false

                binding.main.apply {
                    drawView.drawSmoothLine()
                    drawView.setmMode(1)
                    selectLeftTools(7)
                    selectedShapeTool = 0
                    // When brushType is 2, picking a drawing tool reselects top tool 1 and
                    // restores brushColor, so the tool does not draw with the brushType 2
                    // settings.
                    if (brushType == 2) {
                        selectTopTools(1)
                        drawView.setColor(brushColor)
                    }

                }
            }

            // The button only moves the size selector; the value saved is whatever brushSize
            // already holds.
            R.id.btnLittleRef -> {
                binding.main.apply {
                    System.out.println("setSize....   little")
                    sizeSelector.setSize(brushS_Min)

                }
                prefs.putInt("brushSize", brushSize)
            }
            R.id.btnMiddle -> {
                System.out.println("setSize....   middle")

                binding.main.sizeSelector.setSize(brushS_Med)


                prefs.putInt("brushSize", brushSize)
            }
            R.id.btnBig -> {
                System.out.println("setSize....   big")
                binding.main.sizeSelector.setSize(brushS_Big)
                prefs.putInt("brushSize", brushSize)
            }
            R.id.btnMarker -> {
                isFilled = false

                selectLeftTools(2)
                selectedShapeTool = 0

                binding.main.drawView.setMarker()
                binding.main.drawView.setmMode(1)
                if (brushType == 2) {
                    selectTopTools(1)
                    binding.main.drawView.setColor(brushColor)
                }
            }
            R.id.btnLaser -> {
                isFilled = false

                selectLeftTools(8)
                selectedShapeTool = 0
                if (brushType == 2) {
                    binding.main.drawView.setColor(brushColor)
                    selectTopTools(1)
                }
                binding.main.drawView.setLaser()
                binding.main.drawView.setmMode(1)
            }
            R.id.btnMove -> {
                isFilled = false

                // Move mode does not call setmMode, so the drawing mode stays as it was.
                selectLeftTools(0)
                selectedShapeTool = 0
                binding.main.drawView.setStartMove()
            }
            R.id.btnSelectBG -> {
                showBGSelectorDialog()
            }
            // Mode 0 with laser and fill turned off, so switching to a drawing tool later has to
            // set its mode again.
            R.id.penEraser -> {
                selectTopTools(2)
                binding.main.drawView.startLaser = false
                binding.main.drawView.setmMode(0)
                binding.main.drawView.fillMode = false
            }
            R.id.penBlack -> {
                isColorPen = false
                selectTopTools(0)

                binding.main.apply {
                    // This compares drawable instances with ==, not image content.
                    val b = penBlack.drawable ==
                        ContextCompat.getDrawable(this@DrawBoardActivity, R.drawable.ic_pen_white)
                    isBrushWhite = !b
                    if (b) {
                        drawView.setColor(Color.WHITE)
                        penBlack.setImageResource(R.drawable.ic_pen_white)
                    } else {
                        drawView.setColor(Color.BLACK)
                        penBlack.setImageResource(R.drawable.ic_pen_black)
                    }
                    // A pure white or pure black background colour overrides the toggle above, so
                    // the pen always contrasts: black on white, white on black. Alpha is ignored.
                    // Other colours and image backgrounds keep the toggled pen.
                    if (viewForSave.background is ColorDrawable) {
                        val color = (viewForSave.background as ColorDrawable).color
                        val red = Color.red(color)
                        val green = Color.green(color)
                        val blue = Color.blue(color)
                        if (red == 255 && green == 255 && blue == 255) {
                            drawView.setColor(Color.BLACK)
                            penBlack.setImageResource(R.drawable.ic_pen_black)
                            isBrushWhite = false
                        } else if (red == 0 && green == 0 && blue == 0) {
                            drawView.setColor(Color.WHITE)
                            penBlack.setImageResource(R.drawable.ic_pen_white)
                            isBrushWhite = true
                        }
                    }

                    drawView.setmMode(1)
                    drawView.fillMode = isFilled

                }
                // Tool 8 is the laser, as set by btnLaser; setmMode(1) above leaves laser mode, so
                // it is applied again.
                if (selectedLeftTool == 8) {
                    binding.main.drawView.setLaser()
                }
            }
        }
    }

    /**
     * Back press is handled in order: leave fullscreen, then close the size and alpha selectors,
     * then exit.
     */
    override fun onBackPressed() {
        if (isFullscreen) {
            binding.main
                .motionLayout.post(DrawBoardActionTask(this, binding.main, 3))

        } else {
            if (binding.main.sizeSelector.visibility == View.VISIBLE) {
                binding.main.sizeSelector.gone()
                binding.main.alphaSelector.gone()
                sizeVisible = !sizeVisible
            } else {
                // Offline or "has_pro" users always get the double-press exit.
                if (isOnline(this) && !prefs.getBoolean("has_pro", false)) {
                    val remoteConfigAds = RemoteConfigAds(this)
                    // These branches must match the ones in onCreate that call setUpExitDialog, so
                    // showExitDialog is never called on a dialog that was not set up.
                    if (remoteConfigAds.isExitNative) {
                        if (com.telnoza.blackboard.utils.Ads.adsNetwork == 9) {
                            if (com.telnoza.blackboard.utils.Ads.NT1_home_individual == 1) {
                                showExitDialog()
                            } else if (com.telnoza.blackboard.utils.Ads.NT1_home_individual == 2) {
                                showExitDialog()
                            } else {
                                doublePressExit()
                            }
                        } else if (adsNetwork == 1) {
                            showExitDialog()
                        } else if (adsNetwork == 2) {
                            showExitDialog()
                        }
                    } else {
                        doublePressExit()
                    }
                } else {
                    doublePressExit()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs right after super.onCreate, before any prefs are read or views are set up.
        qwerty.doSomething()
        binding.main.drawView2.gone()
        val remoteConfigAds = RemoteConfigAds(this)
        if (remoteConfigAds.isExitNative) {
            if (com.telnoza.blackboard.utils.Ads.adsNetwork == 9) {
                if (com.telnoza.blackboard.utils.Ads.NT1_home_individual == 1) {
                    setUpExitDialog()
                    refreshNative()
                } else if (com.telnoza.blackboard.utils.Ads.NT1_home_individual == 2) {
                    setUpExitDialog()
                    refreshNativeAdAx()
                }
            } else if (adsNetwork == 1) {
                setUpExitDialog()
                refreshNative()
            } else if (adsNetwork == 2) {
                setUpExitDialog()
                refreshNativeAdAx()
            }
        }

        // Defaults on first run: size 1, alpha 100, pen type 0, red brush, white background at
        // slot 0.
        brushSize = prefs.getInt("brushSize", DEF_BRUSH_SIZE)
        brushAlpha = prefs.getInt("brushAlpha", 100)
        brushType = prefs.getInt("brushPenType", 0)
        brushColor = prefs.getInt(
            "brushColor", Color.RED
        )
        selectedBGPOS = prefs.getInt("bgColorPos", 0)
        selectedBGPath = prefs.getString("bgPath", null)
        selectedColorBG = prefs.getInt("bgColor", Color.WHITE)
        // Derived from the saved colour: only a saved black background starts with a white pen.
        isBrushWhite = selectedColorBG == Color.BLACK

        setClicks()
        // Posted so action 0 runs after drawView has been laid out.
        binding.main.apply { drawView.post(DrawBoardActionTask(this@DrawBoardActivity, this, 0)) }

        initFullScreen()
        initStickerView()

        // Called last so the restored background and pen colour override the defaults set by the
        // setup calls above.
        resetUI()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1002 pairs with launchImagePicker. An empty result (request interrupted) or
        // a denial opens nothing.
        if (requestCode == 1002 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage.launch("image/*")
        }
    }

    override fun onPause() {
        super.onPause()
        // The shared adView is paused only for users without "has_pro".
        if (!prefs.getBoolean("has_pro", false)) {
            if (AdsUtils.adView != null) {
                AdsUtils.adView?.pause()
            }
        }
    }


    override fun onDestroy() {
        // Cancelled before super.onDestroy so a pending background job does not run against a
        // destroyed activity.
        jobBG?.cancel()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        System.gc()
    }
}
