/*
 * Turns images into bitmaps and writes bitmaps out to storage. It decodes byte arrays with
 * optional downsampling and EXIF rotation or mirroring, renders views and drawables, and saves to
 * the gallery, to plain files or to app-private storage. Each public decodeBitmap overload fills
 * in a default and falls through to the callback form. That form runs the private decoder via
 * WorkerHandler.execute and posts the result to the main looper. Gallery saves go through
 * saveBitmap to saveBitmapToGallery, which uses a MediaStore insert when isRPlus() holds and
 * otherwise writes a PNG under public DCIM.
 */
package com.telnoza.blackboard.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import androidx.exifinterface.media.ExifInterface
import com.telnoza.blackboard.R
import com.telnoza.blackboard.views.BGModel
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Executors

/**
 * A null bitmap from a failed or out-of-memory decode is dropped, so the caller then gets no
 * callback at all.
 */
private fun notifyBitmapReady(bitmap: Bitmap?, callback: BitmapCallback) {
    if (bitmap != null) callback.onBitmapReady(bitmap)
}

fun adjustBitmapRotation(bitmap: Bitmap, rotation: Int): Bitmap? {
    val matrix = Matrix()
    // For rotation 90 on a 200x100 bitmap, the source origin must land at (100, 0), the top-right
    // corner of the 100x200 output; for 270 at (0, 200), the bottom-left corner. The
    // post-translate moves it there from wherever the pivot rotation put it.
    matrix.setRotate(rotation.toFloat(), bitmap.width / 2f, bitmap.height / 2f)
    // Only 90 gets the (height, 0) target; every other value takes (0, width), which is the 270
    // case.
    val translateX = (if (rotation == 90) bitmap.height else 0).toFloat()
    val translateY = (if (rotation == 90) 0 else bitmap.width).toFloat()
    val array = FloatArray(9)
    matrix.getValues(array)
    // MTRANS_X and MTRANS_Y hold where the pivot rotation sent the source origin, so the
    // difference to the target is the extra shift needed.
    val realX: Float = array[Matrix.MTRANS_X]
    val realY: Float = array[Matrix.MTRANS_Y]
    val offsetX = translateX - realX
    val offsetY = translateY - realY
    matrix.postTranslate(offsetX, offsetY)
    // The output always swaps width and height and is ARGB_8888; the source bitmap is neither
    // changed nor recycled.
    val rotatedBitmap = Bitmap.createBitmap(bitmap.height, bitmap.width, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(rotatedBitmap)
    canvas.drawBitmap(bitmap, matrix, Paint())
    return rotatedBitmap
}

/**
 * Doubles the sample size until both scaled sides drop below their limits. With 4000x3000 and a
 * 1000x1000 limit it tries 1, 2 and 4, then stops at 8 (500x375). Because the test is >=, a side
 * exactly equal to its limit still forces another doubling. Inputs already within both limits
 * return 1.
 */
private fun computeSampleSize(width: Int, height: Int, maxWidth: Int, maxHeight: Int): Int {
    // 计算inSampleSize实际是以2的指数变化的
    var sampleSize = 1
    if (height > maxHeight || width > maxWidth) {
        while (height / sampleSize >= maxHeight || width / sampleSize >= maxWidth) {
            sampleSize = sampleSize shl 1 // 乘2
        }
    }
    return sampleSize
}

/**
 * Returns dst after copying, or null when uri is null, when openFileDescriptor gives no
 * descriptor, or when the copy throws. An exception from opening dst for writing propagates to the
 * caller. The descriptor is closed by use, and both streams are closed in finally.
 */
@Throws(IOException::class)
fun Activity.copyFileFromUri(uri: Uri?, dst: File): File? {
    uri?.let { contentResolver.openFileDescriptor(it, "r")?.use { parcelFileDescriptor ->
        val inputStream: InputStream = FileInputStream(parcelFileDescriptor.fileDescriptor)
        val outputStream: OutputStream = FileOutputStream(dst)
        try {
            var read: Int
            val bytes = ByteArray(1024)
            // 读取对应的字节数据
            while (inputStream.read(bytes).also { read = it } > 0) {
                outputStream.write(bytes, 0, read)
            }
        } catch (e: Exception) {
            return null
        } finally {
            inputStream.close()
            outputStream.close()
        }
        return dst
    } }
    return null
}

/**
 * The size comes from the view's current width and height. Before layout these are 0, and
 * createBitmap rejects a zero size.
 */
fun createEmptyBitmap(view: View): Bitmap? {
    return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
}

private fun saveBitmapToGallery(filename: String, ctx: Context, action: (uri: Uri) -> Unit, bitmap: Bitmap?) {
    if (isRPlus()) {
        var fos: OutputStream?
        var imageUri: Uri? = null
        // The entry is placed under DCIM/<app name> as image/png. The display name carries no
        // extension.
        val contentValues = ContentValues().apply {
            put(MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + ctx.getString(R.string.app_name))
        }
        val contentResolver = ctx.contentResolver
        imageUri =
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        try {
            fos = imageUri?.let { contentResolver.openOutputStream(it) }
            fos?.use {
                // PNG is lossless, so the quality value 90 is ignored by compress.
                bitmap?.compress(Bitmap.CompressFormat.PNG, 90, it)
            }
        } catch (e: Exception) {
            Log.e("TAG", "saveBitmapExc: ${e.message}", )
            e.printStackTrace()
        }
        // The catch only logs, so action receives the inserted uri even when writing the pixels
        // failed.
        action(imageUri!!)
    } else {
        // This branch writes "<filename>.png" under public DCIM/<app name>, creating the folder if
        // needed. The uri comes back later through the media-scanner callback, and a null bitmap
        // means action is never called.
        val sDCardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val file = File(sDCardDir, ctx.getString(R.string.app_name))
        if (!file.exists()) file.mkdirs()
        val f = File(file, "$filename.png")

        bitmap?.saveBitmapAsFile(ctx, f) {
            action(it)
        }
    }
}

/**
 * Replaces any existing file with a fresh PNG and returns dst. The boolean returned by compress is
 * not checked, and IOExceptions from creating or opening the file propagate.
 */
@Throws(IOException::class)
fun Bitmap.saveBitmapAsFile(dst: File): File {
    if (dst.exists()) dst.delete()
    dst.createNewFile()
    val out = FileOutputStream(dst)
    compress(Bitmap.CompressFormat.PNG, 90, out)
    try {
        out.flush()
        out.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return dst
}

/**
 * Each call creates its own pool, sized to the processor count, for a single task.
 */
fun Context.saveBitmap(bitmap: Bitmap?, displayName: String, action: (uri: Uri) -> Unit) {
    val processors = Runtime.getRuntime().availableProcessors()
    val executor = Executors.newFixedThreadPool(processors)
    // The save runs on a pool thread, so action is invoked off the calling thread. shutdown lets
    // the save finish and then ends the pool's threads.
    executor?.execute { saveBitmapToGallery(displayName, this, action, bitmap) }
    executor?.shutdown()
}

//insertImage的时候，会自动将图片加入到媒体库
fun Context.saveBmp2Gallery(bitmap: Bitmap?, title: String?) {
    // The string returned by insertImage is parsed and sent in a scan broadcast, then a toast
    // inflated from layout_toast is shown.
    val uri = Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, bitmap, title, null))

    // 通知媒体库更新
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    intent.data = uri
    sendBroadcast(intent)
    ToastUtil().ToastBySelf(this, "Toast", 0, LayoutInflater.from(this).inflate(R.layout.layout_toast, null))
}

/**
 * Writes a PNG into the app's private files directory, and MODE_PRIVATE replaces any file of the
 * same name. loadInternalBitmap and deleteInternalBitmap find it again by the same fileName. Only
 * FileNotFoundException is caught.
 */
fun saveInternalBitmap(context: Context, bitmap: Bitmap, fileName: String?) {
    val fos: FileOutputStream
    try {
        fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
        fos.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * drawToBitmap throws IllegalStateException if the view has not been laid out yet.
 */
fun view2Bitmap(view: View): Bitmap {
    return view.drawToBitmap(Bitmap.Config.ARGB_8888)
}

/**
 * Every call loads sixteen drawables anew and wraps each in a new BGModel.
 */
fun Context.getAllBG(): MutableList<BGModel> {
    return mutableListOf(
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_1)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_black)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_2)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_3)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_4)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_5)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_6)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_7)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_8)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_9)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_10)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_11)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_12)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_13)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_14)!!),
        BGModel(ContextCompat.getDrawable(this, R.drawable.bg_15)!!),
    )
}

/**
 * Both lists hold sixteen entries in the same order. Where a bg_full_N resource is listed it takes
 * bg_N's place, while bg_1, bg_black and bg_5 to bg_7 are shared with getAllBG.
 */
fun getAllBGFullIds(): MutableList<Int> {
    return mutableListOf(
        R.drawable.bg_1,
        R.drawable.bg_black,
        R.drawable.bg_full_2,
        R.drawable.bg_full_3,
        R.drawable.bg_full_4,
        R.drawable.bg_5,
        R.drawable.bg_6,
        R.drawable.bg_7,
        R.drawable.bg_full_8,
        R.drawable.bg_full_9,
        R.drawable.bg_full_10,
        R.drawable.bg_full_11,
        R.drawable.bg_full_12,
        R.drawable.bg_full_13,
        R.drawable.bg_full_14,
        R.drawable.bg_full_15
    )
}

/**
 * 根据图片URI返回一个Bitmap对象
 * @param context
 * @param imageUri
 * @return
 */
fun getBitmap(context: Context, imageUri: Uri?): Bitmap? {
    // Decodes the uri at full size with no sampling, unlike decodeBitmap, and returns null on
    // IOException.
    var baseResult: Bitmap? = null
    try {
        baseResult =
            MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return baseResult
}

fun loadInternalBitmap(context: Context, fileName: String?): Bitmap? {
    var fis: FileInputStream? = null
    var bitmap: Bitmap? = null
    try {
        fis = context.openFileInput(fileName)
        val bis = BufferedInputStream(fis)
        // use closes the buffered stream and with it fis. The result is null if the file is
        // missing or BitmapFactory cannot decode it.
        bitmap = bis.use { BitmapFactory.decodeStream(it) }
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }

    return bitmap
}

fun deleteInternalBitmap(context: Context, fileName: String) {
    // openFileOutput writes under filesDir, so this path points at the file saveInternalBitmap
    // wrote. The result of delete is ignored.
    val file = File("${context.filesDir.absolutePath}/$fileName")
    if (file.exists()) {
        file.delete()
    }
}

/**
 * The size is the drawable's intrinsic size. Drawables reporting -1, such as a ColorDrawable, make
 * createBitmap throw. Opaque drawables use RGB_565, which takes 2 bytes per pixel instead of 4.
 */
fun drawableToBitmap(drawable: Drawable): Bitmap {
    val width = drawable.intrinsicWidth
    val height = drawable.intrinsicHeight
    val bitmap = Bitmap.createBitmap(
        width, height,
        if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, width, height)
    drawable.draw(canvas)
    return bitmap
}

fun Bitmap?.saveBitmapAsFile(ctx: Context, dst: File, action: (uri: Uri) -> Unit) {
    // Even with a null receiver, dst is recreated empty and action still fires after the scan.
    if (dst.exists()) dst.delete()
    dst.createNewFile()
    val out = FileOutputStream(dst)
    this?.compress(Bitmap.CompressFormat.PNG, 90, out)
    try {
        out.flush()
        out.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    // The authority "<packageName>.provider" must match a FileProvider declared in the manifest,
    // or getUriForFile throws IllegalArgumentException.
    val imgUri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.provider", dst)
    // Prefer the media scanner's uri, fall back to the FileProvider uri
    MediaScannerConnection.scanFile(ctx, arrayOf(dst.absolutePath), null) { path, uri ->
        action(uri ?: imgUri)
    }
}

fun decodeBitmap(source: ByteArray, maxWidth: Int, maxHeight: Int, callback: BitmapCallback) {
    // A new Options object is created, so the caller has nothing to reset.
    decodeBitmap(source, maxWidth, maxHeight, BitmapFactory.Options(), callback)
}

fun decodeBitmap(
    source: ByteArray, maxWidth: Int, maxHeight: Int, options: BitmapFactory.Options,
    callback: BitmapCallback
) {
    // A rotation of -1 tells the private decoder to read the orientation from EXIF.
    decodeBitmap(
        source, maxWidth, maxHeight, options, -1, callback
    )
}

fun decodeBitmap(
    source: ByteArray, maxWidth: Int, maxHeight: Int, options: BitmapFactory.Options, rotation: Int,
    callback: BitmapCallback
) {
    // The handler is bound to the main looper, so notifyBitmapReady runs on the main thread
    // whatever thread called this.
    val handler = Handler(Looper.getMainLooper())
    WorkerHandler.execute {
        val bitmap = decodeBitmap(source, maxWidth, maxHeight, options, rotation)
        handler.post { notifyBitmapReady(bitmap, callback) }
    }
}

private fun decodeBitmap(
    source: ByteArray, maxWidth: Int, maxHeight: Int, options: BitmapFactory.Options, rotation: Int
): Bitmap? {
    // A limit of zero or less means that side is unlimited. When both sides are unlimited, the
    // bounds pass and sampling are skipped.
    var widthLimit = maxWidth
    var heightLimit = maxHeight
    if (widthLimit <= 0) widthLimit = Int.MAX_VALUE
    if (heightLimit <= 0) heightLimit = Int.MAX_VALUE
    var result: Bitmap? = null
    // Any value other than -1 is used as the rotation in degrees as given, with no mirroring.
    var orientation: Int = rotation
    var isFlip = false
    if (orientation == -1) {
        var byteArrayInputStream: ByteArrayInputStream? = null
        try {
            byteArrayInputStream = ByteArrayInputStream(source)
            val exif = ExifInterface(byteArrayInputStream)
            val attribute: Int = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // The value from ExifHelper.getOrientation is later passed to setRotate as degrees.
            orientation = ExifHelper.getOrientation(attribute)
            // Mirrored EXIF values set isFlip, so the matrix pass below mirrors the image even
            // when the rotation part is 0.
            if (attribute == ExifInterface.ORIENTATION_FLIP_HORIZONTAL || attribute == ExifInterface.ORIENTATION_FLIP_VERTICAL || attribute == ExifInterface.ORIENTATION_TRANSPOSE || attribute == ExifInterface.ORIENTATION_TRANSVERSE) {
                isFlip = true
            }
            Log.i("decodeBitmap:", "got orientation from EXIF.$orientation")
            try {
                byteArrayInputStream.close()
            } catch (ex: java.lang.Exception) {
                // ignored
            }
        } catch (ex: IOException) {
            Log.e("decodeBitmap:", "could not get orientation from EXIF.", ex)
            try {
                byteArrayInputStream?.close()
            } catch (ex1: java.lang.Exception) {
                // ignored
            }
            // A failed EXIF read means the image is decoded with no rotation and no mirroring.
            orientation = 0
            isFlip = false
        }
    } else {
        Log.i("decodeBitmap:", "got orientation from constructor.$orientation")
    }
    try {
        var bitmap: Bitmap?
        if (widthLimit < Int.MAX_VALUE || heightLimit < Int.MAX_VALUE) {
            // If we have to resize this image, first get the natural bounds.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(source, 0, source.size, options)
            var actualHeight = options.outHeight
            var actualWidth = options.outWidth

            // Take a 4000x3000 source. At orientation 0 the sides are exchanged, so
            // computeSampleSize receives width 4000 and height 3000. At 90 they are not exchanged,
            // so it receives width 3000 and height 4000. Either way the limits are compared
            // against the displayed, rotated sides.
            if (orientation % 180 == 0) {
                val tmp = actualHeight
                actualHeight = actualWidth
                actualWidth = tmp
            }
            options.inSampleSize = computeSampleSize(
                actualHeight, actualWidth, widthLimit, heightLimit
            )
            // Decode the image into a Bitmap using the computed sample size
            options.inJustDecodeBounds = false
            // The caller's options object keeps the computed inSampleSize, with inJustDecodeBounds
            // reset to false, after this returns.
            bitmap = BitmapFactory.decodeByteArray(source, 0, source.size, options)
        } else {
            // only rotate the image without scaling
            bitmap = BitmapFactory.decodeByteArray(source, 0, source.size)
        }
        if (orientation != 0 || isFlip) {
            val matrix = Matrix()
            // Rotation is applied first and the mirror second, so the flip is horizontal in the
            // rotated output. With filter true the result is smoothed, and the unrotated decode is
            // then recycled.
            matrix.setRotate(orientation.toFloat())
            if (isFlip) matrix.postScale(-1f, 1f)
            val oldBitmap = bitmap
            bitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            oldBitmap.recycle()
        }
        result = bitmap
    } catch (e: OutOfMemoryError) {
        // leave result null
    }
    // An OutOfMemoryError during decoding or transforming leaves this null, so no callback is
    // made.
    return result
}
