/*
 * Runs a Bluetooth mesh scan screen. It listens for Telink scan and device-status events and
 * collects advertising devices into lightList, sorted by signal strength. It mirrors the first
 * numSearch of them into lightList2 for the second view mode, and scanMode picks which list the
 * selection, counts and add actions use. Adding needs a live connection: canRunCmd stores a
 * pending task and calls factConnect, and onDeviceStatusChanged resumes that task when status 3
 * arrives. connectAdd then runs addDeviceInMesh for each selected device in turn on a coroutine,
 * and leaving the screen reconnects to CoreApp.mesh.
 */
package com.telvotor.kotlindpwork.view.scan

import android.animation.ValueAnimator
import android.content.Context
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
import com.github.florent37.viewanimator.ViewAnimator
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.database.table.DeviceTable
import com.telvotor.kotlindpwork.databinding.ScanScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.EditDialog
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telink.TelinkApplication
import com.telink.bluetooth.event.DeviceEvent
import com.telink.bluetooth.event.LeScanEvent
import com.telink.bluetooth.light.LeScanParameters
import com.telink.bluetooth.light.Parameters
import com.telink.util.Event
import com.telink.util.EventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.internal.and

@DpStatus(
    blackFont = false,
)
/**
 * Registered in mainInit as listener for five event types, but performed only dispatches three of
 * them; reConnect unregisters it.
 */
class ScanOneScreen : BaseScreenKt<ScanScreenLayoutBinding>(), EventListener<String> {

    private lateinit var telinkApplication: TelinkApplication
    private lateinit var loadAnim: ViewAnimator
    /**
     * True while a scan is running; flipped by scanTouch, and onLeScan and addInMeshList drop
     * devices while it is false.
     */
    var scanState = false
    /**
     * 0 shows and acts on lightList; any other value shows and acts on lightList2. selectScanMode,
     * refreshNum, allSelectDev, connectAdd and addDeviceInMesh all branch on it.
     */
    var scanMode = 0
    var lightList = arrayListOf<Light>()
    /**
     * Holds the same Light objects as the first min(numSearch, lightList.size) entries of
     * lightList, not copies, so a selected flag changed in one list is seen in the other.
     */
    var lightList2 = arrayListOf<Light>()
    lateinit var dpAdapter: DpAdapter
    lateinit var dpAdapter2: DpAdapter
    /**
     * When non-null and scanMode is 1, addDeviceInMesh also sends each added device a group
     * command carrying this light's meshAddress.
     */
    var selectGroup: Light? = null

    companion object {
        /**
         * Kept in the companion so the cap survives across screen instances; default 5, and the
         * edit dialog accepts only 1..99.
         */
        var numSearch = 5
    }

    override fun mainInit() {
        // The same listeners stay registered until reConnect removes this screen from
        // TelinkApplication.
        telinkApplication = TelinkApplication.getInstance()
        telinkApplication.addEventListener(LeScanEvent.LE_SCAN, this)
        telinkApplication.addEventListener(LeScanEvent.LE_SCAN_TIMEOUT, this)
        telinkApplication.addEventListener(DeviceEvent.STATUS_CHANGED, this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this)

        // Same steps as onBack: clear the WorkCore scan flag, reconnect with the stored mesh
        // credentials, then close the screen.
        here.backBt.setOnClickListener {
            WorkCore.once.scanMode = false
            reConnect(CoreApp.mesh.name, CoreApp.mesh.password)
            pop()
        }

        here.searchEdit.setOnClickListener {
            // A value in 1..99 becomes the new cap and lightList2 is rebuilt from the head of
            // lightList. With 8 scanned devices, entering 3 keeps the three strongest and entering
            // 20 copies all 8.
            val edit = EditDialog(onEditListener = {
                when (it) {
                    in 1..99 -> {
                        numSearch = it
                        here.searchEdit.setText("$it")
                        lightList2.clear()
                        if (lightList.size > numSearch) {
                            for (i in 0 until numSearch) {
                                lightList2.add(lightList[i])
                            }
                        } else {

                            for (i in 0 until lightList.size) {
                                lightList2.add(lightList[i])
                            }
                        }
                        dpAdapter.notifyDataSetChanged()
                        dpAdapter2.notifyDataSetChanged()
                        refreshNum()
                    }
                    else -> {
                        // Out-of-range input only shows a failure message; numSearch and both
                        // lists stay as they were.
                        Can.get().showFail("请输入 >0 并 <=99 的数")
                    }
                }
            }, text = numSearch.toString())
            edit.show(this)
        }

        here.scan1Bt.setOnClickListener {
            scanMode = 0
            selectScanMode()
        }

        here.scan2Bt.setOnClickListener {
            scanMode = 1
            selectScanMode()
        }

        // Each row toggles its own Light's selected flag. Because lightList2 shares these objects,
        // the change also shows there once its adapter refreshes.
        dpAdapter = DpAdapter.newLine(context, lightList, R.layout.scan_screen_recy_item_layout).itemView { vh, position ->
            val light = lightList[position]
            vh.itemView.setOnClickListener {
                light.selected = !light.selected
                dpAdapter.notifyDataSetChanged()
                refreshNum()
            }
        }
        here.dpRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        here.dpRecycler.adapter = dpAdapter

        dpAdapter2 = DpAdapter.newLine(context, lightList2, R.layout.scan_screen_recy_item_layout).itemView { vh, position ->
            val light = lightList2[position]
            vh.itemView.setOnClickListener {
                light.selected = !light.selected
                dpAdapter2.notifyDataSetChanged()
                refreshNum()
            }
        }
        here.dpRecycler2.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        here.dpRecycler2.adapter = dpAdapter2

        // Press length picks the action: a release within 1000 ms toggles scanning, a hold of 5000
        // ms clears the list(s), and a press in between does nothing.
        here.searchBt.setOnTouchListener(object : View.OnTouchListener {
            var downTime: Long = 0
            var isDown = false
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    downTime = System.currentTimeMillis()
                    isDown = true
                    // Polls every 16 ms until the finger lifts or five seconds pass; the list and
                    // view work is switched to the main dispatcher.
                    GlobalScope.launch {
                        while (isDown) {
                            if (System.currentTimeMillis() - downTime >= 1000 * 5) {
                                withContext(Dispatchers.Main) {
                                    when (scanMode) {
                                        0 -> {
                                            // Mode 0 clears only the full list; the other mode
                                            // clears both lists and refreshes the second adapter.
                                            lightList.clear()
                                            dpAdapter.notifyDataSetChanged()
                                        }
                                        else -> {
                                            lightList2.clear()
                                            lightList.clear()
                                            dpAdapter2.notifyDataSetChanged()
                                        }
                                    }
                                    refreshNum()
                                    Lag.i("长按")
                                }
                                break
                            } else {
                                delay(16)
                            }
                        }
                    }

                } else if (event?.action == MotionEvent.ACTION_UP) {
                    // Measured from ACTION_DOWN. For example, a 600 ms tap calls scanTouch, while
                    // a 2 s press is ignored.
                    val time = System.currentTimeMillis() - downTime
                    isDown = false
                    if (time <= 1000) {
                        scanTouch()
                    }
                } else if (event?.action == MotionEvent.ACTION_CANCEL) {
                    isDown = false
                }
                // Consuming every event keeps ACTION_UP and ACTION_CANCEL coming to this listener.
                return true
            }

        })

        here.selectBt.setOnClickListener {
            allSelectDev()
        }

        here.fenZuNumBt.setOnClickListener { }

        here.fenZuBt.setOnClickListener {
            //取好设备
            var num = 0
            // Counts distinct selected devices across both lists. The second loop skips objects
            // already in lightList by identity, so shared references are not counted twice, and
            // exactly one must be selected.
            for (data in lightList) {
                if (data.selected) {
                    num += 1
                }
            }
            for (data in lightList2) {
                if (data.selected && lightList.none { it === data }) {
                    num += 1
                }
            }
            if (num != 1) {
                Can.get().showFail("请选择一个设备")
                return@setOnClickListener
            }
            // Takes the selected device from the current mode's list. If the single selected
            // device is not in that list (for example, beyond the cap in mode 1), selectDev stays
            // null and nothing runs.
            var selectDev: Light? = null
            when (scanMode) {
                0 -> {
                    for (data in lightList) {
                        if (data.selected) {
                            selectDev = data
                        }
                    }
                }
                else -> {
                    for (data in lightList2) {
                        if (data.selected) {
                            selectDev = data
                        }
                    }
                }
            }

            selectDev?.let { ScanOneScreenMainInitLambda9(here, this).onClick(here.fenZuBt) }
        }

        here.addBt.setOnClickListener {
            // Without a connection, canRunCmd records task 3 and starts connecting, and
            // onDeviceStatusChanged later calls connectAdd. With a connection, the add runs now
            // behind a loading dialog that connectAdd's coroutine closes.
            if (!canRunCmd(3, Light())) {
                return@setOnClickListener
            }
            connectAdd()
            loadingDialog = DialogScreen.prepare(LoadingDialog::class.java).open(fragmentManager()) as LoadingDialog
        }

        here.searchEdit.setText("$numSearch")

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(this, EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false) { _: EventRun -> }

        // Set on entry; both back paths set it to false again before reconnecting.
        WorkCore.once.scanMode = true
    }

    var loadingDialog: LoadingDialog? = null
    /**
     * Pending task code: 0 none, 1 test lamp, 2 change state, 3 add selected devices. It is
     * replayed and cleared on the next status 3 event.
     */
    private var taskIntId = 0
    private var lightTempDo: Light? = null

    /**
     * 检测能否执行命令
     */
    fun canRunCmd(tId: Int, lightTemp: Light?): Boolean {
        // Returns true at once when a device is connected, clearing any pending task. Otherwise it
        // stores the task and light, shows a loading dialog, arms a 20000 ms timer that closes the
        // dialog, starts factConnect and returns false.
        if (TelinkApplication.getInstance().getConnectDevice() == null) {
            //提示等待
            taskIntId = tId
            lightTempDo = lightTemp
            loadingDialog = DialogScreen.prepare(LoadingDialog::class.java).open(fragmentManager()) as LoadingDialog
            // dTime is shared with startScan, which stops any running timer before replacing it,
            // and a status 3 event stops it.
            dTime = DTime.one().run(20000, object : DTime.DTimeUtilListener {
                override fun run() {
                    loadingDialog?.closeEx()
                }
            })
            factConnect()
            return false
        }
        lightTempDo = null
        taskIntId = 0
        return true
    }

    lateinit var dTime: DTime
    /**
     * Idles the service, then auto-connects with the fixed mesh name and password also used to
     * filter scans, with a 40 s offline timeout and notify refresh repeated twice at interval
     * 2000.
     */
    private fun factConnect() {
        TelinkLightService.Instance().idleMode(true)
        val connectParams =
            Parameters.createAutoConnectParameters()
        connectParams.setMeshName("ARK")
        connectParams.setPassword("4321")
        connectParams.autoEnableNotification(true)
        connectParams.set(Parameters.PARAM_OFFLINE_TIMEOUT_SECONDS, 40)
        TelinkLightService.Instance().autoConnect(connectParams)

        val refreshNotifyParams =
            Parameters.createRefreshNotifyParameters()
        refreshNotifyParams.setRefreshRepeatCount(2)
        refreshNotifyParams.setRefreshInterval(2000)
        TelinkLightService.Instance().autoRefreshNotify(refreshNotifyParams)
    }

    /**
     * 重新建立连接
     */
    private fun reConnect(newName: String, newPass: String) {
        // Removing the listener first means no further scan or status events reach this screen
        // once it starts reconnecting with the given credentials.
        TelinkLightService.Instance().idleMode(true)
        TelinkApplication.getInstance().removeEventListener(this)

        val connectParams =
            Parameters.createAutoConnectParameters()
        connectParams.setMeshName(newName)
        connectParams.setPassword(newPass)
        connectParams.autoEnableNotification(true)
        connectParams.set(Parameters.PARAM_OFFLINE_TIMEOUT_SECONDS, 40)
        TelinkLightService.Instance().autoConnect(connectParams)

        val refreshNotifyParams =
            Parameters.createRefreshNotifyParameters()
        refreshNotifyParams.setRefreshRepeatCount(2)
        refreshNotifyParams.setRefreshInterval(2000)
        TelinkLightService.Instance().autoRefreshNotify(refreshNotifyParams)

        // Refreshes the shared Lights instance after the connection parameters change.
        Lights.getInstance().refresh()

        EventRun(EventRun.mainConnectLoading)
    }

    /**
     * System back takes the same path as the back button before the base class closes the screen.
     */
    override fun onBack() {
        WorkCore.once.scanMode = false
        reConnect(CoreApp.mesh.name, CoreApp.mesh.password)
        super.onBack()
    }

    /**
     * 把设备加入扫描列表
     */
    private fun addInMeshList(light: Light) {
        // Deduplicates by MAC address, marks new devices selected, re-sorts, and rebuilds the
        // capped list as onLeScan does.
        if (!scanState) {
            return
        }
        var addBool = false
        for (data in lightList) {
            if (data.macAddress == light.macAddress) {
                addBool = true
            }
        }
        if (addBool) {
            return
        }
        light.selected = true
        Lag.i("添加设备:${light.meshAddress} mac:${light.macAddress}")
        lightList.add(light)
        // Sorts by descending rssi, so a device at -40 comes before one at -70 and equal values
        // keep no set order.
        lightList.sortWith(Comparator { o1, o2 -> if (o1.rssi > o2.rssi) -1 else if (o1.rssi == o2.rssi) 0 else 1 })
        lightList2.clear()

        // The cap is parsed from the search field, which mainInit and the dialog fill with
        // numSearch.
        val num = here.searchEdit.text.toString().toInt()
        if (lightList.size > num) {
            for (i in 0 until num) {
                lightList2.add(lightList[i])
            }
        } else {

            for (i in 0 until lightList.size) {
                lightList2.add(lightList[i])
            }
        }
        refreshNum()
        dpAdapter.notifyDataSetChanged()
        dpAdapter2.notifyDataSetChanged()
    }

    /**
     * 搜索过来的设备处理
     */
    private fun onLeScan(event: LeScanEvent) {
        CoreApp.mesh
        // A result is kept only if it has a mesh address other than -1, carries the fixed mesh
        // name, arrives while scanning, and has a scan record longer than 34 bytes so that indexes
        // 33 and 34 exist.
        if (event.args.meshAddress == -1) {
            return
        }
        if (event.args.deviceName != "ARK") {
            return
        }
        if (!scanState) {
            return
        }
        val scanRecord = event.args.scanRecord
        if (scanRecord == null || scanRecord.size <= 34) {
            return
        }
        var addBool = false
        var light: Light? = null
        // A device already listed, matched by MAC address, only gets its rssi updated, so the
        // re-sort below can move it.
        lightList.forEach {
            if (it.macAddress == event.args.macAddress) {
                //已经扫到了
                addBool = true
                light = it
            }
        }
        if (addBool) {
            light!!.rssi = event.args.rssi
        } else {
            var light = Light()
            light.meshAddress = event.args.meshAddress

            light.rssi = event.args.rssi
            light.selected = true
            // Builds a hex dump of the whole record for the log; and(0xff) keeps bytes unsigned,
            // so byte -1 prints as ff.
            var mm = ""
            event.args.scanRecord.forEach {
                mm = "$mm" + String.format("%02x", it.and(0xff))
            }
            // mainType keeps the signed byte while secondaryType is masked: byte 0x90 gives
            // mainType -112 but secondaryType 144.
            light.mainType = event.args.scanRecord[33].toInt()
            light.secondaryType = event.args.scanRecord[34].and(0xff)
            // Display prefix by device type, with any unknown type shown as "Lamp".
            // addDeviceInMesh uses the same grouping but "L" for lamps.
            light.deviceName = when {
                light.mainType == Light.deviceMainTypeDimmingLamp || light.mainType == Light.deviceMainTypeColorTemperatureLamp -> {
                    "Lamp"
                }
                light.mainType == Light.deviceTypeSwitch -> {
                    "RA"
                }
                light.mainType == Light.deviceTypeDimmingControl || light.mainType == Light.deviceTypeColorControl || light.mainType == Light.deviceTypeTimingControl -> {
                    "GW"
                }
                light.mainType == Light.deviceTypeMotionSensor || light.mainType == Light.deviceTypeLightSensor || light.mainType == Light.deviceTypeMotionLightSensor -> {
                    "M"
                }
                light.mainType == Light.deviceTypeRadarIlluminationSensor -> {
                    "MS"
                }
                else -> {
                    "Lamp"
                }
            }
            Lag.i("广播:$mm")
            Lag.i("设备:${event.args.meshAddress} 主类型:${event.args.mainType} 次类型:${light.secondaryType}")
            light.onOff = 1
            // Copies record bytes 14..17 into macData; only the first three form the MAC string
            // used here and as the database key.
            val macBt = if ("ARK" == "ARK") {
                byteArrayOf(
                    event.getArgs().scanRecord[14],
                    event.getArgs().scanRecord[15],
                    event.getArgs().scanRecord[16],
                    event.getArgs().scanRecord[17]
                )
            } else {
                byteArrayOf(
                    event.getArgs().scanRecord[18],
                    event.getArgs().scanRecord[19],
                    event.getArgs().scanRecord[20],
                    event.getArgs().scanRecord[21]
                )
            }
            light.macAddress = event.getArgs().macAddress
            light.macData = macBt
            lightList.add(light)
            val macStr = String.format("%02x%02x%02x", light.macData[0], light.macData[1], light.macData[2])
            Lag.i("MAC地址:$macStr")
        }
        // Every accepted result, new or updated, re-sorts the full list and rebuilds the capped
        // list from its head.
        lightList.sortWith(Comparator { o1, o2 -> if (o1.rssi > o2.rssi) -1 else if (o1.rssi == o2.rssi) 0 else 1 })
        lightList2.clear()

        val num = here.searchEdit.text.toString().toInt()
        if (lightList.size > num) {
            for (i in 0 until num) {
                lightList2.add(lightList[i])
            }
        } else {

            for (i in 0 until lightList.size) {
                lightList2.add(lightList[i])
            }
        }
        refreshNum()
        dpAdapter.notifyDataSetChanged()
        dpAdapter2.notifyDataSetChanged()
    }

    /**
     * 扫描超时
     */
    private fun onLeScanTimeout(event: LeScanEvent) {

    }

    /**
     * 设备改变连接状态
     */
    private fun onDeviceStatusChanged(event: DeviceEvent) {
        // Only status 3 is handled. It is logged as a successful connection, stops the timeout and
        // replays the pending task; other statuses are ignored.
        val deviceInfo = event.args
        when (deviceInfo.status) {
            3 -> {
                // dTime is lateinit and may not be set yet when a status 3 event arrives.
                if (this::dTime.isInitialized) {
                    dTime.stop()
                }
                when (taskIntId) {
                    0 -> {
                        loadingDialog?.closeEx()
                    }

                    1 -> {
                        //测试灯
                        loadingDialog?.closeEx()
                        lightTempDo?.testLamp()
                    }

                    2 -> {
                        //状态切换
                        loadingDialog?.closeEx()
                        lightTempDo?.changeState()
                    }

                    // This branch leaves the loading dialog open, and connectAdd's coroutine
                    // closes it after the last device.
                    3 -> {
                        connectAdd()
                    }
                }
                // Cleared so a later status 3 event does not replay the same task.
                taskIntId = 0
                Lag.i("连接成功")
            }
        }
    }

    /**
     * Dispatches on the event type string; the update-completed and error events registered in
     * mainInit match no branch.
     */
    override fun performed(event: Event<String>) {
        when (event?.type) {
            DeviceEvent.STATUS_CHANGED -> {
                onDeviceStatusChanged(event as DeviceEvent)
            }
            LeScanEvent.LE_SCAN_TIMEOUT -> {
                onLeScanTimeout(event as LeScanEvent)
            }
            LeScanEvent.LE_SCAN -> {
                onLeScan(event as LeScanEvent)
            }
        }
    }

    /**
     * Swipe-to-close is turned off for this screen, and it opens with the horizontal animation.
     */
    override fun isSwipe(): Boolean {
        return false
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    /**
     * 选中不同的模式
     */
    private fun selectScanMode() {
        // Shows the recycler for the chosen mode, highlights its tab, shows scanLin only in mode 1
        // and recounts the selection for that list.
        when (scanMode) {
            0 -> {
                here.dpRecycler.visibility = View.VISIBLE
                here.dpRecycler2.visibility = View.GONE
                here.scan1Bt.setBackgroundColor(ContextCompat.getColor(_dpInitCore as Context, R.color.mainColor))
                here.scan2Bt.setBackgroundColor(ContextCompat.getColor(_dpInitCore as Context, R.color.tabBgColor))
                here.scanLin.visibility = View.GONE
                dpAdapter.notifyDataSetChanged()
                refreshNum()
            }
            else -> {
                here.dpRecycler2.visibility = View.VISIBLE
                here.dpRecycler.visibility = View.GONE
                here.scan1Bt.setBackgroundColor(ContextCompat.getColor(_dpInitCore as Context, R.color.tabBgColor))
                here.scan2Bt.setBackgroundColor(ContextCompat.getColor(_dpInitCore as Context, R.color.mainColor))
                here.scanLin.visibility = View.VISIBLE
                dpAdapter2.notifyDataSetChanged()
                refreshNum()
            }
        }
    }

    /**
     * 全选所有扫到的设备
     */
    private fun allSelectDev() {
        // If every item in the current list is selected, all are cleared, otherwise all are
        // selected. In mode 1 the shared objects mean this also changes the first N entries of
        // lightList.
        when (scanMode) {
            0 -> {

                var selectNum = 0
                for (data in lightList) {
                    if (data.selected) {
                        selectNum += 1
                    }
                }

                // An empty list counts as all selected (0 == 0), and the loops then have nothing
                // to change.
                if (selectNum == lightList.size) {
                    //全不选
                    for (data in lightList) {
                        data.selected = false
                    }
                } else {
                    //全选
                    for (data in lightList) {
                        data.selected = true
                    }
                }
                dpAdapter.notifyDataSetChanged()
            }
            else -> {
                var selectNum = 0
                for (data in lightList2) {
                    if (data.selected) {
                        selectNum += 1
                    }
                }

                if (selectNum == lightList2.size) {
                    //全不选
                    for (data in lightList2) {
                        data.selected = false
                    }
                } else {
                    //全选
                    for (data in lightList2) {
                        data.selected = true
                    }
                }
                dpAdapter2.notifyDataSetChanged()
            }
        }

        refreshNum()
    }

    /**
     * 重搜 或停止扫描
     */
    fun scanTouch() {
        // Starting clears both lists and schedules the scan 1000 ms later. Stopping calls
        // factConnect and hides the spinner, and later scan events are dropped because scanState
        // is false.
        scanState = !scanState
        if (scanState) {
            //开始搜索扫描
            lightList.clear()
            lightList2.clear()
            startScan(1000)
            here.searchBt.text = getString(R.string.停止搜索)
            here.scanStateTv.text = getString(R.string.正在搜索)
            here.scanIv.visibility = View.VISIBLE
            // Starts the spinner animation; the stop branch cancels it and can only run after this
            // start because scanState begins false.
            loadAnim = ViewAnimator.animate(here.scanIv)
                .rotation(0f, 360f)
                .duration(1000)
                .repeatCount(ValueAnimator.INFINITE)
                .start()
            here.addBt.visibility = View.GONE
        } else {
            //搜索完成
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
     * Replaces any running timer, then after the delay starts an LE scan filtered by the fixed
     * mesh name.
     */
    private fun startScan(delay: Int) {
        if (this::dTime.isInitialized) {
            dTime.stop()
        }
        dTime = DTime.one().run(delay.toLong(), object : DTime.DTimeUtilListener {
            override fun run() {
                val params = LeScanParameters.create()
                params.setMeshName("ARK")
                params.setScanMode(true)
                TelinkLightService.Instance().startScan(params)
            }
        })
    }

    /**
     * Shows "selected/total" for the current mode's list; 3 selected out of 5 displays "3/5".
     */
    fun refreshNum(){
        var selectNum = 0
        when (scanMode) {
            0 -> {
                for (data in lightList) {
                    if (data.selected) {
                        selectNum += 1
                    }
                }
                here.deviceNumTv.text = "$selectNum/${lightList.size}"
            }

            else -> {
                for (data in lightList2) {
                    if (data.selected) {
                        selectNum += 1
                    }
                }
                here.deviceNumTv.text = "$selectNum/${lightList2.size}"
            }
        }
    }

    /**
     * Snapshot of the devices selected when connectAdd runs; refilled on each call.
     */
    var lightAddList = arrayListOf<Light>()
    /**
     * 连接 已选择的设备
     */
    private fun connectAdd() {
        var addLight: Light? = null
        lightAddList.clear()
        when (scanMode) {
            0 -> {
                for (data in lightList) {
                    if (data.selected) {
                        lightAddList.add(data)
                    }
                }
            }

            else -> {
                for (data in lightList2) {
                    if (data.selected) {
                        lightAddList.add(data)
                    }
                }
            }
        }

        // Processes devices one at a time on GlobalScope. Each addDeviceInMesh waits 960 ms, or
        // 1280 ms with a group, so three devices with a group take about 3.84 s plus database
        // time.
        GlobalScope.launch {
            // Iterates over a copy because addDeviceInMesh removes entries from the lists while
            // the loop runs.
            for (data in lightAddList.toList()) {
                addLight = data
                addDeviceInMesh(addLight!!)
            }
            addLight = null
            // Closes the loading dialog opened by the add button or by canRunCmd once every device
            // is done.
            runUi { loadingDialog?.closeEx() }
        }
    }

    /**
     * 添加一个设备进mesh
     */
    suspend fun addDeviceInMesh(item: Light) {
        //数据库更新
        val lastId = DatabaseHelper.get().lastId(CoreApp.nowKey.username)
        // Type prefix plus lastId padded to three digits: 5 gives "L005", 42 on a switch gives
        // "RA042", and 123 stays "M123" on a sensor.
        val name = if (item.mainType == Light.deviceMainTypeDimmingLamp || item.mainType == Light.deviceMainTypeColorTemperatureLamp) {
            "L"
        } else if (item.mainType == Light.deviceTypeSwitch) {
            "RA"
        } else if (item.mainType == Light.deviceTypeDimmingControl || item.mainType == Light.deviceTypeColorControl || item.mainType == Light.deviceTypeTimingControl) {
            "GW"
        } else if (item.mainType == Light.deviceTypeMotionSensor || item.mainType == Light.deviceTypeLightSensor || item.mainType == Light.deviceTypeMotionLightSensor) {
            "M"
        } else if (item.mainType == Light.deviceTypeRadarIlluminationSensor) {
            "MS"
        } else {
            "L"
        } + (if (lastId > 99) "$lastId" else if (lastId > 9) "0$lastId" else "00$lastId")

        val deviceTable = DeviceTable()
        deviceTable.address = lastId
        // The scanned name is stored only when it differs from the fixed mesh name and editName is
        // set; otherwise the generated name is used.
        if (item.deviceName != "ARK") {
            if (item.editName) {
                deviceTable.name = item.deviceName
            } else {
                deviceTable.name = name
            }
        } else {
            deviceTable.name = name
        }
        deviceTable.mainType = item.mainType
        deviceTable.secondaryType = item.secondaryType
        deviceTable.key_username = CoreApp.mesh.name
        // Builds the MAC key from the first three macData bytes in upper-case hex; existing user
        // devices are matched on this value.
        deviceTable.mac = String.format("%02X%02X%02X", item.macData[0], item.macData[1], item.macData[2])
        Lag.i("新的设备: ${deviceTable.mac}")

        var reset = false
        val allUserDevices = DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.username)

        // A device already stored for this user keeps its old address and name, and the row is
        // updated below instead of inserted.
        for (userDevices in allUserDevices) {
            if (userDevices.mac == deviceTable.mac) {
                reset = true
                deviceTable.address = userDevices.address
                deviceTable.name = userDevices.name
            }
        }
        Lag.i("设备 地址:${item.meshAddress} 地址修改成:${deviceTable.address}")
        // Command 0xE0 goes to the device's scanned mesh address with the new address in two
        // bytes, low byte first: address 258 sends 0x02, 0x01.
        runUi {
            TelinkLightService.Instance().sendCommandNoResponse(
                0xE0.toByte(),
                item.meshAddress,
                byteArrayOf((deviceTable.address and 0xFF).toByte(), ((deviceTable.address shr 8) and 0xFF).toByte())
            )
        }
        // Fixed 320 ms pauses keep the commands to one device apart and in order.
        delay(320)

        Lag.i("设备 地址:${deviceTable.address} 名称修改成:${deviceTable.name}")
        runUi { }
        delay(320)

        // The group command goes to the device's new address with payload 0x01 followed by the
        // group address, low byte first.
        if (scanMode == 1 && selectGroup != null) {
            val group = selectGroup!!
            Lag.i("设备 地址:${deviceTable.address} 组修改成:${group.meshAddress}")
            runUi {
                val groupAddress = selectGroup!!.meshAddress
                TelinkLightService.Instance().sendCommandNoResponse(
                    0xD7.toByte(),
                    deviceTable.address,
                    byteArrayOf(0x01, (groupAddress and 0xFF).toByte(), ((groupAddress shr 8) and 0xFF).toByte())
                )
            }
            delay(320)
        }

        Lag.i("设备 地址:${deviceTable.address} 密钥修改成:${CoreApp.nowKey.username}")
        // Moves the connected device from the fixed mesh name and password to the current key's
        // username and password.
        runUi {
            val updateParams = Parameters.createUpdateParameters()
            updateParams.setOldMeshName("ARK")
            updateParams.setOldPassword("4321")
            updateParams.setNewMeshName(CoreApp.nowKey.username)
            updateParams.setNewPassword(CoreApp.nowKey.password)
            updateParams.setUpdateDeviceList(TelinkApplication.getInstance().getConnectDevice())
            TelinkLightService.Instance().updateMesh(updateParams)
        }
        delay(320)

        // Inserts a new row, or overwrites the row matched by MAC address earlier.
        if (!reset) {
            DatabaseHelper.get().insertDevice(deviceTable)
            Lag.i("添加新的设备到数据库: ${deviceTable.address}")
        } else {
            DatabaseHelper.get().updateDevice(deviceTable)
            Lag.i("覆盖新的设备到数据库: ${deviceTable.address}")
        }
        Lights.getInstance().refresh()
        EventRun(EventRun.refreshDevice)

        // Removes the first entry with the same mesh address from the current mode's list only; in
        // mode 1 lightList keeps its entry.
        runUi {
            if (scanMode == 0) {
                for (data in lightList) {
                    if (data.meshAddress == item.meshAddress) {
                        lightList.remove(data)
                        break
                    }
                }
            } else {
                for (data in lightList2) {
                    if (data.meshAddress == item.meshAddress) {
                        lightList2.remove(data)
                        break
                    }
                }
            }
            dpAdapter.notifyDataSetChanged()
            dpAdapter2.notifyDataSetChanged()
            refreshNum()
        }
    }
}
