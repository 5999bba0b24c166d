/*
 * Hosts the drawing board screen: it restores the saved background and brush settings from prefs,
 * handles background changes from the gallery, the colour picker and the background selector, and
 * decides what the back button does. onCreate loads the brush and background state, wires clicks,
 * full screen mode and the sticker view, then calls resetUI to apply the saved background.
 * Background choices are persisted under "bgColorPos", "bgPath" and "bgColor", and resetUI reads
 * the same keys on the next launch. The back button and the exit dialog setup both branch on the
 * remote ad settings, so their branches mirror each other.
 */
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
     * Background slot as read by resetUI: 7 is a gallery image, 5 is a fixed light grey, 0, 1 and
     * 6 use the saved colour, and any other value indexes the bundled backgrounds from
     * getAllBGFullIds.
     */
    var selectedBGPOS = 0
    /**
     * Holds the picked image URI as a string, or null when a plain colour is the background.
     */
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
    /**
     * True only when the background colour is exactly Color.BLACK; it then selects a white pen and
     * white icons.
     */
    var isBrushWhite = false
    var isFullscreen = false
    private val qwerty by lazy { QWERTY(this) }

    private val DEF_BRUSH_SIZE = 1
    var brushS_Min = 2
    var brushS_Med = 4
    private var brushS_Big = 8

    /**
     * Registered as a field initializer because the Activity Result API requires launchers to be
     * registered before the activity reaches STARTED. A null uri means the user cancelled, and the
     * current background is kept.
     */
    private val pickImage: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                // Slot 7 makes resetUI reload this URI from "bgPath" on the next start.
                selectedBGPOS = 7
                selectedBGPath = uri.toString()
                prefs.putInt("bgColorPos", selectedBGPOS)
                prefs.putString("bgPath", selectedBGPath)
                binding.main.drawView.backgroundBitmap = selectedBGPath
            }
        }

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

    private fun launchImagePicker() = lifecycleScope.launch {
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES, while earlier versions use
        // READ_EXTERNAL_STORAGE.
        val permission =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.READ_MEDIA_IMAGES
        val isGranted = ActivityCompat.checkSelfPermission(
            this@DrawBoardActivity, permission
        ) == PackageManager.PERMISSION_GRANTED
        // After requesting, this returns without opening the picker. onRequestPermissionsResult
        // opens it on grant, so REQUEST_CODE_PERMISSION must match there.
        if (!isGranted) {
            ActivityCompat.requestPermissions(this@DrawBoardActivity, arrayOf(permission), REQUEST_CODE_PERMISSION)
            return@launch
        }
        pickImage.launch("image/*")
    }

    /**
     * Handles the results of SimpleDialog-based dialogs. It returns true only when the background
     * colour picker result is consumed.
     */
    override fun onResult(dialogTag: String, which: Int, extras: Bundle): Boolean {
        if (dialogTag.startsWith(Const.DED_KEY_BG_COLOR) && which == BUTTON_POSITIVE
            && extras.containsKey(ColorPickerDialog.COLOR)
        ) {
            with(binding.main)
            {
                // Clears any bundled or gallery background so that the new colour on viewForSave
                // is not hidden behind it.
                bgBitmap.setImageDrawable(null)
                bgBitmap.background = null
                val selectedColorFinal = extras.getInt(ColorPickerDialog.COLOR)
                selectedBGPath = null
                viewForSave.background = ColorDrawable(selectedColorFinal)
                selectedColorBG = selectedColorFinal
                setWhiteIcons()
                prefs.apply {
                    putString("bgPath", null)
                    putInt("bgColor", selectedColorBG)
                }
                // Only exact black flips the pen. For example, picking 0xFF000000 gives a white
                // pen, while a near-black such as 0xFF101010 still gives a black pen.
                isBrushWhite = selectedColorFinal == Color.BLACK
                brushColor = if (isBrushWhite) Color.WHITE else Color.BLACK

                // The brush task is skipped when a coloured pen is active, so that pen keeps its
                // own colour. Otherwise it is posted with a 100 ms delay on the main looper.
                if (!isColorPen) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        DrawBoardActionTask(this, this@DrawBoardActivity, 5), 100
                    )
                }
            }
            return true
        }
        // A negative button reopens the selector dialog last built by showBGSelectorDialog, so
        // cancelling the picker returns the user to the background list.
        if (which == BUTTON_NEGATIVE) {
            dialogBGSelector.show()
        }

        return false
    }

    // Restores the saved background and the matching pen colour
    private fun resetUI() = binding.main.apply {
        // The default of 0 gives a white background on first run. Slots 0, 1 and 6 take their
        // colour from "bgColor", which defaults to white; slot 7 is the gallery image set above.
        val pos = prefs.getInt("bgColorPos", 0)
        // Slot 7 only restores the gallery URI and leaves the pen colour as it is.
        if (pos == 7) {
            drawView.backgroundBitmap = prefs.getString("bgPath", null)
        }
        if (pos <= 1 || pos == 6) {
            val bgColor = prefs.getInt("bgColor", Color.WHITE)
            isBrushWhite = bgColor == Color.BLACK
            if (bgColor == Color.BLACK) setWhiteIcons()
            viewForSave.background = ColorDrawable(bgColor)
            penBlack.setImageResource(if (bgColor == Color.BLACK) R.drawable.ic_pen_white else R.drawable.ic_pen_black)
            drawView.setColor(if (bgColor == Color.BLACK) Color.WHITE else Color.BLACK)
        } else if (pos == 5) {
            // Slot 5 always uses this grey, which is never black, so it always leaves a black pen.
            val bgColor = Color.parseColor("#E2E2E2")
            isBrushWhite = bgColor == Color.BLACK
            if (bgColor == Color.BLACK) setWhiteIcons()
            viewForSave.background = ColorDrawable(bgColor)
            penBlack.setImageResource(if (bgColor == Color.BLACK) R.drawable.ic_pen_white else R.drawable.ic_pen_black)
            drawView.setColor(if (bgColor == Color.BLACK) Color.WHITE else Color.BLACK)
        } else if (pos != 7) {

            // Bundled backgrounds draw the resource image on bgBitmap, while viewForSave gets the
            // same grey as slot 5.
            drawView.backgroundBitmap = prefs.getString("bgPath", null)
            val bgs = getAllBGFullIds()
            val drawable = BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[pos]))
            bgBitmap.background = drawable
            viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))
            selectTopTools(0)
            penBlack.setImageResource(R.drawable.ic_pen_black)
            drawView.setColor(Color.BLACK)
        }
    }

    /**
     * The back button is handled in this order: leaving full screen comes first, then closing the
     * size and alpha selectors, then the exit flow.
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
                // Pro users and offline users always get the double-press exit. Otherwise the exit
                // dialog is chosen by the ad network, matching the setup done in onCreate.
                if (isOnline(this) && !prefs.getBoolean("has_pro", false)) {
                    val remoteConfigAds = RemoteConfigAds(this)
                    if (remoteConfigAds.isExitNative) {
                        if (com.telnoza.blackboard.utils.Ads.adsNetwork == 9) {
                            // On network 9, NT1_home_individual values 1 and 2 show the exit
                            // dialog, and any other value falls back to doublePressExit.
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
        qwerty.doSomething()
        binding.main.drawView2.gone()
        val remoteConfigAds = RemoteConfigAds(this)
        // Each branch that shows the exit dialog from onBackPressed sets it up here first: value 1
        // loads through refreshNative and value 2 through refreshNativeAdAx.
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

        // Brush settings default to size 1, alpha 100, type 0 and red when nothing has been saved
        // yet.
        brushSize = prefs.getInt("brushSize", DEF_BRUSH_SIZE)
        brushAlpha = prefs.getInt("brushAlpha", 100)
        brushType = prefs.getInt("brushPenType", 0)
        brushColor = prefs.getInt(
            "brushColor", Color.RED
        )
        selectedBGPOS = prefs.getInt("bgColorPos", 0)
        selectedBGPath = prefs.getString("bgPath", null)
        selectedColorBG = prefs.getInt("bgColor", Color.WHITE)
        isBrushWhite = selectedColorBG == Color.BLACK

        setClicks()
        // The task is posted to drawView, so it runs after onCreate returns and the view is
        // attached, not immediately.
        binding.main.apply { drawView.post(DrawBoardActionTask(this@DrawBoardActivity, this, 0)) }

        initFullScreen()
        initStickerView()

        // resetUI runs last so that the saved background, pen icon and pen colour it applies are
        // not changed by the setup calls before it.
        resetUI()

    }
}
