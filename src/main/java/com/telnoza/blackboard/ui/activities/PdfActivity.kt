/*
 * Lets the user pick a PDF or receive one by URI, checks by a probe whether it opens with the
 * current password, shows it in a PDFView and has PdfViewModel render its pages to bitmaps for a
 * carousel where pages are chosen for insertion. Control flows from onCreate or the picker into
 * createPdfViewer, then to loadPdf or the password dialog, then to viewModelBlock, whose bitmap
 * observer builds the carousel in rvCarousal. pdfSelectionList, pdfBitmapList and isInsertOK are
 * shared by the button handlers, onPageClicked and notifyAdapterAndUIUpdate. Insert appends
 * drawables of the chosen pages to the shared pdfDrawableList and finishes, while back clears that
 * list unless insert was pressed.
 */
package com.telnoza.blackboard.ui.activities

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.telnoza.blackboard.R
import com.telnoza.blackboard.WhiteBoardApp
import com.telnoza.blackboard.adapters.ListCheckAdapter
import com.telnoza.blackboard.billing_helper.ensureMainThread
import com.telnoza.blackboard.databinding.ActivityPdfSelectionBinding
import com.telnoza.blackboard.databinding.DialogEncryptedBinding
import com.telnoza.blackboard.utils.Ads.BN6_pdf_screen_individual
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.Ads.adsNetwork
import com.telnoza.blackboard.utils.AdsUtils
import com.telnoza.blackboard.utils.QWERTY
import com.telnoza.blackboard.utils.SharedPrefsManager
import com.telnoza.blackboard.utils.convertBitmapToDrawable
import com.telnoza.blackboard.utils.gone
import com.telnoza.blackboard.utils.hideKeyboard
import com.telnoza.blackboard.utils.invisible
import com.telnoza.blackboard.utils.largePdf
import com.telnoza.blackboard.utils.loggerAd
import com.telnoza.blackboard.utils.pdfDrawableList
import com.telnoza.blackboard.utils.placeCursorToEnd
import com.telnoza.blackboard.utils.showSnackBar
import com.telnoza.blackboard.utils.visible
import com.telnoza.blackboard.viewModel.PdfViewModel
import com.telnoza.blackboard.widgets.OnSingleClickListener
import com.shockwave.pdfium.PdfiumCore
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class PdfActivity : AppCompatActivity(), ListCheckAdapter.OnSelectionListener {

    /**
     * Built on a worker thread in loadPdf and loaded later on the view's thread, so it is null
     * until the first loadPdf.
     */
    var configurator: PDFView.Configurator? = null
    private var bitmap: Bitmap? = null
    private var imageDrawable: Drawable? = null
    /**
     * onBackPressed calls finish itself only when this is true; loadPdf sets it false and PdfTask
     * code 1 sets it true a second later.
     */
    var doBack = false
    /**
     * True only while 1 to 9 pages are selected; the insert button's enabled state and blue or
     * gray background follow it.
     */
    var isInsertOK = false
    /**
     * Page indices into pdfBitmapList, in the order they were chosen; rvCarousal replaces it with
     * a new list for each document.
     */
    private var pdfSelectionList: ArrayList<Int>? = null
    private var adapter: ListCheckAdapter? = null
    /**
     * Passed to the carousel as its item interval ratio.
     */
    private val RATIO = 0.8f
    internal var pdfBitmapList: ArrayList<Bitmap>? = null
    private var pdfUriString: String? = null
    private var pdfUri: Uri? = null
    /**
     * When false at back press, the shared pdfDrawableList is cleared so no partly built pages
     * survive.
     */
    private var isInsertClicked = false
    private var appResources: Resources? = null
    /**
     * Filled by the totalPages observer; getSelectionDone and addMsgTextOnClick unwrap it with !!.
     */
    internal var totalPages: Int? = 0
    /**
     * Both jobs are cancelled on back, and each is cancelled before a new one of its kind starts.
     */
    private var openJob: Job? = null
    private var selectJob: Job? = null
    private val qwerty: QWERTY by inject()

    @Suppress("DEPRECATION")
    private val pdfViewModel: PdfViewModel by viewModels()
    internal val binding: ActivityPdfSelectionBinding by lazy {
        ActivityPdfSelectionBinding.inflate(layoutInflater)
    }

    private val prefs by lazy {
        SharedPrefsManager.newInstance(this)
    }

    /**
     * Used only for the password probes; viewModelBlock builds its own PdfiumCore for conversion.
     */
    internal val pdfiumCore: PdfiumCore by lazy {
        PdfiumCore(this)
    }

    @Suppress("DEPRECATION")
    private val mGetContent = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onPdfPicked(uri)
    }

    /**
     * A null URI means nothing was picked; the snackbar shows and PdfTask code 0 runs 1000 ms
     * later to close the screen.
     */
    private fun onPdfPicked(uri: Uri?) {
        if(uri != null) {
            createPdfViewer(uri, "")
        } else {
            Log.i("TAG", "finishing....................     1: ")
            showSnackBar(binding.root, "PDF is not proper or no pdf selected.")
            Handler(Looper.getMainLooper()).postDelayed(PdfTask(this, 0), 1000)
        }
    }

    /**
     * The "srartLauncher" extra opens the picker for application/pdf, and the "pdfURI" extra opens
     * that URI directly, each with an empty password first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        qwerty.doSomething2(this, 5, 8)
        QWERTY(this).doSomething2(this, 5, 8)

        if (intent.hasExtra("srartLauncher")) {
            mGetContent.launch("application/pdf")
            WhiteBoardApp.isShowingAd = true
        }
        if (intent.hasExtra("pdfURI")) {
            pdfUriString = intent.getStringExtra("pdfURI")
            pdfUri = Uri.parse(pdfUriString)

            pdfUri?.let {
                createPdfViewer(it, "")
            }
        }
        binding.tvPdfName.isSelected = true
        binding.btnInsert.isEnabled = false
        // Wired here so back works before any carousel exists; btnClicks binds it again later.
        binding.imgBack.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                onBackPressed()
            }
        })
    }

    private fun addMsgText() {
        binding.conMsg.visible()
        binding.tvMsg.text = "Select and add upto 9 pages per slide. Select different slides if you want to add more pages."
    }

    /**
     * The count is totalPages minus 9, so a 14-page document reads "Deselect 5 pages".
     */
    private fun addMsgTextOnClick(size: Int) {
        val message = "You can add up to 9 pages per slide. Deselect ${totalPages!! - 9} pages or add selected as separate slides."
        binding.conMsg.visible()
        binding.tvMsg.text = message
    }

    internal fun addMsgTextSelectAllClick() {
        binding.conMsg.visible()
        binding.tvMsg.text = "Select and add upto 9 pages per slide. Select different slides if you want to add more pages."
    }

    /**
     * The list given is pdfSelectionList itself, not a copy, so select-all and unselect-all change
     * the same list that taps and insert use.
     */
    private fun btnClicks(cloneList: ArrayList<Int>?) {
        binding.apply {
            imgBack.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    onBackPressed()
                }
            })
            btnSelectAll.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    cloneList.let {
                        getSelectionDone(it)
                    }
                }
            })
            btnUnSelectAll.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    cloneList.let {
                        getUnSelectionDone(it)
                        conMsg.invisible()
                    }
                }
            })
            btnInsert.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    getInsertSticker()
                }
            })
        }
    }

    /**
     * After the clear, notifyAdapterAndUIUpdate sees size 0, disables insert and turns it gray.
     */
    private fun getUnSelectionDone(cloneList: ArrayList<Int>?) {
        cloneList?.clear()
        cloneList?.let {
            notifyAdapterAndUIUpdate(it)
        }
    }

    private fun getSelectionDone(mClonePdfSelectionList: ArrayList<Int>?) {
        // A running select-all is cancelled first, so two loops never fill the same list at once.
        // The loop runs on the main thread, where taps and the adapter also use this list.
        selectJob?.takeIf { it.isActive }?.cancel()
        // Nothing in the body suspends, and with Main.immediate it starts at once when called on
        // the main thread, so the loop then runs to its end without yielding.
        selectJob = CoroutineScope(Dispatchers.Main.immediate).launch {
            mClonePdfSelectionList?.clear()
            mClonePdfSelectionList?.let {
                notifyAdapterAndUIUpdate(it)
            }
            // The adapter refreshes after the clear and after every add; for 12 pages that is 13
            // refreshes, and isInsertOK turns false once the tenth page is added.
            for (i in 0 until totalPages!!) {
                mClonePdfSelectionList?.add(i)
                // Notify UI for each addition
                mClonePdfSelectionList?.let {
                    notifyAdapterAndUIUpdate(it)
                }
            }
            // With 5 pages insert ends enabled and blue; with 12 it ends disabled and gray and the
            // 9-page message shows.
            if (pdfBitmapList!!.size > 9) {
                isInsertOK = false
                ensureMainThread {
                    binding.btnInsert.isEnabled = isInsertOK
                    addMsgTextSelectAllClick()
                }
            } else {
                isInsertOK = true
                ensureMainThread {
                    binding.btnInsert.isEnabled = isInsertOK
                }
            }
            ensureMainThread {
                if (!isInsertOK) {
                    binding.btnInsert.setBackgroundResource(R.drawable.btn_gray_bg)
                } else {
                    binding.btnInsert.setBackgroundResource(R.drawable.btn_blue_bg)
                }
            }
        }
    }


    /**
     * Each selected index, in selection order, picks its bitmap, which is turned into a Drawable
     * and appended to the shared pdfDrawableList; isInsertClicked stops onBackPressed from
     * clearing that list after finish.
     */
    private fun getInsertSticker() {
        isInsertClicked = true
        for (i in pdfSelectionList!!.indices) {
            bitmap = pdfSelectionList?.get(i)?.let { pdfBitmapList?.get(it) }
            appResources = resources
            imageDrawable = convertBitmapToDrawable(resources, bitmap)

            imageDrawable?.let {
                pdfDrawableList?.add(it)
            }
        }
        Log.i("TAG", "finishing....................     4: ")
        finish()
    }

    private fun isPasswordProtected(filePath: String?): Boolean {
        return false
    }

    /**
     * Callers pass an empty password for the first try. The probe runs on IO, and the flag it
     * writes is read only after withContext returns, so the choice between loadPdf and the
     * password dialog sees the probe's result.
     */
    private fun createPdfViewer(uri: Uri?, password: String) {
        var isPasswordRequired = false

        if (isPasswordProtected(getFilePathFromUri(this, uri))) {
            isPasswordRequired = true
            binding.tvPdfName.gone()
            uri?.let { showEncryptedDialog(it)}
        }
        if (uri != null) {
            if (contentResolver != null) {
                // A new open cancels a running one so two probes do not race to load different
                // files.
                openJob?.takeIf { it.isActive }?.cancel()
                openJob = lifecycleScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        try {
                            val contentResolver = contentResolver ?: return@withContext
                            val fileDescriptor =
                                contentResolver.openFileDescriptor(uri, "r")

                            // The document is opened only as a probe and closed at once. Any
                            // exception is treated as needing a password, and the descriptor is
                            // closed either way.
                            try {
                                pdfiumCore.closeDocument(pdfiumCore.newDocument(fileDescriptor, password))
                            } catch (ex: Exception) {
                                isPasswordRequired = true
                                ex.printStackTrace()
                            } finally {
                                fileDescriptor?.close()
                            }
                        } catch (e: NullPointerException) {
                        }
                    }

                    if (!isPasswordRequired) {
                        loadPdf(uri, password)
                    } else {
                        binding.tvPdfName.gone()
                        showEncryptedDialog(uri)
                    }
                }
            }
        }
    }

    /**
     * The builder chain is set up on a plain Thread, then load, the doBack reset, the delayed
     * PdfTask and bitmap conversion all run inside pdfView.post on the UI thread, in that order.
     */
    fun loadPdf(uri: Uri, password: String) {
        object : Thread() {
            override fun run() {
                configurator = binding.pdfView.fromUri(uri)
                    .password(password)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .fitEachPage(true)
                    .enableAnnotationRendering(false)
                    .enableAntialiasing(true)
                    .spacing(2)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .pageSnap(true)
                    .pageFling(true)
                    .nightMode(false)
                binding.pdfView.post {
                    doBack = false
                    // Back may finish the activity again after a short delay
                    Handler(Looper.getMainLooper()).postDelayed(PdfTask(this@PdfActivity, 1), 1000)
                    configurator?.load()
                    openAndAccessPdf(uri, password)
                }
            }
        }.start()
    }

    /**
     * Builds a path from the cache directory and the DISPLAY_NAME column, so "notes.pdf" becomes
     * cacheDir/notes.pdf; no file is written there. It returns null when the cursor is null, empty
     * or lacks the column. It also sets largePdf when the file is over 40000000 bytes, for example
     * 45000000; this method only sets that flag, never clears it.
     */
    private fun getFilePathFromUri(context: Context, uri: Uri?): String? {
        val projection = arrayOf(MediaStore.Images.Media.DISPLAY_NAME)
        val cursor = uri?.let { context.contentResolver.query(it, projection, null, null, null) }

        val filePath = cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                if (columnIndex != -1) {
                    val fileName = it.getString(columnIndex)
                    context.cacheDir.path + "/" + fileName  // Path to your app's cache directory
                } else null
            } else null
        }

        // Get file size
        val pdfSize = uri?.let { getPdfFileSize(it) }
        if (pdfSize != null) {
            if (pdfSize > 40000000) {
                largePdf = true
            }
        }
        Log.i("TAG", "get   pdfSize   ${pdfSize}")
        return filePath
    }


    /**
     * Reads the size in bytes from the descriptor's file channel, returning -1 when
     * openFileDescriptor gives null; use closes the descriptor.
     */
    fun getPdfFileSize(uri: Uri): Long {
        val fileDescriptor: ParcelFileDescriptor? = contentResolver.openFileDescriptor(uri, "r")

        return fileDescriptor?.use {
            val inputStream = FileInputStream(it.fileDescriptor)
            val fileSize = inputStream.channel.size() // Get file size in bytes
            inputStream.close()
            fileSize
        } ?: -1L // Return -1 if no descriptor was opened
    }

    /**
     * Progress is reset to 0 and shown before conversion starts, so no earlier document's
     * percentage is shown.
     */
    internal fun openAndAccessPdf(pdfUri: Uri, password: String) {

        binding.progressbarPredict.setProgress(0)
        binding.conProgress.visible()
        Log.i("TAG", "check  pdf .....  strat: ")
        viewModelBlock(pdfUri, password)
        Log.i("TAG", "check  pdf .....  out: ")
    }

    /**
     * Opens the document with the given password and hands it to convertPdfToBitmaps, then asks
     * for the file name and subscribes to the view model's LiveData. All four observers are tied
     * to this activity's lifecycle.
     */
    private fun viewModelBlock(pdfUri: Uri?, password: String?) {
        if (pdfUri != null) {
            if (password != null) {
                Log.i("TAG", "check  pdf .....  5: ")
                pdfViewModel.apply {
                    val pdfiumCore = PdfiumCore(application)
                    val fileDescriptor =
                        contentResolver.openFileDescriptor(pdfUri, "r")
                    val pdfDocument =
                        pdfiumCore.newDocument(fileDescriptor, password)
                    Log.i("TAG", "check  pdf .....  6: ")

                    // pdf to bitmaps (pdf images)
                    convertPdfToBitmaps(pdfiumCore, pdfDocument)
                    Log.i("TAG", "check  pdf .....  7: ")
                }
            }
        }
        if (pdfUri != null) {
            pdfViewModel.getPdfFileName(this@PdfActivity, pdfUri)
        }

        // select-all reads this count, so it must arrive before Select All is pressed.
        pdfViewModel.totalPages.observe(this@PdfActivity) { pages ->
            Log.i("TAG", "check  pdf .....  1: pages........       :"+" "+pages)
            totalPages = pages
        }

        pdfViewModel.pdfName.observe(this@PdfActivity) { pdfName ->
            Log.i("TAG", "check  pdf .....  2: "+pdfName)
            binding.tvPdfName.visible()
            binding.tvPdfName.setText(pdfName)
        }

        // progress of converting pdf pages into bitmaps
        pdfViewModel.conversionProgress.observe(this@PdfActivity) { progress ->
            Log.i("TAG", "check  pdf .....  3: "+progress+" "+"%")
            binding.progressbarPredict.setProgress(progress)
            binding.tvProgress.setText("$progress %")
        }

        // Observe the bitmap list
        pdfViewModel.bitmapList.observe(this@PdfActivity) { bitmaps ->
            Log.i("TAG", "check  pdf .....  4: "+bitmaps)
            pdfBitmapList = bitmaps
            ensureMainThread {
                pdfBitmapList?.let { rvCarousal(it) }
            }
        }

    }

    /**
     * Hides progress, shows the controls, starts a new selection list and binds a ListCheckAdapter
     * that reports taps back to this activity. Up to 9 pages are selected first: 4 pages select 0
     * to 3, and 20 pages select 0 to 8, so insert starts enabled.
     */
    internal fun rvCarousal(bitmaps: ArrayList<Bitmap>) {
        @Suppress("DEPRECATION")
        findViewById<TextView>(R.id.tvPdfName).isSelected = true
        binding.conProgress.gone()
        binding.relButtons.visible()
        binding.rvCarousel.visible()
        binding.tvSelectedPage.visible()
        binding.btnInsert.visible()
        binding.btnSelectAll.visible()
        binding.btnUnSelectAll.visible()
        pdfSelectionList = ArrayList()
        // Cleared so drawables from an earlier document do not join this insert.
        pdfDrawableList?.clear()

        adapter = ListCheckAdapter(
            this@PdfActivity,
            bitmaps
        ).apply {
            setOnSelectionListener(this@PdfActivity)
        }
        binding.rvCarousel.setAdapter(adapter)
        binding.rvCarousel.apply {
            set3DItem(false)
            setAlpha(true)
            setInfinite(false)
            setFlat(false)
            setIntervalRatio(RATIO)
        }

        // Select the first pages, at most 9
        val initialSelectionCount = minOf(bitmaps.size, 9)
        for (i in 0 until initialSelectionCount) {
            pdfSelectionList?.add(i)
        }
        pdfSelectionList?.let { notifyAdapterAndUIUpdate(it) }

        // Called after the new list exists so the buttons hold this document's list.
        btnClicks(pdfSelectionList)
    }

    /**
     * The insert rule is that 1 to 9 selected pages enable insert, while 0 or more than 9 disable
     * it. The blue or gray background always mirrors isInsertOK. Every caller, getSelectionDone's
     * loop included, runs on the main thread; view changes still go through ensureMainThread.
     */
    internal fun notifyAdapterAndUIUpdate(list: ArrayList<Int>) {
        // The adapter gets the list and its selectedList becomes the selected-pages text.
        ensureMainThread {
            adapter?.updatedSelection(list)
            val selectedList = adapter?.selectedList
            binding.tvSelectedPage.setText(selectedList)
        }
        // Sizes 0 and 10 give false, 1 and 9 give true.
        if (list.size == 0) {
            isInsertOK = false
            ensureMainThread {
                binding.btnInsert.isEnabled = isInsertOK
            }
        } else {

            if (list.size <= 9) {
                isInsertOK = true
                ensureMainThread {
                    binding.btnInsert.isEnabled = isInsertOK
                }
            } else {
                isInsertOK = false
                ensureMainThread {
                    binding.btnInsert.isEnabled = isInsertOK
                }
            }
        }
        ensureMainThread {

            if (!isInsertOK) {
                binding.btnInsert.setBackgroundResource(R.drawable.btn_gray_bg)
            } else {
                binding.btnInsert.setBackgroundResource(R.drawable.btn_blue_bg)
            }
        }
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageUnSelected(position: Int) {
    }

    /**
     * Tapping toggles a page: remove here takes the page number as the element, not an index, so
     * [0, 3, 5] with 3 tapped becomes [0, 5].
     */
    override fun onPageClicked(position: Int) {
        if (pdfSelectionList?.contains(position) == true) {
            pdfSelectionList?.remove(position)
            ensureMainThread {
                // More than 9 selected pages cannot go on one slide
                if (pdfSelectionList!!.size > 9) {
                    binding.conMsg.visible()
                    binding.tvMsg.text = "Select and add upto 9 pages per slide. Select different slides if you want to add more pages."
                } else {
                    binding.conMsg.invisible()
                }
            }
        } else {
            pdfSelectionList?.add(position)

            // Only the upper bound is checked, since after the add the list holds at least one
            // page.
            isInsertOK = pdfSelectionList!!.size <= 9
            ensureMainThread {

                if (!isInsertOK) {
                    binding.btnInsert.setBackgroundResource(R.drawable.btn_gray_bg)
                } else {
                    binding.btnInsert.setBackgroundResource(R.drawable.btn_blue_bg)
                }

                // More than 9 selected pages cannot go on one slide
                if (pdfSelectionList!!.size > 9) {
                    binding.conMsg.visible()
                    binding.tvMsg.text = "Select and add upto 9 pages per slide. Select different slides if you want to add more pages."
                } else {
                    binding.conMsg.invisible()
                }
            }
        }
        // Runs last so the full rule in notifyAdapterAndUIUpdate sets the final button state after
        // either branch.
        pdfSelectionList?.let { notifyAdapterAndUIUpdate(it) }
    }

    /**
     * Leaving the dialog finishes the screen, since the PDF cannot open without a password.
     */
    private fun cancelEncryptedDialog(dialog: AlertDialog?, view: View) {
        hideKeyboard(view)
        dialog?.dismiss()
        Log.i("TAG", "finishing....................     3: ")
        finish()
    }

    /**
     * Checked shows the password text, unchecked masks it; the cursor is put back at the end after
     * the switch.
     */
    private fun onPasswordToggled(
        dialogBinding: DialogEncryptedBinding,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        if (!isChecked) {
            // Hide password
            dialogBinding.edtPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            // Show password
            dialogBinding.edtPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        dialogBinding.edtPassword.placeCursorToEnd()
    }

    /**
     * The dialog is not cancelable, so only Cancel or a password that opens the file close it.
     * dialog is captured by the listeners before it is assigned, and it is set before show, so it
     * is set before any click.
     */
    internal fun showEncryptedDialog(pdfUri: Uri) {
        val dialogBinding = DialogEncryptedBinding.inflate(layoutInflater)
        val builder = AlertDialog.Builder(this@PdfActivity, R.style.mydialog)
            .setCancelable(false)
            .setView(dialogBinding.root)
        var dialog: AlertDialog? = null
        dialogBinding.rlCancel.setOnClickListener {
            cancelEncryptedDialog(dialog, it)
        }

        dialogBinding.imgPwdToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onPasswordToggled(dialogBinding, buttonView, isChecked)
        }

        // A non-empty password is probed on IO like createPdfViewer's probe; success dismisses the
        // dialog and loads with that password, and failure sets an error and keeps the dialog
        // open. For an empty password the error is set only while rlOk has no background tint
        // list.
        dialogBinding.rlOk.setOnClickListener {
            hideKeyboard(it)
            val password = dialogBinding.edtPassword.getText().toString()
            if (password.isNotEmpty()) {
                var isWrongPassword = false
                lifecycleScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        // Open the PDF file using the content resolver
                        val fileDescriptor =
                            contentResolver.openFileDescriptor(pdfUri, "r")
                        try {
                            // Attempt to open the PDF document with the given password, then close it
                            pdfiumCore.closeDocument(pdfiumCore.newDocument(fileDescriptor, password))
                        } catch (e: Exception) {
                            // If an exception occurs, the password is wrong
                            isWrongPassword = true
                        } finally {
                            // Ensure that the file descriptor is closed
                            fileDescriptor?.close()
                        }
                    }
                    if (!isWrongPassword) {
                        dialog?.dismiss()
                        loadPdf(pdfUri, password)
                    } else {
                        dialogBinding.edtPassword.setError("Password is wrong.")
                    }
                }
            } else if (password.isEmpty() && dialogBinding.rlOk.backgroundTintList == null) {
                dialogBinding.edtPassword.setError("Password cannot be empty.")
            }
        }

        dialog = builder.create()
        dialog.show()
    }


    /**
     * super runs first; the drawable list is cleared unless insert was pressed, both jobs are
     * cancelled, and finish is called here only once doBack is true.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if(!isInsertClicked) {
            pdfDrawableList?.clear()
        }
        // Cancel the running jobs
        openJob?.cancel()
        selectJob?.cancel()
        if(doBack) {
            System.gc()
            Log.i("TAG", "finishing....................     2: ")
            finish()
        }
    }

    /**
     * On low memory the activity only asks for garbage collection.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        System.gc()
    }

    override fun onResume() {
        super.onResume()
        checkAndShowBannerAd()
    }

    @Suppress("UNUSED_EXPRESSION")
    private fun checkAndShowBannerAd() {
        val flag = RemoteConfigAds(this)
        val pdf_mb = flag.isPdfBanner()

        if(pdf_mb) {
            loggerAd("Ads...PdfActivity banner ads   1: ")
            when (adsNetwork) {
                9 -> when (BN6_pdf_screen_individual) {
                    1 -> {
                        loggerAd("Ads...PdfActivity banner ads   show 1: ")
                        showBannerAd()
                    }
                    2 -> {
                        loggerAd("Ads...PdfActivity banner ads   show 1: ")
                        showBannerAdAx()
                    }


                    else -> {
                        loggerAd("Ads...PdfActivity banner ads   gone 1: ")
                    }
                }
                1 -> {
                    loggerAd("Ads...PdfActivity banner ads   show 2: ")
                    showBannerAd()
                }
                2 -> {
                    loggerAd("Ads...PdfActivity banner ads   show 2: ")
                    showBannerAdAx()
                }

            }

        } else {
            loggerAd("Ads...PdfActivity banner ads   gone 2: ")
        }
    }

    /**
     * No banner loads when the "has_pro" preference is true; a missing preference counts as false.
     */
    private fun showBannerAd() {
        if (!prefs.getBoolean("has_pro", false)) {
            AdsUtils.loadBanner(this, binding.bannerContainer22, R.string.banner_id_details)
        }
    }

    private fun showBannerAdAx() {
        if (!prefs.getBoolean("has_pro", false)) {
            AdsUtils.loadBannerAdAx(this, binding.bannerContainer22)
        }
    }

    companion object {
        // PdfTask's bodies: 0 closes the screen after a failed pick, 1 lets back finish it again.
        @JvmStatic
        fun closeWithoutPdf(activity: PdfActivity) {
            activity.finish()
        }

        /**
         * Only sets the flag; the screen closes on the next back press.
         */
        @JvmStatic
        fun allowBack(activity: PdfActivity) {
            activity.doBack = true
        }
    }

}
