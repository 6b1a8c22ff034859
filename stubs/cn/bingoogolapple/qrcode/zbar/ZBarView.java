// Stand-in for cn.bingoogolapple.qrcode.zbar.ZBarView (not served): the QRCodeView of the scan screen's layout.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
