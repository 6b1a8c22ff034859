/*
 * Runs a two-step pairing from this screen. The add button checks for a login token, shows the
 * loading panel and calls SmartConfig.pairDevices. A good result leads to sendInfo, which passes a
 * PairDeviceBean and the typed SSID and password to sendInfoBlue. Each callback goes through runUi
 * before it touches views. stopPair ends both steps and is reached from the second back button,
 * from either failure, after success and from onDestroyView.
 */
package com.telvotor.kotlindpwork.view.menu.gate

import android.view.View
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.PairDeviceBean
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.databinding.AddGatewayScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.net.JobTask
import com.telvotor.kotlindpwork.pair.SmartConfig

/**
 * Puts a new gateway on the phone's Wi-Fi: registers a pairing code with the server (7013), then
 * advertises the server address, the code, the SSID and the password over BLE until the server
 * reports the gateway (7015/7001), and asks the gateway list to reload.
 */
@DpStatus(blackFont = false)
class AddGatewayScreen : BaseScreenKt<AddGatewayScreenLayoutBinding>() {

    override fun mainInit() {
        // SmartConfig's name fills the SSID field, with an empty string when it is null; the user
        // can still edit the field before pressing add.
        here.wifiNameTv.setText(SmartConfig.get().name ?: "")
        here.loadingLin.visibility = View.GONE
        here.backBt.setOnClickListener { pop() }
        here.backBt2.setOnClickListener { stopPair() }
        here.addBt.setOnClickListener {
            // sendInfo dereferences WorkCore.token with !!, so pairing is not started without a
            // token.
            if (WorkCore.token == null) {
                Can.get().showFail(getString(R.string.设置超时))
                return@setOnClickListener
            }
            here.loadingLin.visibility = View.VISIBLE
            here.shareConfigureView.setProgress(0)
            here.shareConfigureView.openAuto(600)
            SmartConfig.get().pairDevices(object : SmartConfig.PairInfoUploadListener {
                override fun result(isOk: Boolean) {
                    // A failed first step goes straight to stopPair, which hides the loading panel
                    // again.
                    runUi { if (isOk) sendInfo() else stopPair() }
                }
            })
        }
    }

    private fun sendInfo() {
        val bean = PairDeviceBean()
        // The address comes from serviceIpDebugTCP, but the port is the text after the last colon
        // of serviceSocketIp, so "host:8187" yields 8187.
        bean.ip = JobTask.serviceIpDebugTCP
        // The gateway reads the port as two hex bytes: 8187 goes out as "1FFB".
        bean.port = String.format("%04X", JobTask.serviceSocketIp.substringAfterLast(":").toInt())
        bean.rCode = SmartConfig.get().rCode
        bean.token = WorkCore.token!!.token
        bean.userName = CoreApp.nowKey.username
        // The SSID and password are read from the fields at this moment, so edits made after
        // pressing add are included.
        SmartConfig.get().sendInfoBlue(bean, here.wifiNameTv.text.toString(), here.passNameTv.text.toString(),
            object : SmartConfig.PairInfoListener {
                override fun result(isOk: Boolean) {
                    runUi {
                        // stopPair runs on both outcomes, before the message and before pop, so
                        // advertising has ended before the screen leaves.
                        stopPair()
                        if (isOk) {
                            Can.get().showSuccess(getString(R.string.设置成功))
                            EventRun(EventRun.refreshGatewayList)
                            pop()
                        } else {
                            Can.get().showFail(getString(R.string.设置超时))
                        }
                    }
                }
            })
    }

    /**
     * stopPair can run more than once for one pairing, for example after success and then again
     * from onDestroyView.
     */
    private fun stopPair() {
        SmartConfig.get().stopSendInfoBlue()
        SmartConfig.get().stop()
        SmartConfig.pairInfoUploadListener = null
        SmartConfig.pairInfoListener = null
        here.shareConfigureView.stopAuto()
        here.loadingLin.visibility = View.GONE
    }

    override fun onDestroyView() {
        // stopPair changes views through here, so it runs before super.onDestroyView.
        stopPair()
        super.onDestroyView()
    }

    /**
     * Swipe-back is off. The first back button pops without calling stopPair, and onDestroyView
     * then stops the pairing.
     */
    override fun isSwipe(): Boolean {
        return false
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }
}
