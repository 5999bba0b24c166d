/*
 * Shared helpers for views, windows, connectivity, package info and messages, plus process-wide
 * PDF state that one screen fills and another reads. Several functions come in both a plain and an
 * extension form. The extension forms carry @JvmName because otherwise both would compile to the
 * same static signature in the file's Java class.
 */
package com.telnoza.blackboard.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.snackbar.Snackbar

var SW0 = 0
var SH0 = 0

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * True only when there is an active network whose capabilities include INTERNET. That capability
 * is what the network declares; it does not show that the internet is reachable.
 */
fun isOnline(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
    return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

@JvmName("isContextOnline")
fun Context.isOnline(): Boolean = isOnline(this)

/**
 * Reads the resources' display metrics, which can be smaller than the real display size that
 * SizeUtils uses.
 */
fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

fun getVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

@Suppress("DEPRECATION")
fun getVersionCode(context: Context): Int =
    context.packageManager.getPackageInfo(context.packageName, 0).versionCode

fun showToast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

@JvmName("showContextToast")
fun Context.showToast(msg: String) = showToast(this, msg)

fun showSnackBar(view: View, msg: String) {
    Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show()
}

/**
 * Uses the system's density rather than a context's, and rounds to the nearest pixel: 16 dp at
 * density 2.75 gives 44 px.
 */
fun dpToPx(dp: Int): Int = Math.round(
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)
)

fun convertBitmapToDrawable(res: Resources, bitmap: Bitmap?): Drawable? =
    bitmap?.let { BitmapDrawable(res, it) }

fun isMarshMallowPlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

fun isRPlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

fun isTiramisuPlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

fun isUpsideDownCakePlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

/**
 * Lets content draw behind the system bars and hides them; a swipe shows them for a while.
 * showSystemUI undoes both steps.
 */
fun Activity.hideSystemUI() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    WindowInsetsControllerCompat(window, window.decorView).let {
        it.hide(WindowInsetsCompat.Type.systemBars())
        it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

fun Activity.showSystemUI() {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
}

@JvmName("showActivitySystemUI")
fun showSystemUI(activity: Activity) = activity.showSystemUI()

/**
 * Does nothing unless the view already has margin layout params. Assigning them back requests a
 * new layout, so the margin takes effect.
 */
fun View.setTopMargin(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = margin
        layoutParams = it
    }
}

fun ViewGroup.setAllBlack() = setIconsColor(Color.BLACK)

fun ViewGroup.setAllWhite() = setIconsColor(Color.WHITE)

/**
 * Walks the tree depth first and tints every ImageView at any depth; other views keep their
 * colours.
 */
private fun ViewGroup.setIconsColor(color: Int) {
    for (i in 0 until childCount) {
        when (val child = getChildAt(i)) {
            is ImageView -> child.setColorFilter(color)
            is ViewGroup -> child.setIconsColor(color)
        }
    }
}

fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun EditText.placeCursorToEnd() {
    // The text can be null, and the cursor then goes to position 0.
    setSelection(text?.length ?: 0)
}

// PDF pages picked in PdfActivity for the board; DrawBoardActivity reads them as getPdfDrawableList().
@get:JvmName("pdfDrawableList")
val pdfDrawableList: ArrayList<Drawable>? = ArrayList()

/**
 * Returns that same shared list, so changes made through it are seen by every screen.
 */
fun getPdfDrawableList() = pdfDrawableList

/**
 * Process-wide flag kept next to the PDF list and exposed to Java through isLargePdf().
 */
var largePdf = false

fun isLargePdf() = largePdf
