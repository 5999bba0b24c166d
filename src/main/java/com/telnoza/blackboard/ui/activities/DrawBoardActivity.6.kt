/*
 * Runs part of a drawing-board screen: a non-cancelable dialog that sends the user to this app's
 * system settings page, a text dialog that turns typed input into a centered text sticker, and an
 * exit-dialog dismiss handler that either closes the screen or refreshes a native ad. The text
 * sticker copies the current brushColor and brushAlpha when it is created, so later brush changes
 * do not recolor it. The dismiss handler reads doExit, so that flag must be set before the exit
 * dialog is dismissed.
 */
package com.telnoza.blackboard.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Layout
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.telnoza.blackboard.R
import com.telnoza.blackboard.WhiteBoardApp
import com.telnoza.blackboard.databinding.ActivityDrawMainBinding
import com.telnoza.blackboard.databinding.ShapesSelectionBinding
import com.telnoza.blackboard.databinding.TextAddDialogBinding
import com.telnoza.blackboard.interfaces.BGSelectionListener
import com.telnoza.blackboard.utils.Ads.NT1_home_individual
import com.telnoza.blackboard.utils.Ads.adsNetwork
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.widgets.OnSingleClickListener
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import eltos.simpledialogfragment.SimpleDialog
import java.util.ArrayList
import kotlin.math.ceil
import kotlin.math.sqrt

class DrawBoardActivity : FullScreenActivity<ActivityDrawMainBinding>(),
    View.OnClickListener, BGSelectionListener,
    SimpleDialog.OnDialogResultListener, StickerView.OnStickerOperationListener {
    val DEF_BRUSH_SIZE = 0
    /**
     * Read as a percentage (0 to 100) when scaled into the 0 to 255 text alpha of a new sticker.
     */
    var brushAlpha = 0
        private set
    var brushType = 0
    var brushSize = 0
        private set
    private var brushColor = 0

    @RequiresApi(api = Build.VERSION_CODES.M)
    var permissionsLauncher: ActivityResultLauncher<Array<String>>? = null
        private set
    private var selectedShapeTool = 0

    /**
     * When true, dismissing the exit dialog finishes the activity; when false, it triggers a
     * native-ad refresh.
     */
    private var doExit = false

    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        // Cancelable is false, so the dialog closes only through the Settings button.
        builder.setTitle(getString(R.string.permission_denied_title))
            .setCancelable(false)
            .setMessage(getString(R.string.allow_for_smooth))
            .setPositiveButton("Settings") { dialog: DialogInterface, i: Int ->
                dialog.dismiss()
                // Builds an intent for this package's app-details settings screen, where
                // permissions can be granted by hand.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
                // Sets the app-wide showingAd flag before the user leaves for settings.
                WhiteBoardApp.showingAd = true
            }
        permissionDialog = builder.create()
        permissionDialog?.setOnDismissListener { }
        if (permissionDialog == null || !permissionDialog?.isShowing!!) {
            permissionDialog?.show()
        }
    }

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

        textDialogBinding.btnCancel.setOnClickListener { textDialog.dismiss() }
        textDialogBinding.btnAdd.setOnClickListener {
            val textCheck = textDialogBinding.edtTextAdd.text.toString()

            // Only a zero-length string is rejected; text made only of spaces passes and becomes a
            // sticker.
            if (textCheck.isEmpty()) {
                textDialogBinding.edtTextAdd.error = "Text cannot be empty"
                textDialogBinding.edtTextAdd.requestFocus()
            } else {
                textDialog.dismiss()

                // Each confirmed entry creates a new TextSticker and replaces the previous
                // reference in sticker.
                sticker = TextSticker(this@DrawBoardActivity)
                val drawable = ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.sticker_transparent_background
                )
                binding.main.stickerView.setShowBorder(true)
                sticker?.apply {
                    // The transparent background is applied only when the resource resolves to a
                    // drawable.
                    if (drawable != null) sticker?.setDrawable(drawable)
                    sticker?.setText(textCheck)
                    sticker?.setTextAlign(Layout.Alignment.ALIGN_CENTER)
                    sticker?.resizeText()
                    sticker?.setTypeface(ResourcesCompat.getFont(this@DrawBoardActivity, R.font.lato_semibold))
                    sticker?.setTextColor(brushColor)
                    // Scales the percentage to 0 to 255 with integer division; for example,
                    // brushAlpha 50 gives 50 * 255 / 100 = 127.
                    sticker?.setTextAlpha(brushAlpha * 255 / 100)
                    // The non-null assertion holds because sticker was assigned just above on the
                    // same thread.
                    addSticker(sticker!!)
                }
            }
        }
    }

    companion object {

        /**
         * Receives the activity explicitly because it sits in the companion object and has no
         * instance of its own.
         */
        private fun onExitDialogDismiss(
            activity: DrawBoardActivity,
            dialog: DialogInterface
        ) {

            if (activity.doExit) {
                activity.finish()
            } else {
                // Refreshes only when the remote config enables the exit native ad. adsNetwork 9
                // defers to NT1_home_individual: 1 uses refreshNative and 2 uses
                // refreshNativeAdAx. adsNetwork 1 or 2 maps straight to those same calls, and any
                // other value refreshes nothing.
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
    }
}
