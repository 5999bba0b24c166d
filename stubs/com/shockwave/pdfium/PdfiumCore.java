// A working replacement for pdfium's PdfiumCore (com.shockwave.pdfium; its native library does not
// load on the JVM): opens, measures and draws PDF pages with PDFBox (org.apache.pdfbox). Own code,
// with the members that the app and the PDF viewer (com.github.barteksc.pdfviewer) call. A wrong or
// missing password throws an IOException (PDFBox's InvalidPasswordException), as pdfium does.
// Links are not read: getPageLinks answers none.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import com.shockwave.pdfium.util.Size;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfiumCore {
    private final int mCurrentDpi;

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    /** Reads the whole file now: the caller may close the descriptor right after. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PDDocument document = PDDocument.load(new FileInputStream(fd.getFileDescriptor()),
                password == null ? "" : password);
        PdfDocument doc = new PdfDocument(document);
        doc.parcelFileDescriptor = fd;
        return doc;
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        doc.document.getPage(pageIndex);
        return pageIndex;
    }

    public int getPageWidthPoint(PdfDocument doc, int index) {
        return (int) doc.pointSize(index, 0);
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return (int) doc.pointSize(index, 1);
    }

    /** Page size in pixels at the screen's density. */
    public Size getPageSize(PdfDocument doc, int index) {
        return new Size((int) (doc.pointSize(index, 0) * mCurrentDpi / 72),
                (int) (doc.pointSize(index, 1) * mCurrentDpi / 72));
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) {
        renderPageBitmap(doc, bitmap, pageIndex, startX, startY, drawSizeX, drawSizeY, false);
    }

    /**
     * Draws the page scaled to drawSizeX x drawSizeY with its top left corner at (startX, startY) of
     * the bitmap; the part of the page that falls inside the bitmap is copied into it.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY,
                                 boolean renderAnnot) {
        synchronized (doc) {
            BufferedImage page;
            try {
                page = doc.draw(pageIndex, drawSizeX, drawSizeY, renderAnnot);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            int left = Math.max(0, startX), top = Math.max(0, startY);
            int right = Math.min(bitmap.getWidth(), startX + drawSizeX);
            int bottom = Math.min(bitmap.getHeight(), startY + drawSizeY);
            if (right <= left || bottom <= top) {
                return;
            }
            int w = right - left, h = bottom - top;
            int[] pixels = page.getRGB(left - startX, top - startY, w, h, null, 0, w);
            bitmap.setPixels(pixels, 0, w, left, top, w, h);
        }
    }

    public List<?> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (doc) {
            try {
                doc.document.close();
                if (doc.parcelFileDescriptor != null) {
                    doc.parcelFileDescriptor.close();
                }
            } catch (IOException ignored) {
            }
            doc.parcelFileDescriptor = null;
        }
    }
}
