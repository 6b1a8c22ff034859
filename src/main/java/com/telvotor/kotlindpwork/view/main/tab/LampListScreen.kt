/*
 * Shows the mesh's lamps in two lists: a grid of individual lamps headed by an "all lamps" entry,
 * and a vertical list with one entry per lamp-type group that has members. refreshLight builds
 * lightList from the shared Lights store by merging lamps that share a mesh address, filtering by
 * search text and offline visibility, and sorting; lampLinData rebuilds the six type buckets and
 * lightList2. mainInit fills both lists before creating adapters over those same list instances,
 * wires pull-to-refresh, and reruns work when EventRun events arrive. disRefresh restarts
 * auto-connection, removeDeviceInMesh deletes lamps one at a time, and timeLongStart/timeLongStop
 * manage a one-shot 500 ms timer.
 */
package com.telvotor.kotlindpwork.view.main.tab

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpChild
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.util.DTime
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.databinding.LampListScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.weight.ExGirlManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.telink.TelinkApplication
import com.telink.bluetooth.light.ConnectionStatus
import com.telink.bluetooth.light.Parameters
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

@DpChild
class LampListScreen : BaseScreenKt<LampListScreenLayoutBinding>() {

    var loadingDialog: LoadingDialog? = null

    var tabListNum = 0

    /**
     * Null whenever no timer is pending; timeLongStop cancels it and resets it to null.
     */
    private var timerLong: Timer? = null
    var isLong = 0

    /**
     * Backing list of dpAdapter; refreshLight clears and refills this same instance, so
     * reassigning the field would detach it from the adapter.
     */
    var lightList = arrayListOf<Light>()

    /**
     * Backing list of dpAdapter2, refilled in place by lampLinData.
     */
    var lightList2 = arrayListOf<Light>()

    lateinit var dpAdapter: DpAdapter

    var dTime: DTime? = null

    // 系统广播灯
    lateinit var allLamp: Light

    private lateinit var dpAdapter2: DpAdapter

    private var dTime2: DTime? = null

    // 分组 分类
    var lamp1List = arrayListOf<Light>()   // 单色灯单光感
    var lamp2List = arrayListOf<Light>()   // 色温灯单光感
    var lamp3List = arrayListOf<Light>()   // 单色灯无传感器
    var lamp4List = arrayListOf<Light>()   // 色温灯无传感器
    var lamp5List = arrayListOf<Light>()   // 单色灯双光感
    var lamp6List = arrayListOf<Light>()   // 色温灯双光感

    companion object {
        @JvmStatic fun newInstance(): LampListScreen {
            return LampListScreen()
        }
    }

    // 删除灯泡
    suspend fun removeDeviceInMesh() {

        // 判断是否删除的是当前连接的设备（最后删除）
        var connectedLight: Light? = null

        // Iterates over a copy because matching entries are removed from lightList inside the
        // loop.
        val lights = arrayListOf<Light>()
        lights.addAll(lightList)
        for (light in lights){
            // Skips the allLamp entry, which carries mesh address 65535 and is not a real device.
            if (light.meshAddress != 65535){
                val idevice = TelinkApplication.getInstance().connectDevice
                // Matching is by mesh address, so any entry sharing the connected device's address
                // is skipped here; only the last such entry is kept in connectedLight.
                if (idevice.meshAddress == light.meshAddress){
                    connectedLight = light
                    continue
                }
                light.remove()
                // Removes the first lightList entry with the same MAC; the break stops iteration
                // right after the list is modified.
                for (item in lightList) {
                    if (item.macAddress == light.macAddress){
                        lightList.remove(item)
                        break
                    }
                }
                runUi { }
                // A 400 ms pause after each removal paces the removal commands.
                delay(400)
            }
        }

        // Waits a further 800 ms before the connected lamp is removed.
        delay(800)

        connectedLight?.remove()

        // Dismisses the loading state on the UI thread once every removal has been issued.
        runUi(CloseLoadingTask(this))
    }

    override fun mainInit() {

        getHere().run {

            // Both lists must be filled before the adapters are built over them at 119 and 139.
            refreshLight()

            lampLinData()

            dpAdapter = DpAdapter.newLine(context, lightList, R.layout.lamp_screen_recy_item_layout)
                .itemView(LampListItemBinder(this@LampListScreen))

            dpRecycler.layoutManager = ExGirlManager(context, 3)
            dpRecycler.adapter = dpAdapter

            // Zero animation durations and disabled change animations make repeated refreshes
            // redraw items in place without animation.
            dpRecycler.itemAnimator?.addDuration = 0
            dpRecycler.itemAnimator?.changeDuration = 0
            dpRecycler.itemAnimator?.moveDuration = 0
            dpRecycler.itemAnimator?.removeDuration = 0
            (dpRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // 下拉刷新的一些设置 默认值
            refreshLayout.setRefreshHeader(ClassicsHeader(_dpInitCore))
            refreshLayout.setRefreshFooter(ClassicsFooter(_dpInitCore))
            refreshLayout.setEnableRefresh(true)//启用刷新
            refreshLayout.setEnableLoadMore(false)//禁用加载更多

            // Pull-to-refresh is enabled on the grid's layout only; refreshLayout2 has refresh
            // disabled at 147.
            refreshLayout.setOnRefreshListener(LampRefreshListener(this, this@LampListScreen))

            dpAdapter2 = DpAdapter.newLine(context, lightList2, R.layout.lamp_screen_recy_item2_layout)
                .itemView(LampItemBinder(this@LampListScreen))
            dpRecycler2.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            dpRecycler2.adapter = dpAdapter2

            // 下拉刷新的一些设置 默认值
            refreshLayout2.setRefreshHeader(ClassicsHeader(_dpInitCore))
            refreshLayout2.setRefreshFooter(ClassicsFooter(_dpInitCore))
            refreshLayout2.setEnableRefresh(false)//禁用刷新
            refreshLayout2.setEnableLoadMore(false)//禁用加载更多

            // 下拉刷新 重新连接
            refreshLayout2.setOnRefreshListener {
                disRefresh()
            }

        }

        // 接受到广播后直接通知刷新
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(this, EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false, MainInitHandler(this))

    }

   fun disRefresh(){
       // Puts the service into idle mode before starting a new auto-connect with the stored mesh
       // name and password.
       TelinkLightService.Instance().idleMode(true)
       val connectParams = Parameters.createAutoConnectParameters()
       connectParams.setMeshName(CoreApp.mesh.name)
       connectParams.setPassword(CoreApp.mesh.password)
       connectParams.autoEnableNotification(true)
       // The offline timeout is set to 40 seconds.
       connectParams.set("com.telink.bluetooth.light.PARAM_OFFLINE_TIMEOUT_SECONDS", 40)
       TelinkLightService.Instance().autoConnect(connectParams)
       val refreshParams = Parameters.createRefreshNotifyParameters()
       // Status notifications are requested twice, 2000 ms apart.
       refreshParams.setRefreshRepeatCount(2)
       refreshParams.setRefreshInterval(2000)
       TelinkLightService.Instance().autoRefreshNotify(refreshParams)
    }

    /**
     * 刷新灯泡
     */
    fun refreshLight() {

        var lightAll = Lights.getInstance().lights();

        // 副灯泡和主灯泡
        var secondaryLights = arrayListOf<Light>()
        var lightAll2 = arrayListOf<Light>()

        // 找到副灯泡
        for (light in lightAll){
            // For each lamp, every other lamp with the same mesh address but a different MAC
            // becomes secondary. Example: A and B both have mesh 5 and A comes first; A's scan
            // adds B, and when B's turn comes the check at 191 breaks at once, so A stays primary.
            for (other in lightAll){
                if (secondaryLights.any { it.macAddress == light.macAddress }){
                    break
                }

                if (light.meshAddress == other.meshAddress && light.macAddress != other.macAddress) {
                    secondaryLights.add(other)
                }
            }
        }

        // 不在副灯泡里面的就是主灯泡
        for (light in lightAll){
            // Set when this lamp's MAC is among the secondaries.
            var iK = false
            secondaryLights.forEach {
                if (it.macAddress == light.macAddress){
                    iK = true
                    // return@forEach only moves on to the next element and does not stop the loop;
                    // the flag stays true either way.
                    return@forEach
                }
            }
            if (!iK){
                // Primary lamps without a name are left out, and each one triggers a fresh
                // auto-connect through disRefresh.
                if (light.deviceName != null)
                lightAll2.add(light)
                else
                    disRefresh()
            }
        }

        var lightAll3 = arrayListOf<Light>()
        var lightAll4 = arrayListOf<Light>()

        lightAll3.addAll(lightAll2)
        // When no primary lamp remains, the empty view is shown and the method returns before
        // allLamp or lightList are touched.
        if (lightAll2.size == 0){
            getHere().dpRecycler.visibility = View.GONE
            getHere().nullLin.visibility = View.VISIBLE
            return
        }

        getHere().dpRecycler.visibility = View.VISIBLE
        // 全部灯泡
        if (!::allLamp.isInitialized){

            allLamp = Light()
            allLamp.meshAddress = 65535
            allLamp.mainType = Light.deviceMainTypeColorTemperatureLamp
            allLamp.secondaryType = Light.deviceSecondaryTypeMotionIlluminationSensorLight
            allLamp.onOff = 1
            allLamp.deviceName = getString(R.string.所有灯)
            allLamp.connectionStatus = ConnectionStatus.OFFLINE

        }

        // 判断所有灯泡的状态选其中一个添加到全部里面
        for (light in lightAll){
            if (light.connectionStatus == ConnectionStatus.OFFLINE){
                continue
            }
            allLamp.macAddress = light.macAddress
            allLamp.ctr = light
            break
        }

        if (allLamp.macAddress == null){
            allLamp.macAddress = lightAll[0].macAddress
        }

        // 匹配顺序，是否有搜索关键字，并注意排除全部灯泡
        // 如果所有灯泡数量为0，就不添加 allLamp 了
        if(MainScreen.searchText != ""){
            for (al in lightAll3){
                if(al.deviceName.contains(MainScreen.searchText)){
                    lightAll4.add(al)
                }
            }
        }else {
            lightAll4.addAll(lightAll3)
        }
        // Offline lamps are dropped unless the store's showOffLineLamp flag is set.
        if (!Lights.getInstance().showOffLineLamp) lightAll4.removeAll { it.connectionStatus == ConnectionStatus.OFFLINE }
        lightAll4.sortWith(LightSortComparator)

        // sortWith is stable, so this pass orders by ascending connection status value and keeps
        // the LightSortComparator order among lamps with equal status.
        lightAll4.sortWith(Comparator { token1, token2 ->
            // 连接状态排序
            if (token1.connectionStatus.value == 1) {
                token1.connectionStatus.value - token2.connectionStatus.value
            } else {
                token1.connectionStatus.value - token2.connectionStatus.value
            }
        })

        // Clears and refills lightList in place; allLamp always goes first.
        lightList.clear()

        if (lightAll3.size > 0){
            lightList.add(allLamp)
            lightList.addAll(lightAll4)
            getHere().nullLin.visibility = View.GONE
            getHere().dpRecycler.visibility = View.VISIBLE
        }else{
            getHere().dpRecycler.visibility = View.GONE
            getHere().nullLin.visibility = View.VISIBLE
        }

    }

    // 按灯的类型分组
    fun lampLinData() {

        var lampAll = Lights.getInstance().lights();

        lamp1List.clear()
        lamp2List.clear()
        lamp3List.clear()
        lamp4List.clear()
        lamp5List.clear()
        lamp6List.clear()

        // 分类
        for (lamp in lampAll){

            // 单色灯
            if (lamp.mainType == Light.deviceMainTypeDimmingLamp){

                // 单光感
                if (lamp.secondaryType == Light.deviceSecondaryTypeRadarIlluminationSensorLight){
                    lamp1List.add(lamp)
                }else if (lamp.secondaryType == Light.deviceSecondaryTypeMotionIlluminationSensorLight){
                    lamp1List.add(lamp)

                }

                // 双光感
                else if (lamp.secondaryType == Light.deviceSecondaryTypeRadarIlluminationSensorLight2){
                    lamp5List.add(lamp)
                }else if (lamp.secondaryType == Light.deviceSecondaryTypeMotionIlluminationSensorLight2){
                    lamp5List.add(lamp)
                }

                // 无传感器
                else if (lamp.secondaryType ==  Light.deviceSecondaryTypeARKNormalLight){
                    lamp3List.add(lamp)
                }
            }

            // 色温灯
            else if (lamp.mainType == Light.deviceMainTypeColorTemperatureLamp){

                // 单光感
                if (lamp.secondaryType == Light.deviceSecondaryTypeRadarIlluminationSensorLight){
                    lamp2List.add(lamp)
                }else if (lamp.secondaryType == Light.deviceSecondaryTypeMotionIlluminationSensorLight){
                    lamp2List.add(lamp)
                }

                // 双光感
                else if (lamp.secondaryType == Light.deviceSecondaryTypeRadarIlluminationSensorLight2){
                    lamp6List.add(lamp)
                }else if (lamp.secondaryType == Light.deviceSecondaryTypeMotionIlluminationSensorLight2){
                    lamp6List.add(lamp)
                }

                // 无传感器
                else if (lamp.secondaryType ==  Light.deviceSecondaryTypeARKNormalLight){
                    lamp4List.add(lamp)
                }

            }
        }

        // 所有灯
        val allLight = Light()
        // Uses the same address, 65535, that removeDeviceInMesh skips and that allLamp carries.
        allLight.meshAddress = 65535
        allLight.onOff = 1
        allLight.deviceName = getString(R.string.所有灯)

        // 单光感
        val dimmingSingle = Light()
        // Each group entry gets its own fixed mesh address from 65521 to 65526. Unlike allLamp,
        // these entries are rebuilt on every call.
        dimmingSingle.meshAddress = 65521
        dimmingSingle.onOff = 1
        dimmingSingle.mainType = Light.deviceMainTypeDimmingLamp
        // The single-sensor group entries carry the radar secondary type, even though their
        // buckets also hold motion-sensor lamps.
        dimmingSingle.secondaryType = Light.deviceSecondaryTypeRadarIlluminationSensorLight
        dimmingSingle.deviceName = getString(R.string.所有单色灯单光感)

        val colorTempSingle = Light()
        colorTempSingle.meshAddress = 65522
        colorTempSingle.onOff = 1
        colorTempSingle.mainType = Light.deviceMainTypeColorTemperatureLamp
        colorTempSingle.secondaryType = Light.deviceSecondaryTypeRadarIlluminationSensorLight
        colorTempSingle.deviceName = getString(R.string.所有色温灯单光感)

        // 无传感器
        val dimmingNone = Light()
        dimmingNone.meshAddress = 65523
        dimmingNone.onOff = 1
        dimmingNone.mainType = Light.deviceMainTypeDimmingLamp
        dimmingNone.secondaryType = Light.deviceSecondaryTypeARKNormalLight
        dimmingNone.deviceName = getString(R.string.所有单色灯无传感器)

        val colorTempNone = Light()
        colorTempNone.meshAddress = 65524
        colorTempNone.onOff = 1
        colorTempNone.mainType = Light.deviceMainTypeColorTemperatureLamp
        colorTempNone.secondaryType = Light.deviceSecondaryTypeARKNormalLight
        colorTempNone.deviceName = getString(R.string.所有色温灯无传感器)

        // 双光感
        val dimmingDouble = Light()
        dimmingDouble.meshAddress = 65525
        dimmingDouble.onOff = 1
        dimmingDouble.mainType = Light.deviceMainTypeDimmingLamp
        dimmingDouble.secondaryType = Light.deviceSecondaryTypeRadarIlluminationSensorLight2
        dimmingDouble.deviceName = getString(R.string.所有单色灯双光感)

        val colorTempDouble = Light()
        colorTempDouble.meshAddress = 65526
        colorTempDouble.onOff = 1
        colorTempDouble.mainType = Light.deviceMainTypeColorTemperatureLamp
        colorTempDouble.secondaryType = Light.deviceSecondaryTypeRadarIlluminationSensorLight2
        colorTempDouble.deviceName = getString(R.string.所有色温灯双光感)

        // Order is: all, then no-sensor, single-sensor and double-sensor groups, dimming before
        // color temperature within each; groups with no lamps are left out.
        lightList2.clear()

        lightList2.add(allLight)

        if (lamp3List.size > 0)
            lightList2.add(dimmingNone)

        if (lamp4List.size > 0)
            lightList2.add(colorTempNone)

        if (lamp1List.size > 0)
            lightList2.add(dimmingSingle)

        if (lamp2List.size > 0)
            lightList2.add(colorTempSingle)

        if (lamp5List.size > 0)
            lightList2.add(dimmingDouble)

        if (lamp6List.size > 0)
            lightList2.add(colorTempDouble)

    }

    fun timeLongStop() {
        // Does nothing when no timer is pending.
        if (timerLong != null) {
            // A cancelled Timer cannot schedule again, which is why timeLongStart creates a new
            // one each time.
            timerLong!!.cancel()
            timerLong = null
        }
    }

    /**
     * Restarting cancels any pending timer first. After 500 ms, TimeLongStartTask toggles delete
     * mode on the UI thread.
     */
    fun timeLongStart() {
        timeLongStop()
        timerLong = Timer()
        timerLong!!.schedule(TimeLongStartTask(this), 500)
    }

}
