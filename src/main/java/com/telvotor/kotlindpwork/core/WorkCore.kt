/*
 * Runs the app's start-up activity, which ties together a Bluetooth mesh lighting connection, a
 * server login and a WebSocket channel, and turns mesh notifications into updates of the shared
 * Lights, Groups and Scenes stores and the device database. mainInit requests permissions and,
 * once they are granted, starts the Telink library and calls blueInitStart. blueInitStart
 * subscribes this class to the library's events and starts autoConnect. In parallel, mainInit
 * registers the Android ID with the server and, on success, connects the WebSocket, whose
 * wsListener sends login requests on a timer. performed hands each Telink event to one handler by
 * its type string; the handlers read scanMode to decide which mesh name a notification must carry
 * and whether stored records change. Device identity is kept in line through mesh address, the
 * first three mac bytes, shared preferences keyed by mac and user, and Cmd reAddress and reName
 * calls.
 */
package com.telvotor.kotlindpwork.core

import android.Manifest
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast
import com.ralvanix.dpwork.annotation.DpBluetooth
import com.ralvanix.dpwork.annotation.DpMainScreenKt
import com.ralvanix.dpwork.core.kotlin.DpInitCoreKt
import com.ralvanix.dpwork.util.DTime
import com.ralvanix.dpwork.util.Lag
import com.ralvanix.dpwork.util.ShPrefUtil
import com.ralvanix.smarthome.socket.WsListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.telvotor.blue.Bun
import com.telvotor.bluedata.BlueSettings
import com.telvotor.bluetooth.face.BluetoothListener
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.Scenes
import com.telvotor.kotlindpwork.bean.TokenBean
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.database.table.DeviceTable
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.net.IResult
import com.telvotor.kotlindpwork.net.compo.Component
import com.telvotor.kotlindpwork.net.inter.ComponentInterface
import com.telvotor.kotlindpwork.pair.SmartConfig
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telvotor.kotlindpwork.socket.WebSocketUtil
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.util.DeviceUtils
import com.telvotor.kotlindpwork.util.Hex2BytesUtils
import com.telvotor.kotlindpwork.view.logo.LogoScreen
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.view.menu.gate.EditGatewayScreen
import com.telvotor.kotlindpwork.view.menu.gate.time.AddGatewayTimerScreen
import com.telvotor.kotlindpwork.weight.util.L
import com.telink.TelinkApplication
import com.telink.bluetooth.LeBluetooth
import com.telink.bluetooth.TelinkLog
import com.telink.bluetooth.event.DeviceEvent
import com.telink.bluetooth.event.ErrorReportEvent
import com.telink.bluetooth.event.NotificationEvent
import com.telink.bluetooth.event.ServiceEvent
import com.telink.bluetooth.light.ConnectionStatus
import com.telink.bluetooth.light.ErrorReportInfo
import com.telink.bluetooth.light.GetGroupNotificationParser
import com.telink.bluetooth.light.GetSceneNotificationParser
import com.telink.bluetooth.light.LeAutoConnectParameters
import com.telink.bluetooth.light.LightAdapter
import com.telink.bluetooth.light.OnlineSensorNotificationParser
import com.telink.bluetooth.light.OnlineStatusNotificationParser
import com.telink.bluetooth.light.Parameters
import com.telink.util.Event
import com.telink.util.EventExtFix
import com.telink.util.EventListener
import java.util.Timer
import java.util.TimerTask

/**
 * Activity-level core that is both the DpInitCoreKt entry and the EventListener<String> that
 * onEvent registers with TelinkApplication, so every subscribed Bluetooth event reaches performed
 * on this instance; mainInit also stores the instance in the companion field once.
 */
@DpMainScreenKt(LogoScreen::class)
@DpBluetooth
class WorkCore : DpInitCoreKt(), EventListener<String> {
    /**
     * Called with whether Bluetooth is on; false does nothing. When it is on, this builds the Bun
     * settings, starts Bun's broadcast handling and installs a listener so that a later switch-on
     * repeats the same setup. Both the immediate path and the listener ask LeBluetooth to enable
     * and then wait 1000 ms through DTime before calling blueInitStart.
     */
    override fun initBluetooth(have: Boolean) {
        Lag.i("蓝牙是否打开：$have")
        if (have) {
            initBlue(this)
            Bun.get().initBroad(application)
            Bun.get().setBluetoothListener(object : BluetoothListener {
                override fun state(enabled: Boolean) {
                    if (enabled) {
                        L.i("蓝牙已开启")
                        // Inside the listener object plain this is the listener, so this@WorkCore
                        // is needed to pass the activity that Bun's settings require.
                        initBlue(this@WorkCore)
                        LeBluetooth.getInstance().enable(applicationContext)
                        DTime.one().run(1000, object : DTime.DTimeUtilListener {
                            override fun run() {
                                blueInitStart()
                            }
                        })
                    } else {
                        L.i("蓝牙已关闭")
                    }
                }
            })
            LeBluetooth.getInstance().enable(applicationContext)
            DTime.one().run(1000, object : DTime.DTimeUtilListener {
                override fun run() {
                    blueInitStart()
                }
            })
        }
    }

    //蓝牙开始工作
    fun blueInitStart() {
        // Shared start point for the mesh side, reached from initBluetooth, the Bluetooth switch
        // listener and the permission callback. An empty area name is first replaced by the
        // R.string.区域 text followed by the number of stored keys (with 2 keys the suffix is 2) and
        // written back with updateKey; then events are subscribed, the service is put in idle mode
        // and autoConnect runs, in that order.
        if (CoreApp.nowKey.name == "") {
            //没有区域名称, 初始化成一个
            CoreApp.nowKey.name =
                getString(R.string.区域) + DatabaseHelper.get().keyAll().size
            DatabaseHelper.get().updateKey(CoreApp.nowKey)
        }
        // onEvent has to run before autoConnect so that status and online notifications produced
        // by the new connection already reach performed.
        onEvent()
        TelinkLightService.Instance().idleMode(true)
        autoConnect() //连接Mesh
    }

    /**
     * The permission request is asynchronous, so everything after it (LightAdapter statics, Can,
     * once, componentInterface, the WebSocket listener and the server registration) runs before
     * the Bluetooth library is initialised inside onGranted.
     */
    override fun mainInit() {
        super.mainInit()
        /**
         * 处理全部权限问题
         */
        XXPermissions.with(this)
            .permission(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE
            )
            .request(object : OnPermissionCallback {
                // Runs for any granted set; the all flag is not checked, so a partial grant also
                // starts the library after the 1000 ms delay.
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    Lag.i("获取全部权限成功")
                    DTime.one().run(1000, object : DTime.DTimeUtilListener {
                        override fun run() {
                            // doInit has to come before setEventBus and blueInitStart, because
                            // both use the library instance it prepares.
                            TelinkApplication.getInstance().doInit()
                            TelinkApplication.getInstance()
                                .setEventBus(object : EventExtFix<Any> {
                                    override fun performed(event: Event<Any>) {
                                        EventRun(EventRun.bleEvent, event)
                                    }
                                })
                            blueInitStart()
                            // The scan with a null argument starts right after blueInitStart has
                            // begun the connect attempt.
                            LeBluetooth.getInstance().scan(null)
                        }
                    })
                }

                // A denial leaves the Bluetooth library uninitialised; this callback does nothing.
                override fun onDenied(permissions: List<String>, never: Boolean) {}
            })

        // The adapter's mesh name and password are copied from CoreApp.mesh at this point, and the
        // adapter's own scanMode starts false.
        LightAdapter.scanMode = false
        LightAdapter.meshSupName = CoreApp.mesh.name
        LightAdapter.meshSupPass = CoreApp.mesh.password
        Can.get().init(this)
        // once and componentInterface are lateinit companion fields, so other classes can reach
        // this activity and the network component through WorkCore only after mainInit has set
        // them; reading them earlier throws.
        once = this
        mApplication = CoreApp.once //帮助类
        foreground = true //是否是前台【是】
        DTime.one().run(1000, object : DTime.DTimeUtilListener {
            override fun run() {
            }
        })
        componentInterface = Component()
        // The listener is added before any connect call, so the connected callback that follows
        // autoLoginMany's connect is not missed.
        WebSocketUtil.obj.addListener(wsListener)
        //设备ID
        val id = DeviceUtils.getAndroidID(this)
        // Registers the Android ID with the server. Code 200 starts two requests side by side:
        // mainDataChild, whose success is only logged, and autoLoginMany, whose success opens the
        // WebSocket. Code 404 and any other code are only logged, and no retry is made here.
        componentInterface.mainRegisterData(
            id,
            "2021",
            object : IResult<BaseEn<TokenBean>>() {
                override fun complete(
                    data: BaseEn<TokenBean>?,
                    error: Throwable?,
                    code: Int
                ) {
                    when (code) {
                        200 -> {
                            //注册成功
                            Lag.i("登录成功")
                            componentInterface.mainDataChild(object :
                                IResult<BaseEn<TokenBean>>() {
                                override fun complete(
                                    data: BaseEn<TokenBean>?,
                                    error: Throwable?,
                                    code: Int
                                ) {
                                    if (code == 200) {
                                        Lag.i("上传数据")
                                    }
                                }
                            })
                            componentInterface.autoLoginMany(object :
                                IResult<BaseEn<TokenBean>>() {
                                override fun complete(
                                    data: BaseEn<TokenBean>?,
                                    error: Throwable?,
                                    code: Int
                                ) {
                                    if (code == 200) {
                                        // Connecting leads to wsListener.connected, which starts
                                        // the periodic login request.
                                        WebSocketUtil.obj.connect()
                                    }
                                }
                            })
                        }
                        404 -> {
                            Lag.i("网络异常")
                        }
                        else -> {
                            Lag.i("登录失败" + Gson().toJson(data))
                        }
                    }
                }
            })
    }

    /**
     * foreground gates onNotificationEvent; it stays false from onPause until the next onResume.
     */
    override fun onPause() {
        super.onPause()
        foreground = false
    }

    override fun onResume() {
        super.onResume()
        // A device without BLE support closes the activity and returns before foreground is set,
        // so the flag stays false.
        if (!LeBluetooth.getInstance().isSupport(applicationContext)) {
            Toast.makeText(this, "ble not support", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        foreground = true
    }

    /**
     * Subscribes this activity to nine Telink event types, all routed through performed.
     * blueInitStart, which calls this, can run more than once.
     */
    private fun onEvent() {
        TelinkApplication.getInstance()
            .addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this)
        TelinkApplication.getInstance()
            .addEventListener("com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this)
        TelinkApplication.getInstance()
            .addEventListener("com.telink.bluetooth.light.EVENT_GET_ALARM", this)
        TelinkApplication.getInstance()
            .addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this)
        TelinkApplication.getInstance()
            .addEventListener("com.telink.bluetooth.light.EVENT_GET_SCENE", this)
        TelinkApplication.getInstance()
            .addEventListener("com.telink.bluetooth.light.GET_DEVICE_STATE", this)
        TelinkApplication.getInstance()
            .addEventListener("com.telink.bluetooth.light.USER_ALL_NOTIFY", this)
        TelinkApplication.getInstance()
            .addEventListener("com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED", this)
        TelinkApplication.getInstance().addEventListener(
            "com.telink.bluetooth.light.ERROR_REPORT", this
        )
    }

    /**
     * Stops the periodic notify refresh that autoConnect started once the activity is no longer
     * visible; it only does so when the library instance is non-null.
     */
    override fun onStop() {
        super.onStop()
        if (TelinkApplication.getInstance() != null) {
            TelinkLightService.Instance().disableAutoRefreshNotify()
        }
    }

    /**
     * Removes this listener from the library and releases Bun; the ?. call skips the release when
     * Bun.get() returns null.
     */
    override fun onDestroy() {
        super.onDestroy()
        TelinkApplication.getInstance().removeEventListener(this)
        Bun.get()?.onDestroy(application)
    }

    //初始化蓝牙库
    internal fun initBlue(activity: Activity) {
        // The settings bind Bun to the given activity with a broadcast duration of 1000; each call
        // builds new settings and calls Bun.init again.
        val settings = BlueSettings.Builder().setActivity(activity)
            .setBroadcastDuration(1000)
        //初始化
        Bun.init(settings.build())
    }

    /**
     * Central dispatch for the subscribed Telink events. The type string selects the handler, and
     * the event is cast to the subclass that type carries; a null event throws at the !!.
     * EVENT_GET_ALARM and EVENT_OFFLINE do nothing, and ERROR_REPORT only logs its state code,
     * error code and device id.
     */
    override fun performed(event: Event<String>?) {
        when (event!!.type) {
            "com.telink.bluetooth.light.EVENT_STATUS_CHANGED" -> {
                onDeviceStatusChanged(event as DeviceEvent)
            }
            "com.telink.bluetooth.light.EVENT_ONLINE_STATUS" -> {
                onOnlineStatusNotify(event as NotificationEvent)
            }
            "com.telink.bluetooth.light.EVENT_GET_ALARM" -> {
            }
            "com.telink.bluetooth.light.EVENT_GET_GROUP" -> {
                onGroupStatusChanged(event as NotificationEvent)
            }
            "com.telink.bluetooth.light.EVENT_GET_SCENE" -> {
                onSceneStatusChanged(event as NotificationEvent)
            }
            "com.telink.bluetooth.light.EVENT_OFFLINE" -> {
            }
            "com.telink.bluetooth.light.ERROR_REPORT" -> {
                val info: ErrorReportInfo = (event as ErrorReportEvent).args
                TelinkLog.d(
                    "MainActivity#performed#ERROR_REPORT:  stateCode-" + info.stateCode
                        + " errorCode-" + info.errorCode + " deviceId-" + info.deviceId
                )
            }
            "com.telink.bluetooth.light.EVENT_SERVICE_DISCONNECTED" -> {
                onServiceDisconnected(event as ServiceEvent)
            }
            "com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED" -> {
                onServiceConnected(event as ServiceEvent)
            }
            "com.telink.bluetooth.light.USER_ALL_NOTIFY" -> {
                onSensorStatusChanged(event as NotificationEvent)
            }
            "com.telink.bluetooth.light.GET_DEVICE_STATE" -> {
                onNotificationEvent(event as NotificationEvent)
            }
        }
    }

    //自动连接逻辑
    private fun autoConnect() {
        // Starts a mesh login that reconnects by itself, using the CoreApp.mesh credentials. It
        // returns unchanged when the service mode is 8, and with an empty mesh name or password it
        // only sets idle mode. Otherwise it turns on automatic notification enabling, passes a 40
        // second offline timeout, and starts a notify refresh every 2000 ms, repeated twice, that
        // keeps running across reconnects.
        if (TelinkLightService.Instance() != null) {
            val mode = TelinkLightService.Instance().mode
            if (mode == 8) {
                return
            }
            val mesh = CoreApp.mesh
            if (TextUtils.isEmpty(mesh.name) || TextUtils.isEmpty(mesh.password)) {
                TelinkLightService.Instance().idleMode(true)
                return
            }

            //自动重连参数
            val connectParams: LeAutoConnectParameters =
                Parameters.createAutoConnectParameters()
            connectParams.setMeshName(mesh.name)
            connectParams.setPassword(mesh.password)
            //自动开启Notify
            connectParams.autoEnableNotification(true)
            connectParams.set(
                "com.telink.bluetooth.light.PARAM_OFFLINE_TIMEOUT_SECONDS",
                40
            )
            //连接，如断开会自动重连
            TelinkLightService.Instance().autoConnect(connectParams)

            //刷新Notify参数
            val refreshNotifyParams = Parameters.createRefreshNotifyParameters()
            //刷新间隔，单位ms
            refreshNotifyParams.setRefreshInterval(2000)
            //重复次数
            refreshNotifyParams.setRefreshRepeatCount(2)
            //开启自动刷新Notify， 以使蓝牙断开后可自动重连继续刷新
            TelinkLightService.Instance().autoRefreshNotify(refreshNotifyParams)
        }
    }

    //返回第一个未被占用的地址(1-254), 全部占用时返回255
    private fun returnLastName(): Int {
        for (address in 1 until 255) {
            val size = Lights.getInstance().lights().size
            var used = false
            for (index in 0 until size) {
                if (address == Lights.getInstance().lights()[index].meshAddress) {
                    used = true
                    break
                }
            }
            if (!used) {
                return address
            }
        }
        return 255
    }

    //按设备类型生成默认名称: 前缀 + 三位地址
    private fun returnNewName(light: Light): String {
        // Dimming and colour-temperature lamps and any type not listed keep the L prefix. Switches
        // get RA, the three controller types get GW, the three motion or light sensor types get M,
        // and the radar illumination sensor gets MS. The address is zero-padded to three digits: 7
        // gives L007, 42 gives L042, 123 gives L123, and 0 gives L000.
        var prefix = "L"
        if (light.mainType != Light.deviceMainTypeDimmingLamp
            && light.mainType != Light.deviceMainTypeColorTemperatureLamp
        ) {
            if (light.mainType == Light.deviceTypeSwitch) {
                prefix = "RA"
            } else if (light.mainType == Light.deviceTypeDimmingControl
                || light.mainType == Light.deviceTypeColorControl
                || light.mainType == Light.deviceTypeTimingControl
            ) {
                prefix = "GW"
            } else if (light.mainType == Light.deviceTypeMotionSensor
                || light.mainType == Light.deviceTypeLightSensor
                || light.mainType == Light.deviceTypeMotionLightSensor
            ) {
                prefix = "M"
            } else if (light.mainType == Light.deviceTypeRadarIlluminationSensor) {
                prefix = "MS"
            }
        }
        // A name that equals the prefix exactly is returned as it is, without an address suffix.
        if (light.deviceName != null && light.deviceName!!.contentEquals(prefix)) {
            return light.deviceName
        }
        val address = light.meshAddress
        return prefix + when {
            address > 99 -> address.toString()
            address > 9 -> "0$address"
            else -> "00$address"
        }
    }

    //请求未知设备
    private fun reassignIfAddressTaken(light: Light) {
        // Checks whether a foreign device's mesh address collides with a stored device of the
        // current mesh, queried by CoreApp.mesh.name. On a collision it takes lastId for the
        // current user, moves the device there with reAddress, renames it for the new address and
        // stores mac plus user name with the new id in shared preferences, so that
        // checkStoredAddress recognises it next time. Without a collision it only requests device
        // info.
        val exist = DatabaseHelper.get().allDevicesUser(CoreApp.mesh.name)
            .filter { it.address == light.meshAddress }.isNotEmpty()
        if (exist) {
            //该id已被数据库中的设备占用, 分配新的id
            val l = DatabaseHelper.get().lastId(CoreApp.nowKey.username)
            // reAddress needs the old address, so it is sent before meshAddress is overwritten.
            // The name is built afterwards so that its digits match the new id; for example, new
            // id 12 gives L012 for a lamp.
            Cmd.reAddress(light.meshAddress, l, light.macData); light.meshAddress = l
            light.deviceName = returnNewName(light);Cmd.reName(l, light.deviceName)
            Lag.i("未知设备, 赋予新的id:$l")
            //将id与mac存入share/preference/
            ShPrefUtil.setPrefInt(light.macAddress + "," + CoreApp.nowKey.username, l)
        } else {
            light.fetchInfo()
            Lag.i("请求获取设备信息, id:${light.meshAddress}")
        }
    }

    //请求未知设备
    private fun checkStoredAddress(light: Light) {
        //根据mac查找保存的id
        light.macAddress = String.format(
            "%02X%02X%02X",
            light.macData[0], light.macData[1], light.macData[2]
        )
        // Reconciles a device's live mesh address with the id stored for its mac. macAddress is
        // set from the first three mac bytes as uppercase hex (bytes 0x1A, 0x2B, 0xFC give 1A2BFC)
        // and joined with the current user name to form the preference key. A result of 0, the
        // default, is taken as no stored id.
        val id = ShPrefUtil.getPrefInt(light.macAddress + "," + CoreApp.nowKey.username, 0)
        if (id != 0) {
            // When a stored id differs from the live one, the stored id wins: the device is moved
            // there with reAddress, then renamed for that id.
            if (id != light.meshAddress) {
                //有记录的id, 但与当前id不同, 尝试修改成记录的id
                Lag.i("查询到设备:" + light.macAddress + " id:" + light.meshAddress + " 不正确, 尝试更换:" + id)
                Cmd.reAddress(light.meshAddress, id, light.macData) //更换我的id
                light.meshAddress = id
                light.deviceName = returnNewName(light); Cmd.reName(id, light.deviceName)//更新我的名字
            } else {
                // With matching ids outside scan mode, only a device whose type is still -1 gets
                // fetchInfo; in scan mode the match is only logged.
                if (!scanMode) {
                    Lag.i("查询到设备:" + light.macAddress + " id:" + light.meshAddress + " mac:" + id)
                    //id与mac相等;那么我就尝试获取信息吧
                    if (light.mainType == -1) {
                        light.fetchInfo()
                        Lag.i("请求获取设备信息, id:${light.meshAddress}")
                    }
                } else Lag.i("查询到设备:" + light.macAddress + " id:" + light.meshAddress + " mac:" + id)
            }
        } else {
            //没有记录, 说明不是本机录入的设备
            if (!scanMode && light.mainType == -1) {
                // No stored id: outside scan mode, a device of type -1 is checked for an address
                // collision. Otherwise (scan mode, or a device with a known type), an address not
                // yet in Lights is stored under this mac and user.
                Lag.i("查询到设备不是本机:" + light.macAddress + " id:" + light.meshAddress + " mac:" + id)
                reassignIfAddressTaken(light)
            } else {
                if (!Lights.getInstance().contains(light.meshAddress)) {
                    ShPrefUtil.setPrefInt(light.macAddress + "," + CoreApp.nowKey.username, light.meshAddress)
                    Lag.i("查询到设备,不存在数据库:" + light.macAddress + " id:" + light.meshAddress + " 记录")
                }
            }
        }
    }

    //gatt Notify 通知收到回调
    private fun onOnlineStatusNotify(event: NotificationEvent) {
        // Applies one online-status notification to the device record. It drops notifications from
        // other meshes and resolves the Light. It then settles identity through checkStoredAddress
        // and copies the state fields that the notification type carries. Outside scan mode it
        // also applies a three-second offline debounce before sending EventRun.refreshDevice.
        val ts = Thread.currentThread().id
        TelinkLog.i("MainActivity#onOnlineStatusNotify#Thread ID : $ts")
        val notificationInfo = event.parse()
        var light: Light
        val table: DeviceTable
        notificationInfo as OnlineStatusNotificationParser.DeviceNotificationInfo
        val meshAddress = notificationInfo.meshAddress
        val brightness = notificationInfo.brightness
        val onOff = notificationInfo.onOff
        val cct = notificationInfo.cct
        val hue = notificationInfo.hue
        val sat = notificationInfo.sat
        val type = notificationInfo.type
        val modeId = notificationInfo.modeId
        val switchTime = notificationInfo.switchTime
        val fadeTime = notificationInfo.fadeTime
        if (!scanMode) {
            // Outside scan mode only the current mesh name is accepted, and in scan mode only the
            // factory name, so notifications from other networks change nothing in this handler.
            if (notificationInfo.devName != CoreApp.mesh.name) {
                Lag.i("区域出现异常: 当前处于主页" + notificationInfo.devName + " --- " + CoreApp.mesh.name + " --- id:" + notificationInfo.meshAddress)
                return
            }
        } else {
            if (notificationInfo.devName != CoreApp.mesh.factoryName) {
                Lag.i("区域出现异常: 当前处于扫描" + notificationInfo.devName + " --- " + CoreApp.mesh.factoryName + " --- id:" + notificationInfo.meshAddress)
                return
            }
        }
        // Only the first three mac bytes are formatted, and only for the log line below.
        val mac = String.format(
            "%02X%02X%02X",
            notificationInfo.mac!![0], notificationInfo.mac!![1], notificationInfo.mac!![2]
        )
        if (!scanMode) Lag.i("接收到上线设备: mac:$mac id:${notificationInfo.meshAddress}")
        light = Light()
        light.meshAddress = meshAddress
        // Outside scan mode the stored record is updated in place. In scan mode a fresh Light
        // holding only the address is filled, and no EventRun(EventRun.refreshDevice) is sent for it.
        if (!scanMode) light = Lights.getInstance().getByMeshAddress(meshAddress)
        // table is only filled in the err branch, where it supplies type -1 and a name built from
        // the address; it is not written to the database here.
        table = DeviceTable()
        // A deviceName of "err" is treated as a device not yet recorded. It is rebuilt as a fresh
        // Light with type -1 and handed to checkStoredAddress to settle its real id.
        if (!scanMode) if (light.deviceName == "err") {
            //第一次录入, 确定真实id
            if (notificationInfo.connectionStatus == ConnectionStatus.OFFLINE) return
            // An unknown device is taken in only when it is not offline (checked just above). The
            // fresh Light gets type -1, status ON and the notification's mac, so that
            // checkStoredAddress can use macData.
            light = Light()
            light.meshAddress = meshAddress
            Lag.i("未知设备:$meshAddress")
            table.address = meshAddress
            table.mainType = -1
            table.secondaryType = -1
            table.key_username = CoreApp.mesh.name
            table.name = returnNewName(light)
            light.deviceName = table.name
            light.mainType = table.mainType
            light.secondaryType = table.secondaryType
            light.connectionStatus = ConnectionStatus.ON
            light.macData = notificationInfo.mac
            checkStoredAddress(light)
        } else if (light.mainType == -1) {
            // A known address whose type is still -1 goes through the stored-id check on every
            // notification until its type arrives.
            checkStoredAddress(light)
        } else if (light.connectionStatus != ConnectionStatus.OFFLINE && !scanMode) {
            // For a typed device that is not offline, the stored-id check also runs each time.
            // Then a missing name is fetched, and the placeholder name L0 is replaced by the
            // computed name, which is sent to the device and saved to the database and to Lights.
            checkStoredAddress(light)
            if (light.deviceName == null) {
                light.fetchDeviceName()
            } else if (light.deviceName == "L0") {
                val newName = returnNewName(light)
                if (light.deviceName != newName) {
                    Cmd.reName(light.meshAddress, newName)
                    Lag.i("设备名称不对, id:${light.meshAddress},重新命名:$newName")
                    light.deviceName = newName
                    DatabaseHelper.get().updateDevice(light.dbDev())
                    Lights.getInstance().updateLight(light)
                }
            }
        }
        // type decides which state fields are taken: 1 sets on/off only, 2 adds brightness, 3 adds
        // hue and saturation, 4 adds brightness and cct, and 5 sets mode id, switch time and fade
        // time without touching on/off. Other values change no field here but are still kept in
        // typeState.
        when (type) {
            1 -> {
                light.onOff = onOff
            }
            2 -> {
                light.onOff = onOff
                light.brightness = brightness
            }
            3 -> {
                light.onOff = onOff
                light.brightness = brightness
                light.hue = hue
                light.sat = sat
            }
            4 -> {
                light.onOff = onOff
                light.brightness = brightness
                light.cct = cct
            }
            5 -> {
                light.modeId = modeId
                light.switchTime = switchTime
                light.fadeTime = fadeTime;
            }
        }
        light.macData = notificationInfo.mac
        // This replaces the three-byte macAddress set by checkStoredAddress with the byte2HexWithBlank form
        // of the whole mac.
        light.macAddress = Hex2BytesUtils.byte2HexWithBlank(notificationInfo.mac)
        light.typeState = type
        // Name repair and online/offline bookkeeping are skipped in scan mode, where only the
        // fields above are set on the fresh Light.
        if (!scanMode) {
            //设备名称判断
            if (light.deviceName == null || light.deviceName == "") {
                // A null or empty name is replaced by the computed default and sent to the device
                // before Lights is updated.
                light.deviceName = returnNewName(light)
                Cmd.reName(light.meshAddress, light.deviceName)
                Lights.getInstance().updateLight(light) //这里修改了名字
            }
            //连续3S收到离线Notify才判定为离线
            if (light.connectionStatus != ConnectionStatus.OFFLINE && notificationInfo.connectionStatus == ConnectionStatus.OFFLINE) {
                // Debounce example: the first OFFLINE notification at t=0 stamps offlineTime and
                // schedules a check at t=3000. An ON notification at t=1200 resets offlineTime to
                // 0 in the else branch, so the check finds 0 and the device stays online. With no
                // ON in between, the check sees 3000 ms elapsed and marks the device OFFLINE.
                if (light.offlineTime.toInt() == 0) {
                    light.offlineTime = System.currentTimeMillis()
                    Lights.getInstance().updateLight(light)
                    Lag.i("设备:" + light.meshAddress + " 实时伪离线")
                    mHandler.postDelayed({
                        // The delayed check reads Lights again by address, so it sees a reset made
                        // by a later notification; the status itself is then written to the
                        // captured light.
                        val current = Lights.getInstance().getByMeshAddress(light.meshAddress)
                        if (System.currentTimeMillis() - current.offlineTime >= 3000 && current.offlineTime.toInt() != 0) {
                            light.connectionStatus = ConnectionStatus.OFFLINE
                            Lights.getInstance().updateLight(light)
                            Lag.i("设备:" + light.meshAddress + " 实时离线")
                            EventRun(EventRun.refreshDevice, light)
                        }
                    }, 3000)
                } else {
                    // A repeated OFFLINE notification more than 3000 ms after the stamp marks the
                    // device offline directly, without a refreshDevice event from this branch.
                    if (System.currentTimeMillis() - light.offlineTime > 3000) {
                        light.connectionStatus = notificationInfo.connectionStatus
                        Lights.getInstance().updateLight(light)
                        Lag.i("设备:" + light.meshAddress + " 实时离线")
                    }
                }
            } else {
                // An online notification clears the offline stamp. An OFFLINE notification for a
                // device that is already offline changes nothing.
                if (notificationInfo.connectionStatus != ConnectionStatus.OFFLINE) {
                    light.connectionStatus = notificationInfo.connectionStatus
                    light.offlineTime = 0
                    Lights.getInstance().updateLight(light)
                    Lag.i("设备:" + light.meshAddress + " 实时上线")
                }
            }
        }
        if (light.connectionStatus != null) {
            Lag.i("收到通知设备:" + light.meshAddress + " 状态:" + light.connectionStatus.name + " 最新状态 开关:" + onOff + " 亮度:" + brightness)
        }
        // UPDATE_LIST is posted in both modes, after any refresh event.
        if (!scanMode) EventRun(EventRun.refreshDevice, light)
        mHandler.obtainMessage(UPDATE_LIST).sendToTarget()
    }

    //gatt Notify 组通知收到回调
    private fun onGroupStatusChanged(event: NotificationEvent) {
        // Syncs group membership from a bitmask where bit i means the device belongs to the group
        // whose own mesh address is 0x8001 + i. For example, groupFactor 5 (bits 0 and 2) adds the
        // device to groups 0x8001 and 0x8003 if it is missing there, and removes it from groups
        // 0x8002 and 0x8004 to 0x8008 where present. Devices named err are skipped, and
        // refreshGroup is sent for every matching group, changed or not.
        val ts = Thread.currentThread().id
        TelinkLog.i("MainActivity#onGroupStatusChanged#Thread ID : $ts")
        val notificationInfo = event.parse()
        notificationInfo as GetGroupNotificationParser.GroupNotificationInfo
        Lag.i("onGroupStatusChanged#device:" + notificationInfo.meshAddress)
        val light = Lights.getInstance().getByMeshAddress(notificationInfo.meshAddress)
        if (light.deviceName == "err") return
        light.hasGroup = notificationInfo.groupFactor
        for (i in 0..7) {
            val flag = notificationInfo.groupFactor and (1 shl i)
            Lag.i("设备:" + light.meshAddress + " 组" + i + "是否属于:" + flag)
            for (item in Groups.getInstance().get()) {
                if (item.light.meshAddress - 0x8001 == i) {
                    try {
                        // Membership is tested by meshAddress, so a different Light object with
                        // the same address counts as already present.
                        val exist = item.get().any { it.meshAddress == light.meshAddress }
                        if (flag > 0) {
                            if (!exist) {
                                item.get().add(light)
                            }
                        } else {
                            if (exist) {
                                item.get().remove(light)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    EventRun(EventRun.refreshGroup, item)
                }
            }
        }
        mHandler.obtainMessage(UPDATE_LIST).sendToTarget()
    }

    //gatt Notify 场景通知收到回调
    private fun onSceneStatusChanged(event: NotificationEvent) {
        // Uses the same bitmask scheme as the groups, but bit i maps to the scene whose mesh
        // address is i + 1, so sceneFactor 0x81 (bits 0 and 7) adds the device to scenes 1 and 8.
        // An exception ends the whole loop through break, so later bits are not processed; every
        // matching scene gets refreshScene.
        val ts = Thread.currentThread().id
        TelinkLog.i("MainActivity#onGroupStatusChanged#Thread ID : $ts")
        val notificationInfo = event.parse()
        notificationInfo as GetSceneNotificationParser.SceneInfo
        Lag.i("onSceneStatusChanged#device:" + notificationInfo.meshAddress)
        val light = Lights.getInstance().getByMeshAddress(notificationInfo.meshAddress)
        if (light.deviceName == "err") return
        for (i in 0..7) {
            try {
                val flag = notificationInfo.sceneFactor and (1 shl i)
                Lag.i("设备:" + light.meshAddress + " 场景" + i + "是否属于:" + flag)
                for (item in Scenes.getInstance().get()) {
                    if (item.light.meshAddress == i + 1) {
                        val exist = item.get().any { it.meshAddress == light.meshAddress }
                        if (flag > 0) {
                            if (!exist) {
                                item.get().add(light)
                            }
                        } else {
                            if (exist) {
                                item.get().remove(light)
                            }
                        }
                        EventRun(EventRun.refreshScene, item)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }
        }
        mHandler.obtainMessage(UPDATE_LIST).sendToTarget()
    }

    //gatt Notify 传感器报文回调
    /**
     * 用户自己的报文结构
     * 0xF9：传感器参数, 按type2区分
     * 0xF7：关联地址
     * 0xF1：设备上线, 更新设备ID, 设备主类型
     * 0xF0：设备名称
     */
    private fun onSensorStatusChanged(event: NotificationEvent) {
        // After the same mesh-name filter as onOnlineStatusNotify, type1 selects how params are
        // read. 0xF9 settings are applied to the stored Light only outside scan mode. 0xF7, 0xF0
        // and 0xF1 are handled in both modes, and 0xF1 also inserts or updates a database row. The
        // resulting lightNew ends up in Lights with refresh events, or is only reported as a scan
        // event.
        val ts = Thread.currentThread().id
        TelinkLog.i("MainActivity#onSensorStatusChanged#Thread ID : $ts")
        val notificationInfo = event.parse()
        notificationInfo as OnlineSensorNotificationParser.DeviceSensorNotificationInfo

        if (!scanMode) {
            if (notificationInfo.devName != CoreApp.mesh.name) {
                return
            }
        } else {
            if (notificationInfo.devName != CoreApp.mesh.factoryName) {
                return
            }
        }

        Lag.i("onSceneStatusChanged#device:" + notificationInfo.meshAddress)
        // lightNew starts as a fresh Light holding only the address. The 0xF9, 0xF7 and 0xF0
        // branches replace it with the stored record, while 0xF1 fills the fresh one. light is
        // looked up only outside scan mode, so in scan mode the err checks test the fresh Light.
        var lightNew = Light()
        var light = Light()
        lightNew.meshAddress = notificationInfo.meshAddress
        if (!scanMode) {
            // Any exception in the lookup or while reading params, such as a params array shorter
            // than a branch reads, is caught and printed, and processing goes on with whatever
            // lightNew holds.
            try {
                light = Lights.getInstance().getByMeshAddress(notificationInfo.meshAddress)
                if (notificationInfo.type1 == 0xF9) {
                    if (light.deviceName == "err") return
                    lightNew = Lights.getInstance().getByMeshAddress(notificationInfo.meshAddress)
                    when (notificationInfo.type2) {
                        //总闸
                        0 -> {
                            lightNew.sensorMode = notificationInfo.params[0]; Lag.i("设备:" + lightNew.meshAddress + ",传感器模式:" + lightNew.sensorMode)
                        }
                        //传感器
                        1 -> {
                            // Two-byte values are read high byte first: params[1]=0x01 and
                            // params[2]=0x2C give levelTime1 = 0x2C + (0x01 shl 8) = 300.
                            // params[7] and params[8] form cortAddress the same way.
                            lightNew.levelBrightness1 = notificationInfo.params[0]
                            lightNew.levelTime1 = notificationInfo.params[2] + (notificationInfo.params[1] shl 8)
                            lightNew.levelBrightness2 = notificationInfo.params[3]
                            lightNew.levelTime2 = notificationInfo.params[5] + (notificationInfo.params[4] shl 8)
                            lightNew.sensitivity = notificationInfo.params[6]
                            lightNew.cortAddress = notificationInfo.params[8] + (notificationInfo.params[7] shl 8)
                        }
                        //灯
                        2 -> {
                            // params[0..1] form lampBrightness high byte first, and params[5..6]
                            // form the linked address; params[4] is not read.
                            lightNew.lampBrightness = notificationInfo.params[1] + (notificationInfo.params[0] shl 8)
                            lightNew.briLevel = notificationInfo.params[2]
                            lightNew.senLevel = notificationInfo.params[3]
                            lightNew.cortAddress = notificationInfo.params[6] + (notificationInfo.params[5] shl 8)
                        }
                        //组动作
                        4 -> {
                            lightNew.groupLinkageSw = notificationInfo.params[0]
                            lightNew.groupLinkageLevel = notificationInfo.params[1]
                            lightNew.groupLinkageBriSw = notificationInfo.params[2]
                        }
                        //亮度传感器
                        0x11 -> {
                            lightNew.briLux = notificationInfo.params[1] + (notificationInfo.params[0] shl 8)
                            lightNew.briLuxSwitch = notificationInfo.params[2]
                            lightNew.briLuxLevel = notificationInfo.params[3]
                        }
                        //打开换色
                        6 -> {
                            // Turning colour switching on stores eight cct values from
                            // params[0..7] and sets colorSw to 1. type2 7 only clears colorSw and
                            // leaves the stored values as they are.
                            lightNew.colorSw = 1
                            lightNew.cct1 = notificationInfo.params[0]
                            lightNew.cct2 = notificationInfo.params[1]
                            lightNew.cct3 = notificationInfo.params[2]
                            lightNew.cct4 = notificationInfo.params[3]
                            lightNew.cct5 = notificationInfo.params[4]
                            lightNew.cct6 = notificationInfo.params[5]
                            lightNew.cct7 = notificationInfo.params[6]
                            lightNew.cct8 = notificationInfo.params[7]
                        }
                        //关闭换色
                        7 -> {
                            lightNew.colorSw = 0
                        }
                        //最大电流
                        8 -> {
                            lightNew.maxPower = notificationInfo.params[0]
                        }
                        //能耗
                        9 -> {
                            lightNew.energyUsage.maxPower = notificationInfo.params[0] + (notificationInfo.params[6] shl 8)
                            lightNew.energyUsage.traditionalPower = notificationInfo.params[2] + (notificationInfo.params[1] shl 8)
                            lightNew.energyUsage.workDuration = notificationInfo.params[3]
                            lightNew.energyUsage.cost = (notificationInfo.params[5] + (notificationInfo.params[4] shl 8)).toFloat()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This branch and the ones after it run in both modes, unlike 0xF9.
        if (notificationInfo.type1 == 0xF7) {
            if (light.deviceName == "err") return
            lightNew = Lights.getInstance().getByMeshAddress(notificationInfo.meshAddress)
            when (notificationInfo.type2) {
                6 -> {
                    // This linked address is read low byte first: params[0]=0x34 and
                    // params[1]=0x12 give 0x1234, the reverse order of the 0xF9 fields.
                    lightNew.cortAddress = notificationInfo.params[0] + (notificationInfo.params[1] shl 8)
                }
            }
        } else if (notificationInfo.type1 == 0xF0) {
            //名称修改
            if (light.deviceName == "err") return
            // The name is rebuilt from type2 and params[0..7], nine bytes in total (maxStrLen),
            // and decoded as UTF-8. It is then written to the database for the current user before
            // being checked.
            lightNew = Lights.getInstance().getByMeshAddress(notificationInfo.meshAddress)
                //名称最大字符串长度9
                val len = maxStrLen
                //0xF0,就是设备名称的特征码
                val bytes = ByteArray(len)
                bytes[0] = notificationInfo.type2.toByte()
                bytes[1] = notificationInfo.params[0].toByte()
                bytes[2] = notificationInfo.params[1].toByte()
                bytes[3] = notificationInfo.params[2].toByte()
                bytes[4] = notificationInfo.params[3].toByte()
                bytes[5] = notificationInfo.params[4].toByte()
                bytes[6] = notificationInfo.params[5].toByte()
                bytes[7] = notificationInfo.params[6].toByte()
                bytes[8] = notificationInfo.params[7].toByte()
                lightNew.deviceName = String(bytes)
                //刷新数据库
                DatabaseHelper.get().updateDeviceName(
                    lightNew.meshAddress,
                    CoreApp.nowKey.username, lightNew.deviceName
                )
                TelinkLog.d("收到设备名称:${lightNew.meshAddress} name:${lightNew.deviceName}")
                // A null name, or one containing L0, is compared with the computed default name;
                // when they differ, the default is sent with reName and saved to both the database
                // and Lights.
                if (lightNew.deviceName == null || lightNew.deviceName!!.contains("L0")) {
                    val ret = returnNewName(lightNew)
                    if (lightNew.deviceName != ret) {
                        Cmd.reName(lightNew.meshAddress, ret)
                        Lag.i("设备名称不对, id:${lightNew.meshAddress},重新命名:$ret")
                        lightNew.deviceName = ret
                        DatabaseHelper.get().updateDevice(lightNew.dbDev())
                        Lights.getInstance().updateLight(lightNew)
                    }
                }
        } else if (notificationInfo.type1 == 0xF1) {
            //设备上线信息
            val type = notificationInfo.type2 //大类
            // params carry the secondary type, the version and six mac bytes. Only the first three
            // mac bytes are kept, both as the hex macAddress and as macData, matching the
            // three-byte form that checkStoredAddress uses.
            val secondType = notificationInfo.params[0]
            val version = notificationInfo.params[1]
            val macBytes = ByteArray(6)
            lightNew.version = version
            macBytes[0] = notificationInfo.params[2].toByte()
            macBytes[1] = notificationInfo.params[3].toByte()
            macBytes[2] = notificationInfo.params[4].toByte()
            macBytes[3] = notificationInfo.params[5].toByte()
            macBytes[4] = notificationInfo.params[6].toByte()
            macBytes[5] = notificationInfo.params[7].toByte()
            lightNew.macAddress =
                String.format("%02X%02X%02X", macBytes[0], macBytes[1], macBytes[2])
            lightNew.macData = ByteArray(3)
            lightNew.macData[0] = macBytes[0]
            lightNew.macData[1] = macBytes[1]
            lightNew.macData[2] = macBytes[2]
            lightNew.mainType = type
            lightNew.secondaryType = secondType
            lightNew.connectionStatus = ConnectionStatus.ON // it has just answered
            //从数据库查询
            var table = lightNew.dbDev()
            if (table != null) {
                //数据库里面有了
                table.mac = lightNew.macAddress
                table.key_username = CoreApp.nowKey.username
                // If more than one stored row of this user has the same mac, the device is moved
                // to an address counted down from 254: the first such case uses 254 and the next
                // 253, because lastIndexId only grows. This branch only sends reAddress; the row
                // is not saved here.
                if (DatabaseHelper.get().addressDev(
                        CoreApp.nowKey.username, lightNew.macAddress
                    ).size > 1
                ) {
                    table.address = 254 - lastIndexId;
                    Cmd.reAddress(lightNew.meshAddress, table.address, lightNew.macData)
                    lastIndexId++
                } else {
                    // A changed main type gets a new default name, which is sent to the device;
                    // the row is saved only outside scan mode.
                    if (table.mainType != type) {
                        lightNew.deviceName = returnNewName(lightNew)
                        Cmd.reName(lightNew.meshAddress, lightNew.deviceName)
                        table.name = lightNew.deviceName
                    }
                    table.mainType = type
                    table.secondaryType = secondType
                    table.address = lightNew.meshAddress
                    if (!scanMode) {
                        DatabaseHelper.get().updateDevice(table)
                        TelinkLog.d("收到新的设备，刷新名称，并刷新数据库")
                    }
                }
            } else {
                // No row exists, so a new one is built, binding the mac for the first time.
                // Outside scan mode the rename is sent first. The row is then inserted, or updated
                // when a stored device of any user already has this mac, because allDevices is not
                // filtered by user.
                table = DeviceTable()
                table.mainType = type
                table.secondaryType = secondType
                table.mac = lightNew.macAddress //收到Mac地址, 这里才是第一次绑定Mac地址
                table.name = returnNewName(lightNew)
                table.key_username = CoreApp.nowKey.username
                table.address = lightNew.meshAddress
                lightNew.deviceName = table.name
                if (!scanMode) {
                    var isThere = false
                    for (item in DatabaseHelper.get().allDevices()) {
                        if (item.mac == table.mac) isThere = true
                    }
                    //数据库里面没有这个Mac 那么就在数据库里面添加一台
                    Cmd.reName(lightNew.meshAddress, table.name)
                    if (!isThere) {
                        DatabaseHelper.get().insertDevice(table)
                        TelinkLog.d("收到上线设备:${table.address}，插入，并刷新数据库")
                    } else {
                        DatabaseHelper.get().updateDevice(table)
                        TelinkLog.d("收到新的设备:${table.address}，刷新名称，并刷新数据库")
                    }
                }
            }
            TelinkLog.d("收到通知设备:" + lightNew.meshAddress + " mac:" + lightNew.macAddress + ",状态信息，类型:" + lightNew.mainType + " 次类型:" + lightNew.secondaryType)
        }
        // Only devices with a mac, outside scan mode, enter Lights. Everything else, including
        // scan results, is reported as EventRun(EventRun.refreshScanTypeDevice).
        if (!scanMode && lightNew.macAddress != null) {
            Lights.getInstance().addNewLight(lightNew)
            EventRun(EventRun.refreshDevice, lightNew)
            EventRun(EventRun.refreshDeviceSensor, lightNew)
        } else EventRun(EventRun.refreshScanTypeDevice, lightNew)
        mHandler.obtainMessage(UPDATE_LIST).sendToTarget()
    }

    //gatt Notify 通知收到回调
    private fun onDeviceStatusChanged(deviceEvent: DeviceEvent) {
        // Status values other than 3 and 4 are ignored.
        val deviceInfo = deviceEvent.args
        when (deviceInfo.status) {
            // Both statuses reset the first-regroup and first-rescene flags. Status 3 sends events
            // only outside scan mode, while status 4 always refreshes Lights and sends
            // EventRun(EventRun.refreshDevice).
            3 -> {
                MainScreen.firstReGroup = false; MainScreen.firstReSence = false
                if (!scanMode) {
                    EventRun(EventRun.refreshDevice)
                    Lag.i("登陆主设备成功")
                    EventRun(EventRun.loginFinished)
                }
            }
            4 -> {
                MainScreen.firstReGroup = false; MainScreen.firstReSence = false
                Lights.getInstance().refresh()
                EventRun(EventRun.refreshDevice)
            }
        }
    }

    private fun onServiceDisconnected(event: ServiceEvent) {}

    private fun onServiceConnected(event: ServiceEvent) {
        // Every service connection repeats autoConnect, which returns early in mode 8 or when the
        // credentials are missing.
        autoConnect()
    }

    private fun onNotificationEvent(event: NotificationEvent) {
        // Device-state notifications are dropped while the activity is not in the foreground;
        // params[0] selects the case.
        if (!foreground) return
        val info = event.args
        val params = info.params
        when (params[0].toInt()) {
            4 -> {
            }
        }
    }

    override fun permissionOnGranted(permissions: MutableList<String>?, all: Boolean) {

    }

    /**
     * WebSocket callbacks. A connection starts loginTimer, which sends a request with r=1002,
     * c=100 and the companion token after 200 ms and then every 5000 ms, skipping runs while the
     * token is null or empty. A reply with r=1103 and c=200, a disconnect or a failure cancels the
     * timer. Other replies are routed by r and c to static listeners in SmartConfig,
     * EditGatewayScreen and AddGatewayTimerScreen, each called only when set.
     */
    private val wsListener = object : WsListener {
        override fun connected() {
            // Any earlier timer is cancelled first, so a reconnect does not leave an older login
            // loop running next to the new one.
            if (loginTimer != null) {
                loginTimer!!.cancel()
                loginTimer = null
            }
            loginTimer = Timer()
            loginTimer!!.schedule(object : TimerTask() {
                // A TimerTask runs on the Timer's own background thread, not the main thread, so
                // token is read from that thread.
                override fun run() {
                    if (token == null) return
                    if (token!!.token == "") return
                    val en = BaseEn<TokenBean>()
                    en.r = 1002
                    en.c = 100
                    en.d = token
                    WebSocketUtil.obj.sendAny(en)
                    L.i("Service: 请求登录WSS服务器")
                }
            }, 200, 5000)
        }

        override fun msg(_msg: String?) {
            L.i("Service: " + _msg!!)
            val type = object : TypeToken<BaseEn<Any>>() {}.type
            val info = Gson().fromJson<BaseEn<Any>>(_msg, type)
            // The parsed message is null-checked before r and c are read; unknown r values and
            // unlisted c values are ignored.
            info?.let {
                when (info.r) {
                    1103 -> {
                        when (info.c) {
                            200 -> {
                                L.i("登录成功")
                                if (loginTimer != null) {
                                    loginTimer!!.cancel()
                                    loginTimer = null
                                }
                            }
                        }
                    }
                    7013 -> {
                        when (info.c) {
                            200 -> {
                                // For r 7013 (pair-info upload), code 200 reports true and any
                                // other code false. r 7014, 7015, 7001 and 8010 only report
                                // success, for their single listed code.
                                SmartConfig.pairInfoUploadListener?.result(true)
                            }
                            else -> {
                                SmartConfig.pairInfoUploadListener?.result(false)
                            }
                        }
                    }
                    7014 -> {
                        when (info.c) {
                            250 -> {
                                EditGatewayScreen.gateWaySetInterFace?.gateWaySetInterFace(true)
                            }
                        }
                    }
                    7015 -> {
                        when (info.c) {
                            250 -> {
                                SmartConfig.pairInfoListener?.result(true)
                            }
                        }
                    }
                    7001 -> {
                        when (info.c) {
                            200 -> {
                                SmartConfig.pairInfoListener?.result(true)
                            }
                        }
                    }
                    8010 -> {
                        when (info.c) {
                            250 -> {
                                AddGatewayTimerScreen.editTimerBackEvent?.returnEvent(true)
                            }
                        }
                    }
                    8011 -> {
                        when (info.c) {
                            250 -> {
                            }
                        }
                    }
                }
            }
        }

        override fun disconnected() {
            // A disconnect and a failure only stop the login loop; no reconnect is started here.
            if (loginTimer != null) {
                loginTimer!!.cancel()
                loginTimer = null
            }
        }

        override fun failed() {
            if (loginTimer != null) {
                loginTimer!!.cancel()
                loginTimer = null
            }
        }
    }

    /**
     * Process-wide state that other classes reach through WorkCore.
     */
    companion object {
        /**
         * once and componentInterface are set in mainInit; reading either one before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var once: WorkCore
        lateinit var componentInterface: ComponentInterface
        /**
         * At most one login loop exists from this code: connected replaces it, and disconnected,
         * failed and a 1103/200 reply cancel it and set it to null.
         */
        var loginTimer: Timer? = null
        /**
         * Byte limit for device names: the 0xF0 name buffer has this size, and cutName trims to
         * it.
         */
        val maxStrLen = 9

        /**
         * name (UTF-8) cut to at most maxStrLen bytes; the cut moves back to a character boundary,
         * so no multi-byte character is split.
         */
        fun cutName(name: ByteArray): ByteArray {
            // Example: two ASCII bytes followed by three 3-byte characters (11 bytes) give end 9.
            // Byte 9 is a continuation byte (top bits 10), so end steps back to 8, the lead byte
            // of the third character. The result is 8 bytes: the two ASCII bytes and two whole
            // characters. Input of 9 bytes or fewer is copied whole.
            var end = minOf(name.size, maxStrLen)
            while (end > 0 && end < name.size && (name[end].toInt() and 0xC0) == 0x80) end--
            return name.copyOfRange(0, end)
        }
        /**
         * token is what the login loop sends; while it is null or its token string is empty, each
         * timer run sends nothing.
         */
        var token: TokenBean? = null
        var mainToken: TokenBean? = null

        //累计 id
        var lastIndexId = 0
    }

    /**
     * The message code that every notification handler posts to mHandler when it finishes.
     */
    private val UPDATE_LIST = 0
    private var foreground = false
    private lateinit var mApplication: CoreApp
    /**
     * When true, the notification handlers accept only messages carrying CoreApp.mesh.factoryName
     * and skip several record updates. onSensorStatusChanged then sends refreshScanTypeDevice
     * instead of adding to Lights.
     */
    var scanMode = false
    //消息队列
    private val mHandler: Handler = object : Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs WorkCore. The
        // delayed offline check in onOnlineStatusNotify, posted with postDelayed, also runs on
        // that looper.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                UPDATE_LIST -> {
                }
            }
        }
    }
}
