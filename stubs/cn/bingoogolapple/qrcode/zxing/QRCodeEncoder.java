// Stand-in for cn.bingoogolapple.qrcode.zxing.QRCodeEncoder (not served): QR codes drawn from zxing's encoder.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class QRCodeEncoder {
    private QRCodeEncoder() {
    }

    /**
     * A size x size QR code of content in foregroundColor on backgroundColor, with logo (if any) drawn in
     * its middle fifth; null if content can't be encoded.
     */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, int backgroundColor, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                int s = size / 5, o = (size - s) / 2;
                new Canvas(out).drawBitmap(logo, null, new Rect(o, o, o + s, o + s), null);
                bitmap = out;
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
