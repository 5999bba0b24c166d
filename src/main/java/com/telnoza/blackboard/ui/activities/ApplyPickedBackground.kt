package com.telnoza.blackboard.ui.activities

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.telnoza.blackboard.R
import com.telnoza.blackboard.widgets.CoffeeMakingDialog

/**
 * Persist the picked background into preferences, reset the viewForSave background,
 * display the selectedBGURI image, and dismiss the loading dialog.
 */
internal fun applyPickedBackground(dialog: CoffeeMakingDialog.Companion, activity: DrawBoardActivity) {
    // The dialog stays up for the whole update and is dismissed at the end of this function.
    dialog.showDialog(activity, "Please wait...", false)

    activity.selectedBGPOS = 7
    // Persist selected background and its position
    activity.prefs.putInt("bgColorPos", activity.selectedBGPOS)
    activity.prefs.putString("bgPath", activity.selectedBGPath)

    // Reset viewForSave background color to white
    activity.binding.main.viewForSave.background = ColorDrawable(Color.WHITE)

    activity.binding.main.bgBitmap.apply {
        // Clear previously set background
        setImageDrawable(null)
        // Clear both the image and the background so nothing from an earlier pick shows behind the
        // new image.
        background = null

        // Display the selectedBGURI image
        setImageURI(activity.selectedBGURI)
    }

    // Switch a white brush back to black
    if (activity.isBrushWhite) {
        activity.binding.main.penBlack.setImageResource(R.drawable.ic_pen_black)
        activity.binding.main.drawView.setColor(Color.BLACK)
        activity.selectTopTools(0)
        activity.isBrushWhite = false
    }

    // Brush type 0 is set to black even when the brush was not white. The tool selection is only
    // reset in the white-brush case above.
    if (activity.brushType == 0) {
        activity.binding.main.penBlack.setImageResource(R.drawable.ic_pen_black)
        activity.binding.main.drawView.setColor(Color.BLACK)
    }

    dialog.dismissDialog()
}
