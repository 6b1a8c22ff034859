/*
 * Lists the lights of the current mesh so the user can pick one to connect to before opening the
 * firmware version list, and shows each light's offline state or firmware version. mainInit
 * registers this screen for Telink events, fills lightList, binds the rows and subscribes to
 * EventRun bus messages. Tapping a row restarts auto-connect aimed at that light's MAC and opens a
 * loading dialog. A status-changed event with status 3 refreshes the list and closes both the
 * dialog and its timeout. A notification starting with byte 0 stores a light's version, and both
 * event sources end in performed.
 */
package com.telvotor.kotlindpwork.view.menu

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
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.util.DTime
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.Mesh
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.databinding.SingleOtaListScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telvotor.kotlindpwork.util.DevPic
import com.telvotor.kotlindpwork.view.menu.ota.OTAVerListScreen
import com.prohua.universal.UniversalAdapter
import com.telink.TelinkApplication
import com.telink.bluetooth.event.DeviceEvent
import com.telink.bluetooth.event.NotificationEvent
import com.telink.bluetooth.light.ConnectionStatus
import com.telink.bluetooth.light.DeviceInfo
import com.telink.bluetooth.light.LeAutoConnectParameters
import com.telink.bluetooth.light.LeRefreshNotifyParameters
import com.telink.bluetooth.light.NotificationInfo
import com.telink.bluetooth.light.Parameters
import com.telink.util.Event
import com.telink.util.EventListener
import com.telink.util.Strings
import kotlinx.coroutines.Dispatchers

@DpStatus(blackFont = false)
class SingleOtaListScreen : BaseScreenKt<SingleOtaListScreenLayoutBinding>(),
    EventListener<String> {
    /**
     * The adapter and the row binder both read this list by index, so it is refilled in place
     * rather than replaced.
     */
    var lightList = ArrayList<Light>()

    private var otaStarted = false

    private lateinit var dpAdapter: DpAdapter

    private lateinit var telinkApplication: TelinkApplication

    private var loadingDialog: LoadingDialog?=null
    /**
     * Holds the pending 10-second timeout from connectInit; it is stopped and cleared once status
     * 3 arrives, so it cannot later close a dialog.
     */
    private var dTime: DTime?=null

    override fun mainInit() {
        telinkApplication = TelinkApplication.getInstance()
        // Six event types are registered, but performed acts only on STATUS_CHANGED and
        // GET_DEVICE_STATE and ignores the rest; onDestroy removes the listener from all of them.
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.GET_DEVICE_STATE", this)

        here.backBt.setOnClickListener { pop() }
        // The first light whose isMainLight is true becomes the target. If none is marked, a
        // failure message is shown and no screen is opened.
        here.finBt.setOnClickListener {
            val otaVerListScreen = OTAVerListScreen()
            for (light in lightList) {
                if (light.isMainLight()) {
                    otaVerListScreen.light = light
                    break
                }
            }
            if (otaVerListScreen.light != null) {
                open(otaVerListScreen)
            } else {
                Can.get()
                    .showFail(getString(R.string.没有主灯))
            }
        }

        // This runs before the adapter is built, so the first bind already sees every light.
        initData()

        dpAdapter = DpAdapter.newLine(
            context,
            lightList,
            R.layout.single_ota_screen_recy_item_layout
        )
            .itemView(UniversalAdapter.OnBindItemView { holder, i ->
                val light: Light = lightList[i]
                val backBgBt = holder.vbi(R.id.backBgBt) as RelativeLayout
                val itemIcon = holder.vbi(R.id.itemIcon) as ImageView
                val selectIcon = holder.vbi(R.id.selectIcon) as ImageView
                val nameTv = holder.vbi(R.id.nameTv) as TextView
                val infoTv = holder.vbi(R.id.infoTv) as TextView
                itemIcon.setImageResource(DevPic.show(light))

                nameTv.text = light.deviceName
                // Offline takes priority; otherwise a known firmware version is shown, and
                // "online" appears only while no version has arrived yet.
                if (light.connectionStatus == ConnectionStatus.OFFLINE) {
                    infoTv.text = getString(R.string.离线)
                } else {
                    if (light.firmwareRevision != null) {
                        infoTv.text = getString(R.string.固件版本冒号) + light.firmwareRevision
                    } else {
                        infoTv.text = getString(R.string.在线)
                    }
                }
                if (light.isMainLight()) {
                    selectIcon.visibility = View.VISIBLE
                } else {
                    selectIcon.visibility = View.GONE
                }

                // The order matters: disRefresh first idles the service and restarts auto-connect
                // with the mesh credentials, then the MAC narrows the target to this row's light,
                // and only then does the loading dialog open.
                backBgBt.setOnClickListener {
                    disRefresh()
                    TelinkLightService.Instance().setAutoConnectMac(light.macAddress)
                    connectInit()
                }
            })
        here.dpRecycler.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        here.dpRecycler.adapter = dpAdapter

        // Bus messages of type 255 carry Telink events and are fed into the same performed path on
        // the main dispatcher while this screen is at least STARTED.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                EventRun::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) { it: EventRun ->
                if (it.type == 255) {
                    performed(it.data as Event<String>)
                }
            }
    }

    /**
     * Restarts auto-connect for the whole mesh. A light counts as offline after 40 seconds, and
     * the status refresh repeats twice at 2000 ms intervals.
     */
    fun disRefresh() {
        TelinkLightService.Instance().idleMode(true)
        val autoConnectParameters: LeAutoConnectParameters = Parameters.createAutoConnectParameters()
        autoConnectParameters.setMeshName(CoreApp.mesh.name)
        autoConnectParameters.setPassword(CoreApp.mesh.password)
        autoConnectParameters.autoEnableNotification(true)
        autoConnectParameters.set("com.telink.bluetooth.light.PARAM_OFFLINE_TIMEOUT_SECONDS", 40)
        TelinkLightService.Instance().autoConnect(autoConnectParameters)
        val refreshNotifyParameters: LeRefreshNotifyParameters = Parameters.createRefreshNotifyParameters()
        refreshNotifyParameters.setRefreshRepeatCount(2)
        refreshNotifyParameters.setRefreshInterval(2000)
        TelinkLightService.Instance().autoRefreshNotify(refreshNotifyParameters)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (otaStarted) {
            Can.get()
                .showFail(this@SingleOtaListScreen.getString(R.string.取消升级))
        }
        // Clearing the target MAC stops later auto-connects from staying pinned to the light
        // chosen here.
        TelinkLightService.Instance().setAutoConnectMac(null)
        TelinkApplication.getInstance().removeEventListener(this)
    }

    fun connectInit() {
        // The dialog reference is kept so that onDeviceStatusChanged can close it when the
        // connection is confirmed.
        loadingDialog = DialogScreen.prepare(LoadingDialog::class.java).open(
            fragmentManager()
        ) as LoadingDialog
        // Close the loading dialog if no connection arrives within 10 seconds
        dTime = DTime.one().run(10000L) {
            loadingDialog?.closeEx()
        }
    }


    /**
     * Every known light is copied, but only the first online light is asked for its version
     * because the loop breaks at once. An empty online list fetches nothing. The answer returns as
     * a GET_DEVICE_STATE notification.
     */
    private fun initData() {
        lightList.clear()
        lightList.addAll(Lights.getInstance().lights())
        for (light in Lights.getInstance().onLineList()) {
            light.fetchVersionDevice()
            break
        }
    }

    /**
     * The factory name and password are converted to fixed 16-byte arrays before the login call.
     */
    private fun login() {
        val mesh: Mesh = CoreApp.mesh
        TelinkLightService.Instance().login(
            Strings.stringToBytes(
                mesh.factoryName,
                16
            ), Strings.stringToBytes(mesh.factoryPassword, 16)
        )
    }

    private fun onDeviceStatusChanged(event: DeviceEvent) {
        val deviceInfo: DeviceInfo = event.args
        // Only status value 3 updates the UI; any other status leaves the dialog and timer running
        // until the 10-second timeout fires.
        if (deviceInfo.status == 3) {
            runUi {
                dpAdapter.notifyDataSetChanged()
                dTime?.let {
                    it.stop()
                    dTime = null
                }
                loadingDialog?.closeEx()
            }
        }
    }


    private fun onNotificationEvent(event: NotificationEvent) {
        val notifData = event.args.params
        when (notifData[0]) {
            // Bytes 1..4 carry the firmware version of the reporting device
            0.toByte() -> {
                // The range end is exclusive, so 1 to 5 takes exactly four bytes, and a payload
                // shorter than five bytes makes copyOfRange throw. For example, src 0x0002 updates
                // the first light with meshAddress 2. If nothing matches, only the list is
                // redrawn.
                val bytes = notifData.copyOfRange(1, 5)
                var ver: String = Strings.bytesToString(bytes)
                val src: Int = (event.args as NotificationInfo).src
                for (l in lightList) {
                    if (l.meshAddress == src) {
                        l.firmwareRevision = ver
                        break
                    }
                }
                runUi {
                    dpAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    override fun isSwipe(): Boolean {
        return false
    }

    override fun performed(event: Event<String>?) {
        // A null event throws here. Each cast relies on the type string matching the event
        // subclass that TelinkApplication sends for it.
        when (event!!.type) {
            "com.telink.bluetooth.light.EVENT_STATUS_CHANGED" -> {
                onDeviceStatusChanged(event as DeviceEvent)
            }
            "com.telink.bluetooth.light.GET_DEVICE_STATE" -> onNotificationEvent(event as NotificationEvent)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SingleOtaListScreen {
            return SingleOtaListScreen()
        }
    }
}
