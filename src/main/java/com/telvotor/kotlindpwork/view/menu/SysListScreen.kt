/*
 * Backs up and restores the current user's local SQLite database through the server. Upload checks
 * for a token, opens a loading dialog and posts the local database file with the username as
 * multipart parts. Restore first asks for the user's latest backup record, then downloads that
 * file to a per-user temp path and opens it with DatabaseTempHelper. refreshData then copies each
 * table category from the temp database into the main one. The shared loadingDialog is opened when
 * a request starts and closed by whichever callback ends that flow.
 */
package com.telvotor.kotlindpwork.view.menu

import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.itface.RunUi
import com.ralvanix.dpwork.util.Lag
import com.github.florent37.viewanimator.AnimationListener
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.UserDataBaseBean
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.databinding.SysListScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.net.IResult
import com.telvotor.kotlindpwork.net.JobTask
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.util.DatabaseTempHelper
import com.telvotor.kotlindpwork.util.TouchExt
import com.prohua.dove.Dove

@DpStatus(blackFont = false)
class SysListScreen : BaseScreenKt<SysListScreenLayoutBinding>() {

    /**
     * Assigned by upload and down, and closed from their callbacks or from downFile's listener. It
     * is null until the first request, hence the ?. calls.
     */
    var loadingDialog: LoadingDialog? = null

    override fun mainInit() {
        here.backBt.setOnClickListener { pop() }
        // TouchExt.alpTouch receives every touch event and calls doThing, and its result is what
        // this listener returns.
        here.uploadBt.setOnTouchListener { view, event ->
            TouchExt.alpTouch(view, event, object : TouchExt.TouchExtListener {
                override fun doThing() {
                    upload()
                }
            })
        }
        here.downBt.setOnTouchListener { view, event ->
            TouchExt.alpTouch(view, event, object : TouchExt.TouchExtListener {
                override fun doThing() {
                    down()
                }
            })
        }
    }

    /**
     * 上传
     */
    fun upload() {
        // The check runs before the dialog opens, so a missing token returns without leaving a
        // dialog on screen.
        if (WorkCore.token == null) {
            Can.get().showFail("Service ERRER!!!")
            return
        }
        loadingDialog = DialogScreen.prepare(LoadingDialog::class.java)
                .open(fragmentManager()) as LoadingDialog
        // The whole database file at DatabaseHelper.dbPathFile goes under the part name "file",
        // and the current username under "username".
        val fileBody = Dove.filePart("file", DatabaseHelper.dbPathFile)
        val name = Dove.paramPart("username", CoreApp.nowKey.username)

        Dove.flyLifeOnlyNet(CoreApp.jobTask.uploadDataBase(
                JobTask.serviceAppName,
                WorkCore.token!!.token,
                name,
                fileBody),
                object : IResult<BaseEn<UserDataBaseBean>>() {
                    override fun complete(data: BaseEn<UserDataBaseBean>?, error: Throwable?, code: Int) {
                        loadingDialog?.closeEx()
                        // Only code 200 counts as success, and the response body is not read. The
                        // dialog is closed before either message is shown.
                        if (code == 200) {
                            Can.get().showSuccess(getString(R.string.备份成功))
                        } else {
                            Can.get().showFail(getString(R.string.备份失败))
                        }
                    }
                })
    }

    /**
     * Covers six categories in order: devices, groups, scenes, timers, timer children and maps.
     * For each, it reads the current user's rows from the temp database, deletes that user's rows
     * in the main database, inserts every temp row and logs both counts. This replaces rather than
     * merges, so an empty temp table leaves the user with no rows of that kind.
     */
    private fun refreshData() {
        val deviceTables = DatabaseTempHelper.get().allDevicesUser(CoreApp.nowKey.username)
        Lag.i("云数据库共有" + deviceTables.size + "个设备")
        DatabaseHelper.get().removeDeviceAll(CoreApp.nowKey.username)
        for (table in deviceTables){
            DatabaseHelper.get().insertDevice(table)
        }
        Lag.i(
                "数据库同步完成共有" + DatabaseHelper.get().allDevicesUser(CoreApp.nowKey.username).size + "个设备"
        )
        // Only the device, group and scene sections end with an EventRun. The timer, timer child
        // and map sections post none.
        EventRun(EventRun.refreshDevice)

        val groupTables = DatabaseTempHelper.get().allGroup(CoreApp.nowKey.username)
        Lag.i("云数据库共有" + groupTables.size + "个组")
        DatabaseHelper.get().removeGroupAll(CoreApp.nowKey.username)
        for (table1 in groupTables){
            DatabaseHelper.get().insertGroup(table1)
        }
        Lag.i(
                "数据库同步完成共有" + DatabaseHelper.get().allGroup(CoreApp.nowKey.username).size + "个组"
        )
        EventRun(EventRun.refreshGroup)

        val sceneTables = DatabaseTempHelper.get().allScene(CoreApp.nowKey.username)
        Lag.i("云数据库共有" + sceneTables.size + "个场景")
        DatabaseHelper.get().removeSceneAll(CoreApp.nowKey.username)
        for (table2 in sceneTables){
            DatabaseHelper.get().insertScene(table2)
        }
        Lag.i(
                "数据库同步完成共有" + DatabaseHelper.get().allScene(CoreApp.nowKey.username).size + "个场景"
        )
        EventRun(EventRun.refreshScene)

        // Timers and timer children are written with addTimerTable and addTimerChild, not insert
        // methods.
        val timerTables = DatabaseTempHelper.get().allTimers(CoreApp.nowKey.username)
        Lag.i("云数据库共有" + timerTables.size + "个定时器")
        DatabaseHelper.get().  removeTimerAll(CoreApp.nowKey.username)
        for (table3 in timerTables){
            DatabaseHelper.get().addTimerTable(table3)
        }
        Lag.i(
                "数据库同步完成共有" + DatabaseHelper.get().allTimers(CoreApp.nowKey.username).size + "个定时器"
        )

        val timerChildTables = DatabaseTempHelper.get().allTimerChild(CoreApp.nowKey.username)
        Lag.i("云数据库共有" + timerChildTables.size + "个子定时器")
        DatabaseHelper.get().  removeTimerChildAll(CoreApp.nowKey.username)
        for (table4 in timerChildTables){
            DatabaseHelper.get().addTimerChild(table4)
        }
        Lag.i(
                "数据库同步完成共有" + DatabaseHelper.get().allTimerChild(CoreApp.nowKey.username).size + "个子定时器"
        )

        val mapTables = DatabaseTempHelper.get().mapListUser(CoreApp.nowKey.username)
        Lag.i("云数据库共有" + mapTables.size + "个地图")
        DatabaseHelper.get().  removeMapAll(CoreApp.nowKey.username)
        for (table5 in mapTables){
            DatabaseHelper.get().insertMap(table5)
        }
        Lag.i("数据库同步完成共有" + DatabaseHelper.get().mapListUser(CoreApp.nowKey.username).size + "个地图")
    }

    /**
     * Fetches "losu/file/" plus the server-side file name and saves it to path. The success
     * message is shown before refreshData runs, so it appears even if the copy afterwards fails.
     */
    fun downFile(fileName: String, path: String) {
        Dove.flyLifeDownload(CoreApp.jobTask.downFile("losu/file/" + fileName), path, object : Dove.DownloadListener {
            override fun onFinish(path: String) {
                loadingDialog?.closeEx()
                Can.get().showSuccess(getString(R.string.同步成功))
                Lag.i("下载保存路径:" + path)
                // Opens the downloaded file with version 1. refreshData reads through
                // DatabaseTempHelper.get() straight after this construction.
                DatabaseTempHelper(_dpInitCore, path, null, 1)
                refreshData()
            }

            override fun onProgress(progress: Int) {
                Lag.i("下载进度:" + progress)
            }

            override fun onStart() {

            }

            // Closes the dialog and shows the failure message, and refreshData is not called.
            override fun onFail(errorInfo: String?) {
                loadingDialog?.closeEx()
                Can.get().showFail(getString(R.string.同步失败))
            }
        })
    }

    /**
     * 下载
     */
    fun down() {
        if (WorkCore.token == null) {
            Can.get().showFail("Service ERRER!!!")
            return
        }
        loadingDialog = DialogScreen.prepare(LoadingDialog::class.java)
                .open(fragmentManager()) as LoadingDialog
        Dove.flyLifeOnlyNet(CoreApp.jobTask.getUserLastDB(JobTask.serviceAppName, CoreApp.nowKey.username),
                object : IResult<BaseEn<UserDataBaseBean>>() {
                    override fun complete(data: BaseEn<UserDataBaseBean>?, error: Throwable?, code: Int) {
                        // code must be 200, and data, data.d and dataBasePath must all be
                        // non-null. Any one missing goes to the failure branch. For username "amy"
                        // the target is dbPath + "/amy_temp.sqlite". On success the dialog stays
                        // open until downFile's listener closes it.
                        if (code == 200 && data != null && data.d != null && data.d?.dataBasePath != null) {
                            val loadFilePath = DatabaseHelper.dbPath + "/" + CoreApp.nowKey.username + "_temp.sqlite"
                            downFile(data.d!!.dataBasePath!!, loadFilePath)
                        } else {
                            // Posted through runUi, and the failure message waits for the dialog's
                            // close animation to stop. upload's callback closes the dialog
                            // directly instead.
                            runUi(object : RunUi {
                                override fun run() {
                                    loadingDialog?.closeEx(object : AnimationListener.Stop {
                                        override fun onStop() {
                                            Can.get().showFail(getString(R.string.同步失败))
                                        }
                                    })
                                }

                            })
                        }
                    }
                })
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    /**
     * Swipe-back is disabled, so backBt's pop() is the screen's own way out.
     */
    override fun isSwipe(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun newInstance(): SysListScreen {
            return SysListScreen()
        }
    }
}
