/*
 * Lists firmware images from the server for the current light's main and secondary type. When one
 * is tapped, it downloads the image under the database directory, reads it into memory and pushes
 * it to the connected mesh device through the Telink light service. Control runs from the row
 * click through connectInit, downFile, parseFile and setDeviceOTAMode, and then, after a 500 ms
 * delay, to onSetModeComplete, which starts the transfer. Telink events arrive either directly or
 * forwarded on the event bus, and performed routes them to onDeviceEvent or onNotificationEvent.
 * The otaStarted and otaCompleted flags are shared by these handlers, the back button and
 * onDestroy.
 */
package com.telvotor.kotlindpwork.view.menu.ota

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.util.DTime
import com.ralvanix.dpwork.util.Lag
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.ListBean
import com.telvotor.kotlindpwork.bean.OtaBinBean
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.databinding.OtaVerListScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.net.IResult
import com.telvotor.kotlindpwork.net.JobTask
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.prohua.dove.Dove
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.telink.TelinkApplication
import com.telink.bluetooth.event.DeviceEvent
import com.telink.bluetooth.event.NotificationEvent
import com.telink.bluetooth.light.DeviceInfo
import com.telink.bluetooth.light.NotificationInfo
import com.telink.bluetooth.light.OtaDeviceInfo
import com.telink.bluetooth.light.Parameters
import com.telink.util.Event
import com.telink.util.EventExtOtaFix
import com.telink.util.EventListener
import com.telvotor.kotlindpwork.service.TelinkLightService
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.JvmStatic

/**
 * 版本页
 */
@DpStatus(blackFont = false)
class OTAVerListScreen : BaseScreenKt<OtaVerListScreenLayoutBinding>(), EventListener<String> {

    /**
     * Timer created by connectInit that closes the loading dialog after 30 s. It is stopped and
     * nulled when the download finishes or fails, and in onDestroy.
     */
    private var dTime: DTime? = null
    private var loadingDialog: LoadingDialog? = null

    private lateinit var telinkApplication: TelinkApplication
    /**
     * Four bytes taken from offset 2 of the firmware file and turned into a string. Status 60
     * compares it with the device's firmwareRevision.
     */
    private var mFileVersion: String? = null
    /**
     * The whole firmware file, handed to startOta. It is reset to null when parseFile fails.
     */
    private var mFirmwareData: ByteArray? = null

    /**
     * Created in mainInit, so every method that posts to it needs mainInit to have run first. It
     * carries the mode-switch and state-timeout runnables.
     */
    private var delayHandler: Handler? = null
    /**
     * Set by setDeviceOTAMode and getDeviceOTAState and cleared only by onOTAFinish. While it is
     * false, onDeviceEvent ignores every status, and onDestroy skips stopOta and disRefresh.
     */
    private var otaStarted = false
    /**
     * Set only by status 50. While it is true, a disconnect is ignored and a login does not
     * restart the state query.
     */
    private var otaCompleted = false

    companion object {
        /**
         * Companion members outlive any one screen: each mainInit reassigns the adapter, and
         * otaListData replaces the list contents on a successful response.
         */
        lateinit var dpAdapter: DpAdapter
        var wifiList = mutableListOf<OtaBinBean>()

        @JvmStatic
        fun newInstance() = OTAVerListScreen()
    }

    /**
     * Must be non-null before mainInit, because the whole view setup there runs inside light?.let.
     * If it is null, no listeners, adapter or refresh are installed.
     */
    var light: Light? = null


    /**
     * Registers this screen for two Telink event types before wiring the views. onDestroy removes
     * the same two strings, so they must stay identical.
     */
    override fun mainInit() {
        delayHandler = Handler()
        telinkApplication = TelinkApplication.getInstance()
        telinkApplication.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this)
        telinkApplication.addEventListener("com.telink.bluetooth.light.GET_DEVICE_STATE", this)

        here.apply {
            light?.let { light ->
                backBt.setOnClickListener(View.OnClickListener { pop() })
                backBt2.setOnClickListener(View.OnClickListener {
                    // Only shows a message. The transfer itself is stopped in onDestroy, which
                    // runs after pop removes the screen.
                    if (otaStarted && !otaCompleted) {
                        Can.get().showFail(getString(R.string.取消升级))
                    }
                    pop()
                })
                refreshLayout.setOnRefreshListener { otaListData() }
                //版本列表
                dpAdapter = DpAdapter.newLine(
                    context,
                    wifiList,
                    R.layout.ota_ver_list_screen_recy_item_layout
                ).itemView { holder, i ->
                    val data = wifiList[i]
                    // Binds one row. The click uses the row's url both for the server path and the
                    // local file name.
                    holder.apply {
                        val bgItem = vbi(R.id.bgItem) as LinearLayout
                        val nameTv = vbi(R.id.nameTv) as TextView
                        val infoTv = vbi(R.id.infoTv) as TextView
                        nameTv.text = data.name
                        infoTv.text = data.helpValue
                        bgItem.setOnClickListener(View.OnClickListener {
                            //点击后先下载
                            val s = "${DatabaseHelper.dbPath}/${data.url}"
                            // The url comes from the server, so the built path is checked first.
                            // With dbPath /data/db, url "a/b.bin" has parent /data/db/a, whose
                            // chain reaches /data/db, so it passes. With url "../x.bin" the parent
                            // is /data, which never meets the base, so a failure toast is shown
                            // and no dialog opens.
                            if (!isInDbPath(s)) {
                                Can.get().showFail(getString(R.string.下载失败))
                                return@OnClickListener
                            }
                            // The dialog is opened before the download starts so that onFinish and
                            // onFail have a dialog to close.
                            connectInit()
                            downFile(data.url, s)
                        })
                    }
                }
                dpRecycler.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                dpRecycler.adapter = dpAdapter
                //item刷新的动画时间控制改为0，item刷新时有闪动
                dpRecycler.itemAnimator?.apply {
                    addDuration = 0
                    changeDuration = 0
                    moveDuration = 0
                    removeDuration = 0
                }
                (dpRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false//解决闪动
                //刷新初始化
                refreshLayout.setRefreshHeader(ClassicsHeader(_dpInitCore as Context))
                refreshLayout.setRefreshFooter(ClassicsFooter(_dpInitCore as Context))
                refreshLayout.setEnableRefresh(true)
                refreshLayout.setEnableLoadMore(false)
                // Triggers the refresh listener, so the first list load happens here.
                refreshLayout.autoRefresh()
                //转发的蓝牙事件
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .observeEvent<EventRun>(
                        this@OTAVerListScreen,
                        EventRun::class.java.name,
                        Lifecycle.State.STARTED,
                        Dispatchers.Main,
                        false
                    ) {
                        // Only type 255 carries a Telink Event. It goes through the same performed
                        // method as direct listener callbacks, using an unchecked cast.
                        if (it.type == 255) {
                            val event: Event<String> = it.data as Event<String>
                            performed(event)
                        }
                    }
            }
        }

    }

    override fun isSwipe(): Boolean {
        return false
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        //打开页面动画
        return BaseScreen.SCREEN.Horizontal
    }

    /**
     * Puts the service idle and then restarts auto-connect with the mesh name and password from
     * CoreApp. Notifications are enabled and the offline timeout is 40 seconds. It also starts a
     * notify refresh repeated 2 times at 2000 ms intervals.
     */
    private fun disRefresh() {
        TelinkLightService.Instance().idleMode(true)
        val parameters = Parameters.createAutoConnectParameters()
        parameters.setMeshName(CoreApp.mesh.name)
        parameters.setPassword(CoreApp.mesh.password)
        parameters.autoEnableNotification(true)
        parameters.set("com.telink.bluetooth.light.PARAM_OFFLINE_TIMEOUT_SECONDS", 40)
        TelinkLightService.Instance().autoConnect(parameters)
        val refreshNotifyParams = Parameters.createRefreshNotifyParameters()
        refreshNotifyParams.setRefreshRepeatCount(2)
        refreshNotifyParams.setRefreshInterval(2000)
        TelinkLightService.Instance().autoRefreshNotify(refreshNotifyParams)
        TelinkLightService.Instance().setAutoConnectMac(null)
    }


    /**
     * Pending callbacks are removed first, so a queued mode switch cannot call startOta after the
     * screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        delayHandler?.removeCallbacksAndMessages(null)
        dTime?.stop()
        dTime = null
        if (otaStarted) {
            TelinkLightService.Instance().stopOta()
            disRefresh()
        }
        telinkApplication.removeEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this)
        telinkApplication.removeEventListener("com.telink.bluetooth.light.GET_DEVICE_STATE", this)
    }

    /**
     * Opens the loading dialog and starts the 30-second guard timer. The download callbacks stop
     * the timer and close the dialog, whichever comes first.
     */
    internal fun connectInit() {
        loadingDialog =
            DialogScreen.prepare(LoadingDialog::class.java).open(fragmentManager()) as LoadingDialog
        dTime = DTime.one().run(30000) {
            loadingDialog?.closeEx()
        }
    }

    /**
     * Only logs. getDeviceOTAState posts it for 1000 ms, and a state response removes it.
     */
    private val deviceOtaStateTimeoutTask = Runnable { Lag.i("get device ota state timeout") }

    /**
     * Resolves both paths canonically, so ".." segments and symlinks are followed, then walks up
     * from the file's parent looking for the base. The base itself fails, because its parent chain
     * starts above it. An IOException counts as outside.
     */
    private fun isInDbPath(path: String): Boolean {
        return try {
            val base = File("${DatabaseHelper.dbPath}/").canonicalFile
            var parent = File(path).canonicalFile.parentFile
            while (parent != null) {
                if (parent == base) return true
                parent = parent.parentFile
            }
            false
        } catch (e: IOException) {
            false
        }
    }


    /**
     * Sizes the buffer with available() and reads once. A missing file or one shorter than 6 bytes
     * throws, since the copy of bytes 2 to 5 goes out of range. In that case both fields are
     * cleared and a failure toast is shown.
     */
    private fun parseFile(filePath: String) {
        try {
            val data = ByteArray(4)
            val inputStream = FileInputStream(filePath)
            mFirmwareData = ByteArray(inputStream.available())
            inputStream.read(mFirmwareData)
            inputStream.close()

            System.arraycopy(mFirmwareData, 2, data, 0, 4)
            // Uses the platform default charset. Status 60 compares the result with the device's
            // revision string.
            mFileVersion = String(data)
        } catch (e: Exception) {
            mFileVersion = null
            mFirmwareData = null
            Can.get().showFail(getString(R.string.下载失败))
            return
        }

        // Reached only on success: it schedules the mode switch and reveals the progress panel.
        setDeviceOTAMode()
        here.apply {
            shareConfigureViewLin.visibility = View.VISIBLE
        }
    }


    /**
     * Sends the types as decimal strings. Only a 200 code with a non-null payload replaces the
     * list; otherwise the previous rows stay. Every response ends the refresh animation and shows
     * the empty view when the list is empty.
     */
    private fun otaListData() {
        if (null == light) {
            light = Light().apply {
                this.mainType = Light.deviceMainTypeColorTemperatureLamp
                this.secondaryType = Light.deviceSecondaryTypeMotionIlluminationSensorLight
            }
        }

        Dove.flyLifeOnlyNet(
            CoreApp.jobTask
                .deviceTypeOtaList(
                    JobTask.Companion.serviceAppName,
                    "${light!!.mainType}",
                    "${light!!.secondaryType}"
                ),
            object : IResult<BaseEn<ListBean<OtaBinBean>>>() {
                override fun complete(
                    data: BaseEn<ListBean<OtaBinBean>>?,
                    e: Throwable?,
                    code: Int
                ) {
                    // The callback may arrive off the main thread, so view and adapter changes go
                    // through runUi.
                    runUi {
                        here.apply {
                            if (code == 200) {
                                data?.let {
                                    if (null != it.d) {
                                        wifiList.clear()
                                        wifiList.addAll(it.d!!.list)
                                        dpAdapter.notifyDataSetChanged()
                                    }
                                }
                            }
                            refreshLayout.finishRefresh()
                            nullLin.visibility =
                                if (wifiList.size == 0) View.VISIBLE else View.GONE
                        }
                    }
                }
            })
    }

    //下载bt固件
    internal fun downFile(fileName: String, path: String) {
        // Fetches "losu/bin/" plus the name and saves it to the given local path.
        Dove.flyLifeDownload(
            CoreApp.jobTask.downFile("losu/bin/$fileName"),
            path,
            object : Dove.DownloadListener {
                override fun onStart() {
                }

                override fun onProgress(progress: Int) {
                    Lag.i("下载进度:${progress}")
                }

                override fun onFinish(path: String?) {
                    Lag.i("下载保存路径:${path}")
                    dTime?.stop()
                    dTime = null
                    loadingDialog?.closeEx()
                    // Uses the path the downloader reports rather than the requested one. The !!
                    // throws if that path is null.
                    parseFile(path!!)
                }

                // The failure path closes the dialog and toast but leaves the flags untouched,
                // because no upgrade has started yet.
                override fun onFail(errorInfo: String?) {
                    Can.get().showFail(getString(R.string.下载失败))
                    dTime?.stop()
                    dTime = null
                    loadingDialog?.closeEx()
                }
            })
    }

    /**
     * Marks an upgrade as started, sends a no-response command with the opcode and bytes shown,
     * and arms the 1-second timeout. The reply arrives in onNotificationEvent.
     */
    private fun getDeviceOTAState() {
        otaCompleted = false
        otaStarted = true
        TelinkLightService.Instance().sendCommandNoResponse(
            0xC7.toByte(),
            0,
            byteArrayOf(0x20.toByte(), 0x05.toByte())
        )
        here.apply {
            shareConfigureViewLin.visibility = View.VISIBLE
        }
        delayHandler!!.postDelayed(deviceOtaStateTimeoutTask, 1000)
    }


    /**
     * Starts pushing when the delay expires, whether or not a state reply came. Every path into
     * the transfer goes through this runnable.
     */
    private val otaModeCmdCheckTask = Runnable {
        Lag.i("set mode timeout")
        onSetModeComplete()
    }

    /**
     * Removing before posting collapses repeated calls into one start. On login, getDeviceOTAState
     * is followed by this call, and a 0x00 state reply calls it again, pushing the single start
     * 500 ms later.
     */
    private fun setDeviceOTAMode() {
        otaStarted = true
        delayHandler?.removeCallbacks(otaModeCmdCheckTask)
        delayHandler?.postDelayed(otaModeCmdCheckTask, 500)
    }


    /**
     * Progress comes from status 52 events, not from the empty callback passed to startOta. The
     * label is reset to 0% here.
     */
    private fun onSetModeComplete() {
        Lag.i("start push firmware")
        TelinkLightService.Instance().startOta(mFirmwareData, EventExtOtaFix { _, _ -> })
        here.apply {
            msgTv.text = "${getString(R.string.升级设备)} 0%"
        }
    }

    private fun onNotificationEvent(event: NotificationEvent) {
        val data: NotificationInfo = event.args
        val params = data.params
        // Cancels the state timeout once a reply arrives. params[1] holds the state code that
        // picks the next step.
        if (params[0] == 0x05.toByte() || params[0] == 0x0c8.toByte()) {
            //get OTA state response
            delayHandler?.removeCallbacks(deviceOtaStateTimeoutTask)
            val statusCode: Byte = params[1]
            Lag.i("OTA State response--$statusCode")
            // Code 0x00 reschedules the mode switch, 0x04 does nothing, and any other code is only
            // logged.
            when (statusCode) {
                0x00.toByte() -> setDeviceOTAMode()
                0x04.toByte() -> {

                }
                else -> Lag.i("OTA State error: $statusCode")
            }
        }
    }

    /**
     * Clears both flags, so later status events are ignored and onDestroy will not call stopOta.
     */
    private fun onOTAFinish() {
        otaStarted = false
        otaCompleted = false
    }

    private fun onDeviceEvent(event: DeviceEvent) {
        when (event.type) {
            "com.telink.bluetooth.light.EVENT_STATUS_CHANGED" -> {
                val deviceInfo: DeviceInfo = event.args
                // Every status, including progress, is dropped unless an upgrade was started on
                // this screen.
                if (!otaStarted) {
                    return
                }
                when (deviceInfo.status) {
                    //断开
                    4 -> {
                        // A disconnect after status 50 is ignored, so the completion text stays.
                        // Before completion it ends the upgrade as failed.
                        if (otaCompleted) return
                        onOTAFinish()
                        runUi {
                            here.apply {
                                shareConfigureView.setProgress(100)
                                msgTv.text = "${getString(R.string.升级失败)}"
                            }
                        }
                    }
                    1 -> {
                    }
                    //登录
                    3 -> {
                        // Notifications are enabled first so the state reply can arrive. The query
                        // and mode switch then restart unless the upgrade has already completed.
                        TelinkLightService.Instance().enableNotification()
                        if (!otaCompleted) {
                            getDeviceOTAState()
                            setDeviceOTAMode()
                        }
                    }
                    //升级进度
                    52 -> {
                        // For this status the event args are an OtaDeviceInfo, which carries the
                        // percentage.
                        val info = event.args as OtaDeviceInfo
                        runUi {
                            here.apply {
                                shareConfigureView.setProgress(info.progress)
                                msgTv.text = "${getString(R.string.升级设备)} ${info.progress}%"
                            }
                        }
                    }
                    //升级完成
                    50 -> {
                        // Marks completion but leaves otaStarted set. Only a matching status 60 or
                        // a failure clears it.
                        otaCompleted = true
                        runUi {
                            here.apply {
                                shareConfigureView.setProgress(100)
                                msgTv.text = "${getString(R.string.升级完成)}"
                            }
                        }
                    }
                    //升级失败
                    51 -> {
                        onOTAFinish()
                        runUi {
                            here.apply {
                                shareConfigureView.setProgress(100)
                                msgTv.text = "${getString(R.string.升级失败)}"
                            }
                        }
                    }
                    //固件版本
                    60 -> {
                        val newFirmwareVersion = deviceInfo.firmwareRevision
                        // Clears the flags only after completion and when the reported revision
                        // equals the four bytes read from the file. A different revision leaves
                        // otaStarted set, so onDestroy still calls stopOta and disRefresh.
                        if (otaCompleted && mFileVersion == newFirmwareVersion) {
                            onOTAFinish()

                        }
                    }
                }
            }
        }
    }

    /**
     * Receives events both from the Telink listener and from the bus. Event types other than these
     * two are ignored.
     */
    override fun performed(event: Event<String>?) {
        if(event is DeviceEvent){
            onDeviceEvent(event)
        }else if(event is NotificationEvent){
            onNotificationEvent(event)
        }
    }


}
