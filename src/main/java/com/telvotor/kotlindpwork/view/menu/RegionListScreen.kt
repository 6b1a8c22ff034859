/*
 * Lists the stored regions (KeyTable rows) and lets the user search, flip the sort order, add,
 * rename, delete, share and switch to one. updateData rebuilds keyList in place from
 * DatabaseHelper, filtered by searchText and ordered by sortMode, and each change is followed by
 * notifyDataSetChanged on dpAdapter, which draws that same list. Switching a region runs
 * switchRegion and then nextUpdate, which stores the new current key, reconnects the mesh through
 * reConnect and calls down. down asks the server for the user's latest database file, downFile
 * saves it, and refreshData copies its devices, groups, scenes, timers and maps into the local
 * database for that username.
 */
package com.telvotor.kotlindpwork.view.menu

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.ralvanix.dpwork.util.Lag
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.UserDataBaseBean
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.database.table.KeyTable
import com.telvotor.kotlindpwork.databinding.RegionListScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.net.IResult
import com.telvotor.kotlindpwork.net.JobTask
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.util.DatabaseTempHelper
import com.telvotor.kotlindpwork.util.TouchExt
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.view.menu.region.RegionShareScreen
import com.telvotor.kotlindpwork.view.menu.region.ScanQrScreen
import com.prohua.dove.Dove
import com.prohua.universal.UniversalViewHolder
import com.telink.bluetooth.light.Parameters

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers

/**
 * The row touch handlers, the RecyclerView touch handler and the long-press timer share isDown,
 * isLong, isLongNum and timerLong. The timer's work is posted through runUi, so these fields are
 * changed on the UI thread.
 */
@DpStatus(blackFont = false)
class RegionListScreen : BaseScreenKt<RegionListScreenLayoutBinding>() {

    /**
     * Assigned in mainInit after the first updateData call. The handlers that call
     * notifyDataSetChanged rely on it being set, which is why updateData never touches it itself.
     */
    lateinit var dpAdapter: DpAdapter

    companion object {
        @JvmStatic
        fun newInstance(): RegionListScreen {
            return RegionListScreen()
        }
    }

    /**
     * closeEx is called on it once the database copy finishes or the server returns no file; the
     * ?. call skips both while it is null.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * 0 sorts names ascending and 1 descending; selectSort flips it.
     */
    private var sortMode = 0
    /**
     * Backing list handed to dpAdapter. updateData clears and refills this same instance so the
     * adapter keeps seeing it, and row positions index into it.
     */
    var keyList = ArrayList<KeyTable>()

    /**
     * The long-press timer sets this to 2 so the release that follows keeps edit mode; the release
     * handlers then reset it to 0.
     */
    var isDown = 0//0:没有按下  2: 处理完毕
    /**
     * 1 while one row is in edit mode with its delete icon shown, 0 otherwise; the timer toggles
     * it.
     */
    var isLong = 0

    /**
     * Position of the pressed row. Because 0 is also a real row, the value only matters while
     * isLong is 1, when it picks the single row drawn in edit mode.
     */
    var isLongNum = 0

    /**
     * Pending long-press timer, or null when none is pending; timeLongStart always cancels the
     * previous one first.
     */
    private var timerLong: Timer? = null

    /**
     * Trimmed text of the search field; empty means no filter.
     */
    private var searchText = ""

    /**
     * Wires every view, so it must run before any handler here can fire. keyList is filled before
     * the adapter is built from it.
     */
    override fun mainInit() {
        val here = getHere()

        updateData()


        here.backBt.setOnClickListener {
            pop()
        }

        // Toggles scanLin between visible and gone.
        here.paiXuBt.setOnClickListener {
            if (here.scanLin.visibility == View.VISIBLE) {
                here.scanLin.visibility = View.GONE
            } else {
                here.scanLin.visibility = View.VISIBLE
            }
        }

        // Adds a region: the typed name is stored on a new key from DatabaseHelper, then the list
        // is rebuilt so the new row appears in sort order.
        here.addBt.setOnClickListener {

            DpEditTextDialogScreen.create()
                .setTitle(getString(R.string.添加新的区域名称))
                .setTitleStyle(R.color.mainColor, 14)
                .addButton(
                    context,
                    getString(R.string.确定),
                    object : DpEditTextDialogScreen.ButtonClickListener {
                        override fun click(screen: DialogScreen<ViewBinding>, text: String) {

                            // Length is checked in bytes, not characters. toByteArray uses UTF-8,
                            // so a six-character Chinese name is 18 bytes while six ASCII letters
                            // are 6. Only names longer than WorkCore.maxStrLen bytes go through
                            // cutName.
                            val bs: ByteArray = if (text.toByteArray().size > WorkCore.maxStrLen) {
                                WorkCore.cutName(text.toByteArray())
                            } else {
                                text.toByteArray()
                            }

                            val key = DatabaseHelper.get().newKey()
                            // The name is built from the bytes, so a name shortened by cutName is
                            // stored shortened.
                            key.name = String(bs)
                            DatabaseHelper.get().insertKey(key)
                            // updateData runs before notifyDataSetChanged so the adapter redraws
                            // from the refilled keyList.
                            updateData()
                            dpAdapter.notifyDataSetChanged()
                            screen.close()
                        }

                    }
                )
                .open(fragmentManager())
        }

        // Opens ScanQrScreen when TouchExt.alpTouch calls doThing.
        here.scanBt.setOnTouchListener { p0, p1 ->
            TouchExt.alpTouch(p0, p1, object : TouchExt.TouchExtListener {
                override fun doThing() {
                    open(ScanQrScreen::class.java)
                }

            })
        }

        // Dims the sort button while it is pressed and flips the sort only on ACTION_UP; a
        // cancelled touch just restores alpha. Returning true consumes the whole gesture.
        here.regionPaiBt.setOnTouchListener { p0, p1 ->
            when (p1.action) {
                MotionEvent.ACTION_DOWN -> {
                    p0.alpha = 0.5f
                }

                MotionEvent.ACTION_UP -> {
                    p0.alpha = 1f
                    selectSort()
                }

                MotionEvent.ACTION_CANCEL -> {
                    p0.alpha = 1f
                }
            }
            true
        }


        // Touches on the list itself. A release ends edit mode, unless it is the release of the
        // long press that started it (isDown 2) or v.id is 0; in those two cases only isDown is
        // reset. Returning false lets the RecyclerView keep handling the event.
        here.dpRecycler.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    if (v.id == 0 || isDown == 2) {//点击到了空白
                        isDown = 0
                    } else {
                        isLong = 0
                        isLongNum = 0
                        dpAdapter.notifyDataSetChanged()
                    }
                }
            }
            false
        }


        // Row binder: each bind reads keyList at position and captures keyTable and position for
        // that row's listeners.
        dpAdapter = DpAdapter.newLine(
            context,
            keyList,
            R.layout.region_screen_recy_item_layout
        )
            .itemView { holder: UniversalViewHolder, position: Int ->

                val keyTable = keyList[position]

                val bgLayout = holder.vbi(R.id.bgItem) as LinearLayout
                val editLayout = holder.vbi(R.id.editLin) as LinearLayout
                val nameTv = holder.vbi(R.id.nameTv) as TextView
                val groupNumTv = holder.vbi(R.id.groupNumTv) as TextView
                val editIcon = holder.vbi(R.id.itemEditIcon) as ImageView
                val delIcon = holder.vbi(R.id.itemDelIcon) as ImageView
                val offTv = holder.vbi(R.id.offTv) as TextView


                // While isLong is 1, only the row at isLongNum shows the delete icon; every other
                // row keeps its text and select icon.
                if (isLong == 1 && isLongNum == position) {//编辑状态
                    offTv.visibility = View.GONE
                    editIcon.visibility = View.GONE
                    delIcon.visibility = View.VISIBLE

                } else {//显示状态
                    offTv.visibility = View.VISIBLE
                    editIcon.visibility = View.VISIBLE
                    delIcon.visibility = View.GONE

                }


                nameTv.text = keyList[position].name
                // A grade above zero picks one pair of strings; zero or below picks the other
                // pair.
                if (keyList[position].grade > 0) {
                    groupNumTv.text = getString(R.string.高级权限)

                    offTv.text = getString(R.string.点击与他人分享该区域)

                } else {
                    groupNumTv.text = getString(R.string.普通权限)
                    offTv.text = getString(R.string.普通权限无法分享)
                }
                // The select icon is filled only for rows whose username matches CoreApp.nowKey,
                // which marks the current region.
                if (keyTable.username == CoreApp.nowKey.username) {
                    editIcon.setImageResource(R.mipmap.icon_seleted)
                } else {
                    editIcon.setImageResource(R.mipmap.icon_unseleted)
                }


                // Renames this row's key with the same byte-length cut used when adding. The list
                // is not re-sorted here, so the row keeps its position until the next updateData.
                editLayout.setOnClickListener {
                    DpEditTextDialogScreen.create()
                        .setTitle(getString(R.string.修改名称))
                        .setTitleStyle(R.color.mainColor, 14)
                        .addButton(
                            context,
                            getString(R.string.确定),
                            object : DpEditTextDialogScreen.ButtonClickListener {
                                override fun click(screen: DialogScreen<ViewBinding>, text: String) {

                                    val bs: ByteArray = if (text.toByteArray().size > WorkCore.maxStrLen) {
                                        WorkCore.cutName(text.toByteArray())
                                    } else {
                                        text.toByteArray()
                                    }
                                    keyTable.name = String(bs)
                                    DatabaseHelper.get().updateKey(keyTable)
                                    dpAdapter.notifyDataSetChanged()
                                    screen.close()
                                }

                            }
                        )
                        .open(fragmentManager())
                }

                // Leaves edit mode at once, then asks for confirmation. Both buttons redraw the
                // list, so the delete icon disappears whether or not the row is removed.
                delIcon.setOnClickListener {
                    isLong = 0
                    DpDialogScreen.create()
                        .setTitle("")
                        .setMsg(getString(R.string.确定删除此区域) + "?")
                        .addButton(
                            _dpInitCore,
                            getString(R.string.确定),
                            R.color.mainColor,
                            object : DpDialogScreen.ButtonClickListener {
                                override fun click(dialog: DialogScreen<ViewBinding>) {
                                    // The last remaining region is never deleted; with one key the
                                    // dialog just closes.
                                    if (keyList.size > 1) {

                                        // Captured before CoreApp.nowKey changes, because
                                        // afterwards the comparison would test the replacement
                                        // key.
                                        val wasNow = keyTable.username == CoreApp.nowKey.username
                                        // Picks the replacement current key from keyList before
                                        // the removal. A current row below the top falls back to
                                        // row 0, and a current top row falls back to row 1. For
                                        // example, with keys [A, B, C], deleting the current C at
                                        // position 2 gives A, and deleting the current A at
                                        // position 0 gives B.
                                        if (keyTable.username == CoreApp.nowKey.username && position > 0) {
                                            CoreApp.nowKey = keyList[0]
                                        } else if (keyTable.username == CoreApp.nowKey.username) {
                                            CoreApp.nowKey = keyList[1]
                                        }

                                        // The key is removed from both the list and the database,
                                        // then useKey records the current key. switchRegion runs
                                        // only when the deleted key was the current one, which
                                        // reconnects and downloads for the replacement.
                                        keyList.remove(keyTable)
                                        DatabaseHelper.get().removeKey(keyTable)
                                        DatabaseHelper.get().useKey(CoreApp.nowKey)
                                        if (wasNow) switchRegion(CoreApp.nowKey)


                                    }
                                    dpAdapter.notifyDataSetChanged()
                                    dialog.close()
                                }
                            })
                        .addButton(
                            _dpInitCore,
                            getString(R.string.取消),
                            object : DpDialogScreen.ButtonClickListener {
                                override fun click(dialog: DialogScreen<ViewBinding>) {
                                    dpAdapter.notifyDataSetChanged()
                                    dialog.close()
                                }
                            })
                        .open(fragmentManager())
                }

                // Tapping the select icon makes this row's key the current region.
                editIcon.setOnClickListener {
                    switchRegion(keyTable)
                    dpAdapter.notifyDataSetChanged()
                }

                // Outside edit mode, a press dims the row and starts the 500 ms long-press timer.
                // Releasing before the timer fires cancels it and opens RegionShareScreen for this
                // key, while a cancel only resets. In edit mode, any release stops the timer and
                // either keeps edit mode (the first release after the long press) or leaves it.
                // Returning true consumes the events.
                bgLayout.setOnTouchListener { v, event ->
                    if (isLong == 0) {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                v.alpha = 0.5f
                                isLongNum = position
                                timeLongStart()

                            }

                            MotionEvent.ACTION_UP -> {
                                v.alpha = 1f
                                timeLongStop()
                                isLongNum = 0
                                isDown = 0
                                val screen = RegionShareScreen()
                                screen.keyTable = keyTable
                                open(screen)


                            }

                            MotionEvent.ACTION_CANCEL -> {
                                timeLongStop()
                                isLongNum = 0
                                isDown = 0
                                v.alpha = 1f
                            }
                        }
                    } else {
                        if (event.action == MotionEvent.ACTION_UP) {
                            timeLongStop()
                            // The release of the long press that entered edit mode (isDown 2) keeps it.
                            if (isDown == 2) isDown = 0 else isLong = 0
                            dpAdapter.notifyDataSetChanged()
                        }
                        v.alpha = 1f
                    }
                    true
                }


            }

        here.dpRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        here.dpRecycler.adapter = dpAdapter


        // Each change to the search field re-filters and redraws; beforeTextChanged and
        // onTextChanged are left empty.
        here.searchTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Trimmed so leading or trailing spaces don't filter. Text made only of spaces
                // becomes empty and shows all regions.
                searchText = p0.toString().trim()

                updateData()
                dpAdapter.notifyDataSetChanged()


            }
        })



        // Listens for EventRun on the main thread while the screen is at least STARTED. Type 8
        // flips the sort order, closes this screen and reconnects with the current mesh name and
        // password.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this@RegionListScreen,
                EventRun::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) { event: EventRun ->
                if (event.type == 8) {
                    selectSort()
                    pop()
                    reConnect(CoreApp.mesh.name, CoreApp.mesh.password)
                }
            }
    }


    /**
     * For devices, groups, scenes, timers, timer children and maps in turn, reads all rows for
     * CoreApp.nowKey.username from DatabaseTempHelper, deletes that username's local rows, inserts
     * the read rows and logs both counts. Rows of other usernames are left alone. An EventRun is
     * built with the matching refresh code after devices, groups and scenes; timers, timer
     * children and maps get none.
     */
    private fun refreshData() {


        val deviceListNet = DatabaseTempHelper.get().allDevicesUser(CoreApp.nowKey.username)
        Lag.i("云数据库共有${deviceListNet.size}个设备")
        // Deleting before inserting makes the local set equal to the downloaded one rather than a
        // merge; an empty download leaves no rows.
        DatabaseHelper.get().removeDeviceAll(CoreApp.nowKey.username)
        for (device in deviceListNet) {
            DatabaseHelper.get().insertDevice(device)
        }
        Lag.i("数据库同步完成共有${DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.username).size}个设备")

        EventRun(EventRun.refreshDevice)

        val groupListNet = DatabaseTempHelper.get().allGroup(CoreApp.nowKey.username)
        Lag.i("云数据库共有${groupListNet.size}个组")

        DatabaseHelper.get().removeGroupAll(CoreApp.nowKey.username)
        for (group in groupListNet) {
            DatabaseHelper.get().insertGroup(group)
        }
        Lag.i("数据库同步完成共有${DatabaseHelper.get().allGroup(CoreApp.nowKey.username).size}个组")

        EventRun(EventRun.refreshGroup)

        val sceneListNet = DatabaseTempHelper.get().allScene(CoreApp.nowKey.username)
        Lag.i("云数据库共有${sceneListNet.size}个场景")

        DatabaseHelper.get().removeSceneAll(CoreApp.nowKey.username)

        for (scene in sceneListNet) {
            DatabaseHelper.get().insertScene(scene)
        }
        Lag.i("数据库同步完成共有${DatabaseHelper.get().allScene(CoreApp.nowKey.username).size}个场景")
        EventRun(EventRun.refreshScene)

        val timerList = DatabaseTempHelper.get().allTimers(CoreApp.nowKey.username)
        Lag.i("云数据库共有${timerList.size}个定时器")
        DatabaseHelper.get().removeTimerAll(CoreApp.nowKey.username)


        for (timer in timerList) {
            DatabaseHelper.get().addTimerTable(timer)
        }
        Lag.i("数据库同步完成共有${DatabaseHelper.get().allTimers(CoreApp.nowKey.username).size}个定时器")


        val timerChildList = DatabaseTempHelper.get().allTimerChild(CoreApp.nowKey.username)
        Lag.i("云数据库共有${timerChildList.size}个子定时器")
        DatabaseHelper.get().removeTimerChildAll(CoreApp.nowKey.username)

        for (timerChild in timerChildList) {
            DatabaseHelper.get().addTimerChild(timerChild)
        }
        Lag.i("数据库同步完成共有${DatabaseHelper.get().allTimerChild(CoreApp.nowKey.username).size}个子定时器")


        val mapListNet = DatabaseTempHelper.get().mapListUser(CoreApp.nowKey.username)
        Lag.i("云数据库共有${mapListNet.size}个地图")
        DatabaseHelper.get().removeMapAll(CoreApp.nowKey.username)
        for (map in mapListNet) {
            DatabaseHelper.get().insertMap(map)
        }
        Lag.i("数据库同步完成共有${DatabaseHelper.get().mapListUser(CoreApp.nowKey.username).size}个地图")


    }

    /**
     * Downloads losu/file/fileName through CoreApp.jobTask into path. On failure it shows the
     * sync-failed message. On finish it opens the file as a DatabaseTempHelper, copies it with
     * refreshData and closes the loading dialog.
     */
    fun downFile(
        fileName: String,
        path: String
    ) {
        Dove.flyLifeDownload(
            CoreApp.jobTask.downFile("losu/file/$fileName"),
            path,
            object : Dove.DownloadListener {
                override fun onStart() {
                }

                override fun onProgress(progress: Int) {
                    Lag.i("下载进度:$progress")
                }

                override fun onFail(errorInfo: String?) {
                    Can.get().showFail(
                        getString(R.string.同步失败)
                    )
                }

                override fun onFinish(path: String?) {
                    // the file name holds the key password, so only the folder is logged
                    Lag.i("下载保存路径:${DatabaseHelper.dbPath}")
                    // Built before refreshData, which reads through DatabaseTempHelper.get().
                    DatabaseTempHelper(_dpInitCore, path, null, 1)
                    refreshData()
                    loadingDialog?.closeEx()
                }
            })

    }

    /**
     * Requests the current key's latest database from the server and hands its path to downFile.
     * Without a token it shows an error and stops.
     */
    private fun down() {
        if (WorkCore.token == null) {
            Can.get().showFail("Service ERRER!!!")
            return
        }
        Dove.flyLifeOnlyNet(
            CoreApp.jobTask.getUserLastDB(
                JobTask.serviceAppName,
                CoreApp.nowKey.username
            ),
            object : IResult<BaseEn<UserDataBaseBean>?>() {
                override fun complete(
                    en: BaseEn<UserDataBaseBean>?,
                    error: Throwable?,
                    code: Int
                ) {
                    // Only a 200 reply with a non-null dataBasePath downloads. Any other code, an
                    // error or a missing path just closes the loading dialog on the UI thread.
                    if (code == 200 && en?.d?.dataBasePath != null) {
                        // The local file is named from the username and password. For example,
                        // username u1 with password p gives dbPath/u1_p.sqlite, so each key gets
                        // its own file and repeated downloads for one key target the same name.
                        val path = DatabaseHelper.dbPath + "/" + CoreApp.nowKey.username + "_" + CoreApp.nowKey.password + ".sqlite"
                        downFile(en.d!!.dataBasePath!!, path)
                    } else {
                        runUi {
                            loadingDialog?.closeEx()
                        }
                    }

                }
            })
    }

    //跳转后更新
    /**
     * Makes newKey the current region: the first-load flags are cleared so the main screen
     * reloads scenes and groups, and the lamps are read afresh.
     */
    private fun switchRegion(newKey: KeyTable) {
        MainScreen.firstReSence = false
        MainScreen.firstReGroup = false
        EventRun(EventRun.initData)
        // nextUpdate runs first, so the lamp refresh and the device event come after the new key
        // is stored and the reconnect has been requested.
        nextUpdate(newKey)
        Lights.getInstance().refresh()
        EventRun(EventRun.refreshDevice)
    }

    /**
     * Stores newKey, makes it current in CoreApp and in the database, reconnects and starts the
     * download. reConnect reads CoreApp.mesh only after updateMesh has run.
     */
    fun nextUpdate(newKey: KeyTable) {
        DatabaseHelper.get().updateKey(newKey)
        CoreApp.nowKey = newKey
        DatabaseHelper.get().useKey(newKey)
        CoreApp.once.updateMesh()
        reConnect(CoreApp.mesh.name, CoreApp.mesh.password)

        down()
    }

    /**
     * 排序选择
     */
    private fun selectSort() {
        // Flips between 0 and 1 before setting the label, so each call reverses the order: 0
        // becomes 1 and 1 becomes 0.
        sortMode = if (sortMode == 1) 0 else 1

        when (sortMode) {
            0 -> {
                getHere().regionPaiBt.text = getString(R.string.排序类型正向)
            }

            1 -> {
                getHere().regionPaiBt.text = getString(R.string.排序类型反向)
            }

        }
        updateData()
        dpAdapter.notifyDataSetChanged()
    }

    override fun onBack() {

        super.onBack()
    }

    //重新连接
    private fun reConnect(name: String, pass: String) {
        // Disconnects before configuring the new auto-connect for the given mesh name and
        // password.
        TelinkLightService.Instance().disconnect()

        val autoParams = Parameters.createAutoConnectParameters()


        autoParams.setMeshName(name)

        autoParams.setPassword(pass)
        autoParams.autoEnableNotification(true)

        // The offline timeout is passed as 40 seconds through its raw parameter key.
        autoParams.set("com.telink.bluetooth.light.PARAM_OFFLINE_TIMEOUT_SECONDS", 40)
        TelinkLightService.Instance().autoConnect(autoParams)

        val refreshNotifyParams = Parameters.createRefreshNotifyParameters()
        // The notify refresh repeats twice, 2000 ms apart.
        refreshNotifyParams.setRefreshRepeatCount(2)
        refreshNotifyParams.setRefreshInterval(2000)

        TelinkLightService.Instance().autoRefreshNotify(refreshNotifyParams)

        EventRun(EventRun.mainConnectLoadingExt)
    }

    override fun isSwipe(): Boolean {
        return false
    }

    /**
     * 更新数据
     */
    fun updateData() {
        // Rebuilds keyList from every stored key. When searchText is not empty, only names
        // containing it are kept, and the match is case-sensitive. Names are then sorted with
        // String.compareTo, reversed when sortMode is 1. For example, Office, home and Lab sort as
        // Lab, Office, home because uppercase letters come first; mode 1 gives home, Office, Lab.
        // The adapter is not notified here; callers do that.
        val tdl = DatabaseHelper.get().keyAll()
        val allKeys = ArrayList<KeyTable>()
        val listRead = ArrayList<KeyTable>()
        allKeys.addAll(tdl)

        if (searchText != "") {
            for (key in allKeys) {
                if (key.name.contains(searchText)) {
                    listRead.add(key)
                }
            }
        } else {
            listRead.addAll(allKeys)
        }
        listRead.sortWith(Comparator<KeyTable?> { td1, td2 ->

            var type1 = td1!!.name.compareTo(td2!!.name)
            // Swapping the arguments gives the reverse order with the same handling of equal
            // names.
            if (sortMode == 1) {
                type1 = td2.name.compareTo(td1.name)
            }
            type1
        })
        keyList.clear()
        keyList.addAll(listRead)

    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    /**
     * Cancels and clears any pending long-press timer; with none pending it does nothing.
     */
    fun timeLongStop() {
        if (timerLong != null) {
            timerLong!!.cancel()
            timerLong = null
        }
    }

    /**
     * After 500 ms on the Timer's own thread, posts to the UI to toggle isLong, redraw so row
     * isLongNum shows the delete icon, and set isDown to 2 so the release that follows keeps edit
     * mode.
     */
    fun timeLongStart() {
        timeLongStop()
        timerLong = Timer()
        timerLong!!.schedule(object : TimerTask() {
            override fun run() {

                runUi {
                    // This toggles rather than sets. The row handler only starts the timer while
                    // isLong is 0, so from there it always enters edit mode.
                    isLong = if (isLong == 0) 1 else 0
                    dpAdapter.notifyDataSetChanged()
                    isDown = 2
                }

            }
        }, 500)
    }
}
