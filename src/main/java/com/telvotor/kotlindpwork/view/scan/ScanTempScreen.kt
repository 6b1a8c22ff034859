/*
 * Finds mesh lights over Bluetooth, shows them in a selectable list, and adds the selected ones to
 * the user's mesh one at a time. mainInit registers this screen for library events and wires the
 * buttons; performed routes scan results to onLeScan and status changes to onDeviceStatusChanged,
 * and both fill lightList. connectAndEvent, connectAdd and connectAddNext store a command in
 * cmdDoEvent and open a connection; the command runs only when status 3 arrives. Adding walks
 * lightAddList through addIndex, with DTimeUtil timers spacing each connect, timeout and
 * disconnect. Leaving the screen calls reConnect, which removes the listener and restarts
 * auto-connect to CoreApp.mesh.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.ralvanix.dpwork.util.DTimeUtil
import com.ralvanix.dpwork.util.Lag
import com.github.florent37.viewanimator.ViewAnimator
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.database.table.DeviceTable
import com.telvotor.kotlindpwork.databinding.ScanScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.util.DevPic
import com.telvotor.kotlindpwork.util.TouchExt
import com.prohua.universal.UniversalAdapter
import com.prohua.universal.UniversalViewHolder
import com.suke.widget.SwitchButton
import com.telink.TelinkApplication
import com.telink.bluetooth.TelinkLog
import com.telink.bluetooth.event.DeviceEvent
import com.telink.bluetooth.event.LeScanEvent
import com.telink.bluetooth.event.MeshEvent
import com.telink.bluetooth.light.ConnectionStatus
import com.telink.bluetooth.light.LeScanParameters
import com.telink.bluetooth.light.Parameters
import com.telink.util.Event
import com.telink.util.EventListener
import com.telink.util.Strings
import okhttp3.internal.and

/**
 * Library events arrive through performed, because the class implements EventListener<String> and
 * mainInit registers it for each event type string.
 */
@DpStatus(blackFont = false)
class ScanTempScreen:BaseScreenKt<ScanScreenLayoutBinding>(),EventListener<String> {

    /**
     * Position in lightAddList of the device being connected while adding. scanTouch and
     * connectAdd reset it to 0, and so does each completed add.
     */
    var addIndex = 0

    /**
     * One of the CMD_ constants, picked up by the status-3 branch of onDeviceStatusChanged. It
     * returns to CMD_IDE only when connectAddNext finds lightAddList empty.
     */
    private var cmdDoEvent = 0

    /**
     * Light passed to the last connectAndEvent call; CMD_STATE sends its onOff value.
     */
    private var nowLight = Light()

    /**
     * Values stored in cmdDoEvent. CMD_IDE is also the first argument of every Cmd call made here.
     */
    companion object{
        const val CMD_IDE = 0
        const val CMD_TEST = 1
        const val CMD_ADD = 2
        const val CMD_STATE = 3
        const val CMD_RENAME = 4
    }

    //0蓝牙  1物联网
    var scanMode = 0
    /**
     * Binds lightList to the rows of dpRecycler; it is built in mainInit before any listener can
     * use it.
     */
    lateinit var dpAdapter:DpAdapter

    /**
     * True while a search is running. scanTouch flips it, onLeScan drops results while it is
     * false, and row binding hides the per-row controls while it is true.
     */
    var scanState = false

    /**
     * Created on each scan start and cancelled on stop, so stopping always follows a start in
     * scanTouch.
     */
    private lateinit var loadAnim : ViewAnimator
    /**
     * Opened by addBt only when there is something to add, and closed by connectAddNext when the
     * add loop ends.
     */
    private lateinit var loadingDialog : LoadingDialog

    /**
     * Rows shown in the list. onLeScan and the status-10 branch add to it, a new scan clears it,
     * and each completed add removes one row.
     */
    var lightList = ArrayList<Light>()
    /**
     * Built by connectAdd from lightList. It holds the same Light objects, so a rename made in a
     * row carries over to the add step.
     */
    var lightAddList = ArrayList<Light>()
    /**
     * Group picked in ScanEditGroupScreen. A nonzero meshAddress makes the add step send setGroup
     * in scanMode 1.
     */
    var selectGroup = Light()

    /**
     * Set true when connectAddNext starts a connection and false when status 3 arrives in add
     * mode. The 5-second timeout checks it.
     */
    var noTimerOut = false

    override fun mainInit() {

        telinkApplication = TelinkApplication.getInstance()
        // The type strings must match the branches in performed.
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN",this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT",this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED",this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED",this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this)

        //返回按钮
        here.backBt.setOnClickListener {
            // Restores the connection to the app's mesh before leaving; onBack does the same.
            reConnect(CoreApp.mesh.name,CoreApp.mesh.password)
            pop()
        }

        here.searchEdit.setOnClickListener {
            // The number chosen here is read by the status-10 branch as the list limit in scanMode
            // 1.
            DpEditTextDialogScreen.create()
                .setTitle(getString(R.string.修改数量))
                .setTitleStyle(R.color.mainColor,14)
                .addButton(getContext(),getString(R.string.确定),object :
                    DpEditTextDialogScreen.ButtonClickListener{
                    override fun click(screen: DialogScreen<ViewBinding>, s: String) {
                        // Empty or non-numeric input keeps the dialog open. Valid values are clamped
                        // to 1..80, e.g. 120 becomes 80 and 0 becomes 1.
                        if(s.toIntOrNull()==null){
                            return
                        }
                        if(s.toInt()>80){
                            here.searchEdit.setText("80")
                        }else if(s.toInt()<1){
                            here.searchEdit.setText("1")
                        }else{
                            here.searchEdit.setText(s)
                        }
                        // The dialog closes only after a numeric entry has been written back.
                        screen.close()
                    }
                })
                .open(fragmentManager())
        }

        //蓝牙扫描
        here.scan1Bt.setOnClickListener {
            // Both tabs go through selectScanMode, which recolours the tabs and rebinds the rows
            // for the new mode.
            scanMode = 0
            selectScanMode()
        }

        //物联网扫描
        here.scan2Bt.setOnClickListener {
            scanMode = 1
            selectScanMode()
        }

        //设备列表
        dpAdapter = DpAdapter.newLine(getContext(),lightList,R.layout.scan_screen_recy_item_layout)
            .itemView(object : UniversalAdapter.OnBindItemView {
                // Each listener captures the bound position i and reads lightList[i] when it
                // fires, not when it is bound.
                override fun onBindItemViewHolder(holder: UniversalViewHolder, i: Int) {
                    val backBgLayout = holder.vbi<View>(R.id.backBgBt) as RelativeLayout
                    val moreLin = holder.vbi<View>(R.id.moreLin) as LinearLayout
                    val moreLin2 = holder.vbi<View>(R.id.moreLin2) as LinearLayout

                    val itemIcon = holder.vbi<View>(R.id.itemIcon) as ImageView
                    val itemEditIcon = holder.vbi<View>(R.id.itemEditIcon) as ImageView
                    val rssiTv = holder.vbi<View>(R.id.rssiTv) as TextView
                    val button = holder.vbi<View>(R.id.swBt) as SwitchButton

                    val light = lightList[i]
                    itemIcon.setImageResource(DevPic.show(light))
                    holder.setText(R.id.nameTv,lightList[i].deviceName)
                    // The signal value is shown with a "db" suffix, e.g. rssi -60 shows "-60db".
                    rssiTv.text = "${lightList[i].rssi}db"
                    button.setEnableEffect(false)
                    // Only onOff == 1 shows as on; any other value shows as off.
                    button.isChecked = lightList[i].onOff==1

                    val selectIcon = holder.vbi<View>(R.id.selectIcon) as ImageView
                    val selectIcon2 = holder.vbi<View>(R.id.selectIcon2) as ImageView
                    // Both select icons mirror the same flag, and tapping either one toggles it,
                    // rebinds every row and updates the counter.
                    if(lightList[i].selected){
                        selectIcon.setImageResource(R.mipmap.icon_seleted)
                        selectIcon2.setImageResource(R.mipmap.icon_seleted)
                    }else{
                        selectIcon.setImageResource(R.mipmap.icon_unseleted)
                        selectIcon2.setImageResource(R.mipmap.icon_unseleted)
                    }
                    selectIcon.setOnClickListener {
                        lightList[i].selected = !lightList[i].selected
                        dpAdapter.notifyDataSetChanged()
                        refreshNum()
                    }

                    selectIcon2.setOnClickListener {
                        lightList[i].selected = !lightList[i].selected
                        dpAdapter.notifyDataSetChanged()
                        refreshNum()
                    }
                    itemEditIcon.setOnClickListener {
                        DpEditTextDialogScreen.create()
                            .setTitle(getString(R.string.修改设备名称))
                            .setTitleStyle(R.color.mainColor,14)
                            .addButton(getContext(),getString(R.string.确定),object :
                                DpEditTextDialogScreen.ButtonClickListener{
                                override fun click(screen: DialogScreen<ViewBinding>, deviceName: String) {
                                    // The length limit is on the encoded bytes, not on characters:
                                    // Kotlin's toByteArray uses UTF-8, so one CJK character counts
                                    // as 3 bytes. A name that is too long leaves the dialog open.
                                    if(deviceName.toByteArray().size>WorkCore.maxStrLen){
                                        return
                                    }
                                    // Only the list entry and the row text change here. The name
                                    // reaches the device later through Cmd.reName in the add step,
                                    // unless it is still "ARK".
                                    lightList[i].deviceName = deviceName
                                    holder.setText(R.id.nameTv,deviceName)
                                    screen.close()
                                }
                            })
                            .open(fragmentManager())
                    }

                    // A press on the row connects to that light with CMD_TEST; the test command is
                    // sent only when the connection reports status 3.
                    backBgLayout.setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(view: View, event: MotionEvent): Boolean {
                            return TouchExt.alpTouch(view, event, object : TouchExt.TouchExtListener {
                                override fun doThing() {
                                    connectAndEvent(CMD_TEST, lightList[i])
                                }
                            })
                        }
                    })

                    button.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(switchButton: SwitchButton, onOff: Boolean) {
                            // The new state is stored first, because the status-3 branch sends
                            // nowLight.onOff, which is this same object.
                            lightList[i].onOff = if (onOff) {
                                1
                            } else {
                                0
                            }
                            connectAndEvent(CMD_STATE, lightList[i])
                        }
                    })

                    // While scanning, moreLin and the edit icon are hidden and moreLin2 keeps its
                    // last state. Otherwise mode 0 shows moreLin, and mode 1 shows moreLin2 plus
                    // the rename icon.
                    if (scanState) {
                        moreLin.visibility = View.GONE
                        itemEditIcon.visibility = View.GONE
                    } else {
                        if (scanMode == 0) {
                            moreLin.visibility = View.VISIBLE
                            moreLin2.visibility = View.GONE
                            itemEditIcon.visibility = View.GONE
                        } else {
                            moreLin.visibility = View.GONE
                            moreLin2.visibility = View.VISIBLE
                            itemEditIcon.visibility = View.VISIBLE
                        }
                    }
                }
            })

        here.dpRecycler.layoutManager = LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false)
        here.dpRecycler.adapter = dpAdapter

        // Gives pressed-state alpha feedback and toggles the scan only on ACTION_UP. Returning
        // true consumes every event, so no click listener fires on this view.
        here.searchBt.setOnTouchListener { v, event ->
            if(event.action == MotionEvent.ACTION_DOWN){
                v.alpha = 0.5f
            }else if(event.action == MotionEvent.ACTION_UP){
                v.alpha = 1f
                scanTouch()
            }else if(event.action == MotionEvent.ACTION_CANCEL){
                v.alpha = 1f
            }
            true
        }
        // Toggles between all selected and none selected, then updates the counter.
        here.selectBt.setOnClickListener {
            allSelectDev()
        }

        here.fenZuNumBt.setOnClickListener {
        }

        // Opens the group picker with the current choice; its callback updates both the label and
        // selectGroup.
        here.fenZuBt.setOnClickListener {
            val screen = ScanEditGroupScreen()
            screen.selectLight = selectGroup
            screen.scanEditGroupListener = object :ScanEditGroupScreen.ScanEditGroupListener{
                override fun selectGroup(light: Light) {
                    here.fenZuName.text = light.deviceName
                    selectGroup = light
                }
            }
            open(screen)
        }

        here.addBt.setOnClickListener {
            // connectAdd runs first because it fills lightAddList; the size check that follows
            // then decides whether the loading dialog is needed.
            connectAdd()
            if(lightAddList.size >0){
                loadingDialog = DialogScreen.prepare(LoadingDialog::class.java).open(fragmentManager()) as LoadingDialog
            }
        }

        // Idle mode is requested here as it is before every connect and scan on this screen.
        TelinkLightService.Instance().idleMode(true)
    }

    /**
     * Stops this screen from receiving events, then starts auto-connect with the given mesh name
     * and password, notifications on and a 40-second offline timeout. It then refreshes
     * notifications twice, 2000 ms apart, reloads Lights and posts mainConnectLoading.
     */
    private fun reConnect(name:String,pass:String){
        TelinkApplication.getInstance().removeEventListener(this)
        val parameters = Parameters.createAutoConnectParameters()
        parameters.setMeshName(name)
        parameters.setPassword(pass)
        parameters.autoEnableNotification(true)
        parameters.set("com.telink.bluetooth.light.PARAM_OFFLINE_TIMEOUT_SECONDS", 40)
        TelinkLightService.Instance().autoConnect(parameters)
        val refreshNotifyParams = Parameters.createRefreshNotifyParameters()
        refreshNotifyParams.setRefreshRepeatCount(2)
        refreshNotifyParams.setRefreshInterval(2000)
        TelinkLightService.Instance().autoRefreshNotify(refreshNotifyParams)
        Lights.getInstance().refresh()
        EventRun(EventRun.mainConnectLoading)
    }

    override fun onBack() {
        super.onBack()
        reConnect(CoreApp.mesh.name,CoreApp.mesh.password)
    }

    /**
     * Drops any current connection and queues every selected row in list order. It connects to the
     * first after 1 s, then hands over to connectAddNext after another 5 s. With nothing selected,
     * no timer is scheduled.
     */
    private fun connectAdd(){
        cmdDoEvent = CMD_ADD
        TelinkLightService.Instance().disconnect()
        TelinkLightService.Instance().idleMode(true)
        lightAddList.clear()
        addIndex = 0
        lightList.forEach {
            if(it.selected){
                lightAddList.add(it)
            }
        }
        if(lightAddList.size >0){
            Lag.i("连接添加设备:" + lightAddList[0].macAddress)
            DTimeUtil.stop()
            DTimeUtil.run(1000,object :DTimeUtil.DTimeUtilListener{
                override fun run() {
                    // The first connection goes to index 0, matching addIndex, which was just
                    // reset.
                    TelinkLightService.Instance().connect(lightAddList[0].macAddress, 10)
                    DTimeUtil.stop()
                    // This callback moves on after 5 s without checking whether the connection was
                    // reached.
                    DTimeUtil.run(5000,object :DTimeUtil.DTimeUtilListener{
                        override fun run() {
                            connectAddNext()
                        }
                    })
                }
            })
        }
    }

    /**
     * Drops the current connection. If entries remain, after 1 s it connects to
     * lightAddList[addIndex] and starts a 5-second timeout that advances addIndex and tries the
     * next entry. Successful adds reach this through the 2-second timer in the status-3 branch.
     */
    fun connectAddNext(){
        cmdDoEvent = CMD_ADD
        TelinkLightService.Instance().disconnect()
        TelinkLightService.Instance().idleMode(true)
        if(lightAddList.size>0){
            DTimeUtil.stop()
            DTimeUtil.run(1000,object :DTimeUtil.DTimeUtilListener{
                override fun run() {
                    DTimeUtil.stop()
                    // Ends the loop once every queued entry has been tried. For example, with two
                    // entries that never reach status 3, indexes 0 and 1 are tried, the timeout
                    // raises addIndex to 2, and this check closes the dialog. Both entries stay in
                    // lightAddList and cmdDoEvent stays CMD_ADD.
                    if(addIndex==lightAddList.size){
                        Lag.i("连接超时，停止操作")
                        loadingDialog.close()
                        return
                    }
                    Lag.i("连接添加下一个设备:" + lightAddList[addIndex].macAddress + " index:" + addIndex)
                    TelinkLightService.Instance().connect(lightAddList[addIndex].macAddress, 10)
                    // Marks that a connection attempt is pending; the status-3 add branch clears
                    // it.
                    noTimerOut = true
                    DTimeUtil.stop()
                    DTimeUtil.run(5000,object :DTimeUtil.DTimeUtilListener{
                        override fun run() {
                            DTimeUtil.stop()
                            addIndex++
                            if(addIndex>lightAddList.size){
                                addIndex = 0
                                if(noTimerOut){
                                    Lag.i("连接超时，停止操作")
                                    loadingDialog.close()
                                }
                            }else{
                                connectAddNext()
                            }
                        }
                    })
                }
            })
        }else{
            addIndex = 0
            Lag.i("连接添加完成")
            cmdDoEvent = CMD_IDE
            loadingDialog.close()
        }
    }

    /**
     * Only opens the connection; the command itself is sent from the status-3 branch using
     * nowLight and cmdDoEvent.
     */
    fun connectAndEvent(cmd:Int,light:Light){
        nowLight = light
        cmdDoEvent = cmd
        TelinkLightService.Instance().idleMode(true)
        TelinkLightService.Instance().connect(light.macAddress, 10)
    }

    /**
     * Highlights the chosen tab and shows scanLin only in mode 1. Rebinding the rows applies the
     * mode's per-row controls.
     */
    private fun selectScanMode(){
        if(scanMode==0){
            //蓝牙扫描
            here.scan1Bt.setBackgroundColor(ContextCompat.getColor(_dpInitCore,R.color.mainColor))
            here.scan2Bt.setBackgroundColor(ContextCompat.getColor(_dpInitCore,R.color.tabBgColor))
            here.scanLin.visibility = View.GONE
        }else{
            //物联网
            here.scan1Bt.setBackgroundColor(ContextCompat.getColor(_dpInitCore,R.color.tabBgColor))
            here.scan2Bt.setBackgroundColor(ContextCompat.getColor(_dpInitCore,R.color.mainColor))
            here.scanLin.visibility = View.VISIBLE
        }
        dpAdapter.notifyDataSetChanged()
    }

    //全选设备
    private fun allSelectDev(){
        //如果已经全选状态  点击反选
        var selectNum = 0
        // An empty list counts as fully selected (0 == 0), so nothing changes for it. With 3 of 5
        // selected, all 5 become selected; with 5 of 5, all are cleared.
        lightList.forEach {
            if(it.selected){
                selectNum++
            }
        }
        if((selectNum)==lightList.size){
            for(i in 0 until lightList.size){
                lightList[i].selected = false
            }
        }else{
            for(i in 0 until lightList.size){
                lightList[i].selected = true
            }
        }
        dpAdapter.notifyDataSetChanged()
        refreshNum()
    }

    //刷新已选中多少个
    fun refreshNum(){
        // Shows selected over total, e.g. 2 selected of 7 rows gives "2/7".
        var selectNum = 0
        lightList.forEach {
            if(it.selected){
                selectNum++
            }
        }
        here.deviceNumTv.text = "$selectNum/${lightList.size}"
    }

    //扫描
    private fun scanTouch(){
        // Each call flips between searching and stopped. Starting clears every row, including
        // earlier selections, and starts a scan 1 s later. It also spins scanIv one turn per
        // second without end and hides the add button until the search stops.
        addIndex = 0
        scanState = !scanState
        if(scanState){
            lightList.clear()
            startScan(1000)
            here.searchBt.text = getString(R.string.停止搜索)
            here.scanStateTv.text = getString(R.string.正在搜索)
            here.scanIv.visibility = View.VISIBLE
            loadAnim = ViewAnimator
                .animate(here.scanIv)
                .rotation(0f, 360f)
                .duration(1000)
                .repeatCount(-1)
                .start()
            here.addBt.visibility = View.GONE
        }else{
            // Stopping only clears scanState; onLeScan then ignores any results that still arrive.
            stopScan()
            here.searchBt.text = getString(R.string.重新搜索)
            here.scanStateTv.text = getString(R.string.搜索完成)
            here.scanIv.visibility = View.GONE
            loadAnim.cancel()
            here.addBt.visibility = View.VISIBLE
        }
        dpAdapter.notifyDataSetChanged()
    }
    private fun stopScan(){
        scanState = false
    }
    /**
     * After scanDelay ms, switches to idle mode and scans for devices that carry the factory mesh
     * name, with a 10-second timeout.
     */
    private fun startScan(scanDelay:Long){
        DTimeUtil.stop()
        DTimeUtil.run(scanDelay,object : DTimeUtil.DTimeUtilListener {
            override fun run() {
                TelinkLightService.Instance().idleMode(true)
                val params = LeScanParameters.create()
                params.setMeshName(CoreApp.mesh.factoryName)
                params.setOutOfMeshName("out_of_mesh")
                params.setTimeoutSeconds(10)
                params.setScanMode(false)
                TelinkLightService.Instance().startScan(params)
            }
        })

    }

    /**
     * The screen opens with the horizontal animation, and swiping back is turned off below.
     */
    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    override fun isSwipe(): Boolean {
        return false
    }

    private fun addDevice(){
    }

    //设备已扫描到
    private fun onLeScan(event: LeScanEvent) {
        //过滤重复
        Lag.i("扫描到设备:" + event.getArgs().meshAddress)
        // Captured here so the delayed callback below uses the mesh values from the time of this
        // result.
        val mesh = CoreApp.mesh
        val meshAddress = event.getArgs().meshAddress
        // Only advertisements with an assigned mesh address (not -1) and the exact name "ARK" are
        // kept.
        if(meshAddress==-1 || event.getArgs().deviceName != "ARK"){
            return
        }
        if(!scanState){
            return
        }
        //查询该设备是否已经在了
        var lightNow:Light? = null
        // Matches by meshAddress; if several rows match, the last one wins.
        for (i in lightList.indices){
            if(lightList[i].meshAddress==meshAddress){
                lightNow = lightList[i]
            }
        }

        //如果这个设备不存在  就添加到设备列表 已经存在直接去设置信息
        if(lightNow==null){
            lightNow = Light()
            lightNow.deviceName = event.getArgs().deviceName
            lightNow.meshAddress = event.getArgs().meshAddress
            lightNow.rssi = event.getArgs().rssi
            // Rows found by scanning start selected and switched on, so they are queued by default
            // when adding.
            lightNow.selected = true

            //广播
            val data = event.getArgs().scanRecord
            var dataStr = ""
            // Each byte is masked and written as two lowercase hex digits for the log, e.g. byte
            // -1 becomes "ff".
            for (i in data.indices){
                val data1 = data[i] and 0xff
                val hex = java.lang.String.format("%02x",data1)
                dataStr += hex
            }
            //主从类型
            lightNow.mainType = event.getArgs().scanRecord[33].toInt()
            lightNow.secondaryType = event.getArgs().scanRecord[34] and 0xff

            Lag.i("广播:$dataStr")
            lightNow.onOff = 1
            // Bytes 14 to 17 of the record are stored. The add step formats the first three as the
            // mac key for the database.
            var macData = byteArrayOf(data[14],data[15],data[16],data[17])
            lightNow.macAddress = event.getArgs().macAddress
            lightNow.macData = macData
            lightList.add(lightNow)
            dpAdapter.notifyDataSetChanged()
            // Java's %x prints a negative Byte as its unsigned value, e.g. 0xA1 logs as "a1".
            var macInt = String.format("%02x%02x%02x",lightNow.macData[0],lightNow.macData[1],lightNow.macData[2])
            Lag.i("MAC地址:$macInt")
            refreshNum()
        }
        DTimeUtil.stop()
        // Runs after every accepted result, new or already listed. It pairs the factory mesh name
        // and password with the app's mesh values for this device's info.
        DTimeUtil.run(200,object :DTimeUtil.DTimeUtilListener{
            override fun run() {
                val params = Parameters.createUpdateParameters()
                params.setOldMeshName(mesh.factoryName)
                params.setOldPassword(mesh.factoryPassword)
                params.setNewMeshName(mesh.name)
                params.setNewPassword(mesh.password)
                val getDeviceInfo = event.getArgs()
                getDeviceInfo.meshAddress = meshAddress
                params.setUpdateDeviceList(getDeviceInfo)
            }
        })
    }
    private fun onLeScanTimeout(event: LeScanEvent?) {
    }
    private fun onMeshEvent(event: MeshEvent?) {}
    /**
     * Logs in with the factory mesh name and password, each converted to a 16-byte array; status 1
     * triggers this.
     */
    private fun login() {
        val mesh = CoreApp.mesh
        TelinkLightService.Instance().login(Strings.stringToBytes(mesh.factoryName, 16), Strings.stringToBytes(mesh.factoryPassword, 16))
    }
    private fun onDeviceStatusChanged(event: DeviceEvent) {
        val args = event.args
        // Dispatches on the numeric status from the library: 1 logs in, 12 rescans, 5 goes to
        // idle, 10 records a device, and 3 runs the pending command.
        when (args.status) {
            1 -> login()
            12 -> startScan(1000)
            5 -> onNError(event)
            10 -> {
                // Only the low 8 bits are used for the lookup, e.g. 0x0105 matches a row with
                // meshAddress 5. A new row stores the unmasked value.
                val meshAddress = args.meshAddress and 0xff
                var lightNow: Light? = null
                for (light in lightList) {
                    if (light.meshAddress == meshAddress) {
                        lightNow = light
                    }
                }
                if (lightNow == null) {
                    lightNow = Light()
                    lightNow.deviceName = args.deviceName
                    lightNow.firmwareRevision = args.firmwareRevision
                    lightNow.longTermKey = args.longTermKey
                    lightNow.macAddress = args.macAddress
                    lightNow.meshAddress = args.meshAddress
                    lightNow.mainType = args.mainType
                    lightNow.secondaryType = args.secondaryType
                    lightNow.meshUUID = args.meshUUID
                    lightNow.productUUID = args.productUUID
                    lightNow.connectionStatus = ConnectionStatus.OFFLINE
                    lightNow.meshName = args.meshName
                    // Rows from this path start unselected, unlike rows from onLeScan.
                    lightNow.selected = false
                    if (scanMode == 1) {
                        //物联网模式下不超过设定的数量
                        if (lightList.size < here.searchEdit.text.toString().toInt()) {
                            lightList.add(lightNow)
                        }
                    } else {
                        lightList.add(lightNow)
                    }
                    dpAdapter.notifyDataSetChanged()
                }
                // The scan restarts 1 s later whether or not a row was added.
                startScan(1000)
            }
            3 -> {
                when(cmdDoEvent){
                    // After the test and state commands, cmdDoEvent keeps its value, so a later
                    // status 3 repeats the same command.
                    CMD_TEST -> Cmd.testLamp(CMD_IDE)
                    CMD_ADD -> {
                        //添加操作

                        DTimeUtil.stop()
                        // Clearing the flag marks that this connection was reached before its
                        // timeout.
                        noTimerOut = false
                        var lastLamp
                                = DatabaseHelper.get().lastId(CoreApp.nowKey.username)
                        var lampName = "ARK"
                        if(lastLamp>=10){
                            lampName = "ID0" + lastLamp
                        }else{
                            lampName = "ID00" + lastLamp
                        }
                        //添加至本地数据库
                        var deviceNow = DeviceTable()
                        deviceNow.address = lastLamp
                        // The database record is built from the entry of lightAddList at
                        // addIndex, the device that was just connected.
                        if(lightAddList[addIndex].deviceName == "ARK"){
                            deviceNow.name = lampName
                        }else{
                            deviceNow.name = lightAddList[addIndex].deviceName
                        }
                        deviceNow.mainType = lightAddList[addIndex].mainType
                        deviceNow.secondaryType = lightAddList[addIndex].secondaryType
                        deviceNow.key_username = CoreApp.mesh.name
                        // Three MAC bytes become six uppercase hex digits, e.g. 0x1a, 0x2b, 0x3c
                        // gives "1A2B3C". That string is matched against stored records.
                        var macInt = String.format("%02X%02X%02X",lightAddList[addIndex].macData[0],lightAddList[addIndex].macData[1],lightAddList[addIndex].macData[2])
                        deviceNow.mac = macInt
                        var isLast = false
                        // A stored device with the same mac keeps its address and name, and the
                        // record is updated instead of inserted. If several match, the last one
                        // wins.
                        for(table in DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.username)){
                            if(table.mac == deviceNow.mac){
                                deviceNow.address = table.address
                                deviceNow.name = table.name
                                isLast = true
                            }
                        }
                        // Sent in order: new address with the MAC bytes, name, group (only in
                        // scanMode 1 with a nonzero group), then key.
                        Cmd.reAddress(CMD_IDE,deviceNow.address,lightAddList[addIndex].macData)
                        Cmd.reName(CMD_IDE,deviceNow.name!!)
                        if(scanMode == 1 && selectGroup.meshAddress != 0){
                            Cmd.setGroup(CMD_IDE,1,selectGroup.meshAddress)
                        }
                        Cmd.reKey(CMD_IDE,CoreApp.nowKey)
                        if(!isLast){
                            DatabaseHelper.get().insertDevice(deviceNow)
                            Lag.i("添加新的设备到数据库: " + deviceNow.address)
                        }else{
                            DatabaseHelper.get().updateDevice(deviceNow)
                            Lag.i("覆盖新的设备到数据库: " + deviceNow.address)
                        }

                        // Reloads the shared light list and notifies other screens before the row
                        // is removed here.
                        Lights.getInstance().refresh()
                        EventRun(EventRun.refreshDevice)
                        // Removes the first row with the same mesh address. The break stops the
                        // loop right after remove, which would otherwise make the list iterator
                        // throw ConcurrentModificationException on its next step.
                        for(light in lightList){
                            if(light.meshAddress == lightAddList[addIndex].meshAddress){
                                lightList.remove(light)
                                break
                            }
                        }
                        lightAddList.removeAt(addIndex)
                        // Dropping the connected entry and resetting addIndex to 0 makes the next
                        // connectAddNext start again at the head of the shorter list. Once the
                        // list is empty, its else branch resets addIndex, sets cmdDoEvent back to
                        // CMD_IDE and closes the loading dialog.
                        addIndex = 0
                        dpAdapter.notifyDataSetChanged()
                        refreshNum()
                        DTimeUtil.stop()

                    }
                    CMD_STATE -> Cmd.changeState(CMD_IDE,nowLight.onOff,0)
                }
                // Every status-3 command gets 2 s before the disconnect. Only an add in progress
                // then continues with the next entry.
                DTimeUtil.run(2000,object :DTimeUtil.DTimeUtilListener{
                    override fun run() {
                        DTimeUtil.stop()
                        TelinkLightService.Instance().disconnect()
                        if(cmdDoEvent==CMD_ADD){
                            connectAddNext()
                        }
                    }
                })
            }

        }
    }
    /**
     * Reached on status 5: returns the service to idle mode and logs the event.
     */
    private fun onNError(event: DeviceEvent) {
        TelinkLightService.Instance().idleMode(true)
        TelinkLog.d("DeviceScanningActivity#onNError")
    }

    /**
     * Casts each event to the class expected by its handler. Types without a branch are ignored.
     */
    override fun performed(event: Event<String>) {
        when (event.type) {
            "com.telink.bluetooth.light.EVENT_LE_SCAN" -> onLeScan(event as LeScanEvent)
            "com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT" -> onLeScanTimeout(event as LeScanEvent)
            "com.telink.bluetooth.light.EVENT_ERROR" -> onMeshEvent(event as MeshEvent)
            "com.telink.bluetooth.light.EVENT_STATUS_CHANGED" -> onDeviceStatusChanged(event as DeviceEvent)
        }
    }
    /**
     * Assigned at the start of mainInit, before any listener is registered.
     */
    private lateinit var telinkApplication:TelinkApplication
}
