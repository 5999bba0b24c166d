/*
 * Renders every page of an open Pdfium document into a list of bitmaps on a background coroutine
 * and publishes the list, the page count and a percentage progress through LiveData.
 * convertPdfToBitmaps starts the work, and convertPdfToBitmapsInternal picks full-size rendering
 * or quarter-size rendering scaled up, depending on isLargePdf(). Both rendering paths post the
 * page count first and then progress as pages finish. Both close the document on success and on
 * failure, and return null if any exception is thrown. getPdfFileName works on its own and fills
 * pdfName from the content provider or from the URI's last path segment.
 */
package com.telnoza.blackboard.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telnoza.blackboard.utils.isLargePdf
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class PdfViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds percentages from 1 to 100. It is set with postValue, so the IO threads that render
     * pages can update it.
     */
    private val _conversionProgress = MutableLiveData<Int>()
    private val _totalPages = MutableLiveData<Int>()
    private val _pdfName = MutableLiveData<String>()
    /**
     * A null value here means the conversion threw and returned null.
     */
    private val _bitmapList = MutableLiveData<ArrayList<Bitmap>?>()

    private suspend fun convertPdfToBitmapsInternal(
        pdfiumCore: PdfiumCore,
        pdfDocument: PdfDocument
    ): ArrayList<Bitmap>? {
        // Checks for cancellation and lets other coroutines run before the rendering work begins.
        yield()

        val bitmaps: ArrayList<Bitmap>?
        if (!isLargePdf()) {
            bitmaps = mGetBitmapsFromPasswordProtected(pdfiumCore, pdfDocument)
        } else {
            bitmaps = mGetBitmapsFromPasswordProtectedLarge(pdfiumCore, pdfDocument)

        }

        return bitmaps
    }

    private fun mGetBitmapsFromPasswordProtected(
        pdfiumCore: PdfiumCore,
        pdfDocument: PdfDocument
    ): ArrayList<Bitmap>? {
        val bitmaps = ArrayList<Bitmap>()
        try {
            // A page count of 0 skips the loop, posts no progress and returns an empty list after
            // closing the document.
            val pageCount = pdfiumCore.getPageCount(pdfDocument)
            _totalPages.postValue(pageCount)

            for (i in 0 until pageCount) {
                pdfiumCore.openPage(pdfDocument, i)
                val width = pdfiumCore.getPageWidthPoint(pdfDocument, i)
                val height = pdfiumCore.getPageHeightPoint(pdfDocument, i)
                // Page width and height in points are used directly as pixel sizes, so each point
                // becomes one pixel.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                pdfiumCore.renderPageBitmap(pdfDocument, bitmap, i, 0, 0, width, height)
                bitmaps.add(bitmap)
                // Integer division rounds down, so a 3-page document posts 33, 66 and then 100.
                val progress = (i + 1) * 100 / pageCount
                _conversionProgress.postValue(progress)
            }
            pdfiumCore.closeDocument(pdfDocument)
        } catch (ex: Exception) {
            ex.printStackTrace()
            pdfiumCore.closeDocument(pdfDocument)
            return null
        }

        return bitmaps
    }


    private suspend fun mGetBitmapsFromPasswordProtectedLarge(
        pdfiumCore: PdfiumCore,
        pdfDocument: PdfDocument
    ): ArrayList<Bitmap>?  {
        val bitmaps = ArrayList<Bitmap>()
        try {
            val pageCount = pdfiumCore.getPageCount(pdfDocument)
            _totalPages.postValue(pageCount)

            Log.i("TAG", "check  pdf .....LARGE  ...........   start: ")

            withContext(Dispatchers.IO){

                // The pages render one after another inside a single coroutine. An exception there
                // fails the withContext block, which rethrows it into the catch below.
                val job = launch {
                    for (i in 0 until pageCount) {

                        pdfiumCore.openPage(pdfDocument, i)
                        val width = pdfiumCore.getPageWidthPoint(pdfDocument, i)
                        val height = pdfiumCore.getPageHeightPoint(pdfDocument, i)

                        // Renders at a quarter of the page size in points and then scales up to
                        // full size. A 612x792 page renders at 153x198 and becomes 612x792. A side
                        // under 4 points gives a zero dimension, createBitmap throws, and the
                        // method closes the document and returns null.
                        val bitmap = Bitmap.createBitmap(width / 4, height / 4, Bitmap.Config.ARGB_8888)
                        pdfiumCore.renderPageBitmap(
                            pdfDocument, bitmap, i, 0, 0,
                            width / 4,
                            height / 4
                        )
                        val highResBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)

                        bitmaps.add(highResBitmap)
                        _conversionProgress.postValue((i + 1) * 100 / pageCount)
                    }
                    Log.i("TAG", "check  pdf .....LARGE  ...........   end: ")
                    // The document is closed inside the job, so it is already closed when join
                    // returns.
                    pdfiumCore.closeDocument(pdfDocument)
                }
                job.join()
            }


            Log.i("TAG", "check  pdf .....LARGE  ...........   end 2 :  ${bitmaps.size}")

        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("TAG", "ERROR: mGetBitmapsFromPasswordProtected:  ${ex.message}")
            pdfiumCore.closeDocument(pdfDocument)
            return null
        }

        return bitmaps
    }

    /**
     * Renders pages in batches of up to five. Each page in a batch runs concurrently in its own
     * async on Dispatchers.IO. awaitAll returns results in list order, so the bitmaps stay in page
     * order.
     */
    private suspend fun mGetBitmapsFromPasswordProtectedLargeAwait(
        pdfiumCore: PdfiumCore,
        pdfDocument: PdfDocument
    ): ArrayList<Bitmap>?  {
        val bitmaps = ArrayList<Bitmap>()
        try {
            val pageCount = pdfiumCore.getPageCount(pdfDocument)
            _totalPages.postValue(pageCount)

            Log.i("TAG", "check  pdf .....LARGE  ...........   start: ")

            withContext(Dispatchers.IO){

                var pagesProcessed = 0
                while (pagesProcessed < pageCount) {
                    // For 12 pages the batches are 5, 5 and 2, and the progress posted is 41, 83
                    // and then 100.
                    val batchSize = minOf(5, pageCount - pagesProcessed)

//                     Map function ka use kra hai for running every page of a batch simultaneously
                    val batchResults = (pagesProcessed until pagesProcessed + batchSize).map { index ->
                        async {
                            pdfiumCore.openPage(pdfDocument, index)
                            val width = pdfiumCore.getPageWidthPoint(pdfDocument, index)
                            val height = pdfiumCore.getPageHeightPoint(pdfDocument, index)

                            val bitmap = Bitmap.createBitmap(width / 4, height / 4, Bitmap.Config.ARGB_8888)
                            pdfiumCore.renderPageBitmap(
                                pdfDocument, bitmap, index, 0, 0,
                                width / 4,
                                height / 4
                            )

                            val highResBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)

                            highResBitmap
                        }
                    }

                    // This will suspend until all async bitmaps above are generated.


                    bitmaps.addAll(batchResults.awaitAll())
                    // update value for conversion
                    pagesProcessed += batchSize
                    // Progress is posted once per batch, not once per page.
                    _conversionProgress.postValue(pagesProcessed * 100 / pageCount)
                }


                Log.i("TAG", "check  pdf .....LARGE  ...........   end: ")
                pdfiumCore.closeDocument(pdfDocument)
            }


            Log.i("TAG", "check  pdf .....LARGE  ...........   end 2 :  ${bitmaps.size}")

        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("TAG", "ERROR: mGetBitmapsFromPasswordProtected:  ${ex.message}")
            pdfiumCore.closeDocument(pdfDocument)
            return null
        }

        return bitmaps
    }

    /**
     * The conversion runs in a separate CoroutineScope on Dispatchers.IO, and the viewModelScope
     * coroutine ends right after launching it, so clearing the ViewModel does not cancel the
     * conversion. The PdfDocument is closed by the end, so the caller must not use it afterwards.
     */
    fun convertPdfToBitmaps(pdfiumCore: PdfiumCore, pdfDocument: PdfDocument) {
        viewModelScope.launch {
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                val result = convertPdfToBitmapsInternal(pdfiumCore, pdfDocument)
                _bitmapList.postValue(result)
            }
        }
    }

    /**
     * Exposed as MutableLiveData, so outside code can also set this value.
     */
    val bitmapList: MutableLiveData<ArrayList<Bitmap>?> get() {
        return _bitmapList
    }

    val conversionProgress: LiveData<Int> get() {
        return _conversionProgress
    }

    /**
     * Range is suppressed because getColumnIndex can return -1 when DISPLAY_NAME is absent, and
     * that index goes straight into getString.
     */
    @SuppressLint("Range")
    fun getPdfFileName(context: Context, uri: Uri) {
        val contentResolver: ContentResolver = context.contentResolver
        var fileName: String? = null

        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
            try {
                // moveToFirst is false for an empty result, so the name stays null and the
                // fallback applies.
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } finally {
                cursor?.close()
            }
        }
        // lastPathSegment can itself be null, and then null is posted as the name.
        fileName = fileName ?: uri.lastPathSegment

        _pdfName.postValue(fileName)
    }

    val pdfName: MutableLiveData<String> get() {
        return _pdfName
    }

    /**
     * Set by the rendering methods before any page is drawn, so observers learn the count before
     * progress starts.
     */
    val totalPages: LiveData<Int> get() {
        return _totalPages
    }
}
