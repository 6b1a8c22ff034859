/*
 * Dispatches EventRun events for LampListScreen by type: 0 rebuilds or patches the lamp list, 5
 * toggles between the two list layouts, 8 starts pull-to-refresh with a five-second finish timer,
 * 6 sets long-press mode, 12 stops refreshing and 13 reloads lamps and raises a refreshDevice
 * event. Unless a case returns early, each call ends by installing a RefreshToCallback, whose
 * chain through DelayedRefresh and RefreshUiTask calls screen.disRefresh.
 */
package com.telvotor.kotlindpwork.view.main.tab

import android.view.View
import com.ralvanix.dpwork.util.DTime
import com.ralvanix.dpwork.util.Lag
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.MainLongBean
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telink.bluetooth.light.ConnectionStatus

/**
 * 事件处理类
 */
internal class MainInitHandler(val screen:LampListScreen):(EventRun)->Unit{
    override fun invoke(p1: EventRun) {
        when(p1.type){
            0->{//用于刷新
                try {
                    // A missing or non-Light payload gives null and takes the full rebuild path
                    // below.
                    var newLight: Light? = p1.data as? Light
                    if (newLight == null) {
                        if (screen.lightList.size == 0) {
                            Lag.i("通知刷新1")
                            screen.refreshLight()//刷新列表数据
                            screen.lampLinData()
                            screen.dpAdapter.notifyDataSetChanged()
                        } else {
                            Lag.i("通知刷新2")
                            screen.refreshLight()//刷新列表数据
                            screen.lampLinData()
                            screen.dpAdapter.notifyDataSetChanged()
                        }
                    }else{
                        if (screen.lightList.size == 0 && AccListScreen.devList.size == 0) {
                            Lag.i("通知刷新3")
                            // Lamps are reloaded from Lights only when both lightList and
                            // AccListScreen.devList are empty.
                            Lights.getInstance().refresh()
                            screen.refreshLight()
                            screen.lampLinData()
                            screen.dpAdapter.notifyDataSetChanged()
                        } else if (screen.lightList.size>0&&screen.lightList[0].connectionStatus== ConnectionStatus.OFFLINE&&
                            newLight!!.connectionStatus!= ConnectionStatus.OFFLINE){
                            // Reached when lightList[0] is OFFLINE and the incoming lamp is not;
                            // only the first entry is checked, and the list is rebuilt instead of
                            // patched.
                            Lag.i("通知刷新4")
                            screen.refreshLight()
                            screen.lampLinData()
                            screen.dpAdapter.notifyDataSetChanged()
                        } else {
                            if (newLight!=null&&newLight.deviceName!=null){
                                Lag.i("通知刷新5 数量:"+screen.lightList.size+" id:"+newLight.meshAddress+" "+newLight.deviceName)
                                // Uses the size before any append below, so it only fires when
                                // lamps were already listed.
                                if (screen.lightList.size>0){
                                    screen.here!!.dpRecycler!!.visibility = View.VISIBLE
                                    screen.here!!.nullLin!!.visibility = View.GONE
                                }
                                val zx = screen.lightList.size
                                var zxs = false
                                // A match needs both macAddress and meshAddress equal; the first
                                // match is replaced in place and only that row is redrawn.
                                for (i in 0 until zx){
                                    if (screen.lightList[i].macAddress==newLight!!.macAddress&&
                                        screen.lightList[i].meshAddress==newLight!!.meshAddress){
                                        screen.lightList[i] = newLight
                                        screen.dpAdapter.notifyItemChanged(i)
                                        zxs = true
                                        break
                                    }
                                }
                                if (!zxs){//仅在不存在的时候，去添加
                                    if (newLight!!.isLight()){
                                        Lag.i("通知刷新5 不存在缓存刷新:"+screen.lightList.size)
                                        // Only mesh addresses below 255 are appended, so 254 is
                                        // added and 255 is skipped.
                                        if (newLight!!.meshAddress<255){
                                            screen.lightList.add(newLight!!)
                                            screen.dpAdapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }catch (e:Exception){
                    // Failures in this branch are printed and swallowed, so the refreshTo reset
                    // after the when still runs.
                    e.printStackTrace()
                }
            }
            5->{//切换列表显示
                if (Lights.getInstance().lights().size==0){//不存在灯的情况下
                    // Returning here also skips the refreshTo reset at the end of invoke.
                    return
                }
                // tabListNum 0 shows refreshLayout and 1 shows refreshLayout2; each event flips
                // between them.
                if (screen.tabListNum==0){
                    screen.tabListNum = 1
                    // Lamps added to the grid one by one (type 0 with data) do not rebuild the type groups.
                    screen.lampLinData()
                    screen.here!!.dpRecycler2!!.adapter!!.notifyDataSetChanged()
                    screen.here!!.refreshLayout!!.visibility = View.GONE
                    screen.here!!.refreshLayout2!!.visibility = View.VISIBLE
                }else{
                    screen.tabListNum = 0
                    screen.here!!.refreshLayout!!.visibility = View.VISIBLE
                    screen.here!!.refreshLayout2!!.visibility = View.GONE
                }
            }
            8->{//下拉刷新
                if (!screen.here!!.refreshLayout!!.isRefreshing){
                    screen.here!!.refreshLayout!!.autoRefresh()
                    screen.disRefresh()
                    // The timer is kept in screen.dTime so a type 12 event can stop it early.
                    screen.dTime = DTime().stop().run(5000, FinishRefreshTask(this))//5秒后结束刷新
                }else{
                    // An event arriving mid-refresh is ignored and skips the refreshTo reset.
                    return
                }
            }
            13->{//重新加载灯列表并通知刷新
                Lights.getInstance().refresh()
                // EventRun(EventRun.refreshDevice) carries no data, so if handled as type 0 it takes the rebuild path.
                EventRun(EventRun.refreshDevice)
            }
            6->{//长安计时器显示逻辑
                val data = p1.data as MainLongBean
                // Only data 0 changes the mode; other values leave isLong and the layouts
                // untouched.
                if (data.data== 0) {
                    screen.isLong = data.show
                    screen.dpAdapter.notifyDataSetChanged()
                    // Long mode disables pull-to-refresh on both layouts; leaving it re-enables
                    // only refreshLayout, and refreshLayout2 stays off either way.
                    if (screen.isLong==1){
                        screen.here!!.refreshLayout!!.setEnableRefresh(false)
                        screen.here!!.refreshLayout2!!.setEnableRefresh(false)
                    }else{
                        screen.here!!.refreshLayout!!.setEnableRefresh(true)
                        screen.here!!.refreshLayout2!!.setEnableRefresh(false)
                    }
                }
            }
            12->{//停止加载
                // dTime is set only once a pull to refresh (type 8) has started one.
                screen.dTime?.stop()
                screen.here!!.refreshLayout!!.finishRefresh()
            }
        }
        // Every event that reaches here installs a fresh RefreshToCallback on the shared service,
        // replacing the previous one.
        TelinkLightService.Instance().refreshTo = RefreshToCallback(this)
    }
}
