/*
 * Lets the current user place lights on an imported map image and keeps that layout in one
 * database record per username: the image path plus a JSON array of mac, point_x and point_y
 * entries. mainInit wires the buttons, the group filter and the map's update listener, then calls
 * reload and refreshLampData. reload reads the record, shows either the import view or the map,
 * and restores placements through zoneMapTo. Leaving edit mode writes zoneMaps back through
 * saveToDB. The companion's mapPicPath is the shared state that every step checks.
 */
package com.telvotor.kotlindpwork.view.menu

import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.ralvanix.dpwork.util.DTime
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.MapTable
import com.telvotor.kotlindpwork.database.table.map.ZoneMap
import com.telvotor.kotlindpwork.databinding.MapListScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.util.TouchExt
import com.telvotor.kotlindpwork.view.menu.map.MapImportScreen
import com.telvotor.kotlindpwork.weight.DiyMapView
import java.io.File
import kotlinx.coroutines.Dispatchers

/**
 * 地图列表
 */
@DpStatus(blackFont = false)
class MapListScreen : BaseScreenKt<MapListScreenLayoutBinding>() {

    companion object {
        @JvmStatic
        fun newInstance() = MapListScreen()

        /**
         * Null means there is no usable map image, either because no record exists or because its
         * file is missing; only reload assigns it, and saveToDB requires it to be non-null.
         */
        var mapPicPath: String? = null
    }

    var groupList: MutableList<String> = mutableListOf<String>()    //组 list
    var lightList: MutableList<Light> = mutableListOf<Light>()      //灯 list
    /**
     * Holds the current placements; zoneMapTo and the view's update listener both replace its
     * contents, and saveToDB serialises it.
     */
    var zoneMaps: MutableList<ZoneMap> = mutableListOf<ZoneMap>()   //地图备份 list

    /**
     * 0 selects all lights; a value n of 1 or more reads Groups entry n-1.
     */
    var groupSelectNum: Int = 0                                     //选中组
    var isEdit: Boolean = false                                     //编辑状态

    override fun mainInit() {
        here.backBt.setOnClickListener { pop() }
        here.uploadBt.setOnTouchListener { view, motionEvent ->
            TouchExt.alpTouch(view, motionEvent, object : TouchExt.TouchExtListener {
                override fun doThing() {
                    open(MapImportScreen::class.java)
                }
            })
        }
        // Saving happens only when edit mode is turned off and a map exists, because saveToDB
        // dereferences mapPicPath with !!; reload then re-reads the record and swaps the edit text
        // and icon.
        here.editLin.setOnClickListener {
            isEdit = !isEdit
            here.diyMapView.canEdit = isEdit
            if (!isEdit && mapPicPath != null)
                saveToDB()
            reload()
        }
        here.editBt.setOnClickListener {
            DpDialogScreen.create()
                .setTitle("")
                .setMsg(getString(R.string.更换地图会清空当前地图配置的灯具确认更换))
                .addButton(_dpInitCore, getString(R.string.确定), R.color.mainColor, object : DpDialogScreen.ButtonClickListener {
                    override fun click(screen: DialogScreen<ViewBinding>) {
                        screen.close()
                        // The import screen opens 300 ms after the dialog closes rather than at
                        // once.
                        DTime.one().run(300, object : DTime.DTimeUtilListener {
                            override fun run() {
                                open(MapImportScreen::class.java)
                            }
                        })
                    }
                }).addButton(_dpInitCore, getString(R.string.取消), object : DpDialogScreen.ButtonClickListener {
                    override fun click(screen: DialogScreen<ViewBinding>) {
                        screen.close()
                    }
                })
                .open(fragmentManager())
        }

        //分组处理
        groupList.add("All")
        groupList.add("1")
        groupList.add("2")
        groupList.add("3")
        groupList.add("4")
        groupList.add("5")
        groupList.add("6")
        groupList.add("7")
        groupList.add("8")
        here.diyMapView.groupsList = groupList
        here.diyMapView.setGroupQieListener(object : DiyMapView.GroupQieListener {
            override fun groupListener(position: Int) {
                groupSelectNum = position
                refreshLampData()
            }
        })

        //地图备份监听
        here.diyMapView.setMapUpdateListener(object : DiyMapView.MapUpdateListener {
            // Copies the view's latest placements so that a later saveToDB writes them.
            override fun dataListener(retString: MutableList<ZoneMap>) {
                zoneMaps.clear()
                zoneMaps.addAll(retString)
            }
        })

        // reload runs first so that the map bitmap and placements are set before the light list is
        // handed to the view.
        reload()
        refreshLampData()

        // 事件类型 14 时重新加载地图
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(this, EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false, fun(event: EventRun) {
                when (event.type) {
                    14 -> {
                        reload()
                    }
                }
            })
    }

    /**
     * 地图备份
     */
    private fun zoneMapTo() {
        // Clearing first means that a missing record or null JSON leaves no stale placements in
        // this list.
        zoneMaps.clear()

        // Only the first record for the username is used.
        val list = DatabaseHelper.get().mapListUser(CoreApp.nowKey.username)
        if (list.size > 0) {
            val lightJson = list[0].info

            // Gson turns each object into a LinkedTreeMap and each number into a Double, which is
            // why the casts below are needed; a missing key or a different type makes a cast
            // throw. For example, [{"mac":"m1","point_x":12.0,"point_y":30.5}] gives one ZoneMap
            // at (12.0, 30.5).
            val json = Gson().fromJson(lightJson, List::class.java)
            if (json != null) {
                json.forEach {
                    val map = it as LinkedTreeMap<*, *>

                    val zoneMap = ZoneMap()
                    zoneMap.mac = map["mac"] as String
                    zoneMap.pointX = map["point_x"] as Double
                    zoneMap.pointY = map["point_y"] as Double
                    // The light list is scanned linearly and the first light with a matching
                    // macAddress wins; if none matches, light stays unset.
                    for (light1 in Lights.getInstance().lights()) {
                        if (light1.macAddress == zoneMap.mac) {
                            zoneMap.light = light1
                            break
                        }
                    }
                    zoneMaps.add(zoneMap)
                }
                here.diyMapView.zoneMaps = zoneMaps
            }
        }
    }

    fun saveToDB() {
        // Uses the same keys that zoneMapTo reads, so a save followed by a reload restores the
        // same points.
        val json: MutableList<Map<String, Any?>> = mutableListOf<Map<String, Any?>>()
        zoneMaps.forEach {
            val map = hashMapOf<String, Any?>()
            map.put("mac", it.mac)
            map.put("point_x", it.pointX)
            map.put("point_y", it.pointY)
            json.add(map)
        }
        val info = Gson().toJson(json)

        val list = DatabaseHelper.get().mapListUser(CoreApp.nowKey.username)
        // Updates the first existing record for this user; otherwise it inserts a new record keyed
        // by the username.
        if (list.size > 0) {
            val map = list[0]
            map.imageName = mapPicPath!!
            map.info = info
            DatabaseHelper.get().updateMap(map)
        } else {
            val map = MapTable()
            map.keyUsername = CoreApp.nowKey.username
            map.imageName = mapPicPath!!
            map.info = info
            DatabaseHelper.get().insertMap(map)
        }
    }

    fun reload() {
        val list = DatabaseHelper.get().mapListUser(CoreApp.nowKey.username)
        if (list.size > 0) {
            mapPicPath = list[0].imageName
            // A stored path whose file no longer exists is treated as if there were no map.
            if (!File(mapPicPath!!).exists())
                mapPicPath = null
        } else {
            mapPicPath = null
        }

        if (null == mapPicPath) {
            here.importView.visibility = View.VISIBLE
            here.diyMapView.visibility = View.GONE
            here.editBt.visibility = View.GONE
        } else {
            here.importView.visibility = View.GONE
            here.diyMapView.visibility = View.VISIBLE
            here.editBt.visibility = View.VISIBLE

            // BitmapFactory.decodeFile returns null when the file cannot be decoded.
            here.diyMapView.setBitmap(BitmapFactory.decodeFile(mapPicPath!!))
        }

        // The editing icon shows in edit mode and the text shows otherwise.
        if (isEdit) {
            here.editTv.visibility = View.GONE
            here.editIv.visibility = View.VISIBLE
        } else {
            here.editTv.visibility = View.VISIBLE
            here.editIv.visibility = View.GONE
        }

        // This runs even when no map image exists, so any placements in the record are still
        // loaded.
        zoneMapTo()
    }

    /**
     * 更新灯具 list
     */
    private fun refreshLampData() {
        // Every branch clears lightList and refills it, so the list the view holds keeps the same
        // reference.
        if (groupSelectNum == 0) {      //全部
            lightList.clear()
            lightList.addAll(Lights.getInstance().lights())
        } else {
            lightList.clear()
            // The !! throws if the selected group entry is null.
            lightList.addAll(Groups.getInstance().get()[groupSelectNum - 1]!!.get())
        }
        here.diyMapView.lightList = lightList
    }

    /**
     * Like the about screen, this screen opens horizontally and cannot be swiped away.
     */
    override fun screenOpenAnim(): BaseScreen.SCREEN = BaseScreen.SCREEN.Horizontal
    override fun isSwipe(): Boolean = false

}
