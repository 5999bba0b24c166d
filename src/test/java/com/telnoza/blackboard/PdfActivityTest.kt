/*
 * Writes real PDF files with PDFBox into the cache directory and opens PdfActivity on them through
 * the pdfURI extra, the way the board does. Pages render off the main thread, so settle()
 * alternates main-looper steps with real sleeps until a condition holds. The tests read the
 * rendered bitmaps in ListCheckAdapter, the "Selected pages" label, the PDFView page count and the
 * password dialog's errors. They also read the list that getPdfDrawableList hands to the board.
 * Native graphics mode makes getPixel return the colours actually drawn.
 */
package com.telnoza.blackboard

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.PDFView
import com.telnoza.blackboard.adapters.ListCheckAdapter
import com.telnoza.blackboard.ui.activities.PdfActivity
import com.telnoza.blackboard.utils.getPdfDrawableList
import java.io.File
import java.time.Duration
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** PDF pages onto the board (PdfActivity, PdfViewModel, the pdfium replacement, the viewer). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfActivityTest {

    /**
     * Stopped so the application can start Koin again for the next test.
     */
    @After
    fun tearDown() {
        // WhiteBoardApp starts Koin again for the next test
        stopKoin()
    }

    /** A PDF of 200 x 300 pt pages, page 1 red, page 2 blue, ...; with a user password if given. */
    private fun makePdf(name: String, pages: Int, password: String? = null): Uri {
        // Fill colours cycle by page index modulo 3, so a fourth page would be red again.
        val colors = listOf(java.awt.Color.RED, java.awt.Color.BLUE, java.awt.Color.GREEN)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        PDDocument().use { doc ->
            for (i in 0 until pages) {
                // Each page is 200 x 300 pt, with a rectangle filled 20 pt in from every edge; the
                // point (100, 150) the tests sample is the page centre, inside the fill when
                // rendered at one pixel per point.
                val page = PDPage(PDRectangle(200f, 300f))
                doc.addPage(page)
                PDPageContentStream(doc, page).use {
                    it.setNonStrokingColor(colors[i % colors.size])
                    it.addRect(20f, 20f, 160f, 260f)
                    it.fill()
                }
            }
            // The user password is the one given, and the owner password is a different string;
            // opening the file therefore needs exactly the user password.
            if (password != null) doc.protect(StandardProtectionPolicy("owner-$password", password, AccessPermission()))
            doc.save(file)
        }
        return Uri.fromFile(file)
    }

    /** The intent the board sends with a picked PDF. */
    private fun open(uri: Uri): ActivityController<PdfActivity> = Robolectric.buildActivity(
        PdfActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PdfActivity::class.java).putExtra("pdfURI", uri.toString())
    ).setup()

    /** Runs the main looper (and lets the IO threads work) until done() or 20 s. */
    private fun settle(done: () -> Boolean = { false }, ms: Long = 20000) {
        // t counts main-looper time in 50 ms steps while each step also sleeps 20 ms of real time;
        // the default 20 000 ms is 400 rounds, about 8 s of real sleep.
        var t = 0L
        while (t < ms && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The sleep gives the background threads real time to run, which advancing the looper
            // clock alone does not.
            Thread.sleep(20)
            t += 50
        }
    }

    private fun carousel(a: Activity) = a.findViewById<RecyclerView>(R.id.rvCarousel)!!

    /**
     * A carousel with no adapter yet counts as showing no pages.
     */
    private fun pagesShown(a: Activity) = (carousel(a).adapter?.itemCount ?: 0) > 0

    /**
     * The password dialog is taken to be the most recently shown dialog, or null if no dialog has
     * been shown.
     */
    private fun passwordDialog(): Dialog? = ShadowDialog.getLatestDialog()

    private fun enterPassword(password: String) {
        // The dialog is looked up again on each line rather than held, and OK is pressed through
        // the rlOk view.
        passwordDialog()!!.findViewById<EditText>(R.id.edtPassword)!!.setText(password)
        passwordDialog()!!.findViewById<android.view.View>(R.id.rlOk)!!.performClick()
    }

    @Test
    fun pickedPagesOfAPdfGoToTheBoard() {
        val activity = open(makePdf("plain.pdf", 2)).get()
        // Waits until the carousel holds at least one page, or 20 s of looper time pass.
        settle({ pagesShown(activity) })

        // both pages rendered (red, blue) and the first 9 (here both) selected
        val adapter = carousel(activity).adapter as ListCheckAdapter
        assertEquals(2, adapter.itemCount)
        assertEquals(Color.RED, adapter.bitmapList[0].getPixel(100, 150))
        assertEquals(Color.BLUE, adapter.bitmapList[1].getPixel(100, 150))
        // The label lists selected pages numbered from 1, separated by a comma and a space.
        assertEquals("Selected pages: 1, 2", activity.findViewById<TextView>(R.id.tvSelectedPage)!!.text.toString())
        // the viewer opened the same document through the pdfium replacement
        settle({ activity.findViewById<PDFView>(R.id.pdfView)!!.pageCount == 2 }, 3000)
        assertEquals(2, activity.findViewById<PDFView>(R.id.pdfView)!!.pageCount)

        // select-all has the whole selection ready when the tap that follows it comes
        settle(ms = 1000)
        // Unselect-all leaves the label with only its prefix, including the trailing space.
        activity.findViewById<View>(R.id.btnUnSelectAll)!!.performClick()
        assertEquals("Selected pages: ", activity.findViewById<TextView>(R.id.tvSelectedPage)!!.text.toString())
        activity.findViewById<View>(R.id.btnSelectAll)!!.performClick()
        assertEquals("Selected pages: 1, 2", activity.findViewById<TextView>(R.id.tvSelectedPage)!!.text.toString())

        // a tap on page 1 leaves page 2 selected; insert hands page 2 to the board
        activity.onPageClicked(0)
        assertEquals("Selected pages: 2", activity.findViewById<TextView>(R.id.tvSelectedPage)!!.text.toString())
        settle(ms = 1000)
        activity.findViewById<TextView>(R.id.btnInsert)!!.performClick()
        assertTrue(activity.isFinishing)
        // getPdfDrawableList is shared state read by the board; it must hold only the blue page 2.
        val pages = getPdfDrawableList()!!
        assertEquals(1, pages.size)
        assertEquals(Color.BLUE, (pages[0] as BitmapDrawable).bitmap.getPixel(100, 150))
        // Cleared so pages from this test do not stay in the shared list.
        pages.clear()
    }

    @Test
    fun encryptedPdfOpensOnlyWithItsPassword() {
        val activity = open(makePdf("locked.pdf", 2, "secret")).get()
        // Waits until the password dialog is showing; the pages are not rendered before a password
        // is accepted.
        settle({ passwordDialog()?.isShowing == true })
        assertFalse(pagesShown(activity))
        val field = { passwordDialog()!!.findViewById<EditText>(R.id.edtPassword)!! }

        // empty is refused, a wrong one shows the error; the dialog stays and no page is shown
        enterPassword("")
        // An empty entry is refused with an error while the dialog stays open.
        settle(ms = 500)
        assertEquals("Password cannot be empty.", field().error?.toString())
        enterPassword("guess")
        // A wrong password is checked in the background, so the test waits until the error text
        // appears.
        settle({ field().error?.toString() == "Password is wrong." })
        assertEquals("Password is wrong.", field().error?.toString())
        assertTrue(passwordDialog()!!.isShowing)
        assertFalse(pagesShown(activity))

        // The right password closes the dialog, and both pages render into the carousel.
        enterPassword("secret")
        settle({ pagesShown(activity) })
        assertFalse(passwordDialog()!!.isShowing)
        assertEquals(2, carousel(activity).adapter!!.itemCount)
    }

    @Test
    fun aPickWithoutAPdfClosesTheScreen() {
        // With the srartLauncher extra and no pdfURI, the activity starts an ACTION_GET_CONTENT
        // picker for a result.
        val activity = Robolectric.buildActivity(
            PdfActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PdfActivity::class.java).putExtra("srartLauncher", true)
        ).setup().get()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // A cancelled pick with no data must not finish the screen at once, but within 1200 ms of
        // looper time.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        assertFalse(activity.isFinishing)
        settle(ms = 1200)
        assertTrue(activity.isFinishing)
        // No PDF was opened, so no adapter was ever set on the carousel.
        assertNull(carousel(activity).adapter)
    }
}
