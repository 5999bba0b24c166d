/*
 * Sets up the drawing board once the screen is first laid out, and saves the composed board as an
 * image. resetUI links gestures between the move and save views, then on the first global layout
 * makes drawing lock the stickers, picks the draw mode from brushType and loads the background.
 * saveImage locks the stickers, takes a mutable ARGB_8888 snapshot of viewForSave, and unlocks
 * them on the main thread when saving calls back. When isUpsideDownCakePlus() is false, storage
 * permission must already be granted, otherwise permission is requested instead.
 */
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

    /**
     * Checked by hasAllPermission in saveImage, so it must be assigned before saveImage reaches
     * that branch or lateinit access throws.
     */
    private lateinit var storagePermissions: ArrayList<String>
    var isFullscreen = false
    var isBrushWhite = false

    private var brushAlpha = 0
    private var brushSize = 0
    private var brushColor = 0
    /**
     * On first layout, 2 keeps drawView in mode 0; any other value selects left tool 7, clears the
     * shape tool and sets mode 1.
     */
    private var brushType = 0

    private var mIsFullScreen = false
    private var visibilityFlag = false

    private lateinit var imagePickerLauncher: ActivityResultLauncher<String>
    private lateinit var launchPdfActivity: ActivityResultLauncher<Intent>

    private var selectedShapeTool = 0

    private fun resetUI() {
        GestureViewBinderJarVis.bind(this, binding.main.viewForMove, binding.main.viewForSave)

        // Set up the layout change listener
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Runs after layout, so the views have real sizes, and only once, because it removes
            // itself at the end.
            override fun onGlobalLayout() {
                // From the first stroke on, stickers stay locked; the only unlock here is in the
                // save callbacks.
                binding.main.drawView.setDrawStartedListener {
                    // Keep stickers from taking touches while drawing
                    this@DrawBoardActivity.binding.main.stickerView.setLocked(true)
                }
                val binding = binding.main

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
        // Set before branching, so it is true even when only a permission request follows.
        isSaving = true
        if (isUpsideDownCakePlus()) {
            binding.main.stickerView.setLocked(true)
            // The copy gives saveBitmap a mutable bitmap, and the millisecond timestamp makes each
            // file name distinct.
            saveBitmap(
                this,
                binding.main.viewForSave.drawToBitmap(Bitmap.Config.ARGB_8888)
                    .copy(Bitmap.Config.ARGB_8888, true),
                "IMG_WB_" + System.currentTimeMillis()
            ) {
                // Unlock stickers once the bitmap is saved
                ensureMainThread {
                    // The callback may arrive off the main thread, and the view must be touched on
                    // it.
                    binding.main.stickerView.setLocked(false)
                }
            }
        } else if (hasAllPermission(this, storagePermissions)) {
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
            // No snapshot is taken on this path and the stickers stay as they were.
            askForStoragePermission()
        }
    }
}
