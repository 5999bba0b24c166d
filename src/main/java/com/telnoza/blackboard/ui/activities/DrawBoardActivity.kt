/*
 * Runs the drawing board screen. onCreate reads brush and background settings from
 * SharedPrefsManager and wires the toolbar, then the first global layout pass calls initBG to
 * paint the saved background onto viewForSave and bgBitmap and set the pen to match. Background
 * changes come in through onBGSelected, the color wheel result in onResult and the picked-image
 * path, and each of them re-derives isBrushWhite and the pen icon from whether the new background
 * is exact white or exact black. Stickers come from the text dialog, the gallery picker or a grid
 * capture of PDF pages, and stickerList keeps each sticker's add-time matrix under an id taken
 * from the sticker object. The companion object exposes @JvmStatic entry points that take the
 * activity and its board binding, while listener and task objects built here, such as
 * DrawBoardClickListener and DrawBoardActionTask, receive the activity plus an int code.
 */
package com.telnoza.blackboard.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.util.DeviceProperties
import com.google.android.material.snackbar.Snackbar
import com.jarvislau.destureviewbinder.GestureViewBinderJarVis
import com.telnoza.blackboard.R
import com.telnoza.blackboard.WhiteBoardApp
import com.telnoza.blackboard.adapters.BGSelectorAdapter
import com.telnoza.blackboard.adapters.ImageAdapter
import com.telnoza.blackboard.billing_helper.DialogClickDispatcher
import com.telnoza.blackboard.billing_helper.ensureMainThread
import com.telnoza.blackboard.databinding.ActivityDrawBoardBinding
import com.telnoza.blackboard.databinding.ActivityDrawMainBinding
import com.telnoza.blackboard.databinding.DialogBgSelectorBinding
import com.telnoza.blackboard.databinding.DialogExitNativeBinding
import com.telnoza.blackboard.databinding.ShapesSelectionBinding
import com.telnoza.blackboard.databinding.TextAddDialogBinding
import com.telnoza.blackboard.interfaces.BGSelectionListener
import com.telnoza.blackboard.screen_casting.activities.ScreenCastHomeActivity
import com.telnoza.blackboard.screen_casting.configs.AppActivity
import com.telnoza.blackboard.utils.Ads.BN2_drawing_screen_individual
import com.telnoza.blackboard.utils.Ads.NT1_home_individual
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.Ads.adsNetwork
import com.telnoza.blackboard.utils.AdsUtils
import com.telnoza.blackboard.utils.QWERTY
import com.telnoza.blackboard.utils.SharedPrefsManager
import com.telnoza.blackboard.utils.convertBitmapToDrawable
import com.telnoza.blackboard.utils.copyFileFromUri
import com.telnoza.blackboard.utils.getAllBG
import com.telnoza.blackboard.utils.getAllBGFullIds
import com.telnoza.blackboard.utils.getPdfDrawableList
import com.telnoza.blackboard.utils.gone
import com.telnoza.blackboard.utils.hideSystemUI
import com.telnoza.blackboard.utils.invisible
import com.telnoza.blackboard.utils.isMarshMallowPlus
import com.telnoza.blackboard.utils.isOnline
import com.telnoza.blackboard.utils.isRPlus
import com.telnoza.blackboard.utils.isTiramisuPlus
import com.telnoza.blackboard.utils.isUpsideDownCakePlus
import com.telnoza.blackboard.utils.loggerAd
import com.telnoza.blackboard.utils.saveBitmap
import com.telnoza.blackboard.utils.setAllBlack
import com.telnoza.blackboard.utils.setAllWhite
import com.telnoza.blackboard.utils.setTopMargin
import com.telnoza.blackboard.utils.showSystemUI
import com.telnoza.blackboard.utils.visible
import com.telnoza.blackboard.views.AlphaSelectorView
import com.telnoza.blackboard.views.SizeSelectorView
import com.telnoza.blackboard.views.StickerModel
import com.telnoza.blackboard.widgets.CoffeeMakingDialog
import com.telnoza.blackboard.widgets.OnSingleClickListener
import com.xiaopo.flying.sticker.BitmapStickerIcon
import com.xiaopo.flying.sticker.DeleteIconEvent
import com.xiaopo.flying.sticker.FlipHorizontallyEvent
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import com.xiaopo.flying.sticker.ZoomIconEvent
import eltos.simpledialogfragment.SimpleDialog
import eltos.simpledialogfragment.color.SimpleColorWheelDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.getScopeId
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.io.FileNotFoundException
import java.util.ArrayList
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Drawing-board screen. It applies color-wheel results to the brush or the background and records
 * each sticker's matrix and flip state so a double tap can restore them.
 * Activity registered as its own click, background-selection, dialog-result and sticker-operation
 * listener.
 */
@Suppress("DEPRECATION")
class DrawBoardActivity : FullScreenActivity<ActivityDrawMainBinding>(), View.OnClickListener,
    BGSelectionListener, SimpleDialog.OnDialogResultListener, StickerView.OnStickerOperationListener {

    companion object {
        /**
         * Tag passed to the brush color wheel in showColorPickerDialog; onResult compares the
         * returned tag with it to route the chosen color into brushColor.
         */
        const val COLOR_DIALOG = "COLOR_DIALOG"
        /**
         * Tag for the background color wheel from showColorPickerDialogBG; onResult uses it to
         * route the chosen color into selectedColorBG and the "bgColor" preference.
         */
        const val COLOR_DIALOG_BG = "COLOR_DIALOG_BG"
        /**
         * Request code matched in onRequestPermissionsResult; only a result carrying this code can
         * open the sticker image picker there.
         */
        private const val REQUEST_CODE_PERMISSION = 1002;

        /**
         * Applies the given bottom padding to the banner container.
         */
        private fun setBannerBottomPadding(activity: DrawBoardActivity, padding: Int) {
            // setPadding sets all four sides, so any left, top or right padding on
            // bannerContainer22 becomes 0 and only the bottom takes the value, for example the
            // bottom system bar inset passed in.
            activity.binding.bannerContainer22.setPadding(0,0,0,padding)
        }

        /**
         * Reads legacy system UI visibility flags to decide whether the window counts as
         * fullscreen. In multi-window mode on Android N and later the low-profile flag alone is
         * enough; otherwise the low-profile and fullscreen flags must both be set. For example,
         * flags holding only SYSTEM_UI_FLAG_LOW_PROFILE count as fullscreen in a split window but
         * not in a full window.
         */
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

            // The two fields are always written as opposites, so visibilityFlag is true exactly
            // when the bars are judged visible.
            activity.mIsFullScreen = isSystemFullscreen
            activity.visibilityFlag = !isSystemFullscreen

            // Only the case where the bars came back acts on views; a fullscreen result changes
            // nothing beyond the two fields above.
            if (!isSystemFullscreen) {
                // Sync state when the system UI comes back
                activity.isFullscreen = false
                binding.motionLayout.transitionToStart()

                showSystemUI(activity)
            }
        }

        // --- Private helpers ------------------------------------------------------

        private fun applyExitFullscreen(activity: DrawBoardActivity, binding: ActivityDrawBoardBinding) {
            // Clears isFullscreen and animates motionLayout back to its start state. The system
            // bars are not touched here, so the caller decides whether to show them.
            activity.isFullscreen = false
            binding.motionLayout.transitionToStart()
        }

        /**
         * A null URI starts nothing; otherwise the URI goes to PdfActivity as a string extra under
         * "pdfURI" through launchPdfActivity, whose result callback is empty.
         */
        private fun launchPdfFromUri(activity: DrawBoardActivity, uri: Uri?) {
            uri?.let {
                val pdfPreviewIntent = Intent(activity, PdfActivity::class.java)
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


        /**
         * Sets the pen to contrast with viewForSave when its background is a ColorDrawable of
         * exact white or exact black RGB; alpha is ignored. Any other color, such as the #E2E2E2
         * gray used with pattern slots, or a bitmap background, leaves the pen color, its icon and
         * isBrushWhite as they were.
         */
        private fun matchPenToBackgroundA(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity) {
            val background = binding.viewForSave.background
            var color = 0
            if (background is ColorDrawable) {
                color = background.color
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)

                // Each channel must match exactly: a background of 0xFFFEFFFF has red 254 and
                // fails this test, so the pen stays unchanged.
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

        /**
         * Same steps as matchPenToBackgroundA: exact white gives a black pen, exact black a white
         * pen, anything else leaves the pen alone.
         */
        private fun matchPenToBackgroundB(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity) {

            val background = binding.viewForSave.background
            var color = 0
            if (background is ColorDrawable) {
                color = background.color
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

        /**
         * Re-applies the saved pen to the board. It selects the black-pen tool, picks white or
         * black plus the matching icon set from isBrushWhite, lets an exact white or black
         * ColorDrawable background override that choice, and finally pushes brushSize and
         * brushAlpha into the two selectors.
         */
        private fun applyRestoredBrush(activity: DrawBoardActivity, binding: ActivityDrawBoardBinding) {

            // selectTopTools(0) also sets brushType to 0 and stores 0 under "brushPenType", so the
            // brushType test right below reads that new value.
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
                // The background check runs after the isBrushWhite choice, so on a pure white
                // board the pen ends black and on a pure black board it ends white whatever
                // isBrushWhite said; on other backgrounds the isBrushWhite choice stands.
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
                // Selected again after the icon changes; it rescales the pen buttons and resets
                // circleView to black.
                activity.selectTopTools(0)
            } else if (activity.brushType == 1) {
                binding.drawView.setColor(activity.brushColor)
            }


            // A stored size of 100 is handed to the selector as 95; any other value passes through
            // unchanged, for example 18 stays 18.
            if (activity.brushSize == 100) {
                println("setSize....   100")
                binding.sizeSelector.setSize(activity.brushSize - 5)
            } else {
                println("setSize....   ")
                binding.sizeSelector.setSize(activity.brushSize)
            }

            // Same adjustment for alpha: 100 becomes 95, while 60 stays 60.
            if (activity.brushAlpha == 100) {
                binding.alphaSelector.setAlpha(activity.brushAlpha - 5)
            } else {
                binding.alphaSelector.setAlpha(activity.brushAlpha)
            }
        }

        /**
         * Handles the multiple-permission result. When no entry is false, isSaving decides whether
         * the grant resumes a save or opens the image picker; otherwise the code either asks again
         * or shows the settings dialog.
         */
        private fun handlePermissionResult(
            activity: DrawBoardActivity,
            permissions: Map<String, Boolean>
        ) {

            // An empty map contains no false value, so it is treated like a full grant.
            if (!permissions.values.contains(false)) {
                if (!activity.isSaving) {
                    activity.launchImagePicker()
                } else {
                    activity.saveImage()
                }
            } else {
                // The grant state is read again from the system rather than taken from the result
                // map.
                val arePermissionsAllowed = activity.hasAllPermission(activity, activity.storagePermissions)

                // Rationale is checked for the first permission only; in every branch of
                // storagePermissions that entry is a read permission.
                val showRationale =
                    activity.shouldShowRequestPermissionRationale(activity.storagePermissions.first())

                // Asking again happens only when the platform says a rationale should be shown;
                // when it returns false after a denial, typically because further prompts were
                // blocked, the settings dialog is shown instead.
                if (showRationale && !arePermissionsAllowed) {
                    activity.askForStoragePermission()
                } else {
                    activity.showPermissionDialog()
                }
            }
        }

        /**
         * Turns a picked URI into a drawable and hands it to createNewSticker; when no drawable
         * can be made, createNewSticker adds no sticker.
         */
        private fun handlePickedImage(activity: DrawBoardActivity, uri: Uri?) {
            val stickerDrawable = if (uri != null) {
                activity.getDrawableFromUri(activity.applicationContext, uri)
            }else{
                null
            }
            activity.createNewSticker(stickerDrawable)
        }

        // Runs when the exit dialog is dismissed: finishes on exit, otherwise reloads the native ad.
        @JvmStatic
        fun onExitDialogDismiss(
            activity: DrawBoardActivity,
            dialog: DialogInterface
        ) {

            // onExitYesClick sets doExit before dismissing, so Yes finishes the activity while No
            // keeps it open and reloads the ad for the next exit attempt.
            if (activity.doExit) {
                activity.finish()
            } else {
                // Reload only when remote config enables the exit native ad. adsNetwork 9 defers
                // to NT1_home_individual to pick refreshNative (1) or refreshNativeAdAx (2);
                // adsNetwork 1 and 2 pick those directly; any other value reloads nothing.
                if (RemoteConfigAds(activity).isExitNative()) {
                    if (adsNetwork == 9) {
                        if (NT1_home_individual == 1) {
                            activity.refreshNative()
                        } else if (NT1_home_individual == 2) {
                            activity.refreshNativeAdAx()
                        }
                    } else if (adsNetwork == 1) {
                        activity.refreshNative()
                    } else if (adsNetwork == 2) {
                        activity.refreshNativeAdAx()
                    }
                }
            }
        }

        // --- Statics that the Java handlers call ----------------------------------------------

        @JvmStatic
        fun restoreBrush(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity) {
            // Wrapper so callers outside the companion can reach applyRestoredBrush.
            applyRestoredBrush(activity, binding)
        }

        @JvmStatic
        fun exitFullscreen(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity) {
            // exitFullscreen, exitFullscreenOnBack and exitFullscreenPreR all run
            // applyExitFullscreen and differ only in name.
            applyExitFullscreen(activity, binding)
        }

        @JvmStatic
        fun enterFullscreenPreR(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity) {
            // Delegates to FullscreenHideRunnable's static runFullscreenTransition with the same
            // binding and activity.
            FullscreenHideRunnable.runFullscreenTransition(binding, activity)
        }

        @JvmStatic
        fun exitFullscreenOnBack(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity) {
            applyExitFullscreen(activity, binding)
        }

        @JvmStatic
        fun exitFullscreenPreR(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity) {
            applyExitFullscreen(activity, binding)
        }

        @JvmStatic
        fun matchPenToColorBackground(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity) {
            // matchPenToColorBackground and matchPenToWhiteBackground both call
            // matchPenToBackgroundA, and matchPenToBlackBackground calls matchPenToBackgroundB,
            // whose body is the same, so all three give the same result for a given background.
            matchPenToBackgroundA(binding, activity)
        }

        @JvmStatic
        fun matchPenToWhiteBackground(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity) {
            matchPenToBackgroundA(binding, activity)
        }

        @JvmStatic
        fun matchPenToBlackBackground(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity) {
            matchPenToBackgroundB(binding, activity)
        }

        @JvmStatic
        fun applyBottomInset(activity: DrawBoardActivity, value: Int) {
            // Both bottom-inset entry points end in setBannerBottomPadding on the outer binding's
            // bannerContainer22.
            setBannerBottomPadding(activity, value)
        }

        @JvmStatic
        fun applyBottomInsetPreR(activity: DrawBoardActivity, value: Int) {
            setBannerBottomPadding(activity, value)
        }

        @JvmStatic
        fun applyTopInset(binding: ActivityDrawBoardBinding, value: Int) {
            // Both top-inset entry points move clMoreTools down by the given value through the
            // setTopMargin extension.
            binding.clMoreTools.apply {
                setTopMargin(value)
            }
        }

        @JvmStatic
        fun applyTopInsetPreR(binding: ActivityDrawBoardBinding, value: Int) {
            binding.clMoreTools.setTopMargin(value)
        }

        @JvmStatic
        fun onPermissionsResult(activity: DrawBoardActivity, result: Map<String, Boolean>) {
            // Entry point for the permission launcher's result map.
            handlePermissionResult(activity, result)
        }

        @JvmStatic
        fun onStickerImagePicked(activity: DrawBoardActivity, uri: Uri?) {
            // A null URI means the picker was closed without a choice, so the sticker-pick state
            // set by getImage is reset: isImageSelect back to 0 and isSticker to false.
            if (uri != null) {
                handlePickedImage(activity, uri)
            } else {
                activity.isImageSelect = 0
                activity.isSticker = false
            }
        }

        @JvmStatic
        fun onPdfPicked(activity: DrawBoardActivity, uri: Uri?) {
            // Forwards a picked PDF URI to PdfActivity; null does nothing.
            launchPdfFromUri(activity, uri)
        }

        @JvmStatic
        fun onBackgroundImagePicked(activity: DrawBoardActivity, uri: Uri?) {
            // Forwards a picked background image to onContentPicked, which ignores null.
            activity.onContentPicked(uri)
        }

        @JvmStatic
        fun onApplyWindowInsets(
            binding: ActivityDrawBoardBinding,
            activity: DrawBoardActivity,
            controller: WindowInsetsControllerCompat,
            view: View,
            windowInsets: WindowInsets
        ): WindowInsets {
            // Applies system bar insets to the tool views while bars are showing and arms the
            // matching fullscreen button. It returns the view's own onApplyWindowInsets result, so
            // the insets are not consumed here.
            with(binding) {
                // Visible navigation or status bars mean the window is not fullscreen: the system
                // bar insets are used as margin and padding, and btnFullScreen gets a listener
                // built with code 0. With both bars hidden, only btnFullScreenToggle gets a
                // listener, built with code 1.
                if (windowInsets.isVisible(WindowInsetsCompat.Type.navigationBars()) ||
                    windowInsets.isVisible(WindowInsetsCompat.Type.statusBars())
                ) {
                    // The bars are visible, so their insets are applied to the tool views.
                    val topInset =
                        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                    val bottomInset =
                        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                    // post defers the margin and padding changes to the view's message queue, so
                    // they run after this insets callback has returned rather than inside it.
                    clMoreTools.post(DrawBoardTask(this, topInset, 0))
                    activity.binding.bannerContainer22.post(DrawBoardIntTask(activity, bottomInset, 0))
                    btnFullScreen.setOnClickListener(DialogBindingClickListener(controller, this, activity, 0))
                } else {
                    btnFullScreenToggle.setOnClickListener(DialogBindingClickListener(controller, this, activity, 1))
                }
                return view.onApplyWindowInsets(windowInsets)
            }
        }

        @JvmStatic
        fun toggleFullScreen(
            controller: WindowInsetsControllerCompat,
            binding: ActivityDrawBoardBinding,
            activity: DrawBoardActivity,
            view: View
        ) {
            // Runs FullscreenHideRunnable directly on the calling thread instead of posting it,
            // then asks the controller to hide the status bars 100 ms later.
            Log.i("TAG", "check.............  1: ")
            FullscreenHideRunnable(controller, binding, activity).run()

            // The delayed hide is queued on the main looper, so it runs after the runnable above
            // and this handler have both returned.
            Handler(Looper.getMainLooper()).postDelayed({
                controller.hide(WindowInsetsCompat.Type.statusBars())
            }, 100)
        }

        @JvmStatic
        fun onExitFullScreenClick(
            controller: WindowInsetsControllerCompat,
            binding: ActivityDrawBoardBinding,
            activity: DrawBoardActivity,
            view: View
        ) {
            // Bars are shown first through the insets controller, then task code 1 is posted to
            // motionLayout so it runs after this click handler returns.
            controller.show(WindowInsetsCompat.Type.systemBars())
            binding.motionLayout.post(DrawBoardActionTask(activity, binding, 1))
        }

        @JvmStatic
        fun onFullScreenClick(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity, view: View) {
            Log.i("TAG", "check.............  2: ")
            // The motionLayout task is queued while hideSystemUI below runs at once, so the bars
            // start hiding before the queued task executes.
            binding.motionLayout.post(DrawBoardActionTask(activity, binding, 2))

            activity.hideSystemUI()
        }

        @JvmStatic
        fun onExitFullScreenClickPreR(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity, view: View) {
            // Queues task code 4 on motionLayout, then shows the bars at once through the
            // activity's showSystemUI.
            binding.motionLayout.post(DrawBoardActionTask(activity, binding, 4))

            activity.showSystemUI()
        }

        @JvmStatic
        fun onSizeSettingsClick(binding: ActivityDrawBoardBinding, activity: DrawBoardActivity, view: View) {
            with(binding) {
                // Toggles both sliders together from sizeVisible. Hiding uses invisible, which
                // keeps their layout space, and disables them so they take no input; onBackPressed
                // instead hides them with gone.
                if (!activity.sizeVisible) {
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
                // Flipped after the views change, so sizeVisible always describes the state just
                // applied.
                activity.sizeVisible = !activity.sizeVisible
            }
        }

        @JvmStatic
        fun onColorPenClick(activity: DrawBoardActivity, view: View) {
            with(activity) {
                // Set before selectTopTools(1), so later background changes keep brushColor.
                isColorPen = true
                selectTopTools(1)
                // The colour pen reuses the stored brushColor, switches drawView to mode 1 and
                // carries over the current fill setting.
                binding.main.drawView.setColor(brushColor)
                binding.main.drawView.setmMode(1)
                binding.main.drawView.fillMode = isFilled
                // Left tool 8 is the laser chosen by btnLaser; setLaser is called again after the
                // color and mode change, so it is the last call made on drawView while the laser
                // is selected.
                if (selectedLeftTool == 8) {
                    binding.main.drawView.setLaser()
                }
            }
        }

        @JvmStatic
        fun onScreenCastClick(activity: DrawBoardActivity, view: View) {
            with(activity) {
                // Both branches behave alike: ScreenCastHomeActivity opens while
                // AppActivity.IS_STREAMING is false, and AppActivity opens while a stream is
                // running.
                if (isUpsideDownCakePlus()) {
                    for14AndUp()
                } else {
                    for13AndBelow()
                }
            }
        }

        @JvmStatic
        fun onExitNoClick(activity: DrawBoardActivity, view: View) {
            // Dismissing without setting doExit lets the dismiss listener keep the activity open.
            activity.exitDialog?.dismiss()
        }

        @JvmStatic
        fun onExitYesClick(activity: DrawBoardActivity, view: View) {
            // doExit must be set before dismiss, because the dismiss listener reads it to decide
            // whether to finish.
            activity.doExit = true
            activity.exitDialog?.dismiss()
        }

        @JvmStatic
        fun onPermissionDialogButtonClick(activity: DrawBoardActivity, dialog: DialogInterface, which: Int) {
            with(activity) {
                // Opens this app's details page in system settings, addressed by the package name,
                // so storage access can be granted there.
                dialog.dismiss()
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
                // The flag is raised before leaving for settings; onResume lowers it again on
                // return.
                WhiteBoardApp.isShowingAd = true
            }
        }

        @JvmStatic
        fun onClearAllYesClick(activity: DrawBoardActivity, dialog: DialogInterface, which: Int) {
            with(activity) {
                dialog.dismiss()
                // Clears every stroke and removes every sticker from the board.
                binding.main.apply {
                    drawView.clear()
                    stickerView.removeAllStickers()
                    // keep the chosen shape tool armed after clearing
                    if (selectedLeftTool == 9) {
                        // Numbers follow the same order as showShapesDialog, for example 8 re-arms
                        // the circle and 17 the octagon; selectedShapeTool 0 matches no branch and
                        // arms nothing.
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
        }

        @JvmStatic
        fun onConfirmDialogClick(dialog: DialogInterface, which: Int) {
            // Only closes the dialog; no board state changes.
            dialog.dismiss()
        }

        @JvmStatic
        fun onDialogDismiss(activity: DrawBoardActivity, dialog: DialogInterface) {
            // Finishes only when the Yes path set doExit; any other dismissal does nothing.
            if (activity.doExit) activity.finish()
        }

        /**
         * Dismissing the permission dialog changes no state.
         */
        @JvmStatic
        fun onPermissionDialogDismiss(dialog: DialogInterface) {
        }

        @JvmStatic
        fun onTextDialogCancelClick(textDialog: AlertDialog, view: View) {
            // Cancel closes the dialog and creates no sticker.
            textDialog.dismiss()
        }

        @JvmStatic
        fun onTextDialogAddClick(
            textDialogBinding: TextAddDialogBinding,
            textDialog: AlertDialog,
            activity: DrawBoardActivity,
            view: View
        ) {
            with(activity) {
                val textCheck = textDialogBinding.edtTextAdd.text.toString()

                // Empty input keeps the dialog open, marks the field with an error and moves focus
                // back to it; only non-empty text goes on to build a sticker.
                if (textCheck.isEmpty()) {
                    textDialogBinding.edtTextAdd.error = "Text cannot be empty"
                    textDialogBinding.edtTextAdd.requestFocus()
                } else {
                    textDialog.dismiss()

                    // Each add builds a new TextSticker and keeps it in sticker, replacing any
                    // earlier reference.
                    sticker = TextSticker(activity)
                    val drawable = ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.sticker_transparent_background
                    )
                    binding.main.stickerView.setShowBorder(true)
                    sticker?.apply {
                        // A drawable is set only when the transparent background resource
                        // resolves; otherwise the sticker is added without one.
                        if (drawable != null) sticker?.setDrawable(drawable)
                        sticker?.setText(textCheck)
                        sticker?.setTextAlign(Layout.Alignment.ALIGN_CENTER)
                        sticker?.resizeText()
                        sticker?.setTypeface(ResourcesCompat.getFont(activity, R.font.lato_semibold))
                        // The text takes the current brushColor, whatever pen type is selected.
                        sticker?.setTextColor(brushColor)
                        // brushAlpha is a percentage converted to 0–255 with integer division: 100
                        // gives 255, 50 gives 127, 0 gives 0.
                        sticker?.setTextAlpha(brushAlpha * 255 / 100)
                        // addSticker switches on stickerView's constrained mode before adding.
                        addSticker(sticker!!)
                    }
                }
            }
        }
    }

    /**
     * Saved background slot, read from "bgColorPos" in onCreate; initBG switches on it and
     * onBGSelected updates it for every position except 7.
     */
    internal var selectedBGPOS: Int = 0

    /**
     * Coroutine that loads a picked background image; onDestroy cancels it. Each new load
     * overwrites the reference.
     */
    private var jobBG: Job? = null

    /**
     * Current shape from the shapes dialog, 1 to 17 in showShapesDialog order; set to 0 when the
     * smooth line, marker, laser or move tool is chosen.
     */
    private var selectedShapeTool: Int = 0

    /**
     * Written only by updateFullscreenFlags, true when the visibility flags read as fullscreen.
     */
    private var mIsFullScreen: Boolean = false

    /**
     * Exit dialog content inflated by setUpExitDialog; refreshNative and refreshNativeAdAx do
     * nothing while it is null.
     */
    private var exitDialogBinding: DialogExitNativeBinding? = null

    /**
     * Brush size read from "brushSize" in onCreate; the size buttons in onClick write it back.
     */
    internal var brushSize: Int = 18

    /**
     * Fallback size when "brushSize" has never been saved.
     */
    private val DEF_BRUSH_SIZE: Int = 18

    /**
     * Whether the size and alpha sliders are shown; flipped by onSizeSettingsClick and by
     * onBackPressed when it hides them.
     */
    private var sizeVisible: Boolean = false

    /**
     * Size passed to the selector by btnLittleRef; btnMiddle uses brushS_Med and btnBig uses
     * brushS_Big.
     */
    internal var brushS_Min: Int = 18

    internal var brushS_Med: Int = 35

    private var brushS_Big: Int = 50

    /**
     * Brush opacity as a percentage with 100 as full, read from "brushAlpha"; text stickers scale
     * it to 0–255.
     */
    internal var brushAlpha: Int = 100

    /**
     * Color of the colour pen, red until a color is saved under "brushColor"; the black pen and
     * eraser never assign it.
     */
    private var brushColor: Int = Color.RED

    /**
     * Custom background color for slot 6, saved under "bgColor"; when it is exactly Color.BLACK
     * the pen is treated as white.
     */
    private var selectedColorBG: Int = Color.WHITE

    /**
     * Path of the picked background copy that initBG decodes for slot 7; onCreate reads it from
     * "bgPath".
     */
    internal var selectedBGPath: String? = null

    /**
     * URI of the last picked background image.
     */
    internal var selectedBGURI: Uri? = null

    /**
     * Built on first access through QwertyProvider; onCreate touches it before anything else.
     */
    private val qwerty: QWERTY by lazy(QwertyProvider(this, null, null))

    /**
     * Shapes dialog, assigned on each showShapesDialog call; the shape buttons dismiss it, so they
     * rely on that assignment having happened.
     */
    private lateinit var dialogShapesSelector: AlertDialog

    /**
     * Armed for 2000 ms by the first back press; a second press inside that window calls
     * finishAffinity.
     */
    private var doubleBackToExitPressedOnce: Boolean = false

    /**
     * Read by the exit dialog's dismiss listeners: true finishes the activity. setUpExitDialog
     * resets it to false.
     */
    private var doExit: Boolean = false

    /**
     * True when the pen is treated as white, shown with the white pen icon; the background
     * handlers flip it together with the icon.
     */
    internal var isBrushWhite: Boolean = false

    /**
     * Set by onColorPenClick and cleared by the black pen; while it is true, onBGSelected skips
     * its delayed pen task for slots 0 and 1.
     */
    private var isColorPen: Boolean = false

    /**
     * Only 0 and 1 are handled in initBG; any other value skips the brush branches.
     * Picks the branch of the background-color handler, from 0 to 2.
     */
    internal var brushType: Int = 0

    /**
     * Background selector dialog, assigned in showBGSelectorDialog; onBGSelected dismisses it, so
     * it requires that dialog to have been shown first.
     */
    private lateinit var dialogBGSelector: AlertDialog

    /**
     * Selected left-hand tool: 0 move, 1 text, 2 marker, 7 smooth line, 8 laser, 9 shapes, as
     * highlighted by selectLeftTools.
     */
    private var selectedLeftTool: Int = 0

    /**
     * Kind of sticker pick in progress: IMAGE_STICKER (1), PDF_STICKER (2), or 0 for none;
     * createPdfSticker acts only on PDF_STICKER.
     */
    private var isImageSelect: Int = 0

    /**
     * Last text sticker built by the text dialog.
     */
    private var sticker: TextSticker? = null

    /**
     * Written by updateFullscreenFlags as the opposite of mIsFullScreen.
     */
    private var visibilityFlag: Boolean = true

    /**
     * While true, onBackPressed leaves fullscreen before anything else; applyExitFullscreen and
     * updateFullscreenFlags clear it.
     */
    internal var isFullscreen: Boolean = false

    /**
     * Last image sticker built by createNewSticker, replaced even when there was no drawable to
     * add.
     */
    private var stickerImage: TextSticker? = null

    /**
     * Exit dialog, created once and reused; its content view comes from exitDialogBinding.
     */
    private var exitDialog: AlertDialog? = null

    /**
     * Set by saveImage and cleared by launchImagePicker, so after a grant handlePermissionResult
     * knows whether to resume the save or the pick.
     */
    private var isSaving = false

    /**
     * Scratch matrix for onStickerDoubleTapped; it ends null after a restore.
     */
    private var originalMatrix: Matrix? = null

    /**
     * True while getImage or getPdf is waiting for a sticker source.
     */
    private var isSticker: Boolean = false

    /**
     * Last permission-denied dialog built by showPermissionDialog.
     */
    private var permissionDialog: AlertDialog? = null

    /**
     * Fill setting handed to drawView.fillMode; the smooth line, marker, laser, move and selection
     * pen tools reset it to false.
     */
    private var isFilled: Boolean = false

    /**
     * Constraint is switched on before every add, so each sticker added through here uses
     * stickerView's constrained mode.
     */
    private fun addSticker(sticker: TextSticker) {
        binding.main.stickerView.setConstrained(true)
        binding.main.stickerView.addSticker(sticker)
    }

    // Lays the PDF pages out in a grid, captures the grid as one bitmap and adds it as a sticker.
    private suspend fun allSelectedPageOfPDF(imageList: ArrayList<Drawable>) {
        // Shows all PDF pages at once: the pages are bound to the hidden recyclerView in a
        // near-square grid, captured as one bitmap, added as a single sticker, and the shared page
        // list is then cleared.
        val adapter = ImageAdapter(this, imageList)

        binding.main.recyclerView.apply {
            // Columns come from getGridSize, for example 5 pages give 3 columns and 2 rows; the
            // list must not be empty, because GridLayoutManager rejects a span count of 0.
            val gridLayoutManager = GridLayoutManager(this@DrawBoardActivity, getGridSize(imageList.size))
            layoutManager = gridLayoutManager
            this.adapter = adapter
            // invisible, unlike gone, keeps the list in layout so its children are measured and
            // drawn for the capture below.
            invisible()
        }
        // Gives the main thread 100 ms to lay out and bind the pages before they are captured.
        delay(100)

        val bitmap: Bitmap? = captureRecyclerView(binding.main.recyclerView)

        // convertBitmapToDrawable receives null when the capture produced no bitmap.
        val drawable = convertBitmapToDrawable(resources, bitmap)
        createNewSticker(drawable)
        // After capture the list leaves the layout entirely.
        binding.main.recyclerView.gone()

        delay(100)
        // Clearing the page list makes createPdfSticker's size check fail until new pages arrive,
        // so a later call does not add the same pages again.
        getPdfDrawableList()?.clear()
    }

    /**
     * Launches the request for every entry in storagePermissions; when isMarshMallowPlus is false
     * nothing is launched. The result goes to the permissionsLauncher callback.
     */
    private fun askForStoragePermission() {
        if (isMarshMallowPlus()) {
            permissionsLauncher.launch(storagePermissions.toTypedArray())
        }
    }

    // Measures the list at its current width with unbounded height and renders it from the drawing cache.
    @SuppressLint("SuspiciousIndentation")
    private fun captureRecyclerView(recyclerView: RecyclerView?): Bitmap? {
        // Renders the whole list, not just its visible part: width is fixed to the current width
        // and height is left unbounded, so measuredHeight covers every row before the drawing
        // cache is built.
        recyclerView?.isDrawingCacheEnabled = true
        recyclerView?.measure(
            View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Laid out again at the origin with the measured size so the cache covers the full
        // content.
        recyclerView?.layout(0, 0, recyclerView.measuredWidth, recyclerView.measuredHeight)
        recyclerView?.buildDrawingCache(true)

        // The cache is copied into a separate bitmap before caching is switched off; a null cache
        // gives a null result.
        val bitmap: Bitmap? = recyclerView?.drawingCache?.let { Bitmap.createBitmap(it) }
        recyclerView?.isDrawingCacheEnabled = false

        return bitmap
    }

    /**
     * Shows a banner only when remote config enables the drawing banner. adsNetwork 9 defers to
     * BN2_drawing_screen_individual (1 or 2; any other value shows none), while adsNetwork 1 and 2
     * choose showBannerAd or showBannerAdAx directly. The pro check happens inside those two
     * methods.
     */
    private fun checkAndShowBannerAd() {
        if(RemoteConfigAds(this).isDrawingBanner()) {
            loggerAd("Ads...DrawBoardActivity banner ads   1: ")
            if(adsNetwork == 9) {
                if(BN2_drawing_screen_individual == 1) {
                    loggerAd("Ads...DrawBoardActivity banner ads   show 1: ")
                    showBannerAd()
                } else if(BN2_drawing_screen_individual == 2){
                    loggerAd("Ads...DrawBoardActivity banner ads   show 1: ")
                    showBannerAdAx()
                } else {
                    loggerAd("Ads...DrawBoardActivity banner ads   gone 1: ")
                }
            }
            else if(adsNetwork == 1) {
                loggerAd("Ads...DrawBoardActivity banner ads   show 2: ")
                showBannerAd()
            } else if(adsNetwork == 2){
                loggerAd("Ads...DrawBoardActivity banner ads   show 2: ")
                showBannerAdAx()
            }
        } else {
            loggerAd("Ads...DrawBoardActivity banner ads   gone 2: ")
        }
    }

     /**
      * Wraps a drawable in a TextSticker and adds it to stickerView. The border is turned on and
      * stickerImage replaced even when the drawable is null, but a sticker is added only when
      * there is a drawable.
      */
     private fun createNewSticker(stickerDrawable: Drawable?) {
        binding.main.stickerView.setShowBorder(true)
        val sticker = TextSticker(this)
        stickerImage= sticker
        if (stickerDrawable != null) {
            sticker.setDrawable(
                stickerDrawable
            )
            sticker.setText("WhiteBoard")
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER)
            sticker.resizeText()
            sticker.setTypeface(ResourcesCompat.getFont(this, R.font.lato_semibold))
            sticker.setTextColor(brushColor)
            // The label is drawn at alpha 2 on the 0–255 scale, so it is close to invisible over
            // the image.
            sticker.setTextAlpha(2)
            addSticker(sticker)
        }
    }

    /**
     * Adds the PDF pages as one grid sticker, but only when the last pick was a PDF and the page
     * list holds at least one page; the list must not be null at that point, since its size is
     * read with !!.
     */
    internal suspend fun createPdfSticker() {
        if (isImageSelect == PDF_STICKER) {
            if (getPdfDrawableList()!!.size > 0 && getPdfDrawableList()?.isEmpty() == false) allSelectedPageOfPDF(
                getPdfDrawableList()!!
            )
        }
    }


    /**
     * The first back press shows a snackbar and arms a 2000 ms window; a second press inside that
     * window calls finishAffinity, which finishes this activity and those below it in the task
     * with the same affinity. Once the window ends, the next press starts over.
     */
    private fun doublePressExit() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity()
            return
        }
        doubleBackToExitPressedOnce = true
        Snackbar.make(
            binding.root,
            resources.getString(R.string.exit_text),
            Snackbar.LENGTH_SHORT
        ).show()
        Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    /**
     * Opens AppActivity while AppActivity.IS_STREAMING is true, otherwise ScreenCastHomeActivity.
     */
    private fun for13AndBelow(){
        if (!AppActivity.IS_STREAMING) {
            startActivity(
                Intent(
                    this@DrawBoardActivity,
                    ScreenCastHomeActivity::class.java
                )
            )
        } else {
            startActivity(
                Intent(
                    this@DrawBoardActivity,
                    AppActivity::class.java
                )
            )
        }
    }

    /**
     * Same routing as for13AndBelow.
     */
    private fun for14AndUp(){
        if (!AppActivity.IS_STREAMING) {
            startActivity(
                Intent(
                    this@DrawBoardActivity,
                    ScreenCastHomeActivity::class.java
                )
            )
        } else {
            startActivity(
                Intent(
                    this@DrawBoardActivity,
                    AppActivity::class.java
                )
            )
        }
    }

    /**
     * Opens the URI through the content resolver and decodes a drawable, closing the stream after
     * use. A FileNotFoundException yields the launcher icon instead; other exceptions are not
     * caught here and reach the caller.
     */
    private fun getDrawableFromUri(context: Context, uri: Uri): Drawable? {
        var drawable: Drawable? = null
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            // The URI string is passed as the drawable's source name.
            drawable = inputStream.use { Drawable.createFromStream(it, uri.toString()) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            drawable = ContextCompat.getDrawable(applicationContext, R.mipmap.ic_launcher)
        }
        return drawable
    }

    /**
     * The flags are set before the picker opens; onStickerImagePicked resets them when no image
     * comes back.
     */
    private fun getImage() {
        isImageSelect = IMAGE_STICKER
        isSticker = true
        pickImage.launch("image/*")
    }

    /**
     * Starts PdfActivity with PDF_STICKER recorded. launchPdfActivity ignores the returned result;
     * createPdfSticker is what turns pages found in getPdfDrawableList into a sticker while
     * isImageSelect is PDF_STICKER.
     */
    private fun getPdf() {
        isImageSelect = PDF_STICKER
        isSticker = true
        val intent = Intent(this@DrawBoardActivity, PdfActivity::class.java)
        intent.putExtra("srartLauncher", true)
        launchPdfActivity.launch(intent)
    }

    /**
     * Inflated on first access; binding.main holds the board views, while bannerContainer22 sits
     * on the outer binding.
     */
    override val binding: ActivityDrawMainBinding by lazy {
        ActivityDrawMainBinding.inflate(layoutInflater)
    }

    /**
     * Created on first use with this activity as the context.
     */
    internal val prefs by lazy {
        SharedPrefsManager.newInstance(this)
    }

    /**
     * Chosen once when the activity object is constructed: READ_MEDIA_IMAGES when isTiramisuPlus,
     * only READ_EXTERNAL_STORAGE when isRPlus, and read plus write storage below that. The first
     * entry is a read permission in every branch, which the rationale and EasyPermissions checks
     * rely on.
     */
    private val storagePermissions: ArrayList<String> = if (isTiramisuPlus()) {
            arrayListOf(
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else if (isRPlus()) {
            arrayListOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            arrayListOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

    // Grants resume the image pick or the save; denials ask again or open the permission dialog.
    @RequiresApi(Build.VERSION_CODES.M)
    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            DrawBoardResultCallback(this, 0) as ActivityResultCallback<Map<String, Boolean>>)

    /**
     * Picker for image content whose result goes to DrawBoardResultCallback with code 3;
     * launchImagePicker opens it.
     */
    private var imagePickerLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        DrawBoardResultCallback(this, 3) as ActivityResultCallback<Uri>)

    /**
     * Launcher for PdfActivity; its callback is empty, so nothing returned by PdfActivity is read
     * here.
     */
    private val launchPdfActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Background picker: a chosen image is shown in bgBitmap at once, while a null URI from a
     * cancelled pick leaves everything as it was.
     */
    private var mGetContent = registerForActivityResult(ActivityResultContracts.GetContent(),
        ActivityResultCallback { uri ->
            if (uri != null) {
                // The URI is kept in selectedBGURI but not written to prefs here.
                selectedBGURI = uri
                binding.main.bgBitmap.setImageURI(selectedBGURI)
                selectedBGPath = ""
                val hasReadPermission = EasyPermissions.hasPermissions(
                    this@DrawBoardActivity,
                    storagePermissions.first()
                )
                // The image is set either way, but it is only made visible when the read
                // permission this release asks for (storagePermissions) is held.
                if (hasReadPermission) {
                    if (selectedBGURI != null) {
                        binding.main.bgBitmap.visibility = View.VISIBLE
                    }
                }
            }
        })

    /**
     * Picker for sticker images; the result goes to DrawBoardResultCallback with code 1. getImage
     * and onRequestPermissionsResult open it.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent(),
        DrawBoardResultCallback(this, 1) as ActivityResultCallback<Uri>)


    /**
     * Value of isImageSelect while an image sticker pick is pending.
     */
    private val IMAGE_STICKER: Int = 1

    /**
     * Value of isImageSelect while a PDF pick is pending; createPdfSticker compares against it.
     */
    private val PDF_STICKER: Int = 2

    /**
     * Holds one StickerModel per sticker id, each with its matrix and flip state.
     */
    private var stickerList: ArrayList<StickerModel>? = ArrayList()


    // True only if every permission in the list is granted.
    private fun hasAllPermission(context: Context, permissions: List<String>): Boolean {
        // Builds a grant map for every permission and checks all values. An empty list yields
        // true, and a repeated permission collapses into one key.
        val results = mutableMapOf<String, Boolean>()
        for (permission in permissions) {
            results[permission] = ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
        return results.values.all { it }
    }

    /**
     * Handles a picked background image: null is ignored; otherwise the URI is stored, copied into
     * app storage, and applyPickedBackground runs on the main dispatcher under lifecycleScope.
     */
    private fun onContentPicked(selectedBGURI: Uri?) {
        if (selectedBGURI != null) {
            this.selectedBGURI = selectedBGURI
            // A copy in the app's files is what initBG reads back for position 7 on the next start.
            selectedBGPath = copyFileFromUri(selectedBGURI, File(filesDir, "bg_picked"))?.path
            // The job is kept so onDestroy can cancel it; lifecycleScope also cancels it when the
            // lifecycle is destroyed.
            jobBG =
                lifecycleScope.launch(Dispatchers.Main) {
                    applyPickedBackground(
                        CoffeeMakingDialog,
                        this@DrawBoardActivity,
                    )
                }
        }

    }

    /**
     * Paints the saved background slot onto the board and fits the pen to it. Pattern slots decode
     * a bundled image from getAllBGFullIds, slot 6 uses selectedColorBG, slot 7 decodes the picked
     * copy, and 0 and 1 are plain white and black. Indexed slots require getAllBGFullIds to have
     * an entry at selectedBGPOS.
     */
    private fun initBG() {
        // Backgrounds 1 and 6 set the icon colors themselves.
        if (selectedBGPOS != 6 && selectedBGPOS != 1) {
            setBlackIcons()
        }
        with(binding.main) {
            when (selectedBGPOS) {
                // White board: the pen icon and circleView turn black and isBrushWhite is cleared,
                // but drawView receives brushColor.
                0 -> {
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    viewForSave.background = ColorDrawable(Color.WHITE)

                    penBlack.setImageResource(R.drawable.ic_pen_black)
                    circleView.setColorPaint(Color.BLACK)
                    isBrushWhite = false

                    drawView.setColor(brushColor)
                }

                // Pattern slots drawn in bgBitmap over a gray save view. With the black pen a
                // white brush turns black and the black-pen tool is reselected; with the colour
                // pen only the icon is reset.
                10, 11, 12, 13, 14, 15 -> {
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

                    // Runs for every brushType, so drawView ends with brushColor here even after
                    // the black-pen branch above set black.
                    drawView.setColor(brushColor)

                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    val ids = getAllBGFullIds()

                    // decodeResource runs on the main thread for the full image at selectedBGPOS.
                    val drawable = BitmapDrawable(
                        this@DrawBoardActivity.resources,
                        BitmapFactory.decodeResource(resources, ids[selectedBGPOS])
                    )

                    bgBitmap.background = drawable

                    viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))
                }

                // Plain gray board with no image; the pen handling matches the pattern slots, and
                // drawView again ends with brushColor.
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

                // Custom color board. Both pen types pick white or black pen and icons from
                // isBrushWhite, which onCreate derived from selectedColorBG being black; only the
                // black-pen branch also sets the draw color to that white or black and reselects
                // the black-pen tool.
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

                    // Re-derived from the color at the end, so isBrushWhite is true exactly when
                    // selectedColorBG equals Color.BLACK.
                    isBrushWhite = selectedColorBG == Color.BLACK
                }

                // Picked-image board: a white pen icon is switched to black, drawView gets
                // brushColor, the save view turns white, and loadBackground receives the decoded
                // bitmap with the board binding.
                7 -> {
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    if (isBrushWhite) {
                        penBlack.setImageResource(R.drawable.ic_pen_black)
                        isBrushWhite = false
                    }

                    drawView.setColor(brushColor)

                    val path = selectedBGPath
                    val options = BitmapFactory.Options().apply {
                        inPreferredConfig = Bitmap.Config.ARGB_8888
                    }

                    // decodeFile returns null when the file cannot be decoded, and that null is
                    // passed on to loadBackground.
                    val bitmap = BitmapFactory.decodeFile(path, options)

                    viewForSave.background = ColorDrawable(Color.WHITE)

                    // Runs on the main dispatcher under lifecycleScope; the job replaces jobBG so
                    // onDestroy can cancel it.
                    jobBG = lifecycleScope.launch(Dispatchers.Main) {
                        loadBackground(
                            CoffeeMakingDialog,
                            this@DrawBoardActivity,
                            bitmap,
                            this@with
                        )
                    }
                }

                // Black board: white pen icon and circleView, isBrushWhite set, and white tool
                // icons; drawView still receives brushColor.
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
                    // Any other slot: a bundled pattern drawn straight onto viewForSave. There is
                    // no trailing brushColor call here, so with the black pen drawView keeps black
                    // after a white brush is switched, or keeps whatever color it already had.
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

    /**
     * Wires fullscreen handling. With isRPlus the decor view's insets go to
     * DrawBoardInsetsListener with an insets controller; otherwise the fullscreen buttons get
     * click listeners and the first insets are applied once. In both cases the legacy visibility
     * listener moves motionLayout between its start and end states.
     */
    private fun initFullScreen() {
        with(binding.main) {
            if (isRPlus()) {
                val controller = WindowCompat.getInsetsController(window, window.decorView)!!
                // With this behavior a swipe from the screen edge brings hidden bars back.
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
                window.decorView.setOnApplyWindowInsetsListener(
                    DrawBoardInsetsListener(controller, this, this@DrawBoardActivity)
                )
            } else {
                btnFullScreen.setOnClickListener(DrawBoardBindingClickListener(this, this@DrawBoardActivity))

                btnFullScreenToggle.setOnClickListener(
                    DrawBoardBindingClickListener(this, this@DrawBoardActivity, 1)
                )

                // Reads the top and bottom system bar insets and posts them to clMoreTools and
                // bannerContainer22 as tasks with code 1.
                ViewCompat.setOnApplyWindowInsetsListener(
                    root
                ) { v, insets ->

                    val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                    val bottomInset =
                        insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                    clMoreTools.post(DrawBoardTask(this, topInset, 1))
                    this@DrawBoardActivity.binding.bannerContainer22.post(DrawBoardIntTask(this@DrawBoardActivity, bottomInset, 1))

                    // The insets are applied only once.
                    root.setOnApplyWindowInsetsListener(null)
                    // Returning CONSUMED means child views receive no insets from this pass.
                    WindowInsetsCompat.CONSUMED
                }
            }

            // A cleared SYSTEM_UI_FLAG_FULLSCREEN bit means the bars are back and moves
            // motionLayout to its start; a set bit moves it to its end. For example, visibility 0
            // moves to start.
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

    /**
     * Builds the close, zoom and flip corner icons and registers the activity for sticker
     * callbacks; the icon events handle the gestures, and the activity only records matrices.
     */
    private fun initStickerView() {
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

        // Tablets get a 20f icon radius; other devices keep the radius the icons already have.
        if (DeviceProperties.isTablet(resources)) {
            deleteIcon.iconRadius = 20f
            flipHIcon.iconRadius = 20f
            zoomIcon.iconRadius = 20f
        }
        binding.main.stickerView.setIcons(listOf(deleteIcon, zoomIcon, flipHIcon, flipHIcon))

        // From here on, onStickerAdded, onStickerFlipped and onStickerDoubleTapped maintain
        // stickerList.
        binding.main.stickerView.setOnStickerOperationListener(this)
    }

    /**
     * isSaving is cleared first, so a permission grant that arrives after this opens the picker
     * rather than saving.
     */
    private fun launchImagePicker() {
        isSaving = false
        imagePickerLauncher.launch("image/*")
    }

    /**
     * Loads the exit native ad into the exit dialog's adFrame, with pbNative as the progress view,
     * then sets that content on the dialog. Nothing happens before setUpExitDialog has inflated
     * exitDialogBinding, and offline or pro users get the content without an ad request.
     */
    private fun refreshNative() {
        if (exitDialogBinding != null) {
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
            // setView puts the binding root in as the dialog's content; skipped while exitDialog
            // is null.
            exitDialog?.let {
                exitDialog!!.setView(exitDialogBinding?.root)
            }
        }
    }

    /**
     * Same flow as refreshNative using the other ad loader, which takes no ad unit id here.
     */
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

    /**
     * Binds GestureViewBinderJarVis to viewForMove and viewForSave, then waits for one global
     * layout pass before choosing the tool and calling initBG.
     */
    private fun resetUI() {
        GestureViewBinderJarVis.bind(this, binding.main.viewForMove, binding.main.viewForSave)

        // Set up the layout change listener
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Attached on the first layout pass because the views must be measured; the
                // listener removes itself so this setup runs only once.
                // Each stroke start hides the sticker controls.
                binding.main.drawView.setDrawStartedListener(HideStickersOnDrawStarted(this@DrawBoardActivity))
                // Shadows the activity's binding with the board binding inside this callback; the
                // last line reaches the root through this@DrawBoardActivity.
                val binding = binding.main

                // Unless the eraser was saved as the pen type, the smooth line tool is selected
                // and drawView uses mode 1; with the eraser, mode 0 matches what penEraser sets.
                if (brushType != 2) {
                    selectLeftTools(7)
                    selectedShapeTool = 0
                    binding.drawView.setmMode(1)
                } else {
                    binding.drawView.setmMode(0)
                }

                // initBG runs after the tool choice, so its own selectTopTools calls for the black
                // pen come last.
                initBG()
                // Remove the listener to avoid repeated calls
                this@DrawBoardActivity.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Saves the board: viewForSave is drawn into an ARGB_8888 bitmap, copied as mutable, and
     * passed to saveBitmap with a name made of "IMG_WB_" plus System.currentTimeMillis(). Stickers
     * are locked before the capture, and the completion callback runs its toast task on the main
     * thread.
     */
    private fun saveImage() {
        // Set first so that, if the permission request below is granted, handlePermissionResult
        // resumes the save instead of opening the picker.
        isSaving = true
        // With isUpsideDownCakePlus the storage permission check is skipped entirely.
        if (isUpsideDownCakePlus()) {
            binding.main.stickerView.setLocked(true)
            saveBitmap(
                binding.main.viewForSave.drawToBitmap(Bitmap.Config.ARGB_8888)
                    .copy(Bitmap.Config.ARGB_8888, true),
                "IMG_WB_" + System.currentTimeMillis()
            ) {
                // Show the saved toast and unlock stickers once the bitmap is saved
                ensureMainThread(makeSaveImageSavedToast(this@DrawBoardActivity))
            }
        } else if (hasAllPermission(this, storagePermissions)) {
            binding.main.stickerView.setLocked(true)
            saveBitmap(
                binding.main.viewForSave.drawToBitmap(Bitmap.Config.ARGB_8888)
                    .copy(Bitmap.Config.ARGB_8888, true),
                "IMG_WB_" + System.currentTimeMillis()
            ) {
                // Show the saved toast and unlock stickers once the bitmap is saved
                ensureMainThread(saveImageSavedToastSecond(this@DrawBoardActivity))
            }
        } else {
            // Without the permissions nothing is saved now; the request's result decides what
            // happens next.
            askForStoragePermission()
        }
    }

    /**
     * Highlights one shape in the shapes dialog with the stroked background and gives every other
     * shape the plain one. Numbers follow the dialog order: 1 tri, 2 rightTri, 3 squ, 4
     * roundedSquare, 5 rhombus, 6 parel, 7 trapeze, 8 circle, 9 ring, 10 clynder, 11 oval, 12
     * straightLine, 13 arrowShape, 14 star, 15 pentagon, 16 hexagon, 17 octagon. 0 or any other
     * value matches no branch and leaves the layout's own backgrounds.
     */
    private fun selectShapesTools(shapesSelectionBinding: ShapesSelectionBinding, position: Int) {
        when (position) {
            1 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            2 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            3 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            4 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            5 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            6 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            7 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Example: 8 strokes circle, the same number showShapesDialog stores for the circle
            // button.
            8 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            9 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            10 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            11 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            12 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            13 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            14 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            15 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            16 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            17 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
            }
        }
    }

    // 0 = black pen, 1 = colour pen, anything else = eraser
    internal fun selectTopTools(position: Int) {
        // Stored at once, so the next onCreate restores this pen type.
        prefs.putInt("brushPenType", position)
        // brushType changes here too, so every caller that selects a pen also changes how initBG
        // and the background handlers treat the pen.
        brushType = position
        binding.main.apply {
            when (position) {
                0 -> {
                    circleView.setColorPaint(Color.BLACK)
                    // The chosen pen grows to 1.2 over 100 ms with acceleration; the other two
                    // shrink back to 1.0 over 50 ms.
                    penBlack.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100)
                        .setInterpolator(AccelerateInterpolator()).start()
                    penColorPicker.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50)
                        .setInterpolator(DecelerateInterpolator()).start()
                    penEraser.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50)
                        .setInterpolator(DecelerateInterpolator()).start()
                }

                1 -> {
                    // circleView previews brushColor as it is when this runs; onResult repaints it
                    // after assigning a new color.
                    circleView.setColorPaint(brushColor)
                    penColorPicker.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100)
                        .setInterpolator(AccelerateInterpolator()).start()
                    penBlack.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50)
                        .setInterpolator(DecelerateInterpolator()).start()
                    penEraser.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50)
                        .setInterpolator(DecelerateInterpolator()).start()
                }


                else -> {
                    // The eraser, and any other value, preview in black.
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

    /**
     * Tints every tool in both side columns and the fullscreen toggle black; setWhiteIcons is the
     * inverse.
     */
    private fun setBlackIcons() {
        binding.main.apply {
            clLeftTools.setAllBlack()
            clRightTools.setAllBlack()
            btnFullScreenToggle.setColorFilter(Color.BLACK)
        }
    }


    /**
     * Wires every board button. Some go to listener objects built with an int code, most go to the
     * activity's onClick by view id, and several use OnSingleClickListener.
     */
    private fun setClicks() {
        binding.main.apply {

            btnPDF.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    getPdf()
                }
            })
            // The size and alpha selectors report to listener objects that receive both the board
            // binding and the activity.
            sizeSelector.sizeChangeListener = BrushSizeChangeListener(this, this@DrawBoardActivity)
            alphaSelector.alphaChangeListener = DrawBoardAlphaListener(this, this@DrawBoardActivity)
            penColorPicker.setOnClickListener(DrawBoardClickListener(this@DrawBoardActivity, 0))
            // toggles the size and alpha sliders
            btnSizeSettings.setOnClickListener(DrawBoardBindingClickListener(this, this@DrawBoardActivity, 2))
            btnScreenCast.setOnClickListener(DrawBoardClickListener(this@DrawBoardActivity, 1))


            // These route to onClick by view id.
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
            // A view holds a single click listener, so this replaces the activity listener set on
            // btnText above, and btnGalImg is replaced the same way below.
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


            // The selection pen and fill buttons are hidden; the selection pen still gets a
            // listener below.
            btnSelectionPen.gone()
            btnFillArea.gone()


            // The selection pen clears fill mode and starts the dashed red line on drawView.
            btnSelectionPen.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {

                    isFilled = false
                    drawView.drawDashedRedLine()
                }
            })


        }
    }

    /**
     * Prepares the exit dialog: it is created once with a dismiss listener built with code 0,
     * while the content binding with its Yes and No buttons is inflated again on every call.
     */
    private fun setUpExitDialog() {
        if (exitDialog == null) {
            exitDialog =
                AlertDialog.Builder(this, R.style.RoundedCornersDialogExit)
                    .setCancelable(false)
                    .setOnDismissListener(DrawBoardDialogDismissListener(this, 0)).create()
        }
        // Reset so a new exit flow starts out as "stay".
        doExit = false
        // No and Yes use DrawBoardClickListener codes 2 and 3.
        exitDialogBinding = DialogExitNativeBinding.inflate(layoutInflater).apply {
            btnNo.setOnClickListener(DrawBoardClickListener(this@DrawBoardActivity, 2))
            btnYes.setOnClickListener(DrawBoardClickListener(this@DrawBoardActivity, 3))
        }
    }


    /**
     * Tints the side tools and the fullscreen toggle white; used when the board is black.
     */
    private fun setWhiteIcons() {
        binding.main.apply {
            clLeftTools.setAllWhite()
            clRightTools.setAllWhite()
            btnFullScreenToggle.setColorFilter(Color.WHITE)
        }
    }


    /**
     * Builds a new background selector dialog each time and shows it before its list is
     * configured; a selection calls onBGSelected on the activity.
     */
    private fun showBGSelectorDialog() {

        val bindingBg = DialogBgSelectorBinding.inflate(layoutInflater)
        dialogBGSelector =
            AlertDialog.Builder(this, R.style.mydialog).setCancelable(true)
                .setView(bindingBg.root).create()
        dialogBGSelector.show()

        // Three columns of thumbnails from getAllBG.
        bindingBg.rvBGSelector.layoutManager = GridLayoutManager(this, 3)
        bindingBg.rvBGSelector.setHasFixedSize(true)
        val bgSelectorAdapter = BGSelectorAdapter(this, getAllBG())
        bgSelectorAdapter.setBgSelectionListener(this)
        bindingBg.rvBGSelector.adapter = bgSelectorAdapter
    }

    /**
     * Loads the banner into bannerContainer22 unless "has_pro" is true.
     */
    private fun showBannerAd() {
        val isProEnabled = prefs.getBoolean("has_pro", false)
        if (!isProEnabled) AdsUtils.loadBanner(
            this,
            binding.bannerContainer22,
            R.string.banner_id_home
        )

    }


    /**
     * Same pro check, using the other banner loader.
     */
    private fun showBannerAdAx() {
        val isProEnabled = prefs.getBoolean("has_pro", false)
        if (!isProEnabled) AdsUtils.loadBannerAdAx(this, binding.bannerContainer22)
    }

    /**
     * Opens the color wheel at the current brushColor with the alpha control off; a positive
     * result arrives in onResult under COLOR_DIALOG.
     */
    private fun showColorPickerDialog() {
        val dialog = SimpleColorWheelDialog.build()
            .theme(R.style.RoundedCornersDialogColor)
            .color(brushColor)
            .alpha(false)
        dialog.show(this, COLOR_DIALOG)
    }


    /**
     * Same wheel for the background, starting at selectedColorBG; the result arrives under
     * COLOR_DIALOG_BG.
     */
    private fun showColorPickerDialogBG() {
        val dialog = SimpleColorWheelDialog.build()
            .theme(R.style.RoundedCornersDialogColor)
            .color(selectedColorBG)
            .alpha(false)
        dialog.show(this, COLOR_DIALOG_BG)
    }

    /**
     * Clear-all confirmation, not cancelable, so it closes only through Yes or No; Yes uses
     * DrawBoardDialogClickListener code 1 and No uses DialogClickDispatcher with code 1.
     */
    private fun showConfirmDialog() {

        val builder =
            AlertDialog.Builder(this, R.style.RoundedCornersDialogConfirm).setCancelable(false)

        builder.setMessage(getString(R.string.clear_all_msg))
            .setPositiveButton(
                getString(R.string.yes), DrawBoardDialogClickListener(this, 1)
            )
            .setNegativeButton(
                getString(R.string.no), DialogClickDispatcher(1)
            )
        val alertDialog = builder.create()
        alertDialog.show()

        // The buttons are only available once the dialog is shown, so they are colored after
        // show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.color_primary, null))
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.color_primary, null))

    }

    /**
     * Shows the exit dialog with a dim of 0.75 and loads an exit ad if none is loaded yet. When no
     * dialog exists, one is created with a dismiss listener built with code 1 but not shown in
     * this call; the next call shows it.
     */
    private fun showExitDialog() {

        val currentExitDialog = exitDialog
        if (currentExitDialog == null) {
            exitDialog =
                AlertDialog.Builder(this, R.style.mydialog).setCancelable(false)
                    .setOnDismissListener(DrawBoardDialogDismissListener(this, 1)).create()
        } else {
            currentExitDialog.show()
        }

        val layoutParams =
            exitDialog?.window?.attributes
        // 0.75 dims the content behind the dialog to three quarters dark.
        layoutParams?.dimAmount = 0.75f
        exitDialog?.window?.attributes = layoutParams
        // load the exit native ad only if none is loaded yet
        if (!AdsUtils.adLoaded && RemoteConfigAds(this).isExitNative()) {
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

    /**
     * Tells the user that storage access was denied; the dialog is not cancelable and has a single
     * Settings button.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.permission_denied_title))
            .setCancelable(false)
            .setMessage(getString(R.string.allow_for_smooth))
            .setPositiveButton("Settings", DrawBoardDialogClickListener(this, 0))
        // A new dialog replaces the previous reference on each call.
        permissionDialog = builder.create()
        permissionDialog?.setOnDismissListener(DrawBoardDismissListener())
        if (permissionDialog == null || !permissionDialog?.isShowing!!) {
            permissionDialog?.show()
        }
    }

    /**
     * Builds the shapes dialog, highlights selectedShapeTool, and wires the 17 shape buttons. Each
     * button selects left tool 9, stores its number, closes the dialog and arms the matching start
     * shape on drawView, in that order.
     */
    private fun showShapesDialog() {
        val dialogView = ShapesSelectionBinding.inflate(layoutInflater)
        dialogShapesSelector = AlertDialog.Builder(this, R.style.mydialog).setCancelable(true).setView(dialogView.root).create()
        dialogShapesSelector.show()
        selectShapesTools(dialogView, selectedShapeTool)
        // Number 1, the same code onClearAllYesClick uses to re-arm the triangle after a clear.
        dialogView.tri.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 1
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartTriangle()
            }
        })
        dialogView.rightTri.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 2
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartRightTriangle()
            }
        })
        dialogView.squ.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 3
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartRectangle()
            }
        })
        dialogView.roundedSquare.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 4
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartCornerRectangle()
            }
        })
        dialogView.rhombus.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 5
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartRhombus()
            }
        })
        dialogView.parel.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 6
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartParallelogram()
            }
        })
        dialogView.trapeze.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 7
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartTrapezoid()
            }
        })
        dialogView.circle.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 8
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartCircle()
            }
        })
        dialogView.ring.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 9
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartRing()
            }
        })
        dialogView.clynder.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 10
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartCylinder()
            }
        })
        dialogView.oval.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 11
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartOval()
            }
        })
        dialogView.straightLine.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 12
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartLine()
            }
        })
        dialogView.arrowShape.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 13
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartArrow()
            }
        })
        dialogView.star.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 14
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartStar()
            }
        })
        dialogView.pentagon.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 15
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartPentagon()
            }
        })
        dialogView.hexagon.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                selectedShapeTool = 16
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartHexagon()
            }
        })
        dialogView.octagon.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                selectLeftTools(9)
                // 17 is the last shape; selectShapesTools and onClearAllYesClick share these
                // numbers, so a new shape needs a number in all three places.
                selectedShapeTool = 17
                dialogShapesSelector.dismiss()
                binding.main.drawView.setStartOctagon()
            }
        })
    }


    /**
     * Text entry dialog, not cancelable; Cancel closes it and Add goes through
     * DialogBindingClickListener with code 2.
     */
    private fun showTextEditorDialog() {
        val textDialogBinding = TextAddDialogBinding.inflate(
            layoutInflater
        )

        // Build the Dialog
        val textDialog =
            AlertDialog.Builder(this, R.style.RoundedCornersDialog)
                .setCancelable(false)
                .setView(textDialogBinding.root)
                .create()

        // Show the Dialog
        textDialog.show()

        textDialogBinding.btnCancel.setOnClickListener(DialogTargetClickListener(textDialog, 0))
        textDialogBinding.btnAdd.setOnClickListener(DialogBindingClickListener(textDialogBinding, textDialog, this, 2))
    }

    /**
     * Adds each page as a separate image sticker, in list order. The list must not be null,
     * because its size is read with !!.
     */
    private fun singlePageOfPDF(imageList: ArrayList<Drawable>?) {
        for (i in 0 until imageList?.size!!) {
            createNewSticker(imageList[i])
        }
    }

    /**
     * Smallest square grid that fits the pages: 1 gives 1, 4 gives 2, 5 gives 3 and 10 gives 4
     * columns, while 0 gives 0.
     */
    fun getGridSize(size: Int): Int {
        return ceil(sqrt(size.toDouble())).toInt()
    }

    /**
     * Turns sticker borders off only when at least one sticker exists.
     */
    fun hideStickersControls() {
        if (binding.main.stickerView.stickerCount > 0) binding.main.stickerView.setShowBorder(false)
    }

    /**
     * Applies a background chosen in the selector. Most slots clear bgBitmap, set viewForSave,
     * save the slot under "bgColorPos" and fit the pen to the new board; slot 7 opens the image
     * picker and slot 6 opens the background color wheel instead.
     */
    override fun onBGSelected(position: Int) {
        dialogBGSelector.dismiss()
        // Black tool icons for every slot except 1, 6 and 7; the branch for 1 sets white icons,
        // while 6 and 7 keep the current icons here.
        val useBlackIcons = position != 7 && position != 6 && position != 1
        // Slot 7 does not overwrite selectedBGPOS, so the previous slot stays recorded here.
        val selectBackgroundChanged = position != 7
        if (useBlackIcons) setBlackIcons()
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

                    // With the black pen last chosen, task code 6 is posted 100 ms later on the
                    // main looper.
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
                    // Same delayed task with code 7 for the black board.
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
            // Slot 6 is saved right away; the board color itself changes only when the wheel
            // returns a positive result to onResult.
            6 -> {
                prefs.putInt("bgColorPos", selectedBGPOS)
                showColorPickerDialogBG()
            }
            5 -> {

                binding.main.apply {
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null
                    viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))
                    prefs.putInt("bgColorPos", selectedBGPOS)
                    // Black pen: the pen turns black regardless of the check above, and the
                    // black-pen tool is reselected. Colour pen: drawView takes brushColor. Eraser
                    // (2): drawView is left as it is.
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

                    // A gray board always ends with isBrushWhite false.
                    isBrushWhite = false
                }

            }
            // Slots 10 to 15 share the same steps: fit the pen as for slot 5, then put the bundled
            // image into bgBitmap's background over a gray save view.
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

                    // Uses the same index list as initBG, so slot 10 chosen here and slot 10
                    // restored by initBG show the same image.
                    val bgs = getAllBGFullIds()
                    val drawable =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[10]))
                    bgBitmap.background = drawable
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
                    val drawable =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[11]))
                    bgBitmap.background = drawable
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
                    val drawable =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[12]))
                    bgBitmap.background = drawable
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
                    val drawable =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[13]))
                    bgBitmap.background = drawable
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
                    val drawable =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[14]))
                    bgBitmap.background = drawable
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
                    val drawable =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[15]))
                    bgBitmap.background = drawable

                    viewForSave.background = ColorDrawable(Color.parseColor("#E2E2E2"))

                }
            }
            else -> {
                // Other slots: the pattern goes straight onto viewForSave and bgBitmap is emptied.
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
                    // The pen icon ends black for every brush type in this branch.
                    penBlack.setImageResource(R.drawable.ic_pen_black)
                    isBrushWhite = false
                    bgBitmap.setImageDrawable(null)
                    bgBitmap.background = null

                    prefs.putInt("bgColorPos", selectedBGPOS)
                    val bgs = getAllBGFullIds()
                    // position indexes getAllBGFullIds directly and must be within its range.
                    val drawable =
                        BitmapDrawable(resources, BitmapFactory.decodeResource(resources, bgs[position]))
                    // Pattern backgrounds are drawn on the save view itself
                    viewForSave.background = drawable
                }
            }
        }

    }

    /**
     * Handles the buttons that setClicks routed to the activity, by view id.
     */
    override fun onClick(view: View) {

        when (view.id) {

            R.id.btnUndo -> binding.main.drawView.undo()
            R.id.btnRedo -> binding.main.drawView.redo()
            R.id.btnSave -> saveImage()
            R.id.btnMore -> startActivity(Intent(this, MoreActivity::class.java))
            // Smooth line tool: drawing mode 1, left tool 7, no shape. From the eraser it switches
            // to the colour pen with brushColor.
            R.id.btnSmoothLine -> {
                isFilled = false

                binding.main.apply {
                    drawView.drawSmoothLine()
                    drawView.setmMode(1)
                    selectLeftTools(7)
                    selectedShapeTool = 0
                    if (brushType == 2) {
                        selectTopTools(1)
                        drawView.setColor(brushColor)
                    }

                }
            }

            // Each size preset is passed to the selector; brushSize is then saved as it stands,
            // since nothing in this branch assigns it.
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
            // Marker tool, left tool 2; from the eraser it switches to the colour pen.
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
            // Laser tool, left tool 8; from the eraser the color is set before the colour pen is
            // selected.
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
            // Move tool, left tool 0, clearing fill and shape.
            R.id.btnMove -> {
                isFilled = false

                selectLeftTools(0)
                selectedShapeTool = 0
                binding.main.drawView.setStartMove()
            }
            R.id.btnSelectBG -> {
                showBGSelectorDialog()
            }
            // Eraser: pen type 2, laser start cleared, drawing mode 0 and no fill.
            R.id.penEraser -> {
                selectTopTools(2)
                binding.main.drawView.startLaser = false
                binding.main.drawView.setmMode(0)
                binding.main.drawView.fillMode = false
            }
            // Black pen: clears isColorPen, reselects pen type 0 and picks white or black for the
            // pen.
            R.id.penBlack -> {
                isColorPen = false
                selectTopTools(0)

                binding.main.apply {
                    val isWhiteIcon = penBlack.drawable ==
                        ContextCompat.getDrawable(this@DrawBoardActivity, R.drawable.ic_pen_white)
                    isBrushWhite = !isWhiteIcon
                    if (isWhiteIcon) {
                        drawView.setColor(Color.WHITE)
                        penBlack.setImageResource(R.drawable.ic_pen_white)
                    } else {
                        drawView.setColor(Color.BLACK)
                        penBlack.setImageResource(R.drawable.ic_pen_black)
                    }
                    // An exact white background forces a black pen and an exact black one a white
                    // pen; other backgrounds keep the choice made above.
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

                    // Mode 1 and the saved fill setting are restored for drawing.
                    drawView.setmMode(1)
                    drawView.fillMode = isFilled

                }
                // With the laser as left tool, setLaser is applied again after the color change.
                if (selectedLeftTool == 8) {
                    binding.main.drawView.setLaser()
                }
            }
        }
    }

    /**
     * Back press order: leave fullscreen first, then close the sliders, and only then start an
     * exit, either the exit dialog or the two-press window depending on connectivity, "has_pro",
     * remote config and the ad network values.
     */
    override fun onBackPressed() {
        // Leaving fullscreen is posted to motionLayout as task code 3.
        if (isFullscreen) {
            binding.main
                .motionLayout.post(DrawBoardActionTask(this, binding.main, 3))

        } else {
            // The sliders are hidden with gone and sizeVisible is flipped to match.
            if (binding.main.sizeSelector.visibility == View.VISIBLE) {
                binding.main.sizeSelector.gone()
                binding.main.alphaSelector.gone()
                sizeVisible = !sizeVisible
            } else {
                // Offline or pro users always get the two-press exit.
                if (isOnline(this) && !prefs.getBoolean("has_pro", false)) {
                    val remoteConfigAds = RemoteConfigAds(this)
                    if (remoteConfigAds.isExitNative()) {
                        // adsNetwork 9 shows the dialog for NT1_home_individual 1 or 2 and
                        // otherwise uses the two-press exit; adsNetwork 1 and 2 show the dialog
                        // directly.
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

    /**
     * Sets up the screen in a fixed order: the exit dialog and its ad, saved settings, click
     * wiring, a posted drawView task, fullscreen, sticker icons, and finally resetUI, whose layout
     * callback calls initBG with the settings just loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First access builds qwerty through QwertyProvider before any view work.
        qwerty.doSomething()
        // drawView2 is taken out of the layout from the start.
        binding.main.drawView2.gone()
        val remoteConfigAds = RemoteConfigAds(this)
        // The exit dialog and its native ad are prepared only when remote config enables the exit
        // native ad, routed by the same adsNetwork and NT1_home_individual values as the back
        // press.
        if (remoteConfigAds.isExitNative()) {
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

        // Defaults on first run: size 18, alpha 100, pen type 0, red brush, white background at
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
        // The white pen is chosen only when the custom background color is exactly black,
        // regardless of the saved slot.
        isBrushWhite = selectedColorBG == Color.BLACK

        setClicks()
        // Task code 0 is posted to drawView, so it runs after onCreate returns.
        binding.main.apply { drawView.post(DrawBoardActionTask(this@DrawBoardActivity, this, 0)) }

        initFullScreen()
        initStickerView()

        // Must follow the prefs reads above, because the layout callback it registers reads
        // brushType and selectedBGPOS.
        resetUI()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant for REQUEST_CODE_PERMISSION opens the sticker image picker. An empty result
        // (request interrupted) or a denial opens nothing.
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage.launch("image/*")
        }
    }

    /**
     * Pauses the shared banner adView for non-pro users.
     */
    override fun onPause() {
        super.onPause()
        if (!prefs.getBoolean("has_pro", false)) {
            if (AdsUtils.adView != null) {
                AdsUtils.adView?.pause()
            }
        }
    }


    /**
     * Cancels the background loading job before the rest of the teardown.
     */
    override fun onDestroy() {
        jobBG?.cancel()
        super.onDestroy()
    }

    /**
     * Requests a garbage collection; the runtime treats the call only as a hint.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        System.gc()
    }

    /**
     * Receives color wheel results. A positive brush result sets and saves brushColor and selects
     * the colour pen; a positive background result sets and saves selectedColorBG and refits the
     * pen. Both return true; any other tag or button returns false.
     */
    override fun onResult(dialogTag: String, which: Int, extras: Bundle): Boolean {
        if (dialogTag == COLOR_DIALOG && which == DialogInterface.BUTTON_POSITIVE) {
            // The color arrives in the extras under the dialog's own key.
            val color = extras.getInt("SimpleColorWheelDialog.color")
            // Called before brushColor changes, so selectTopTools paints circleView with the old
            // color; the circleView call below repaints it with the new one.
            selectTopTools(1)

            brushColor = color

            prefs.putInt("brushColor", brushColor)
            binding.main.apply {
                drawView.setColor(brushColor)
                drawView.setmMode(1)
                circleView.setColorPaint(brushColor)
                // Only exact Color.WHITE marks the pen as white; a near-white such as 0xFFFEFEFE
                // leaves it black.
                if (brushColor == Color.WHITE) {
                    isBrushWhite = true
                    penBlack.setImageResource(R.drawable.ic_pen_white)
                } else {
                    isBrushWhite = false
                    penBlack.setImageResource(R.drawable.ic_pen_black)
                }

                var backgroundColor: Drawable? = viewForSave.background

                // A pure white board forces the black icon and a pure black board the white one,
                // whatever color was picked; drawView keeps the picked color either way.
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
            // Saved at once; selectedBGPOS is not touched here, since onBGSelected already
            // recorded slot 6.
            selectedColorBG = extras.getInt("SimpleColorWheelDialog.color")
            prefs.putInt("bgColor", selectedColorBG)
            binding.main.apply {
                // Clears bgBitmap's image and background before the color background is set on viewForSave.
                bgBitmap.setImageDrawable(null)
                bgBitmap.background = null
                viewForSave.setBackground(ColorDrawable(selectedColorBG))

                // True only for exactly Color.BLACK; every other choice, dark or light, gives a
                // black pen and black icons.
                isBrushWhite = selectedColorBG == Color.BLACK

                // Black pen: white on a black board, black otherwise, then the black-pen tool is
                // reselected.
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

                        if (selectedColorBG == Color.WHITE) {
                            drawView.setColor(Color.BLACK)
                        } else {
                            drawView.setColor(brushColor)
                        }

                    }
                    // Runs after the branch above, so the colour pen always ends drawing with
                    // brushColor, and the colour pen is reselected.
                    drawView.setColor(brushColor)
                    selectTopTools(1)
                } else if (brushType == 2) {
                    // Eraser: the draw color and icons follow the background, and the eraser stays
                    // the selected pen because selectTopTools is not called.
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
                // Recomputed once more after the branches, with the same rule as above.
                isBrushWhite = selectedColorBG == Color.BLACK
            }
            return true
        }
        return false
    }


    /**
     * Clears the flag raised before leaving for settings, refreshes the banner, and queues
     * resumePdfSticker on the main dispatcher.
     */
    override fun onResume() {
        super.onResume()
        WhiteBoardApp.isShowingAd = false
        checkAndShowBannerAd()
        // Dispatchers.Main runs resumePdfSticker on the UI thread after onResume has returned.
        CoroutineScope(Dispatchers.Main).launch {
            resumePdfSticker(this@DrawBoardActivity)
        }
    }


    /**
     * Click, delete, touch-down, zoom and drag callbacks take no action.
     */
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

    /**
     * Records a sticker's matrix and flip state the first time its id is seen; later adds with the
     * same id are ignored, so the stored matrix stays the one from the first add.
     */
    override fun onStickerAdded(sticker: Sticker) {
        try {
            // The id comes from Koin's getScopeId applied to the sticker object and is compared as
            // a plain value below.
            val id = sticker.getScopeId()
            // Matrix(sticker.matrix) copies the values, so later moves of the sticker do not
            // change the stored snapshot.
            val matrix = Matrix(sticker.matrix)
            val isFlipped = sticker.isFlippedHorizontally


            // A null list counts as size 0 and goes to the else branch, where ?.add does nothing.
            if (stickerList?.size ?: 0 > 0) {
                // check id is already in stickerList or not if unique then add id
                if (stickerList?.any { it.itemId == id } == false) {
                    stickerList?.add(StickerModel(id, matrix, isFlipped))
                }
            } else {
                stickerList?.add(StickerModel(id, matrix, isFlipped))
            }

        } catch (e: NullPointerException) {
            // Errors are logged and the sticker stays untracked.
            Log.e("TAG_ERROR", "onStickerAdded: Null Pointer Exception - ${e.message}")
        } catch (e: Exception) {
            Log.e("TAG_ERROR", "onStickerAdded: Exception - ${e.message}")

        }
    }

    /**
     * A double tap puts a tracked sticker back to its stored matrix. An untracked id or an empty
     * list changes nothing, and a null list throws inside the try and is only logged.
     */
    override fun onStickerDoubleTapped(sticker: Sticker) {


        val id = sticker.getScopeId()
        try {
            if (stickerList?.size!! > 0) {
                // get matrix of sticker from stickerList according to id
                for (i in 0 until stickerList?.size!!) {
                    if (stickerList!![i].itemId == id) {
                        // Every entry with this id is handled, in list order.
                        originalMatrix = stickerList!![i].itemMatrix
                        // without a stored matrix keep the current one, otherwise restore the stored one
                        originalMatrix = if (originalMatrix == null) {
                            // With no stored matrix the sticker is left as it is, and
                            // originalMatrix holds a copy of its current matrix.
                            Matrix(sticker.matrix)
                        } else {
                            // When the stored state is flipped, the current matrix is mirrored
                            // horizontally with preScale(-1, 1) before the stored matrix is
                            // applied.
                            if (stickerList!![i].itemFlipped == true) {
                                sticker.matrix.preScale(-1f, 1f)
                            }
                            // After the stored matrix is applied, originalMatrix is set to null.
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

    /**
     * Records the sticker's matrix and flip state after a flip, under its id.
     */
    override fun onStickerFlipped(sticker: Sticker) {
        val id = sticker.getScopeId()

        // re-add the sticker's current matrix and flip state under its id
        val matrix = Matrix(sticker.matrix)
        val isFlipped = sticker.isFlippedHorizontally
        try {
            if (stickerList?.size ?: 0 > 0) {
                for (i in 0 until stickerList?.size!!) {
                    if (stickerList!![i].itemId == id) {
                        // remove finds an entry only through StickerModel's equality with the new
                        // model; the fresh model is then appended, and the loop range stays fixed
                        // at the size before the loop.
                        stickerList?.remove(StickerModel(id, matrix, isFlipped))
                        stickerList?.add(StickerModel(id, matrix, isFlipped))
                    }
                }
            } else {
                // An empty list simply gets the first entry.
                stickerList?.add(StickerModel(id, matrix, isFlipped))
            }

        } catch (e: NullPointerException) {
            Log.e("TAG_ERROR", "onStickerAdded:...    ${e.message}")
            // A null pointer during the update still appends the new state.
            stickerList?.add(StickerModel(id, matrix, isFlipped))
        }


    }


    /**
     * Stores the left tool and gives its button the stroked background and the others the plain
     * one. Values 0, 1, 2, 7, 8 and 9 have highlights; any other value is stored but changes no
     * background.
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
     * Marks the chosen size button dark blue and the other two white: 0 btnLittle, 1 btnMiddle, 2
     * btnBig. Other values change nothing.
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
     * Unlike selectTopTools, this only sets the field; nothing is written to prefs and no pen
     * button changes.
     */
    fun setBrushType(brushType: Int) {
        this.brushType = brushType
    }


    /**
     * Sets the field only; "brushAlpha" in prefs is not written here.
     */
    fun setBrushAlpha(brushAlpha: Int) {
        this.brushAlpha = brushAlpha
    }

    /**
     * Sets the field only; the size buttons in onClick write "brushSize" from this value.
     */
    fun setBrushSize(brushSize: Int) {
        this.brushSize = brushSize
    }

}
