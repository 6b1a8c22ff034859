/*
 * Produces a small, blurred copy of a window. The decor view is drawn into a downscaled bitmap.
 * Two box-blur passes then average each pixel with its neighbours, first along rows and then along
 * columns. Running two one-dimensional passes in turn gives a square box blur at far less cost
 * than one two-dimensional pass.
 */
package com.ralvanix.dpwork.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

/**
 * Blurred screenshots for the background of @DpBlur dialogs.
 */
public class BitmapUtil {

    /** Screenshots are taken at 1/SCALE size, which also softens them. */
    private static final int SCALE = 8;
    /**
     * This is the half-width of the box: each output pixel averages up to 2*3+1 = 7 pixels, and
     * fewer near the edges.
     */
    private static final int RADIUS = 3;

    public static Bitmap screenBlur(Activity activity) {
        return screenBlur(activity.getWindow(), activity);
    }

    /**
     * Blurred screenshot of the window's decor view.
     */
    public static Bitmap screenBlur(Window window, Activity activity) {
        View view = window.getDecorView();
        // Math.max keeps each side at least 1 pixel, since createBitmap rejects a size of 0. For
        // example, a 1080 x 2340 view gives 135 x 292.
        int w = Math.max(1, view.getWidth() / SCALE), h = Math.max(1, view.getHeight() / SCALE);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas makes view.draw render the whole view into the small bitmap.
        canvas.scale(1f / SCALE, 1f / SCALE);
        view.draw(canvas);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, w, h, true);
        blur(pixels, w, h, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box blur pass along rows (horizontal) or columns.
     */
    private static void blur(int[] pixels, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        // Each line is copied out first so that the averages read original values, not ones
        // already blurred in this pass.
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the ends: at i = 0 with RADIUS 3, k runs from 0 to 3
                // and n ends at 4.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++, n++) {
                    int c = line[k];
                    // The unsigned shift reads alpha as 0..255; a signed shift would sign-extend
                    // any alpha of 128 or more.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
