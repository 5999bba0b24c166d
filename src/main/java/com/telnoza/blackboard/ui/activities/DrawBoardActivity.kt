package com.telnoza.blackboard.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.telnoza.blackboard.R
import com.telnoza.blackboard.adapters.ImageAdapter
import com.telnoza.blackboard.databinding.ActivityDrawMainBinding
import com.telnoza.blackboard.databinding.DialogExitNativeBinding
import com.telnoza.blackboard.interfaces.BGSelectionListener
import com.telnoza.blackboard.screen_casting.activities.ScreenCastHomeActivity
import com.telnoza.blackboard.screen_casting.configs.AppActivity
import com.telnoza.blackboard.utils.Ads.BN2_drawing_screen_individual
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.Ads.adsNetwork
import com.telnoza.blackboard.utils.SharedPrefsManager
import com.telnoza.blackboard.utils.convertBitmapToDrawable
import com.telnoza.blackboard.utils.getPdfDrawableList
import com.telnoza.blackboard.utils.gone
import com.telnoza.blackboard.utils.invisible
import com.telnoza.blackboard.utils.isMarshMallowPlus
import com.telnoza.blackboard.utils.isRPlus
import com.telnoza.blackboard.utils.isTiramisuPlus
import com.telnoza.blackboard.utils.loggerAd
import com.telnoza.blackboard.utils.toast
import com.telnoza.blackboard.views.StickerModel
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import eltos.simpledialogfragment.SimpleDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import pub.devrel.easypermissions.EasyPermissions
import java.io.FileNotFoundException

class DrawBoardActivity : FullScreenActivity<ActivityDrawMainBinding>(), View.OnClickListener,
    BGSelectionListener, SimpleDialog.OnDialogResultListener, StickerView.OnStickerOperationListener {

    companion object {
        const val COLOR_DIALOG = "COLOR_DIALOG"
        const val COLOR_DIALOG_BG = "COLOR_DIALOG_BG"
        private const val REQUEST_CODE_PERMISSION = 1002;
    }

    internal var selectedBGPOS: Int = 0

    private var jobBG: Job? = null

    private var selectedShapeTool: Int = 0

    private var mIsFullScreen: Boolean = false

    private var exitDialogBinding: DialogExitNativeBinding? = null

    private var brushSize: Int = 18

    private val DEF_BRUSH_SIZE: Int = 18

    private var sizeVisible: Boolean = false

    internal var brushS_Min: Int = 18

    internal var brushS_Med: Int = 35

    private var brushS_Big: Int = 50

    private var brushAlpha: Int = 100

    private var brushColor: Int = Color.RED

    private var selectedColorBG: Int = Color.WHITE

    internal var selectedBGPath: String? = null

    internal var selectedBGURI: Uri? = null

    private lateinit var dialogShapesSelector: AlertDialog

    private var doubleBackToExitPressedOnce: Boolean = false

    private var doExit: Boolean = false

    internal var isBrushWhite: Boolean = false

    private var isColorPen: Boolean = false

    private var brushType: Int = 0

    private lateinit var dialogBGSelector: AlertDialog

    private var selectedLeftTool: Int = 0

    private var isImageSelect: Int = 0

    private var sticker: TextSticker? = null

    private var visibilityFlag: Boolean = true

    internal var isFullscreen: Boolean = false

    private var stickerImage: TextSticker? = null

    private var exitDialog: AlertDialog? = null

    private var isSaving = false

    private var originalMatrix: Matrix? = null

    private var isSticker: Boolean = false

    private var permissionDialog: AlertDialog? = null

    private var isFilled: Boolean = false

    private fun addSticker(sticker: TextSticker) {
        binding.main.stickerView.setConstrained(true)
        binding.main.stickerView.addSticker(sticker)
    }

    // Lays the PDF pages out in a grid, captures the grid as one bitmap and adds it as a sticker.
    private suspend fun allSelectedPageOfPDF(imageList: ArrayList<Drawable>) {
        val adapter = ImageAdapter(this, imageList)

        binding.main.recyclerView.apply {
            val gridLayoutManager = GridLayoutManager(this@DrawBoardActivity, getGridSize(imageList.size))
            layoutManager = gridLayoutManager
            this.adapter = adapter
            // INVISIBLE rather than GONE, because a GONE view is never measured or laid out and
            // the capture would be blank.
            invisible()
        }
        // Gives the list a frame to bind and lay out its page items before it is captured.
        delay(100)

        val bitmap: Bitmap? = captureRecyclerView(binding.main.recyclerView)

        val drawable = convertBitmapToDrawable(resources, bitmap)
        createNewSticker(drawable)
        // Hidden only after the capture; the sticker now holds the pages as a single bitmap.
        binding.main.recyclerView.gone()

        delay(100)
        // Cleared only after the sticker exists, so the next PDF pick starts from an empty list.
        getPdfDrawableList()?.clear()
    }

    private fun askForStoragePermission() {
        if (isMarshMallowPlus()) {
            // Below Marshmallow nothing is requested, because permissions are granted at install.
            permissionsLauncher.launch(storagePermissions.toTypedArray())
        }
    }

    // Measures the list at its current width with unbounded height and renders it from the drawing cache.
    @SuppressLint("SuspiciousIndentation")
    private fun captureRecyclerView(recyclerView: RecyclerView?): Bitmap? {
        recyclerView?.isDrawingCacheEnabled = true
        // Height is left UNSPECIFIED so the whole grid is measured, not only the part that fits on
        // screen. The width must already be laid out; with a zero width the capture is empty.
        recyclerView?.measure(
            View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        recyclerView?.layout(0, 0, recyclerView.measuredWidth, recyclerView.measuredHeight)
        recyclerView?.buildDrawingCache(true)

        // The copy must be taken before the drawing cache is disabled on the next line, which
        // discards the cache. With no cache this returns null.
        val bitmap: Bitmap? = recyclerView?.drawingCache?.let { Bitmap.createBitmap(it) }
        recyclerView?.isDrawingCacheEnabled = false

        return bitmap
    }

    private fun checkAndShowBannerAd() {
        if(RemoteConfigAds(this).isDrawingBanner()) {
            loggerAd("Ads...DrawBoardActivity banner ads   1: ")
            // With adsNetwork 9 the banner type comes from BN2_drawing_screen_individual. With a
            // value other than 1, 2 or 9 no banner is shown.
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

     private fun createNewSticker(stickerDrawable: Drawable?) {
        binding.main.stickerView.setShowBorder(true)
        val sticker = TextSticker(this)
        stickerImage= sticker
        // A null drawable adds no sticker, yet stickerImage still points at the new, empty
        // sticker.
        if (stickerDrawable != null) {
            sticker.setDrawable(
                stickerDrawable
            )
            sticker.setText("WhiteBoard")
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER)
            sticker.resizeText()
            sticker.setTypeface(ResourcesCompat.getFont(this, R.font.lato_semibold))
            sticker.setTextColor(brushColor)
            sticker.setTextAlpha(2)
            addSticker(sticker)
        }
    }

    internal suspend fun createPdfSticker() {
        if (isImageSelect == PDF_STICKER) {
            // Runs only when the last pick was a PDF, and only when pages were collected; an empty
            // list adds nothing.
            if (getPdfDrawableList()!!.size > 0 && getPdfDrawableList()?.isEmpty() == false) allSelectedPageOfPDF(
                getPdfDrawableList()!!
            )
        }
    }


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
        // The second press must come within 2000 ms. After that the flag resets and the snackbar
        // shows again. finishAffinity closes every activity in the task.
        Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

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

    private fun getDrawableFromUri(context: Context, uri: Uri): Drawable? {
        var drawable: Drawable? = null
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            drawable = Drawable.createFromStream(inputStream, uri.toString())
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // Only a missing file falls back to the launcher icon. A stream that cannot be decoded
            // gives null, and then no sticker is added.
            drawable = ContextCompat.getDrawable(applicationContext, R.mipmap.ic_launcher)
        }
        return drawable
    }

    private fun getImage() {
        isImageSelect = IMAGE_STICKER
        isSticker = true
        pickImage.launch("image/*")
    }

    private fun getPdf() {
        isImageSelect = PDF_STICKER
        isSticker = true
        val intent = Intent(this@DrawBoardActivity, PdfActivity::class.java)
        intent.putExtra("srartLauncher", true)
        launchPdfActivity.launch(intent)
    }

    override val binding: ActivityDrawMainBinding by lazy {
        ActivityDrawMainBinding.inflate(layoutInflater)
    }

    internal val prefs by lazy {
        SharedPrefsManager.newInstance(this)
    }

    /**
     * The newest branch asks only for READ_MEDIA_IMAGES, the middle one only for read access, and
     * the oldest for both read and write.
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

    @RequiresApi(Build.VERSION_CODES.M)
    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            ActivityResultCallback { result ->
                var allPermissionsGranted = true

                // One denied permission is enough for the toast. An empty result, such as a
                // dismissed request, counts as all granted and shows nothing.
                for ((permission, granted) in result) {
                    if (!granted) {
                        allPermissionsGranted = false
                        break
                    }
                }

                if (!allPermissionsGranted) {
                    toast(resources.getString(R.string.permission_denieds))
                }
            })

    private var imagePickerLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        ActivityResultCallback { uri ->
            if (uri != null) {
                selectedBGURI = uri
                binding.splashBG.setImageURI(selectedBGURI)
                selectedBGPath = ""
                // setImageURI leaves the drawable null when the URI cannot be loaded, so the view
                // is hidden instead of showing an empty frame.
                if (binding.splashBG.drawable != null) {
                    binding.splashBG.visibility = View.VISIBLE
                } else {
                    binding.splashBG.visibility = View.GONE
                }
            }
        })

    private val launchPdfActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private var mGetContent = registerForActivityResult(ActivityResultContracts.GetContent(),
        ActivityResultCallback { uri ->
            if (uri != null) {
                selectedBGURI = uri
                binding.splashBG.setImageURI(selectedBGURI)
                selectedBGPath = ""
                val isStorageConnected = EasyPermissions.hasPermissions(
                    this@DrawBoardActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                // The image is set either way, but it is only made visible when
                // READ_EXTERNAL_STORAGE is held.
                if (isStorageConnected) {
                    if (selectedBGURI != null) {
                        binding.splashBG.visibility = View.VISIBLE
                    }
                }
            }
        })

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            createNewSticker(getDrawableFromUri(this@DrawBoardActivity, uri))
        } else {
            // A cancelled pick resets the sticker mode, so it is not later handled as an image.
            isImageSelect = 0
            isSticker = false
        }
    }


    /**
     * Values for isImageSelect; 0 means no sticker source is pending.
     */
    private val IMAGE_STICKER: Int = 1

    private val PDF_STICKER: Int = 2

    private var stickerList: ArrayList<StickerModel>? = ArrayList()

}
