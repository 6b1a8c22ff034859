/*
 * Renders a line of text into a new bitmap sized to fit it with padding on every side, and writes
 * a bitmap to a file as PNG, returning null on failure.
 */
package com.telvotor.kotlindpwork.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.io.FileOutputStream;

public class BitmapUtils {
    /**
     * 将文字转换成图片
     */
    public static Bitmap text2Bitmap(String text, int textSize, String textColor, String bgColor, int padding) {
        Paint paint = new Paint();
        // Color.parseColor throws IllegalArgumentException for an unparseable text or background
        // color.
        paint.setColor(Color.parseColor(textColor));    //设置字体颜色
        paint.setTextSize(textSize);    //设置字体大小
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);     //设置抗锯齿
        //设置边距
        float width = paint.measureText(text, 0, text.length()) + 2 * padding; //获取字符的宽度后加上边距
        float top = paint.getFontMetrics().top;
        float bottom = paint.getFontMetrics().bottom;
        // Font metrics top is negative, so bottom - top is the full line height: top -20, bottom 5
        // and padding 4 give a height of 33.
        float height = (bottom - top) + 2 * padding;
        Bitmap b = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(Color.parseColor(bgColor));
        // The baseline sits at padding - top, so the tallest glyph starts padding pixels below the
        // edge: 4 + 20 = 24 in the example above.
        canvas.drawText(text, padding, padding + (-top), paint);
        return b;
    }

    /**
     * 将bitmap转化成文件
     * Returns the path, or null when the file could not be written.
     */
    public static String bitmap2Path(Bitmap bitmap, String path){
        try {
            // try-with-resources closes the stream on every path, including the early null return
            // when compress reports failure.
            try (FileOutputStream os = new FileOutputStream(path)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG,100, os)) return null;
                os.flush();
            }
        }
        catch (Exception e) {
            Log.e("TAG", "",e);
            return null;
        }
        return path;
    }
}
