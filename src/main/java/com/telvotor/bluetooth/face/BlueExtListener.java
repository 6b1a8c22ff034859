/*
 * Receives scan output in two forms: the response data as a String, or the raw scanner ScanResult.
 */
package com.telvotor.bluetooth.face;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public interface BlueExtListener {
    /**
     * 实时扫描注册回调
     *
     * @param rspData 扫描返回的数据
     */
    void callbackData(String rspData);

    /**
     * 扫描结果回调
     */
    void callbackDataNot(ScanResult scanResult);

}
