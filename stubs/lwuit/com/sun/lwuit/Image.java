// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

import java.io.IOException;

/** An image over the MIDP lcdui Image. */
public class Image {
    private final javax.microedition.lcdui.Image img;

    Image(javax.microedition.lcdui.Image img) {
        this.img = img;
    }

    public static Image createImage(String path) throws IOException {
        return new Image(javax.microedition.lcdui.Image.createImage(path));
    }

    public static Image createImage(byte[] data, int offset, int length) {
        try {
            return new Image(javax.microedition.lcdui.Image.createImage(data, offset, length));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public int getWidth() {
        return img.getWidth();
    }

    public int getHeight() {
        return img.getHeight();
    }

    private int[] pixels() {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] p = new int[w * h];
        img.getRGB(p, 0, w, 0, 0, w, h);
        return p;
    }

    /** A copy of the image scaled to width by height (nearest pixel). */
    public Image scaled(int width, int height) {
        int w = img.getWidth();
        int h = img.getHeight();
        if (width <= 0 || height <= 0 || (width == w && height == h)) {
            return this;
        }
        int[] src = pixels();
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sy = y * h / height;
            for (int x = 0; x < width; x++) {
                dst[y * width + x] = src[sy * w + x * w / width];
            }
        }
        return new Image(javax.microedition.lcdui.Image.createRGBImage(dst, width, height, true));
    }

    /** A copy of the image turned clockwise by the given degrees about its centre, keeping its size. */
    public Image rotate(int degrees) {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] src = pixels();
        int[] dst = new int[w * h];
        double a = Math.toRadians(degrees);
        double cos = Math.cos(a);
        double sin = Math.sin(a);
        double cx = (w - 1) / 2.0;
        double cy = (h - 1) / 2.0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dx = x - cx;
                double dy = y - cy;
                int sx = (int) Math.floor(cx + dx * cos + dy * sin + 0.5);
                int sy = (int) Math.floor(cy - dx * sin + dy * cos + 0.5);
                if (sx >= 0 && sy >= 0 && sx < w && sy < h) {
                    dst[y * w + x] = src[sy * w + sx];
                }
            }
        }
        return new Image(javax.microedition.lcdui.Image.createRGBImage(dst, w, h, true));
    }

    javax.microedition.lcdui.Image getNativeImage() {
        return img;
    }
}
