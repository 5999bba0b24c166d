package com.telnoza.blackboard.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import com.google.android.gms.common.util.DeviceProperties
import com.telnoza.blackboard.R
import com.telnoza.blackboard.billing_helper.ensureMainThread
import com.telnoza.blackboard.databinding.ActivityDrawBoardBinding
import com.telnoza.blackboard.databinding.ActivityDrawMainBinding
import com.telnoza.blackboard.databinding.DialogExitNativeBinding
import com.telnoza.blackboard.interfaces.BGSelectionListener
import com.telnoza.blackboard.utils.AdsUtils
import com.telnoza.blackboard.utils.isOnline
import com.telnoza.blackboard.utils.isUpsideDownCakePlus
import com.telnoza.blackboard.utils.saveBitmap
import com.telnoza.blackboard.utils.showSystemUI
import com.jarvislau.destureviewbinder.GestureViewBinderJarVis
import com.xiaopo.flying.sticker.BitmapStickerIcon
import com.xiaopo.flying.sticker.DeleteIconEvent
import com.xiaopo.flying.sticker.FlipHorizontallyEvent
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.ZoomIconEvent
import eltos.simpledialogfragment.SimpleDialog

class DrawBoardActivity : FullScreenActivity<ActivityDrawMainBinding>(), View.OnClickListener,
    BGSelectionListener, SimpleDialog.OnDialogResultListener,
    StickerView.OnStickerOperationListener {

    private lateinit var storagePermissions: ArrayList<String>
    var isFullscreen = false
    var isBrushWhite = false

    private var brushAlpha = 0
    private var brushSize = 0
    private var brushColor = 0
    private var brushType = 0

    private var isSaving = false
    private var mIsFullScreen = false
    private var visibilityFlag = false

    private var exitDialog: AlertDialog? = null
    private var exitDialogBinding: DialogExitNativeBinding? = null

    private lateinit var imagePickerLauncher: ActivityResultLauncher<String>
    private lateinit var launchPdfActivity: ActivityResultLauncher<Intent>

    private var selectedShapeTool = 0

    private fun initStickerView() {
        // The second constructor argument is the icon's corner index: delete at 0, flip at 1 and
        // zoom at 3.
        val deleteIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_sticker_close
            ), 0
        )
        deleteIcon.iconEvent = DeleteIconEvent()


        val zoomIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_sticker_rotate
            ), 3
        )
        zoomIcon.iconEvent = ZoomIconEvent()

        val flipHIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_sticker_flip
            ), 1
        )
        flipHIcon.iconEvent = FlipHorizontallyEvent()

        // Tablets get a larger icon radius of 20f so the sticker handles stay easy to hit; phones
        // keep the library default.
        if (DeviceProperties.isTablet(resources)) {
            deleteIcon.iconRadius = 20f
            flipHIcon.iconRadius = 20f
            zoomIcon.iconRadius = 20f
        }
        binding.main.stickerView.setIcons(listOf(deleteIcon, zoomIcon, flipHIcon, flipHIcon))

        binding.main.stickerView.setOnStickerOperationListener(this)
    }

    private fun launchImagePicker() {
        // Clearing the flag routes a later permission grant in handlePermissionResult to the image
        // picker rather than to saveImage.
        isSaving = false
        imagePickerLauncher.launch("image/*")
    }

    private fun refreshNative() {
        if (exitDialogBinding != null) {
            // No ad loads when offline or when has_pro is set, but the dialog view is still reset
            // below.
            if (this.isOnline() && !prefs.getBoolean("has_pro", false)) {
                val frameNative = exitDialogBinding!!.adFrame
                val pbNative = exitDialogBinding!!.pbNative
                AdsUtils.loadNativeExit(
                    this@DrawBoardActivity,
                    R.string.native_ad_exit_id,
                    frameNative,
                    pbNative
                )
            }
            exitDialog?.let {
                // Sets the binding's root on the dialog again so it shows the refreshed ad frame.
                exitDialog!!.setView(exitDialogBinding?.root)
            }
        }
    }

    private fun refreshNativeAdAx() {
        if (exitDialogBinding != null) {
            if (this.isOnline() && !prefs.getBoolean("has_pro", false)) {
                val frameNative = exitDialogBinding!!.adFrame
                val pbNative = exitDialogBinding!!.pbNative
                AdsUtils.loadNativeExitAdAx(this@DrawBoardActivity, frameNative, pbNative)
            }
            exitDialog?.let {
                exitDialog!!.setView(exitDialogBinding?.root)
            }
        }
    }

    private fun resetUI() {
        GestureViewBinderJarVis.bind(this, binding.main.viewForMove, binding.main.viewForSave)

        // Set up the layout change listener
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Attached on the first layout pass because the views must be measured; the
                // listener removes itself so this setup runs only once.
                binding.main.drawView.setDrawStartedListener {
                    // Keep stickers from taking touches while drawing
                    this@DrawBoardActivity.binding.main.stickerView.setLocked(true)
                }
                val binding = binding.main

                // Any brush type other than 2 selects left tool 7, clears the shape tool and puts
                // drawView in mode 1; type 2 uses mode 0.
                if (brushType != 2) {
                    selectLeftTools(7)
                    selectedShapeTool = 0
                    binding.drawView.setmMode(1)
                } else {
                    binding.drawView.setmMode(0)
                }

                initBG()
                // Remove the listener to avoid repeated calls
                this@DrawBoardActivity.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun saveImage() {
        // Setting the flag makes a permission grant re-run saveImage, so the save resumes once
        // storage access is allowed.
        isSaving = true
        // Storage permission is not checked on Android 14 and above, so the save goes ahead
        // directly.
        if (isUpsideDownCakePlus()) {
            // Stickers stay locked from capture until the save callback, which unlocks them on the
            // main thread because the callback may run elsewhere.
            binding.main.stickerView.setLocked(true)
            saveBitmap(
                this,
                binding.main.viewForSave.drawToBitmap(Bitmap.Config.ARGB_8888)
                    .copy(Bitmap.Config.ARGB_8888, true),
                "IMG_WB_" + System.currentTimeMillis()
            ) {
                // Unlock stickers once the bitmap is saved
                ensureMainThread {
                    binding.main.stickerView.setLocked(false)
                }
            }
        } else if (hasAllPermission(this, storagePermissions)) {
            // Same lock, capture and unlock order as the branch above, but only once every storage
            // permission is granted.
            binding.main.stickerView.setLocked(true)
            saveBitmap(
                this,
                binding.main.viewForSave.drawToBitmap(Bitmap.Config.ARGB_8888)
                    .copy(Bitmap.Config.ARGB_8888, true),
                "IMG_WB_" + System.currentTimeMillis()
            ) {
                // Unlock stickers once the bitmap is saved
                ensureMainThread {
                    binding.main.stickerView.setLocked(false)
                }
            }
        } else {
            askForStoragePermission()
        }
    }

    companion object {

        /**
         * Applies the given bottom padding to the banner container.
         */
        private fun setBannerBottomPadding(activity: DrawBoardActivity, padding: Int) {
            activity.binding.bannerContainer22.setPadding(0,0,0,padding)
        }

        private fun updateFullscreenFlags(
            activity: DrawBoardActivity,
            binding: ActivityDrawBoardBinding,
            visibilityFlags: Int
        ) {
            // Determine fullscreen from the system UI visibility flags
            val isSystemFullscreen =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode) {
                    (visibilityFlags and View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0
                } else {
                    (visibilityFlags and View.SYSTEM_UI_FLAG_LOW_PROFILE != 0) &&
                            (visibilityFlags and View.SYSTEM_UI_FLAG_FULLSCREEN != 0)
                }

            activity.mIsFullScreen = isSystemFullscreen
            // visibilityFlag is always the inverse of mIsFullScreen.
            activity.visibilityFlag = !isSystemFullscreen

            // Once the system bars are visible again, the motion layout goes back to its start
            // state so the toolbars match.
            if (!isSystemFullscreen) {
                // Sync state when the system UI comes back
                activity.isFullscreen = false
                binding.motionLayout.transitionToStart()

                showSystemUI(activity)
            }
        }

        // --- Private helpers ------------------------------------------------------

        private fun applyExitFullscreen(activity: DrawBoardActivity, binding: ActivityDrawBoardBinding) {
            activity.isFullscreen = false
            binding.motionLayout.transitionToStart()
        }

        private fun launchPdfFromUri(activity: DrawBoardActivity, uri: Uri?) {
            // A null uri, for example a cancelled pick, starts no PDF preview.
            uri?.let {
                val pdfPreviewIntent = Intent(activity, PdfActivity::class.java)
                // PdfActivity gets the uri as a string under the "pdfURI" extra.
                pdfPreviewIntent.putExtra("pdfURI", it.toString())
                activity.launchPdfActivity.launch(pdfPreviewIntent)
            }
        }

        private fun handlePdfResult(result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val text = result.data?.data
                text?.equals("testText")
            }
        }


        private fun applyBackgroundColorA(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity) {
            val background1 = binding.viewForSave.background
            var color = 0
            // Only a ColorDrawable background is checked, and alpha is ignored, so a translucent
            // white still counts as white; any other colour leaves the brush as it was.
            if (background1 is ColorDrawable) {
                color = background1.color
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)

                if (red == 255 && green == 255 && blue == 255) {
                    // Background is white
                    binding.drawView.setColor(Color.BLACK)
                    binding.penBlack.setImageResource(R.drawable.ic_pen_black)
                    activity.isBrushWhite = false

                } else if (red == 0 && green == 0 && blue == 0) {
                    binding.drawView.setColor(Color.WHITE)
                    binding.penBlack.setImageResource(R.drawable.ic_pen_white)
                    activity.isBrushWhite = true

                }
            }
        }

        private fun applyBackgroundColorB(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity) {

            val background1 = binding.viewForSave.background
            var color = 0
            if (background1 is ColorDrawable) {
                color = background1.color
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)

                if (red == 255 && green == 255 && blue == 255) {
                    // Background is white
                    binding.drawView.setColor(Color.BLACK)
                    binding.penBlack.setImageResource(R.drawable.ic_pen_black)
                    activity.isBrushWhite = false

                } else if (red == 0 && green == 0 && blue == 0) {
                    binding.drawView.setColor(Color.WHITE)
                    binding.penBlack.setImageResource(R.drawable.ic_pen_white)
                    activity.isBrushWhite = true

                }
            }
        }

        private fun applyRestoredBrush(activity: DrawBoardActivity, binding: ActivityDrawBoardBinding) {

            activity.selectTopTools(0)
            if (activity.brushType == 0) {
                if (activity.isBrushWhite) {
                    binding.drawView.setColor(Color.WHITE)
                    binding.penBlack.setImageResource(R.drawable.ic_pen_white)
                    activity.setWhiteIcons()
                } else {
                    binding.drawView.setColor(Color.BLACK)
                    binding.penBlack.setImageResource(R.drawable.ic_pen_black)
                    activity.setBlackIcons()
                }
                // The background check runs after the isBrushWhite choice and overrides it, so a
                // pure white background always gives a black pen and a pure black one a white pen.
                val background = binding.viewForSave.background
                if (background is ColorDrawable) {
                    val color = background.color
                    val red = Color.red(color)
                    val green = Color.green(color)
                    val blue = Color.blue(color)

                    if (red == 255 && green == 255 && blue == 255) {
                        // Background is white
                        binding.penBlack.setImageResource(R.drawable.ic_pen_black)
                        activity.setBlackIcons()
                        binding.drawView.setColor(Color.BLACK)
                    } else if (red == 0 && green == 0 && blue == 0) {
                        binding.penBlack.setImageResource(R.drawable.ic_pen_white)
                        activity.setWhiteIcons()
                        binding.drawView.setColor(Color.WHITE)
                    }
                }
                activity.selectTopTools(0)
            } else if (activity.brushType == 1) {
                // Brush type 1 restores the saved colour; other types keep drawView's current
                // colour.
                binding.drawView.setColor(activity.brushColor)
            }


            // A stored size of 100 is set as 95, and every other value passes through unchanged.
            if (activity.brushSize == 100) {
                val brushSize2 = activity.brushSize - 5
                println("setSize....   100")
                binding.sizeSelector.setSize(brushSize2)
            } else {
                println("setSize....   ")
                binding.sizeSelector.setSize(activity.brushSize)
            }

            // A stored alpha of 100 is likewise set as 95.
            if (activity.brushAlpha == 100) {
                val brushAlpha2 = activity.brushAlpha - 5
                binding.alphaSelector.setAlpha(brushAlpha2)
            } else {
                binding.alphaSelector.setAlpha(activity.brushAlpha)
            }
        }

        private fun handlePermissionResult(
            activity: DrawBoardActivity,
            permissions: Map<String, Boolean>
        ) {

            // Grants nothing denied counts as full success, and that includes an empty result map;
            // the action resumed depends on isSaving.
            if (!permissions.values.contains(false)) {
                if (!activity.isSaving) {
                    activity.launchImagePicker()
                } else {
                    activity.saveImage()
                }
            } else {
                val arePermissionsAllowed = activity.hasAllPermission(activity, activity.storagePermissions)

                // Only the first storage permission is checked for a rationale, and first() throws
                // if the list is empty.
                val first =
                    activity.shouldShowRequestPermissionRationale(activity.storagePermissions.first())

                // A rationale means the user declined once and may be asked again; otherwise the
                // permission dialog is shown instead of a new request.
                if (first && !arePermissionsAllowed) {
                    activity.askForStoragePermission()
                } else {
                    activity.showPermissionDialog()
                }
            }
        }

        private fun handlePickedImage(activity: DrawBoardActivity, uri: Uri?) {
            // A null uri is still passed on as a null drawable to createNewSticker.
            val stickerDrawable = if (uri != null) {
                activity.getDrawableFromUri(activity.applicationContext, uri)
            }else{
                null
            }
            activity.createNewSticker(stickerDrawable)
        }


    }
}
