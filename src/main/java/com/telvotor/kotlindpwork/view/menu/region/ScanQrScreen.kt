/*
 * Handles QR codes taken from the camera view or from a picked image, and sends each decoded
 * string to onScanQRCodeSuccess. A purely numeric value above 10000000000 opens a confirm dialog
 * that sends WorkCore.mainToken over the web socket. Any other value is read as hex and decrypted
 * into user credentials, which nextUpdate stores as the active KeyTable. nextUpdate then rebuilds
 * the 16 groups and 16 scenes, fires refresh events, asks the server for the user's latest
 * database, and opens SysRegionScreen. When that request succeeds, down, downFile and refreshData
 * run in turn: they download the database file and copy every user table from it into the local
 * database.
 */
package com.telvotor.kotlindpwork.view.menu.region

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.ralvanix.dpwork.util.DTime
import com.ralvanix.dpwork.util.FileOpenHelper
import com.ralvanix.dpwork.util.Lag
import com.ralvanix.dpwork.util.ShPrefUtil
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.Group
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Scene
import com.telvotor.kotlindpwork.bean.Scenes
import com.telvotor.kotlindpwork.bean.TokenBean
import com.telvotor.kotlindpwork.bean.UserDataBaseBean
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.database.table.GroupTable
import com.telvotor.kotlindpwork.database.table.KeyTable
import com.telvotor.kotlindpwork.database.table.MapTable
import com.telvotor.kotlindpwork.database.table.SceneTable
import com.telvotor.kotlindpwork.database.table.TimeChildTable
import com.telvotor.kotlindpwork.database.table.TimeTable
import com.telvotor.kotlindpwork.databinding.ScanViewScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.net.IResult
import com.telvotor.kotlindpwork.net.JobTask
import com.telvotor.kotlindpwork.socket.WebSocketUtil
import com.telvotor.kotlindpwork.util.BigDecimalUtil
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.util.DatabaseTempHelper
import com.telvotor.kotlindpwork.util.Hex2BytesUtils
import com.telvotor.kotlindpwork.weight.util.L
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.prohua.dove.Dove
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Implements QRCodeView.Delegate so the zbarview can report decoded text, camera-open errors and
 * brightness changes back to this screen.
 */
@DpStatus(blackFont = false)
class ScanQrScreen : BaseScreenKt<ScanViewScreenLayoutBinding>(), QRCodeView.Delegate {
    /**
     * Pending delayed camera start; onStart cancels and replaces it and onStop cancels and clears
     * it, so each start cancels the one scheduled before it.
     */
    private var startTimer: Timer? = null

    override fun mainInit() {
        getHere().backBt.setOnClickListener {
            pop()
        }
        getHere().photoBt.setOnClickListener {
            // Only the first picked item is decoded, from its compressPath. The decoded text is
            // handed to onScanQRCodeSuccess through runUi, so a picked image follows the same path
            // as a camera scan; a null decode result is ignored there by result?.let.
            FileOpenHelper.imgSelect(this@ScanQrScreen, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>?) {
                    runUi {
                        if (result != null) {
                            // A null or empty selection does nothing, and the scanner state is
                            // left unchanged.
                            if (result.size > 0) {
                                DTime.one().run(500) {
                                    val erWeiStr =
                                        QRCodeDecoder.syncDecodeQRCode(result[0].compressPath)
                                    runUi {
                                        onScanQRCodeSuccess(erWeiStr)
                                    }
                                }
                            }
                        }
                    }

                }

                override fun onCancel() {
                }
            })
        }
        // Without this registration, camera scans would never reach onScanQRCodeSuccess.
        getHere().zbarview.setDelegate(this)
    }


    override fun onStart() {
        super.onStart()
        // Cancelling first means a repeated onStart before the earlier timer fires leaves only one
        // scheduled start.
        startTimer?.cancel()
        startTimer = Timer()
        startTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // java.util.Timer runs its tasks on its own thread, so the camera calls are posted
                // back to the UI thread.
                runUi {
                    getHere().zbarview.startCamera();
                    getHere().zbarview.startSpotAndShowRect()
                }
            }

        }, 500)
    }

    override fun onScanQRCodeOpenCameraError() {

    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    override fun onStop() {
        // The pending start is cancelled before stopCamera, so a start that has not fired yet
        // cannot reopen the camera after the screen stops.
        startTimer?.cancel()
        startTimer = null
        getHere().zbarview.stopCamera()
        super.onStop()
    }

    /**
     * @param s
     * 是不是数字
     * @return
     */
    private fun isNumeric(s: String?): Boolean {
        // Matches only when the whole input is digits, e.g. "0123" is true and "12a" is false.
        val pattern: Pattern = Pattern.compile("[0-9]*")
        val matcher: Matcher = pattern.matcher(s)
        return matcher.matches()
    }

    /**
     * A null result is ignored. Otherwise the value takes one of two routes: a numeric login
     * request, or an encrypted hex credential. If the numeric route does not return, control falls
     * through to the hex route.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        result?.let {
            Lag.i("二维码结果:" + result);
            //登陆后台系统
            try {
                // toLong throws for non-numeric text, which the catch below logs before falling
                // through. For example, "20000000000" opens the login dialog and returns, while
                // "12345" parses but is not above the threshold, so it also falls through to hex
                // decoding.
                if (result.toLong() > 10000000000) {
                    DpDialogScreen.create().setTitle("").setMsg(getString(R.string.是否同意登陆后台管理系统))
                            .addButton(_dpInitCore, getString(R.string.确定), R.color.	mainColor) { screen ->
                                if (null != WorkCore.mainToken) {
                                    val en = BaseEn<TokenBean>()
                                    en.setR(1004);
                                    en.setC(100);
                                    // This writes into the shared WorkCore.mainToken object
                                    // itself, so later readers of the token also see the scanned
                                    // webId and the current username.
                                    WorkCore.mainToken!!.webId = result;
                                    WorkCore.mainToken!!.userNow = CoreApp.nowKey.username;
                                    en.d=WorkCore.mainToken;
                                    WebSocketUtil.obj.sendAny(en)
                                    L.i("Service: 请求登录Web服务器");
                                }
                                // The screen pops 300 ms after confirmation, whether or not a
                                // token was available to send.
                                DTime.one().run(300) { pop() }
                                screen.close()
                            }.addButton(_dpInitCore, getString(R.string.取消)) { it.close() }.open(fragmentManager())
                    // Returning here skips hex decoding while the dialog is still open; the user's
                    // choice is handled later in the button callbacks.
                    return
                }
            } catch (e: Exception) {
                Lag.i("二维码结果不是数字");
            }
            try {
                // The preference is reset before decoding starts, so it is cleared even when the
                // conversion below throws.
                ShPrefUtil.setPrefInt("canMacRe", 0)
                // Any exception thrown synchronously by the hex conversion or the decryption call
                // ends in the catch below, which shows the failure dialog and restarts spotting.
                BigDecimalUtil.decryptionQRCodeData(
                    Hex2BytesUtils.Hex2Bytes(it),
                    object : BigDecimalUtil.DeCodeQrListener {
                        override fun deCode(
                            b: Boolean,
                            userId: String,
                            realPwd: String,
                            siteReg: String,
                            pm: Int,
                            sitel: List<HashMap<String, String>>,
                            hex: List<HashMap<String, String>>
                        ) {
                            // When b is false the callback does nothing further.
                            if (b) {

                                var newKey = KeyTable();
                                //开始判定权限
                                var key = false;
                                // Every stored key is checked, and the last one whose username
                                // equals userId wins. Reusing that stored object keeps its other
                                // fields, so nextUpdate updates the existing record instead of
                                // creating a second one.
                                DatabaseHelper.get().keyAll().forEach {
                                    if (it.username.equals(userId)) {
                                        key = true;
                                        newKey = it;
                                    }
                                }
                                newKey.name = siteReg;
                                newKey.username = userId;
                                newKey.password = realPwd;
                                newKey.grade = pm;
                                // Epoch milliseconds, stored as a Double.
                                newKey.time = System.currentTimeMillis().toDouble()
                                // A key that already exists is replaced only after the user
                                // confirms; a new key is applied at once.
                                if (key) {
                                    DpDialogScreen.create().setTitle("")
                                        .setMsg(getString(R.string.你已获得过该权限是否更新))
                                        .addButton(
                                            _dpInitCore,
                                            getString(R.string.确定),
                                            R.color.	mainColor
                                        ) { screen ->
                                            //已经存在拥有刷新选择框
                                            nextUpdate(newKey, key);
                                            screen.close()
                                        }.addButton(_dpInitCore, getString(R.string.取消)) {
                                            it.close()
                                        }.open(fragmentManager())
                                } else {
                                    nextUpdate(newKey, key);
                                }


                                Lag.i("新的区域:" + siteReg + " 信息:" + userId + " 权限:" + pm)
                            }
                        }
                    })
            } catch (e: Exception) {
                Lag.i("二维码结果都不是");
                DpDialogScreen.create().setTitle("").setMsg(getString(R.string.未能成功识别))
                    .addButton(
                        _dpInitCore,
                        getString(R.string.确定),
                        R.color.mainColor
                    ) {
                        // Spotting restarts 600 ms after the failure dialog is confirmed, so the
                        // camera can scan again.
                        DTime.one().run(600) {
                            getHere().zbarview.startSpot();
                        }
                        it.close()
                    }.open(fragmentManager())
            }
        }
    }

    /**
     * Runs for devices, groups, scenes, timers, timer children and maps in that order. For each,
     * it reads the current user's rows from the downloaded database, deletes all local rows for
     * that user, and inserts the downloaded rows. Refresh events fire only after the device, group
     * and scene steps; timers and maps fire none.
     */
    private fun refreshData() {
        val devices =
            DatabaseTempHelper.get().allDevicesUser(CoreApp.nowKey.username)
        Lag.i("云数据库共有" + devices.size + "个设备");
        DatabaseHelper.get().removeDeviceAll(CoreApp.nowKey.username)
        devices.forEach {
            DatabaseHelper.get().insertDevice(it)
        }
        Lag.i(
            "数据库同步完成共有" + DatabaseHelper.get()
                .allDevicesUser(CoreApp.nowKey.username).size + "个设备"
        );
        EventRun(EventRun.refreshDevice)

        val cloudGroups =
            DatabaseTempHelper.get().allGroup(CoreApp.nowKey.username)
        Lag.i("云数据库共有" + cloudGroups.size + "个组");
        DatabaseHelper.get().removeGroupAll(CoreApp.nowKey.username)
        cloudGroups.forEach {
            DatabaseHelper.get().insertGroup(it)
        }
        val localGroups =
            DatabaseHelper.get().allGroup(CoreApp.nowKey.username)
        Lag.i("数据库同步完成共有" + localGroups.size + "个组");
        // Only when the download held no groups are the 16 defaults created, with mesh addresses
        // 0x8001 to 0x8010 (0x8000 + 1..16) and sid equal to the mesh address. Groups is
        // reinitialised only in that case.
        if (localGroups.size == 0) {
            var groups: MutableList<Group> = ArrayList<Group>()
            for (i in 1..16) {
                val group = Group()
                val groupTable = GroupTable()
                groupTable.name = getString(R.string.组) + i
                groupTable.keyUsername = CoreApp.nowKey.username
                group.light.meshAddress = 0x8000 + i
                groupTable.sid = group.light.meshAddress
                DatabaseHelper.get().insertGroup(groupTable)
                group.groupTable = groupTable
                group.light.deviceName = groupTable.name
                group.light.mainType = Light.deviceMainTypeColorTemperatureLamp
                group.light.secondaryType = Light.deviceSecondaryTypeMotionIlluminationSensorLight2

                group.light.type = 1
                groups.add(group);
            }
            Groups.getInstance().init(groups)
        }
        EventRun(EventRun.refreshGroup)
        val cloudScenes =
            DatabaseTempHelper.get().allScene(CoreApp.nowKey.username)
        Lag.i("云数据库共有" + cloudScenes.size + "个场景");
        DatabaseHelper.get().removeSceneAll(CoreApp.nowKey.username)
        cloudScenes.forEach {
            DatabaseHelper.get().insertScene(it)
        }
        val localScenes =
            DatabaseHelper.get().allScene(CoreApp.nowKey.username)
        Lag.i("数据库同步完成共有" + localScenes.size + "个场景");
        // Default scenes use sid and mesh address 1 to 16, e.g. the fifth scene has sid 5 and
        // meshAddress 5, matching the numbering nextUpdate uses.
        if (localScenes.size == 0) {

            var scenes: MutableList<Scene> = java.util.ArrayList<Scene>()
            for (i in 1..16) {
                val scene = Scene()
                val sceneTable = SceneTable()
                sceneTable.name = getString(R.string.场景) + i
                sceneTable.keyUsername = CoreApp.nowKey.username
                sceneTable.sid = i
                DatabaseHelper.get().insertScene(sceneTable)
                scene.sceneTable = sceneTable
                scene.light.meshAddress = i
                scene.light.deviceName = sceneTable.name
                scene.light.type = 2
                scenes.add(scene);
            }
            Scenes.getInstance().init(scenes);
        }

        EventRun(EventRun.refreshScene)

        var timer: MutableList<TimeTable> =
            DatabaseTempHelper.get().allTimers(CoreApp.nowKey.username);
        Lag.i("云数据库共有" + timer.size + "个定时器");
        DatabaseHelper.get().removeTimerAll(CoreApp.nowKey.username)
        timer.forEach {
            DatabaseHelper.get().addTimerTable(it)
        }

        Lag.i(
            "数据库同步完成共有" + DatabaseHelper.get()
                .allTimers(CoreApp.nowKey.username).size + "个定时器"
        );

        var timerChilds: MutableList<TimeChildTable> =
            DatabaseTempHelper.get().allTimerChild(CoreApp.nowKey.username);
        Lag.i("云数据库共有" + timerChilds.size + "个子定时器");
        DatabaseHelper.get().removeTimerChildAll(CoreApp.nowKey.username)
        timerChilds.forEach {
            DatabaseHelper.get().addTimerChild(it)
        }
        Lag.i(
            "数据库同步完成共有" + DatabaseHelper.get()
                .allTimerChild(CoreApp.nowKey.username).size + "个子定时器"
        );
        /*
        * 获取数据库
        * */
        var mapList: MutableList<MapTable> =
            DatabaseTempHelper.get().mapListUser(CoreApp.nowKey.username);
        Lag.i("云数据库共有" + mapList.size + "个地图");
        DatabaseHelper.get().removeMapAll(CoreApp.nowKey.username)
        mapList.forEach {
            DatabaseHelper.get().insertMap(it)
        }
        Lag.i(
            "数据库同步完成共有" + DatabaseHelper.get()
                .mapListUser(CoreApp.nowKey.username).size + "个地图"
        );
    }

    /**
     * Downloads the server file "losu/file/<fileName>" to path. On success it builds a
     * DatabaseTempHelper over the saved file, and refreshData then reads through
     * DatabaseTempHelper.get(); any failure only shows the sync-failed message.
     */
    private fun downFile(fileName: String?, path: String?) {
        Dove.flyLifeDownload(
            CoreApp.jobTask.downFile("losu/file/" + fileName),
            path,
            object : Dove.DownloadListener {
                override fun onStart() {

                }

                override fun onProgress(progress: Int) {
                    Lag.i("下载进度:" + progress)
                }

                override fun onFinish(path: String) {
                    Lag.i("下载保存路径:" + path)
                    DatabaseTempHelper(_dpInitCore, path, null, 1)
                    refreshData()
                }

                override fun onFail(errorInfo: String) {
                    Can.get().showFail(getString(R.string.同步失败))
                }
            })
    }

    /**
     * Needs WorkCore.token; without it, a message is shown and nothing is requested.
     */
    private fun down() {
        if (WorkCore.token == null) {
            Can.get().showFail("Service ERRER!!!")
            return;
        }
        Dove.flyLifeOnlyNet(
            CoreApp.jobTask.getUserLastDB(
                JobTask.serviceAppName,
                CoreApp.nowKey.username
            ), object : IResult<BaseEn<UserDataBaseBean>>() {
                override fun complete(
                    data: BaseEn<UserDataBaseBean>?,
                    error: Throwable?,
                    code: Int
                ) {
                    // Only a 200 response with a non-null dataBasePath goes on to download; any
                    // other response or error ends here without a message.
                    if (code == 200 && data != null && data.d != null && data.d?.dataBasePath != null) {
                        // The target name joins the active key's username and password, e.g.
                        // username "u1" and password "p" give "<dbPath>/u1_p.sqlite".
                        val dbPath: String =
                            DatabaseHelper.dbPath + "/" + CoreApp.nowKey.username + "_" + CoreApp.nowKey.password + ".sqlite"
                        // Both parts come from the scanned code, so a value such as "../x" would
                        // resolve outside the database folder; such paths are refused.
                        if (!isInDbFolder(dbPath)) {
                            Can.get().showFail(getString(R.string.同步失败))
                            return
                        }
                        downFile(data.d!!.dataBasePath!!, dbPath);
                    }
                }
            })
    }


    /**
     * Canonical paths resolve "." and ".." before the prefix test. Adding a trailing separator to
     * the base stops a sibling such as "<dbPath>2/a.sqlite" from matching "<dbPath>". Any
     * IOException counts as outside the folder.
     */
    private fun isInDbFolder(path: String): Boolean {
        return try {
            val base = File(DatabaseHelper.dbPath + "/").canonicalPath
            File(path).canonicalPath.startsWith(base.trimEnd(File.separatorChar) + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * 最终更新
     */
    fun nextUpdate(newKey: KeyTable, key: Boolean) {
        if (!key) {
            //没有
            DatabaseHelper.get().insertKey(newKey)
        } else {
            //存在
            DatabaseHelper.get().updateKey(newKey)
        }
        // Must come before the rebuild below, because every query and every new row there uses
        // CoreApp.nowKey.username.
        CoreApp.nowKey = newKey
        DatabaseHelper.get().useKey(newKey)
        CoreApp.once.updateMesh();

        //--------------------------------------初始化数据库中组和场景-----------------------------------------------
        //组信息导入
        var gs: MutableList<Group> = ArrayList<Group>()
        var groupTables: MutableList<GroupTable> =
            DatabaseHelper.get().allGroup(CoreApp.nowKey.username)
        for (i in 1..16) {
            var group = Group()
            var groupTable: GroupTable? =
                null;
            var groupTable1 = GroupTable()
            groupTable1.name = getString(R.string.组) + i
            groupTable1.keyUsername = CoreApp.nowKey.username
            group.light.meshAddress = 0x8000 + i
            groupTable1.sid = group.light.meshAddress
            // A stored group whose sid equals the mesh address is reused with its own name;
            // otherwise the default row is inserted. For example, if sids 0x8001 and 0x8003 exist,
            // those two are reused and the other 14 are inserted, so repeated scans add no
            // duplicates.
            for (groupTable2 in groupTables) {
                if (groupTable2.sid == group.light.meshAddress) {
                    groupTable = groupTable2;
                    break;
                }
            }
            if (groupTable == null) {
                DatabaseHelper.get().insertGroup(groupTable1)
            } else {
                groupTable1 = groupTable;
            }
            group.groupTable = groupTable1
            group.light.deviceName = groupTable1.name
            group.light.mainType = Light.deviceMainTypeColorTemperatureLamp
            group.light.secondaryType = Light.deviceSecondaryTypeMotionIlluminationSensorLight2

            group.light.type = 1
            gs.add(group);
        }
        // Groups always ends up holding exactly 16 entries, ordered by i.
        Groups.getInstance().init(gs)

//        场景
        var sds: MutableList<Scene> = java.util.ArrayList<Scene>()
        var sceneTables: MutableList<SceneTable> =
            DatabaseHelper.get().allScene(CoreApp.nowKey.username);
        // Same merge as for groups, keyed by sid i from 1 to 16; stored names are kept and only
        // missing scenes are inserted.
        for (i in 1..16) {
            val scene = Scene()
            var sceneTable0: SceneTable? = null;
            var sceneTable = SceneTable()
            sceneTable.name = getString(R.string.场景) + i
            sceneTable.keyUsername = CoreApp.nowKey.username
            sceneTable.sid = i;

            for (sceneTable1 in sceneTables) {
                if (sceneTable1.sid == i) {
                    sceneTable0 = sceneTable1;
                    break;
                }
            }
            if (sceneTable0 == null) {
                DatabaseHelper.get().insertScene(sceneTable)
            } else {
                sceneTable = sceneTable0;
            }
            scene.sceneTable = sceneTable
            scene.light.meshAddress = i
            scene.light.deviceName = sceneTable.name
            scene.light.type = 2
            sds.add(scene);
        }
        Scenes.getInstance().init(sds);


        // initData fires before the download request, so listeners first reload from the groups
        // and scenes just rebuilt.
        EventRun(EventRun.initData)
        //获取实施最新数据库
        down();

        var sysRegionScreen = SysRegionScreen();
        // Going back from the region screen fires initData again, pops this screen, and then asks
        // to close to the main screen, in that order.
        sysRegionScreen.onStateChangeListener = object : SysRegionScreen.OnStateChangeListener {
            override fun onBack() {
                EventRun(EventRun.initData)
                pop();
                EventRun(EventRun.closeToMainScreen)
            }

        }
        open(sysRegionScreen)

    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }
}
