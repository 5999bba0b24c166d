// A working replacement for pdfium's PdfDocument (com.shockwave.pdfium; its native library does not
// load on the JVM): an open document, held as a PDFBox PDDocument. Own code.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfDocument {
    final PDDocument document;
    final PDFRenderer renderer;
    ParcelFileDescriptor parcelFileDescriptor;
    // the last page drawn, kept because the viewer asks for one page in several parts
    private BufferedImage image;
    private String imageKey;

    PdfDocument(PDDocument document) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
    }

    /** Width (0) or height (1) of a page in points, as shown: a page turned by 90 degrees swaps them. */
    float pointSize(int index, int side) {
        PDPage page = document.getPage(index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        return (side == 0) != turned ? box.getWidth() : box.getHeight();
    }

    /** The whole page drawn at width x height pixels on white. */
    BufferedImage draw(int index, int width, int height, boolean annotations) throws IOException {
        String key = index + ":" + width + "x" + height + ":" + annotations;
        if (!key.equals(imageKey)) {
            BufferedImage drawn = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = drawn.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
            g.setBackground(Color.WHITE);
            renderer.setAnnotationsFilter(annotation -> annotations);
            renderer.renderPageToGraphics(index, g,
                    width / pointSize(index, 0), height / pointSize(index, 1));
            g.dispose();
            image = drawn;
            imageKey = key;
        }
        return image;
    }
}
