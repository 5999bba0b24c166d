/*
 * Shows and dismisses one modal progress dialog through a companion object, so callers never
 * create an instance. showDialog first dismisses whatever dialog the shared field holds. It then
 * builds a horizontal layout in code, with a tinted indeterminate ProgressBar followed by a grey
 * message TextView, sets that layout as the window content and shows the dialog. dismissDialog
 * acts only on a dialog that is showing, and the field keeps its reference afterwards.
 */
package com.telnoza.blackboard.widgets

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.common.util.DeviceProperties
import com.telnoza.blackboard.R

class CoffeeMakingDialog {
    companion object {
        /**
         * Holds only the latest dialog. Each showDialog call dismisses the earlier one before it
         * replaces it.
         */
        var dialog: Dialog? = null



        /**
         * Uses the system display metrics, not the context's, and rounds to the nearest pixel; for
         * example, 36 dp at density 2.0 gives 72 px.
         */
        private fun dpToPx(dp: Int): Int {
            return Math.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dp.toFloat(),
                    Resources.getSystem().displayMetrics
                )
            )
        }

        fun dismissDialog() {
            // A dismissed or never-shown dialog is left alone, and the field is not cleared.
            if (dialog != null && dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        }


        fun showDialog(context: Context, text: String, cancelable: Boolean) {
            dismissDialog()
            dialog = Dialog(context, R.style.RoundedCornersDialog)
            // This must run before setContentView below, because requesting a window feature after
            // content is added throws.
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
            dialog?.setCancelable(false)
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.HORIZONTAL
            val parms = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            layout.layoutParams = parms
            //progress bar
            val progressBar = ProgressBar(context)
            progressBar.indeterminateDrawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.color_primary
                )
            )

            val progParams = LinearLayout.LayoutParams(
                dpToPx(36),
                dpToPx(36)
            )
            progParams.gravity = Gravity.CENTER_VERTICAL

            //layout params
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.gravity = Gravity.CENTER
            // Left padding is 20 dp and right padding is 16 dp; top and bottom are 16 dp on
            // tablets and 24 dp on other devices.
            layout.setPadding(
                dpToPx(20),
                if (DeviceProperties.isTablet(context)) dpToPx(16) else dpToPx(24),
                dpToPx(16),
                if (DeviceProperties.isTablet(context)) dpToPx(16) else dpToPx(24),
            )

            progressBar.layoutParams = progParams
            layout.addView(progressBar)
            //message text view
            val textResults = TextView(context)
            textResults.setTextSize(15F)
            textResults.text = text
            textResults.setTextColor(Color.GRAY)
            textResults.gravity = Gravity.CENTER_VERTICAL
            // The 20 dp left padding keeps the message apart from the 36 dp spinner.
            textResults.setPadding(dpToPx(20), 0, 0, 0)
            val textParms =  LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            textResults.layoutParams = textParms
            layout.addView(textResults)

            // Passing the match-parent params lets the layout fill the dialog window.
            dialog?.window?.setContentView(layout,parms)
            dialog?.setCancelable(cancelable)
            if(dialog?.isShowing != true){
                dialog?.show()
            }
        }






    }
}
