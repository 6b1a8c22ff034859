/*
 * Shows a configuration page for one controller Light: its name, an activated or not-activated
 * label taken from its connection status, and a picture chosen from its main and secondary device
 * types. The caller assigns light before the screen initializes. mainInit then fills the views,
 * wires the rename dialog and the configure and back buttons, and starts listening for EventRun
 * messages. A rename writes the new name into the held Light, the mesh and the database. The event
 * listener keeps the held Light's cortAddress and status label in step with updates for the same
 * meshAddress.
 */
package com.telvotor.kotlindpwork.view.device

import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.databinding.AccPeiControlScreenLayoutBinding
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.device.acc.AccConScreen
import com.telink.bluetooth.light.ConnectionStatus
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers

/**
 * Desc: 控制器配置 界面
 */
@DpStatus(blackFont = false)
class AccPeiControlScreen : BaseScreenKt<AccPeiControlScreenLayoutBinding>() {

    companion object {
        /**
         * newInstance leaves light null, so the caller has to set it before the screen is
         * initialized, or mainInit does nothing.
         */
        @JvmStatic
        fun newInstance(): AccPeiControlScreen = AccPeiControlScreen()
    }

    // 根据设备主/次类型确定控制器样式，未匹配返回 0
    private fun typeValue(): Int {
        // For example, a dimming-control main type with the square six-button secondary type gives
        // 2. A switch with ARKControl10 gives 4, while any other main type with ARKControl10 gives
        // 3.
        if (light?.mainType == Light.deviceTypeDimmingControl) {
            if (light?.secondaryType == Light.deviceSecondaryTypeARKControl6VerticalButton) {
                return 1
            }
            if (light?.secondaryType == Light.deviceSecondaryTypeARKControl6SquareButton) {
                return 2
            }
        } else if (light?.mainType == Light.deviceTypeSwitch) {
            if (light?.secondaryType == Light.deviceSecondaryTypeARKControl) {
                return 3
            }
            if (light?.secondaryType == Light.deviceSecondaryTypeARKControl10) {
                return 4
            }
        } else {
            if (light?.secondaryType == Light.deviceSecondaryTypeARKControl10) {
                return 3
            }
        }
        return 0
    }

    /**
     * Shared by reference with AccConScreen and mutated here by rename and by incoming events.
     */
    var light: Light? = null

    override fun mainInit() {
        here.apply {
            // Because apply is inline, this return leaves mainInit itself, so no text or listeners
            // are set up when light is missing.
            if (light == null) {
                return
            }
            devNameTi.text = light?.deviceName
            devTi2.text = light?.deviceName
            // Any status other than OFFLINE counts as activated.
            if (light!!.connectionStatus != ConnectionStatus.OFFLINE) {
                configTv.text = "已激活"
            } else {
                configTv.text = "未激活"
            }
            // Only value 3 picks a different image; 1, 2, 4 and 0 all end up on ark_control_7s.
            if (typeValue() == 2) {
                centerImg.setImageResource(R.mipmap.ark_control_7s)
            } else if (typeValue() == 3) {
                // Compares the resolved string resource with its literal text: when they are equal
                // the _c image is used, otherwise the _e image.
                if (getString(R.string.配置开关) == "配置开关") {
                    centerImg.setImageResource(R.mipmap.img_controller_11_s_c)
                } else {
                    centerImg.setImageResource(R.mipmap.img_controller_11_s_e)
                }
            } else if (typeValue() == 4) {
                centerImg.setImageResource(R.mipmap.ark_control_7s)
            } else {
                centerImg.setImageResource(R.mipmap.ark_control_7s)
            }
            nameBt.setOnClickListener {
                DpEditTextDialogScreen.create()
                    .setTitle(getString(R.string.修改设备名称))
                    .setTitleStyle(R.color.mainColor, 14)
                    .addButton(
                        context!!, getString(R.string.确定),
                        object : DpEditTextDialogScreen.ButtonClickListener {
                            override fun click(screen: DialogScreen<ViewBinding>, text: String) {
                                // The name is limited in bytes, not characters. With UTF-8, six
                                // CJK characters already take 18 bytes, and anything over
                                // WorkCore.maxStrLen is passed to cutName before being decoded
                                // back into a String.
                                val byte =
                                    if (text.toByteArray().size > WorkCore.maxStrLen) {
                                        WorkCore.cutName(text.toByteArray())
                                    } else {
                                        text.toByteArray()
                                    }
                                // Order: update the held Light and both title views, send the
                                // rename to the mesh, save it by meshAddress and region key, then
                                // post EventRun type 0 so other observers refresh.
                                light?.deviceName = String(byte)
                                devTi2.text = light?.deviceName
                                devNameTi.text = light?.deviceName
                                Cmd.reName(light!!.meshAddress, light!!.deviceName)
                                DatabaseHelper.get().updateDeviceName(
                                    light!!.meshAddress, CoreApp.nowKey.username,
                                    light!!.deviceName
                                )
                                EventRun(EventRun.refreshDevice, light)
                                screen.close()
                            }
                        }).open(fragmentManager())
            }
            // The listener returns true for every event, so it consumes the whole gesture. The
            // button dims to half opacity while pressed and restores on up or cancel, and the next
            // screen opens only on ACTION_UP, receiving the same Light instance.
            peiBt.setOnTouchListener { p0, p1 ->
                when (p1?.action) {
                    MotionEvent.ACTION_DOWN -> p0.alpha = 0.5f
                    MotionEvent.ACTION_UP -> {
                        p0.alpha = 1f
                        this@AccPeiControlScreen.open(AccConScreen().also {
                            it.light = light
                        })
                    }
                    MotionEvent.ACTION_CANCEL -> p0.alpha = 1f
                }
                return@setOnTouchListener true
            }
            backBt.setOnClickListener {
                pop()
            }
            light!!.fetchBindAddress()
            // Events are delivered on Dispatchers.Main and bound to this screen's lifecycle at
            // STARTED, so the handler can update views directly.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@AccPeiControlScreen,
                    EventRun::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main,
                    false
                ) { event: EventRun ->
                    if (event.type == 0) {
                        val data = event.data
                        if (data is Light) {
                            // Matches on meshAddress because the event may carry a different Light
                            // object. Only cortAddress is copied over, and the label is recomputed
                            // from the held Light's own connectionStatus, not from data.
                            if (light!!.meshAddress == data.meshAddress) {
                                light!!.cortAddress = data.cortAddress
                                if (light!!.connectionStatus != ConnectionStatus.OFFLINE) {
                                    configTv.text = "已激活"
                                } else {
                                    configTv.text = "未激活"
                                }
                            }
                        }
                    }
                }
        }
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN = BaseScreen.SCREEN.Horizontal
    override fun isSwipe(): Boolean = false
}
