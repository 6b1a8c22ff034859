/*
 * Scans for Bluetooth mesh devices advertising under a fixed mesh name, lists them, and moves the
 * selected ones into the current user's mesh. TelinkApplication delivers scan, scan-timeout and
 * status events to performed, which sends them to onLeScan, onLeScanTimeout and
 * onDeviceStatusChanged. Each new device goes into lightList, which is kept sorted by rssi, and
 * lightList2 is rebuilt as its first N entries, N being the number typed in searchEdit; scanMode
 * picks which list is shown, counted and added. Adding needs a live connection: canRunCmd records
 * a pending task and reconnects, and the login status later resumes that task, so connectAdd runs
 * the per-device rename, group, address and key steps in a coroutine. Closing the screen
 * reconnects to the user's own mesh and restores the adapter's mesh credentials.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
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
import com.ralvanix.dpwork.util.Lag
import com.ralvanix.dpwork.util.ShPrefUtil
import com.github.florent37.viewanimator.ViewAnimator
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.database.table.DeviceTable
import com.telvotor.kotlindpwork.databinding.ScanScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telink.TelinkApplication
import com.telink.bluetooth.event.DeviceEvent
import com.telink.bluetooth.event.LeScanEvent
import com.telink.bluetooth.light.ConnectionStatus
import com.telink.bluetooth.light.DeviceInfo
import com.telink.bluetooth.light.LeScanParameters
import com.telink.bluetooth.light.LightAdapter
import com.telink.bluetooth.light.Parameters
import com.telink.util.Event
import com.telink.util.EventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Implements EventListener<String> so TelinkApplication can call performed with each event type
 * registered in mainInit; reConnect removes this same instance.
 */
@DpStatus(blackFont = false)
class ScanScreen : BaseScreenKt<ScanScreenLayoutBinding>(), EventListener<String> {

    /**
     * Drives dpRecycler over lightList. It is lateinit and set in mainInit, so notify calls from
     * scan events must come after mainInit.
     */
    lateinit var dpAdapter: DpAdapter
    /**
     * Drives dpRecycler2 over lightList2, with the same lateinit rule as dpAdapter.
     */
    lateinit var dpAdapter2: DpAdapter
    /**
     * Read only in addDeviceInMesh when scanMode is 1; if it is non-null, a group step runs for
     * each added device.
     */
    var selectGroup: Light? = null
    /**
     * 0 shows and adds from the full lightList; 1 shows the capped lightList2 together with
     * scanLin, and is the only mode in which the group step runs.
     */
    var scanMode: Int = 0
    /**
     * Holds the same Light objects as lightList2, so a selected flag changed in one list also
     * shows in the other.
     */
    var lightList = ArrayList<Light>()
    /**
     * Rebuilt on every scan event as the first N entries of lightList, N being the number in
     * searchEdit.
     */
    var lightList2 = ArrayList<Light>()
    /**
     * Cleared and refilled by each connectAdd call with the selected items of the list for the
     * current mode.
     */
    var lightAddList = ArrayList<Light>()
    /**
     * Next candidate mesh address. It starts at the user's last stored id and is raised by
     * returnNameIds and addDeviceInMesh.
     */
    private var devId: Int = 1
    /**
     * Pending action saved by canRunCmd when nothing is connected: 1 runs testLamp, 2 runs
     * changeState and 3 runs connectAdd once login arrives; 0 means none.
     */
    private var taskIntId = 0
    private var lightTempDo: Light? = null
    /**
     * True while a search runs; onLeScan drops every event that arrives while it is false.
     */
    var scanState = false
    var loadingDialog: LoadingDialog? = null
    /**
     * A single timer shared by canRunCmd's 20-second dialog timeout and startScan's delayed start;
     * startScan stops the previous timer, and login stops it too.
     */
    private var dTime: DTime? = null

    /**
     * Assigned only when scanTouch starts a scan. The stop and timeout paths cancel it, so they
     * need a start to have happened first, or lateinit access throws.
     */
    private lateinit var loadAnim: ViewAnimator

    companion object {
        /**
         * Kept in the companion, so its value outlives a single screen instance; mainInit writes
         * it into searchEdit, which onLeScan reads as the list cap.
         */
        var numSearch = 100
    }

    private lateinit var telinkApplication: TelinkApplication
    /**
     * Order matters here: the listeners are registered first, then the views and adapters are
     * wired, and last the LightAdapter is switched to scan mode with the fixed mesh credentials.
     */
    override fun mainInit() {
        telinkApplication = TelinkApplication.getInstance()
        // Five event types are registered for this listener, but performed acts on only three of
        // them; update-completed and error events arrive and nothing is done with them.
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this)

        WorkCore.once.scanMode = true
        // Puts the user's own mesh name and password back into LightAdapter before pop, so later
        // connections no longer target the fixed scan mesh.
        here.backBt.setOnClickListener {
            WorkCore.once.scanMode = false
            LightAdapter.scanMode = WorkCore.once.scanMode
            LightAdapter.meshSupName = CoreApp.mesh.name
            LightAdapter.meshSupPass = CoreApp.mesh.password
            pop()
        }
        here.searchEdit.setOnClickListener(SearchNumClick(here, this))
        here.scan1Bt.setOnClickListener {
            scanMode = 0
            selectScanMode()
        }
        here.scan2Bt.setOnClickListener {
            scanMode = 1

            selectScanMode()
        }

        dpAdapter = DpAdapter.newLine(context, lightList, R.layout.scan_screen_recy_item_layout)
            .itemView(ScanListItemBinder(this))
        here.dpRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        here.dpRecycler.adapter = dpAdapter

        dpAdapter2 =
            DpAdapter.newLine(context, lightList2, R.layout.scan_screen_recy_item_layout).itemView(ScanListItemBinder2(this))
        here.dpRecycler2.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        here.dpRecycler2.adapter = dpAdapter2
        // Each release toggles between starting and stopping; searching again asks first.
        here.searchBt.setOnTouchListener(ScanSearchTouchListener(this))

        here.selectBt.setOnClickListener {
            allSelectDev()
        }
        here.fenZuNumBt.setOnClickListener {
        }
        here.fenZuBt.setOnClickListener(ScanGroupClickListener(here, this))

        // Does nothing when the visible list is empty. Without a connection, canRunCmd stores task
        // 3 and connectAdd runs after login; with one, connectAdd runs now and the dialog opened
        // here is closed by its coroutine.
        here.addBt.setOnClickListener {
            if (scanMode == 0 && lightList.size == 0) {
                return@setOnClickListener
            }
            if (scanMode == 1 && lightList2.size == 0) {
                return@setOnClickListener
            }
            if (!canRunCmd(3, Light())) {
                return@setOnClickListener
            }
            connectAdd()
            loadingDialog = DialogScreen.prepare(LoadingDialog::class.java).open(fragmentManager()) as LoadingDialog
        }

        here.searchEdit.setText(numSearch.toString())
        // Runs on the main dispatcher while the screen is at least STARTED; type 17 turns
        // onlyFactMode on, 18 turns it off, and any other type is ignored.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this,
            EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false
        ) { event: EventRun ->
            if (event.type == 17) {
                LightAdapter.onlyFactMode = true
            } else if (event.type == 18) {
                LightAdapter.onlyFactMode = false
            }
        }

        WorkCore.once.scanMode = true
        LightAdapter.scanMode = WorkCore.once.scanMode
        // Scan mode uses these fixed credentials, the same ones factConnect and startScan use.
        LightAdapter.meshSupName = "ARK"
        LightAdapter.meshSupPass = "4321"

        // New mesh addresses start from the highest id already stored for the current username.
        devId = DatabaseHelper.get().lastId(CoreApp.nowKey.username)
        TelinkLightService.Instance().adapter.clear()

    }

    /**
     * Returns true and clears any pending task when a device is connected. Otherwise it stores tId
     * and lightTemp, opens the loading dialog, arms a 20000 ms timer that closes the dialog,
     * starts factConnect and returns false; the caller must stop, because onDeviceStatusChanged
     * reruns the task on login. Example: addBt with no link stores 3, and status 3 later calls
     * connectAdd.
     */
    fun canRunCmd(tId: Int, lightTemp: Light): Boolean {

        return if (TelinkApplication.getInstance().getConnectDevice() == null) {
            taskIntId = tId
            lightTempDo = lightTemp
            //先重连
            loadingDialog = DialogScreen.prepare(LoadingDialog::class.java).open(fragmentManager()) as LoadingDialog
            dTime = DTime.one().run(20000L, object : DTime.DTimeUtilListener {
                override fun run() {
                    loadingDialog?.closeEx()
                }
            })

            factConnect()

            false
        } else {
            lightTempDo = null
            taskIntId = 0
            true
        }
    }

    /**
     * Drops the current link, then auto-connects with the fixed scan-mesh credentials, a 40-second
     * offline timeout and notifications enabled, and asks for a notify refresh twice, 2000 ms
     * apart. It runs when a scan stops or times out, so a link is ready for adding.
     */
    private fun factConnect() {
        TelinkLightService.Instance().disconnect()
        var connectParams = Parameters.createAutoConnectParameters()
        connectParams.setMeshName("ARK")
        connectParams.setPassword("4321")
        connectParams.autoEnableNotification(true)
        connectParams.set("com.telink.bluetooth.light.PARAM_OFFLINE_TIMEOUT_SECONDS", 40)
        TelinkLightService.Instance().autoConnect(connectParams)

        var refreshParams = Parameters.createRefreshNotifyParameters()
        refreshParams.setRefreshRepeatCount(2)
        refreshParams.setRefreshInterval(2000)
        TelinkLightService.Instance().autoRefreshNotify(refreshParams)
    }

    /**
     * Same as factConnect but uses the given mesh credentials and a 20-second offline timeout. It
     * also unregisters this listener first, so no further scan or status events reach this screen,
     * and then refreshes Lights.
     */
    private fun reConnect(name: String, pass: String) {
        TelinkLightService.Instance().disconnect()
        TelinkApplication.getInstance().removeEventListener(this)
        var connectParams = Parameters.createAutoConnectParameters()
        connectParams.setMeshName(name)
        connectParams.setPassword(pass)
        connectParams.autoEnableNotification(true)
        connectParams.set("com.telink.bluetooth.light.PARAM_OFFLINE_TIMEOUT_SECONDS", 20)
        TelinkLightService.Instance().autoConnect(connectParams)

        var refreshParams = Parameters.createRefreshNotifyParameters()
        refreshParams.setRefreshRepeatCount(2)
        refreshParams.setRefreshInterval(2000)
        TelinkLightService.Instance().autoRefreshNotify(refreshParams)

        Lights.getInstance().refresh()
    }


    /**
     * Reconnects to the user's mesh before super.onDestroy, and puts the LightAdapter scan flag
     * and credentials back to the user's mesh.
     */
    override fun onDestroy() {
        val name: String = CoreApp.mesh.name
        val psd: String = CoreApp.mesh.password
        reConnect(name, psd)
        EventRun(EventRun.refreshDevice)
        WorkCore.once.scanMode = false
        LightAdapter.scanMode = WorkCore.once.scanMode
        LightAdapter.meshSupName = CoreApp.mesh.name
        LightAdapter.meshSupPass = CoreApp.mesh.password
        TelinkLightService.Instance().adapter.clear()
        EventRun(EventRun.mainConnectLoadingExt)
        Lag.i("设备区域切换:${CoreApp.mesh.name}")
        super.onDestroy()
    }

    /**
     * Repeats passes over Lights, raising devId each time a light already holds it, until a full
     * pass finds no clash. Example: devId 5 with lights at 5 and 6 returns 7, whatever order the
     * lights come in. It ends because each pass either raises devId past a used address or finds
     * none.
     */
    private fun returnNameIds(): Int {
        var has = false
        while (!has) {
            var has2 = false
            Lights.getInstance().lights().forEach {
                if (it.meshAddress == devId) {
                    devId++
                    has2 = true
                }
            }
            if (!has2) {
                has = true
            }
        }
        return devId
    }

    /**
     * Suspends between steps so that each command sent on the UI thread gets 300 ms before the
     * next one. The database row is written only after the rename, optional group, address and key
     * steps have all been posted.
     */
    suspend fun addDeviceInMesh(item: Light) {
        val sId = returnNameIds()
        Lag.i("添加新的设备id:$sId")
        // Moves past the address just taken, so the next device in the same batch starts its
        // search one higher.
        devId++
        var sId2 = sId.toString()
        // Pads to three digits: 7 becomes "007", 42 becomes "042", 123 stays "123".
        sId2 = if (sId > 99) {
            sId2
        } else if (sId > 9) {
            "0$sId2"
        } else {
            "00$sId2"
        }

        var type2Str = ""
        // The prefix depends on mainType and unknown types fall back to "L"; for example a
        // colour-temperature lamp with address 7 gets the default name "L007".
        type2Str = when {
            item.mainType == Light.deviceMainTypeDimmingLamp || item.mainType == Light.deviceMainTypeColorTemperatureLamp -> {
                "L"
            }
            item.mainType == Light.deviceTypeSwitch -> {
                "RA"
            }
            item.mainType == Light.deviceTypeDimmingControl || item.mainType == Light.deviceTypeColorControl || item.mainType == Light.deviceTypeTimingControl -> {
                "GW"
            }
            item.mainType == Light.deviceTypeMotionSensor || item.mainType == Light.deviceTypeLightSensor || item.mainType == Light.deviceTypeMotionLightSensor -> {
                "M"
            }
            item.mainType == Light.deviceTypeRadarIlluminationSensor -> {
                "MS"
            }
            else -> {
                "L"
            }
        }
        var devId = type2Str + sId2

        val database = DeviceTable()
        database.address = sId
        // The generated code is used when the scanned name is still "ARK" or was never edited;
        // otherwise the user's edited name is kept.
        database.name = if (item.deviceName == "ARK" || !item.editName) {
            devId
        } else {
            item.deviceName
        }
        database.mainType = item.mainType
        database.secondaryType = item.secondaryType
        database.key_username = CoreApp.mesh.name
        // Upper-case hex of the first three macData bytes, which onLeScan takes from scanRecord 14
        // to 16; for example bytes 0x0A, 0x1B, 0xFF give "0A1BFF".
        var strMac =
            String.format("%02X%02X%02X", item.macData[0], item.macData[1], item.macData[2])
        database.mac = strMac
        Lag.i("添加新的设备: " + database.mac)
        val allDevice =
            DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.username)
        // If this user already has a stored device with the same MAC string, that device's old
        // address is kept, and the steps below use that address; sId then only shows in the logs.
        allDevice.forEach {
            if (it.mac == database.mac) {
                database.address = it.address
            }
        }

        Lag.i("添加新的设备 地址:" + database.address + " 名称修改成:" + database.name)
        // Runs on the UI thread and is followed by a pause before the group step; the address
        // change comes before the key change.
        runUi(AddDeviceRename(item, database))
        delay(300)

        if (scanMode == 1 && selectGroup != null) {
            Lag.i("添加新的设备 地址:" + database.address + " 组修改成:" + selectGroup!!.meshAddress)
            runUi(AddDeviceSetGroup(this, item))
            delay(300)
        }
        Lag.i("添加新的设备 地址:" + item.meshAddress + " 地址修改成:" + sId)
        // Uses database.address, which may be the address reused from a stored device with the
        // same MAC rather than sId.
        runUi(AddDeviceReAddress(item, database.address, database))
        delay(300)
        Lag.i(
            "添加新的设备 地址:" + sId + " 密钥修改成:" + CoreApp.nowKey.username
        )
        runUi(AddDeviceReKey(database.address))
        delay(300)
        // The row keeps the name and type given here; a MAC this user already has is updated in place.
        if (allDevice.any { it.mac == database.mac }) DatabaseHelper.get().updateDevice(database) else DatabaseHelper.get().insertDevice(database)
        // Removes the first entry with the item's mesh address from the list of the current mode
        // only, then refreshes the counter and both adapters.
        runUi {
            if (scanMode == 0) {
                val it2 = lightList.iterator()
                while (it2.hasNext()) {
                    val data = it2.next()
                    if (data.meshAddress == item.meshAddress) {
                        lightList.remove(data)
                        break
                    }
                }
            } else {
                val it3 = lightList2.iterator()
                while (it3.hasNext()) {
                    val data = it3.next()
                    if (data.meshAddress == item.meshAddress) {
                        lightList2.remove(data)
                        break
                    }
                }
            }
            refreshNum()
            dpAdapter.notifyDataSetChanged()
            dpAdapter2.notifyDataSetChanged()
        }
    }


    /**
     * Sets the "canMacRe" preference to 1 for the whole batch and turns off auto refresh and
     * notifications before the per-device steps. The batch runs in GlobalScope, so it is not tied
     * to this screen and keeps going if the screen closes.
     */
    private fun connectAdd() {
        ShPrefUtil.setPrefInt("canMacRe",1)
        TelinkLightService.Instance().disableAutoRefreshNotify()
        TelinkLightService.Instance().disableNotification()
        var addingLight: Light? = null
        lightAddList.clear()
        // Only items marked selected in the list of the current mode take part; an empty selection
        // still runs the coroutine and closes the dialog.
        if (scanMode == 0) {
            lightList.forEach {
                if (it.selected) {
                    lightAddList.add(it)
                }
            }
        } else {
            lightList2.forEach {
                if (it.selected) {
                    lightAddList.add(it)
                }
            }
        }
        GlobalScope.launch {
            // The connected light goes last: re-keying it drops the link the others' commands use.
            connectAddLights(this@ScanScreen, Ref.ObjectRef())
            ShPrefUtil.setPrefInt("canMacRe",0)
            // Notifications are turned back on only after the last device.
            TelinkLightService.Instance().enableNotification()

            runUi {
                loadingDialog?.closeEx()
            }
        }
    }

    /**
     * Shows the list for the current mode, highlights its tab, and shows scanLin only in mode 1;
     * the counter is then recomputed for that list.
     */
    private fun selectScanMode() {
        if (scanMode == 0) {
            here.dpRecycler.visibility = View.VISIBLE
            here.dpRecycler2.visibility = View.GONE
            here.also {
                it.scan1Bt.setBackgroundColor(ContextCompat.getColor(_dpInitCore, R.color.mainColor))
                it.scan2Bt.setBackgroundColor(ContextCompat.getColor(_dpInitCore, R.color.tabBgColor))
                it.scanLin.visibility = View.GONE
            }
            dpAdapter.notifyDataSetChanged()
            refreshNum()
        } else {
            here.dpRecycler2.visibility = View.VISIBLE
            here.dpRecycler.visibility = View.GONE
            here.also {
                it.scan1Bt.setBackgroundColor(ContextCompat.getColor(_dpInitCore, R.color.tabBgColor))
                it.scan2Bt.setBackgroundColor(ContextCompat.getColor(_dpInitCore, R.color.mainColor))
                it.scanLin.visibility = View.VISIBLE
            }
            dpAdapter2.notifyDataSetChanged()
            refreshNum()
        }
    }

    /**
     * Clears every selection if all items are selected, otherwise selects them all; for example 3
     * of 5 selected becomes 5 of 5. Because the Light objects are shared, toggling lightList2 also
     * changes those entries in lightList.
     */
    private fun allSelectDev() {
        if (scanMode == 0) {
            var num = 0
            lightList.forEach {
                if (it.selected) {
                    num++
                }
            }
            if (num == lightList.size) {
                lightList.forEach {
                    it.selected = false
                }
            } else {
                lightList.forEach {
                    it.selected = true
                }
            }
            dpAdapter.notifyDataSetChanged()
        } else {
            var num2 = 0
            lightList2.forEach {
                if (it.selected) {
                    num2++
                }
            }
            if (num2 == lightList2.size) {
                lightList2.forEach {
                    it.selected = false
                }
            } else {
                lightList2.forEach {
                    it.selected = true
                }
            }
            dpAdapter2.notifyDataSetChanged()

        }
        refreshNum()
    }

    /**
     * Starting clears both lists, schedules an immediate scan and spins scanIv with an endless
     * rotation. Stopping only clears scanState and reconnects through factConnect, and onLeScan
     * ignores later scan events through its scanState check.
     */
    fun scanTouch() {
        scanState = !scanState
        if (scanState) {
            lightList.clear()
            lightList2.clear()
            startScan(0)
            here.searchBt.text = getString(R.string.停止搜索)
            here.scanStateTv.text = getString(R.string.正在搜索)
            here.scanIv.visibility = View.VISIBLE

            loadAnim = ViewAnimator.animate(here.scanIv).rotation(0f, 360f).duration(1000).repeatCount(-1).start()
            here.addBt.visibility = View.GONE
        } else {
            factConnect()
            here.searchBt.text = getString(R.string.重新搜索)
            here.scanStateTv.text = getString(R.string.搜索完成)
            here.scanIv.visibility = View.GONE
            loadAnim.cancel()
            here.addBt.visibility = View.VISIBLE
        }
        dpAdapter.notifyDataSetChanged()
        dpAdapter2.notifyDataSetChanged()
    }

    private fun stopScan() {
        scanState = false
    }


    /**
     * Fills both lists with 40 generated, pre-selected lights with mesh addresses 2, 4 … 80 and
     * names L2 … L80, then refreshes the counter and adapters.
     */
    private fun initTest() {
        for (index in 0 until 40) {
            val lightDo = Light()
            lightDo.meshAddress = (index + 1) * 2
            lightDo.macData = ByteArray(3)
            lightDo.macData[0] = ((index + 1) * 5).toByte()
            lightDo.macData[1] = ((index + 1) * 4).toByte()
            lightDo.macData[2] = ((index + 1) * 3).toByte()
            lightDo.connectionStatus = ConnectionStatus.ON
            lightDo.rssi = 70
            lightDo.selected = true
            lightDo.mainType = Light.deviceMainTypeColorTemperatureLamp
            lightDo.secondaryType = Light.deviceSecondaryTypeMotionIlluminationSensorLight2
            lightDo.deviceName = "L" + (index + 1) * 2
            lightDo.macAddress = String.format(
                "%02x%02x%02x",
                lightDo.macData[0],
                lightDo.macData[1],
                lightDo.macData[2]
            )
            lightList.add(lightDo)
            lightList2.add(lightDo)
        }
        refreshNum()
        dpAdapter.notifyDataSetChanged()
        dpAdapter2.notifyDataSetChanged()
    }

    /**
     * Stops any pending dTime timer, then starts a scan for the fixed mesh name after the given
     * delay in milliseconds; scanTouch passes 0.
     */
    private fun startScan(delayed: Int) {
        dTime?.stop()
        dTime = DTime.one().run(delayed.toLong(), DTime.DTimeUtilListener {
            // scan for devices still in the factory mesh
            val scanParams = LeScanParameters.create()
            scanParams.setMeshName("ARK")
            TelinkLightService.Instance().startScan(scanParams)
        })
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    /**
     * Shows "selected/total" for the list of the current mode, for example "3/12".
     */
    fun refreshNum() {
        if (scanMode == 0) {
            var num = 0
            lightList.forEach {
                if (it.selected) {
                    num++
                }
            }
            here.deviceNumTv.text = "$num" + "/" + "${lightList.size}"
        } else {
            var num = 0
            lightList2.forEach {
                if (it.selected) {
                    num++
                }
            }
            here.deviceNumTv.text = "$num" + "/" + "${lightList2.size}"
        }
    }

    /**
     * Runs on whatever thread delivers the event: the list work happens there, and only the view
     * refresh goes through runUi.
     */
    private fun onLeScan(event: LeScanEvent) {
        CoreApp.mesh
        // Devices with mesh address -1 are logged and skipped even before the scanState check.
        if ((event.args as DeviceInfo).meshAddress == -1) {
            Lag.i("扫描到设备, 设备名称不同: ${(event.args as DeviceInfo).deviceName}")
            return
        }

        if (!scanState) {
            return
        }
        var haveLight: Light? = null
        // Matches on the macAddress string; a known device only gets its rssi updated, and the
        // lists are still re-sorted and re-capped afterwards.
        lightList.forEach { light ->
            if (light.macAddress == (event.args as DeviceInfo).macAddress) {
                haveLight = light
            }
        }

        if (haveLight == null) {
            val lightDo = Light()
            val scanData = (event.args as DeviceInfo)
            val record: ByteArray? = scanData.scanRecord
            // Bytes 33 and 34 are read below, so a scan record shorter than 35 bytes is dropped.
            if (record == null || record.size < 35) {
                return
            }
            lightDo.meshAddress = scanData.meshAddress
            lightDo.rssi = scanData.rssi
            lightDo.selected = true
            val arr = scanData.scanRecord
            var scanStr = ""
            arr.forEach {
                val and = it.toInt() and 255
                scanStr += String.format(
                    "%02x",
                    and
                )
            }

            // mainType keeps the byte's sign, so values above 127 come out negative, while
            // secondaryType is masked to the range 0 to 255.
            lightDo.mainType = scanData.scanRecord[33].toInt()
            lightDo.secondaryType = scanData.scanRecord[34].toInt() and 255
            var type2Str = ""
            when {
                lightDo.mainType == Light.deviceMainTypeDimmingLamp || lightDo.mainType == Light.deviceMainTypeColorTemperatureLamp -> {
                    type2Str = "Lamp"
                    lightDo.deviceName = type2Str
                }
                lightDo.mainType == Light.deviceTypeSwitch -> {
                    type2Str = "RA"
                    lightDo.deviceName = type2Str
                }
                lightDo.mainType == Light.deviceTypeDimmingControl || lightDo.mainType == Light.deviceTypeColorControl || lightDo.mainType == Light.deviceTypeTimingControl -> {
                    type2Str = "GW"
                    lightDo.deviceName = type2Str
                }
                lightDo.mainType == Light.deviceTypeMotionSensor || lightDo.mainType == Light.deviceTypeLightSensor || lightDo.mainType == Light.deviceTypeMotionLightSensor -> {
                    type2Str = "M"
                    lightDo.deviceName = type2Str
                }
                lightDo.mainType == Light.deviceTypeRadarIlluminationSensor -> {
                    type2Str = "MS"
                    lightDo.deviceName = type2Str
                }
                else -> {
                    type2Str = "Lamp"
                    lightDo.deviceName = type2Str
                }
            }
            Lag.i("广播:${scanStr}")
            Lag.i("设备扫描:${scanData.meshAddress} 主类型:${scanData.mainType} 次类型:${lightDo.secondaryType}")
            lightDo.onOff = 1
            // Takes four scan-record bytes starting at index 14; only the first three are compared
            // below and used for the stored MAC.
            var macArr: ByteArray = if ("ARK" == "ARK") {
                byteArrayOf(scanData.scanRecord[14], scanData.scanRecord[15], scanData.scanRecord[16], scanData.scanRecord[17])
            } else {
                byteArrayOf(scanData.scanRecord[18], scanData.scanRecord[19], scanData.scanRecord[20], scanData.scanRecord[21])
            }
            lightDo.macAddress = scanData.macAddress
            lightDo.macData = macArr
            // A second duplicate check on the first three MAC bytes, so a device whose macAddress
            // string is new but whose three bytes match an existing entry is not added.
            var has = false
            run haveMac@{
                lightList.forEach {
                    if (it.macData[0] == macArr[0] && it.macData[1] == macArr[1] && it.macData[2] == macArr[2]) {
                        has = true
                        return@haveMac
                    }
                }
            }
            val macStr = String.format("%02x%02x%02x",lightDo.macData[0],lightDo.macData[1],lightDo.macData[2])
            if (!has) {
                lightList.add(lightDo)
                Lag.i("添加MAC地址:${macStr}")
            }else{
                Lag.i("重复MAC地址:${macStr}")
            }
        } else {
            val scanData = (event.args as DeviceInfo)
            haveLight!!.rssi = scanData.rssi
        }

        // Sorts descending by rssi, so the cap below keeps the nearest devices first.
        lightList.sortWith(LightRssiComparator)
        this.lightList2.clear()
        // Reads the cap from the edit text each time; text that is not a number throws
        // NumberFormatException. Example: 120 devices with a cap of 100 puts the 100 strongest
        // into lightList2.
        val strS = here.searchEdit.text.toString().toInt()
        if (lightList.size > strS) {
            for (index2 in 0 until strS) {
                this.lightList2.add(this.lightList[index2])
            }
        } else {
            for (index2 in 0 until this.lightList.size) {
                this.lightList2.add(this.lightList[index2])
            }
        }

        runUi {
            refreshNum()
            dpAdapter.notifyDataSetChanged()
            dpAdapter2.notifyDataSetChanged()
        }
    }

    /**
     * Ends the search the same way the stop branch of scanTouch does, and needs loadAnim to have
     * been started; unlike scanTouch it does not notify the adapters.
     */
    private fun onLeScanTimeout(event: LeScanEvent) {
        scanState = false
        factConnect()
        here.also {
            it.searchBt.text = getString(R.string.重新搜索)
            it.scanStateTv.text = getString(R.string.搜索完成)
            it.scanIv.visibility = View.GONE
            loadAnim.cancel()
            it.addBt.visibility = View.VISIBLE
        }
    }
    /**
     * Only the login status is handled. It stops the 20-second dialog timer, runs the task saved
     * by canRunCmd and resets it to 0. For task 3, connectAdd opens no dialog of its own: the
     * dialog from canRunCmd stays open until the coroutine closes it.
     */
    private fun onDeviceStatusChanged(event: DeviceEvent) {
        when ((event.args as DeviceInfo).status) {
            // logged in to the mesh
            3 -> {
                dTime?.stop()
                when (taskIntId) {
                    0 -> {
                        loadingDialog?.apply {
                            closeEx()
                        }
                    }
                    1 -> {
                        loadingDialog?.apply {

                            closeEx()
                        }
                        lightTempDo?.testLamp()
                    }
                    2 -> {
                        loadingDialog?.apply {

                            closeEx()
                        }
                        lightTempDo?.changeState()
                    }
                    3 -> {
                        connectAdd()
                    }
                    else -> {

                    }
                }
                taskIntId = 0
                Lag.i("连接成功")
            }

        }
    }



    /**
     * A null event throws here; each handled type string is cast to the event class its handler
     * expects.
     */
    override fun performed(event: Event<String>?) {
        when (event!!.type) {
            "com.telink.bluetooth.light.EVENT_LE_SCAN" -> onLeScan(event as LeScanEvent)
            "com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT" -> onLeScanTimeout(event as LeScanEvent)
            "com.telink.bluetooth.light.EVENT_STATUS_CHANGED" -> onDeviceStatusChanged(event as DeviceEvent)
        }
    }

    /**
     * Returning false turns off swipe handling for this screen.
     */
    override fun isSwipe(): Boolean {
        return false
    }

}
