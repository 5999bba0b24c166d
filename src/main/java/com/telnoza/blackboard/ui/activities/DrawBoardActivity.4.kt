/*
 * A full-screen drawing-board activity built on ActivityDrawMainBinding, which receives click,
 * background-selection, dialog-result and sticker-operation callbacks.
 */
package com.telnoza.blackboard.ui.activities

import android.view.View
import com.telnoza.blackboard.R
import com.telnoza.blackboard.databinding.ActivityDrawMainBinding
import com.telnoza.blackboard.databinding.ShapesSelectionBinding
import com.telnoza.blackboard.interfaces.BGSelectionListener
import com.xiaopo.flying.sticker.StickerView

import eltos.simpledialogfragment.SimpleDialog

/**
 * Implementing all four listener interfaces lets this one activity be passed wherever any of those
 * listeners is expected.
 */
class DrawBoardActivity : FullScreenActivity<ActivityDrawMainBinding>(), View.OnClickListener, BGSelectionListener,
    SimpleDialog.OnDialogResultListener, StickerView.OnStickerOperationListener {
}
