/*
 * Lists every known mesh light for an over-the-air firmware upgrade, showing each light's status,
 * its firmware version once known, and which light is the main one. mainInit registers this screen
 * for Telink events and for events forwarded over the bus, fills the list and wires the buttons.
 * Tapping a row restarts auto-connect aimed at that light and shows a loading dialog, which closes
 * on login or after 10 s. Device-state notifications then fill in versions and drive the upgrade
 * progress bar. onDestroy stops the mesh OTA and unregisters the listener.
 */
package com.telvotor.kotlindpwork.view.menu

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpChild
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.util.DTime
import com.ralvanix.dpwork.util.Lag
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.databinding.MeshOtaListScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telvotor.kotlindpwork.util.DevPic
import com.telink.TelinkApplication
import com.telink.bluetooth.event.DeviceEvent
import com.telink.bluetooth.event.NotificationEvent
import com.telink.bluetooth.light.ConnectionStatus
import com.telink.bluetooth.light.Parameters
import com.telink.util.Event
import com.telink.util.EventListener
import com.telink.util.Strings
import kotlinx.coroutines.Dispatchers

@DpChild
class MeshOtaListScreen : BaseScreenKt<MeshOtaListScreenLayoutBinding>(), EventListener<String> {
    /**
     * Opened by connectInit. It is closed either by the 10 s timer or when a status-3 event
     * arrives.
     */
    private var loadingDialog: LoadingDialog? = null

    companion object {
        @JvmStatic
        fun newInstance(): MeshOtaListScreen {
            return MeshOtaListScreen()
        }
    }

    /**
     * One-shot 10000 ms timer started by connectInit. onDeviceStatusChanged stops it and sets it
     * to null when status 3 arrives first.
     */
    private var dTime: DTime? = null
    private lateinit var dpAdapter: DpAdapter
    private lateinit var telinkApplication: TelinkApplication

    /**
     * Set when an upgrade is started from this screen, cleared when it completes, and read on destroy.
     */
    internal var otaStarted:Boolean = false
    /**
     * Rows of dpAdapter. itemView reads this list by position, onNotificationEvent writes
     * firmwareRevision into its entries, and initData replaces its contents.
     */
    internal var lightList:ArrayList<Light> = arrayListOf()

    override fun mainInit() {
        //---------------------------业务逻辑
        telinkApplication = TelinkApplication.getInstance()

        // Each registration here is undone by removeEventListener(this) in onDestroy. performed
        // only acts on EVENT_STATUS_CHANGED and GET_DEVICE_STATE, so the other four types match no
        // branch there.
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.GET_DEVICE_STATE", this)

        //---------------------------页面逻辑
        initData()
        getHere().apply {
            backBt.setOnClickListener {
                pop()
            }
            backBt2.setOnClickListener {
                pop()
            }
            // If the status is not 3, the tap does nothing. Otherwise otaStarted is set, so
            // leaving before progress reaches 99 shows the cancel message.
            finBt.setOnClickListener {
                //开始升级
                // status 3: logged in to the connected device
                if (TelinkApplication.getInstance().connectDevice.status == 3) {
                    otaLin.visibility = View.VISIBLE
                    Cmd.startMeshOTA()
                    otaStarted = true
                    Can.get().showSuccess(getString(R.string.开始升级))
                }
            }

            // Binds row p from lightList[p]. An OFFLINE light shows the offline text. An online
            // light shows its firmware version, or the online text while firmwareRevision is still
            // null.
            dpAdapter = DpAdapter.newLine(context, lightList, R.layout.single_ota_screen_recy_item_layout)
                .itemView { t, p ->
                    val light = lightList[p]
                    val backBgBt = t.vbi(R.id.backBgBt) as RelativeLayout
                    val itemIcon = t.vbi(R.id.itemIcon) as ImageView
                    val selectIcon = t.vbi(R.id.selectIcon) as ImageView
                    val nameTv = t.vbi(R.id.nameTv) as TextView
                    val infoTv = t.vbi(R.id.infoTv) as TextView
                    itemIcon.setImageResource(DevPic.show(light))
                    nameTv.text = light.deviceName
                    if (light.connectionStatus == ConnectionStatus.OFFLINE) {
                        infoTv.text = getString(R.string.离线)
                    } else {
                        if (light.firmwareRevision != null) {
                            infoTv.text = getString(R.string.固件版本冒号) + light.firmwareRevision;
                        } else {
                            infoTv.text = getString(R.string.在线)
                        }
                    }
                    // The select icon marks only the light for which isMainLight() is true. Every
                    // other row hides it with GONE.
                    if (light.isMainLight()) {
                        selectIcon.visibility = View.VISIBLE
                    } else {
                        selectIcon.visibility = View.GONE
                    }
                    // A tap first restarts auto-connect with the mesh credentials, then points it
                    // at this light's MAC, then waits behind the loading dialog for the login
                    // event.
                    backBgBt.setOnClickListener {
                        disRefresh()
                        TelinkLightService.Instance().setAutoConnectMac(light.macAddress)
                        connectInit()
                    }
                }
            dpRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            dpRecycler.setAdapter(dpAdapter)
        }

        // type 255 forwards a Telink event through the bus
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(this, EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false) { eventRun: EventRun ->
                when (eventRun.type) {
                    255 -> {
                        @Suppress("UNCHECKED_CAST")
                        performed(eventRun.data as Event<String>)
                    }
                }
            }

    }

    /**
     * Puts the light service into idle mode, then restarts auto-connect with the current mesh name
     * and password, notifications enabled and a 40 s offline timeout. It also requests status
     * refresh notifications twice, 2000 ms apart.
     */
    internal fun disRefresh() {
        TelinkLightService.Instance().idleMode(true)
        TelinkLightService.Instance().autoConnect(Parameters.createAutoConnectParameters().apply {
            this.setMeshName(CoreApp.mesh.name);
            this.setPassword(CoreApp.mesh.password);
            this.autoEnableNotification(true);
            this.set("com.telink.bluetooth.light.PARAM_OFFLINE_TIMEOUT_SECONDS", 40);
        })
        TelinkLightService.Instance().autoRefreshNotify(Parameters.createRefreshNotifyParameters().apply {
            this.setRefreshRepeatCount(2);
            this.setRefreshInterval(2000);
        })
    }

    /**
     * otaStarted is still true here only if no progress of 99 or more has arrived since the
     * upgrade started. In that case the cancel message is shown. stopMeshOTA and the clearing of
     * the auto-connect MAC happen on every destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (otaStarted) {
            Can.get().showFail(getString(R.string.取消升级))
        }
        Cmd.stopMeshOTA()
        TelinkLightService.Instance().setAutoConnectMac(null)
        telinkApplication.removeEventListener(this)
    }

    /**
     * Whichever comes first closes the dialog: the timer after 10000 ms, or onDeviceStatusChanged
     * on status 3.
     */
    internal fun connectInit() {
        loadingDialog = DialogScreen.prepare(LoadingDialog::class.java).open(fragmentManager()) as LoadingDialog
        dTime = DTime.one().run(10000, DTime.DTimeUtilListener {
            loadingDialog?.closeEx()
        })
    }

    /**
     * Version replies come later as GET_DEVICE_STATE notifications, which onNotificationEvent
     * matches to lights in this list.
     */
    private fun initData() {
        lightList.clear()
        lightList.addAll(Lights.getInstance().lights())
        // only the first online light is asked for its version
        for (light in Lights.getInstance().onLineList()) {
            light.fetchVersionDevice()
            break
        }
    }

    private fun login() {
        TelinkLightService.Instance().login(Strings.stringToBytes(CoreApp.mesh.factoryName, 16),
            Strings.stringToBytes(CoreApp.mesh.factoryPassword, 16))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onDeviceStatusChanged(event: com.telink.util.Event<String>) {
        val deviceInfo = (event as DeviceEvent).args

        when (deviceInfo.status) {
            // logged in
            3 -> {
                runUi {
                    dpAdapter.notifyDataSetChanged()
                    if (dTime != null) {
                        dTime?.stop()
                        dTime = null
                    }
                    loadingDialog?.closeEx()
                }
            }
        }
    }

    /**
     * Branches on params[0]. A value of 0 is a version reply, and 4 carries progress in params[1].
     * A value of 5 or 200 is an OTA state reply, whose sub-type is in params[1].
     */
    private fun onNotificationEvent(event: com.telink.util.Event<String>) {
        val info = (event as NotificationEvent).args
        val params = info.params
        //版本
        if (params[0] == 0.toByte()) {
            // copyOfRange is end-exclusive, so this takes the four bytes at indexes 1 to 4.
            val versionBytes = params.copyOfRange(1, 5)
            val firmwareVersion = Strings.bytesToString(versionBytes)
            val src = info.src
            // Only the first light whose meshAddress equals the sender is updated. The list is
            // redrawn even when no light matches.
            for (light in lightList) {
                if (light.meshAddress == src) {
                    light.firmwareRevision = firmwareVersion
                    break
                }
            }
            runUi {
                dpAdapter.notifyDataSetChanged()
            }
        }
        else if (params[0] == 4.toByte()) {
            runUi {
                val screen = getHere()
                screen.shareConfigureView.setProgress(params[1].toInt())
                screen.msgTv.text = getString(R.string.进度)+":"+params[1].toInt()+"%"
                // For example, params[1] = 99 sets the bar to 100, shows the completion text and
                // clears otaStarted, so onDestroy will not report a cancel.
                if (params[1] >= 99) {
                    otaStarted = false
                    screen.shareConfigureView.setProgress(100)
                    screen.msgTv.text = getString(R.string.升级完成)
                }
            }
        }
        else if (params[0] == 5.toByte() || params[0] == 200.toByte()) {
            val otaCmdType = params[1]
            Lag.i("OTA State response--" + otaCmdType);
            // Sub-type 4 carries the progress percent in params[2] and ends the same way when it
            // reaches 99.
            if (otaCmdType == 4.toByte()) {
                runUi {
                    val screen = getHere()
                    screen.shareConfigureView.setProgress(params[2].toInt())
                    screen.msgTv.text = getString(R.string.进度)+":"+params[2].toInt()+"%"
                    if (params[2] >= 99) {
                        otaStarted = false
                        screen.shareConfigureView.setProgress(100)
                        screen.msgTv.text = getString(R.string.升级完成)
                    }
                }
            } else if (otaCmdType != 0.toByte()) {
                val error = "OTA State error: $otaCmdType"
                Lag.i(error)
                runUi {
                    val screen = getHere()
                    screen.shareConfigureView.setProgress(100)
                    screen.msgTv.text = getString(R.string.升级失败)
                }
            }
        }
    }

    /**
     * Reached both from Telink listener callbacks and from bus events of type 255. It routes only
     * by the event type string.
     */
    override fun performed(event: Event<String>) {
        when (event.type) {
            "com.telink.bluetooth.light.EVENT_STATUS_CHANGED" -> {
                onDeviceStatusChanged(event)
            }
            "com.telink.bluetooth.light.GET_DEVICE_STATE" -> {
                onNotificationEvent(event)
            }
        }
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    /**
     * Swipe-back is disabled, so the screen is left through the two back buttons.
     */
    override fun isSwipe(): Boolean {
        return false
    }
}
