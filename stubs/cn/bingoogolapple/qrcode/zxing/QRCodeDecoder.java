// Stand-in for cn.bingoogolapple.qrcode.zxing.QRCodeDecoder (not served): reads QR codes with zxing's decoder.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public final class QRCodeDecoder {
    private QRCodeDecoder() {
    }

    /** The text of the QR code in the picture at path, or null. */
    public static String syncDecodeQRCode(String picturePath) {
        if (picturePath == null) return null;
        try (FileInputStream in = new FileInputStream(picturePath)) {
            return syncDecodeQRCode(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }

    /** The text of the QR code in bitmap, or null. */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) return null;
        try {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
