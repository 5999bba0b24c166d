// A working replacement for pdfium's util.SizeF (com.shockwave.pdfium; its native library does not
// load on the JVM): a width and height as floats, as the PDF viewer uses them. Own code.
package com.shockwave.pdfium.util;

public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
