// Stand-in for cn.bingoogolapple.qrcode.core.QRCodeView (not served): scanning view with no camera; frames are handed to decodeQRCode.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

public abstract class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
        spotting = false;
    }

    /** Starts reading frames; after a code is found reading stops until this is called again. */
    public void startSpot() {
        spotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    /** A camera frame: when the camera is on and spotting, a QR code in it is reported to the delegate. */
    public void decodeQRCode(Bitmap frame) {
        if (!cameraOn || !spotting) return;
        String text = QRCodeDecoder.syncDecodeQRCode(frame);
        if (text == null) return;
        spotting = false;
        if (delegate != null) delegate.onScanQRCodeSuccess(text);
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
