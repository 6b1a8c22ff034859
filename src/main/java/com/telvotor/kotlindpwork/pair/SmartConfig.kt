/*
 * Asks the server over the websocket for a pairing request that carries a random code, then
 * broadcasts the device address, port, code, Wi-Fi SSID and password as 26-byte Bluetooth
 * payloads. One shared instance in the companion object holds the Application and the current
 * SSID, so init must run before sendInfoBlue, which reads application. sendInfoBlue starts a
 * worker thread that sends one of six frames each second, in turn. Each frame stops the current
 * broadcast and starts its own through Bun. The loop ends when stopSendInfoBlue clears the flag,
 * when a newer call bumps the generation counter, or when more than 20 password frames have gone
 * out, in which case the listener gets false.
 */
package com.telvotor.kotlindpwork.pair

import android.app.Application
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.util.Log
import com.telvotor.blue.Bun
import com.telvotor.bluedata.BlueSendData
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.PairDeviceBean
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.socket.WebSocketUtil
import com.telvotor.kotlindpwork.util.ByteUtil
import com.telvotor.kotlindpwork.util.TouchNetUtil
import kotlin.random.Random

class SmartConfig {
    /**
     * The default value is replaced by pairDevices with a fresh random six-digit decimal string on
     * every request.
     */
    var rCode :String = "321212"
    lateinit var application: Application
    var mSsid: String? = null
    var mBssid: String? = null
    private var mSsidBytes: ByteArray? = null
    var name :String?= null
    companion object {
        private var instance: SmartConfig? = null
        var pairInfoUploadListener: PairInfoUploadListener? = null
        var pairInfoListener: PairInfoListener? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        private fun getInstance(): SmartConfig {
            if (instance == null) {
                instance = SmartConfig()
            }
            return instance as SmartConfig
        }

        fun get(): SmartConfig {
            return getInstance()
        }

        fun init(application: Application): SmartConfig {
            getInstance().application = application
            val wifiManager: WifiManager? = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The !! throws if the Wi-Fi service cannot be obtained.
            val info: WifiInfo = wifiManager?.connectionInfo!!
            getInstance().mSsid = TouchNetUtil.getSsidString(info)
            getInstance().mBssid = info.bssid
            val ssid:String = info.ssid
            // Drops the first and last characters, which are the quotes Android puts around a
            // named SSID, so "Home" in quotes becomes Home; a string shorter than two characters
            // makes substring throw.
            getInstance().name = ssid.substring(1,ssid.length-1)
            return getInstance()
        }
    }


    interface PairInfoUploadListener {
        fun  result(isOk: Boolean)
    }

    interface PairInfoListener {
        fun result(isOk:Boolean)
    }

    /**
     * Stores the listener in the companion field, then sends a BaseEn request with r 7013 and c
     * 100 whose payload holds the token, the new rCode and the current username.
     */
    fun pairDevices(pairInfo: PairInfoUploadListener){
        Log.i("配网","请求")
        pairInfoUploadListener = pairInfo
        val en = BaseEn<PairDeviceBean>()
        val bean = PairDeviceBean()
        bean.token = WorkCore.token!!.token
        // nextInt excludes the upper bound, so the code is from 100000 to 999998 and always has
        // six digits.
        rCode = Random.nextInt(100000, 999999).toString()
        bean.rCode = rCode
        bean.userName = CoreApp.nowKey.username
        en.r = 7013
        en.c = 100
        en.d = bean
        WebSocketUtil.obj.sendAny(en)
    }

    /**
     * Written by the caller thread and read by the worker thread, so it is volatile.
     */
    @Volatile
    private var hasSendBlue = false

    /**
     * Each sendInfoBlue call increments this, so a worker thread started by an earlier call sees a
     * mismatch and exits.
     */
    @Volatile
    private var sendGeneration = 0

    fun sendInfoBlue(pairDeviceBean: PairDeviceBean, nameStr: String, pwdStr: String, pairInfo: PairInfoListener) {

        pairInfoListener = pairInfo
        val wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info: WifiInfo = wifiManager.connectionInfo
        getInstance().mSsid = nameStr
        // The SSID bytes come from nameStr, just stored in mSsid, unless mSsidBytes already holds
        // a value.
        val bs = mSsidBytes ?: ByteUtil.getBytesByString(mSsid)
        val password: ByteArray = ByteUtil.getBytesByString(pwdStr)
        var sendInt = 0
        var sendNumber = 0
        hasSendBlue = true
        // The thread captures this value and compares it with the shared counter on every pass.
        val generation = ++sendGeneration
        Thread(object :Runnable{
            override fun run() {
                // Cycles through the plain frames (0-2) and the offset-encoded frames (3-5), one per second
                while (hasSendBlue && generation == sendGeneration) {
                    when (sendInt) {
                        0 -> {
                            smartBlueInfoSend(pairDeviceBean)
                            sendInt = 1
                            Log.i("广播", "随机码")
                        }
                        1 -> {
                            sendInt = 2
                            smartBlueInfoWifiSSIDSend(bs)
                            Log.i("广播", "SSID")
                        }
                        2 -> {
                            sendInt = 3
                            smartBlueInfoWifiPassSend(password)
                            Log.i("广播", "密码")
                            sendNumber++
                        }
                        3 -> {
                            smartBlueInfoSend2(pairDeviceBean)
                            sendInt = 4
                            Log.i("广播2", "随机码")
                        }
                        4 -> {
                            sendInt = 5
                            smartBlueInfoWifiSSIDSend2(bs)
                            Log.i("广播2", "SSID")
                        }
                        else -> {
                            sendInt = 0
                            smartBlueInfoWifiPassSend2(password)
                            Log.i("广播2", "密码")
                            sendNumber++
                        }
                    }
                    Thread.sleep(1000)
                    // Only password frames count, in both plain and offset form, so the loop gives
                    // up after the 21st one, about 63 seconds in; the generation check keeps a
                    // superseded thread from reporting failure.
                    if (sendNumber > 20 && generation == sendGeneration) {
                        hasSendBlue = false
                        pairInfo.result(false)
                    }
                }
            }
        }).start()
    }

    fun stopSendInfoBlue() {
        hasSendBlue = false
    }


    /**
     * 蓝牙更新信息发送
     */
    fun smartBlueInfoSend(pairDeviceBean: PairDeviceBean) {
        // Layout: bytes 0-1 are a header, 2-5 are the IPv4 octets, 6-7 are the port taken as two
        // hex pairs, and 8-10 are rCode taken as three hex pairs. Bytes 11-25 stay zero. For
        // example, port "1F90" gives 0x1F, 0x90, and rCode "123456" gives 0x12, 0x34, 0x56.
        // Parsing happens outside the try, so a malformed ip, port or code throws.
        val data = ByteArray(26)
        data[0] = 0x12
        data[1] = 0x34
        val ips = pairDeviceBean.ip.split(".")
        data[2] = ips[0].toInt().toByte()
        data[3] = ips[1].toInt().toByte()
        data[4] = ips[2].toInt().toByte()
        data[5] = ips[3].toInt().toByte()
        val ports = pairDeviceBean.port
        data[6] = ports!!.substring(0, 2).toInt(16).toByte()
        data[7] = ports.substring(2, 4).toInt(16).toByte()
        val rcodes = pairDeviceBean.rCode
        data[8] = rcodes!!.substring(0, 2).toInt(16).toByte()
        data[9] = rcodes.substring(2, 4).toInt(16).toByte()
        data[10] = rcodes.substring(4, 6).toInt(16).toByte()
        val sendData: BlueSendData = BlueSendData.Builder().setData(data).build()
        try {
            // The running broadcast is stopped before the new payload starts, so only one frame is
            // on air at a time.
            Bun.get().stopDataSend()
            Bun.get().startDataSendDiyNoFan(sendData)
        } catch (e: Exception) {
        }
    }

    /**
     * Byte 2 holds the full SSID length, but only 23 bytes fit after it. A 30-byte SSID sends 30
     * as its length and only its first 23 bytes.
     */
    fun smartBlueInfoWifiSSIDSend(ssid: ByteArray) {
        val data = ByteArray(26)
        data[0] = 0x56
        data[1] = 0x78
        data[2] = ssid.size.toByte()
        for (i in 0 until minOf(ssid.size, data.size - 3)) {
            data[i + 3] = ssid[i]
        }
        val sendData: BlueSendData = BlueSendData.Builder().setData(data).build()
        try {
            Bun.get().stopDataSend()
            Bun.get().startDataSendDiyNoFan(sendData)
        } catch (e: Exception) {
        }
    }

    /**
     * Same layout as the SSID frame, with the password bytes truncated to 23 and byte 2 holding
     * the full length.
     */
    fun smartBlueInfoWifiPassSend(pass: ByteArray) {
        val data = ByteArray(26)
        data[0] = 0x9A.toByte()
        data[1] = 0xBC.toByte()
        data[2] = pass.size.toByte()
        for (i in 0 until minOf(pass.size, data.size - 3)) {
            data[i + 3] = pass[i]
        }
        val sendData: BlueSendData = BlueSendData.Builder().setData(data).build()
        try {
            Bun.get().stopDataSend()
            Bun.get().startDataSendDiyNoFan(sendData)
        } catch (e: Exception) {
        }
    }

    fun smartBlueInfoSend2(pairDeviceBean: PairDeviceBean) {
        val data = ByteArray(26)
        data[0] = 0xA1.toByte()
        data[1] = 0xA2.toByte()
        val ips = pairDeviceBean.ip.split(".")
        data[2] = (ips[0].toInt() + 0x01).toByte()
        data[3] = (ips[1].toInt() + 0x02).toByte()
        data[4] = (ips[2].toInt() + 0x03).toByte()
        data[5] = (ips[3].toInt() + 0x04).toByte()
        val ports = pairDeviceBean.port
        data[6] = (ports!!.substring(0, 2).toInt(16) + 0x05).toByte()
        data[7] = (ports.substring(2, 4).toInt(16) + 0x06).toByte()
        val rcodes = pairDeviceBean.rCode
        data[8] = (rcodes!!.substring(0, 2).toInt(16) + 0x07).toByte()
        data[9] = (rcodes.substring(2, 4).toInt(16) + 0x08).toByte()
        data[10] = (rcodes.substring(4, 6).toInt(16) + 0x09).toByte()
        val sendData: BlueSendData = BlueSendData.Builder().setData(data).build()
        try {
            Bun.get().stopDataSend()
            Bun.get().startDataSendDiyNoFan(sendData)
        } catch (e: Exception) {
        }
    }

    fun smartBlueInfoWifiSSIDSend2(ssid: ByteArray) {
        val data = ByteArray(26)
        data[0] = 0xA3.toByte()
        data[1] = 0xA4.toByte()
        data[2] = ssid.size.toByte()
        for (i in 0 until minOf(ssid.size, data.size - 3)) {
            // Adds 1 plus the index to each byte, so 'A' (65) at index 0 becomes 66 and at index 2
            // becomes 68; a byte of -1 at index 0 becomes 0.
            data[i + 3] = (ssid[i] + 0x01 + i).toByte()
        }
        val sendData: BlueSendData = BlueSendData.Builder().setData(data).build()
        try {
            Bun.get().stopDataSend()
            Bun.get().startDataSendDiyNoFan(sendData)
        } catch (e: Exception) {
        }
    }

    fun smartBlueInfoWifiPassSend2(pass: ByteArray) {
        val data = ByteArray(26)
        data[0] = 0xA5.toByte()
        data[1] = 0xA6.toByte()
        data[2] = pass.size.toByte()
        for (i in 0 until minOf(pass.size, data.size - 3)) {
            // Applies the same index-based offset as the SSID frame, so the receiver must subtract
            // 1 plus the index to recover each password byte.
            data[i + 3] = (pass[i] + 0x01 + i).toByte()
        }
        val sendData: BlueSendData = BlueSendData.Builder().setData(data).build()
        try {
            Bun.get().stopDataSend()
            Bun.get().startDataSendDiyNoFan(sendData)
        } catch (e: Exception) {
        }
    }


    /**
     * Only halts the current broadcast. The worker loop keeps running until stopSendInfoBlue
     * clears its flag, and its next frame starts a new broadcast.
     */
    fun stop() {
        try {
            Bun.get().stopDataSend()
        } catch (e: Exception) {
        }

    }

}
