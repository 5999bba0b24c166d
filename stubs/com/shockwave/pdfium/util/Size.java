// A working replacement for pdfium's util.Size (com.shockwave.pdfium; its native library does not load
// on the JVM): a width and height in pixels, as the PDF viewer asks for them. Own code.
package com.shockwave.pdfium.util;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
