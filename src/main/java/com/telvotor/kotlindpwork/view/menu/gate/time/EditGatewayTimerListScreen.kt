/*
 * Lists the timers of one gateway in a pull-to-refresh list, loads them from the network and lets
 * the user add, edit or delete entries. mainInit wires the buttons, binds rows from timerList and
 * starts a refresh, whose listener calls wifiTimerListData to refill timerList. A row held for 500
 * ms, timed by timeLongStart on a Timer thread, sets isLong to 1; while it is 1, rows show a
 * delete icon instead of the edit controls, and okBt replaces addBt. wifiTable must be set before
 * the screen is opened, because both the add button and the fetch dereference it with !!.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.ListBean
import com.telvotor.kotlindpwork.bean.WifiTimerInfoTable
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.WifiTable
import com.telvotor.kotlindpwork.databinding.EditGatewayTimerListScreenLayoutBinding
import com.telvotor.kotlindpwork.net.IResult
import com.telvotor.kotlindpwork.net.JobTask
import com.prohua.dove.Dove
import com.prohua.universal.UniversalAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.util.Timer
import java.util.TimerTask

/**
 * 说明： 编辑网关定时列表
 */
@DpStatus(blackFont = false)
class EditGatewayTimerListScreen : BaseScreenKt<EditGatewayTimerListScreenLayoutBinding>() {

    lateinit var dpAdapter: DpAdapter
    /**
     * Mode flag read by the row binder, the touch listener and the buttons: 0 is normal mode,
     * where a tap opens the editor; 1 is delete mode. Any change must be followed by
     * notifyDataSetChanged so the visible rows redraw their icons.
     */
    var isLong = 0 //是否修改，长按后为1
    /**
     * Holds at most one pending long-press timer; timeLongStart cancels the old one first, so a
     * second press never leaves two timers running.
     */
    private var timerLong: Timer? = null
    var wifiTable: WifiTable? = null
    /**
     * Backing data for the rows; it is changed in place (clear, addAll, removeAt) and each change
     * is followed by notifyDataSetChanged.
     */
    var timerList: MutableList<WifiTimerInfoTable?> = mutableListOf()

    override fun mainInit() {
        getHere().apply {
            backBt.setOnClickListener { pop() }
            addBt.setOnClickListener {
                // A new WifiTimerInfoTable inherits devId, lat and log from the gateway, and
                // isEditTimer 0 marks it as a new entry rather than an edit.
                AddGatewayTimerScreen().apply {
                    timeTable= WifiTimerInfoTable()
                    timeTable!!.devId = this@EditGatewayTimerListScreen.wifiTable!!.devId
                    timeTable!!.lat = this@EditGatewayTimerListScreen.wifiTable!!.lat
                    timeTable!!.log = this@EditGatewayTimerListScreen.wifiTable!!.log
                    isEditTimer = 0
                    // When the add screen reports back, autoRefresh reloads the whole list from
                    // the server instead of inserting the new timer locally.
                    editTimerBackEvent2 = AddGatewayTimerScreen.EditTimerBackEvent {
                        refreshLayout.autoRefresh()
                    }
                    this@EditGatewayTimerListScreen.open(this)
                }
            }
            // Leaves delete mode: clears the flag, swaps okBt back for addBt and rebinds the rows
            // so they show the edit icon again.
            okBt.setOnClickListener {
                isLong=0
                okBt.setVisibility(View.GONE)
                addBt.setVisibility(View.VISIBLE)
                dpAdapter.notifyDataSetChanged()
            }

            dpAdapter = DpAdapter.newLine(context, timerList, R.layout.timer_list_screen_recy_item_layout)
                .itemView(UniversalAdapter.OnBindItemView { sdpHodler, position ->
                    val wifiTimerInfoTable = timerList[position]
                    val bgItem = sdpHodler.vbi(R.id.bgItem) as LinearLayout
                    val itemIcon = sdpHodler.vbi(R.id.itemIcon) as ImageView
                    val itemDelIcon = sdpHodler.vbi(R.id.itemDelIcon) as ImageView
                    val itemEditIcon = sdpHodler.vbi(R.id.itemEditIcon) as ImageView
                    val timeTv = sdpHodler.vbi(R.id.timeTv) as TextView
                    val timeInfoTv = sdpHodler.vbi(R.id.timeInfoTv) as TextView
                    val childNumTv = sdpHodler.vbi(R.id.childNumTv) as TextView
                    // A state of 0 gets the _n icon and any other value gets the _h icon.
                    if (wifiTimerInfoTable!!.state!!.toInt() == 0) {
                        itemIcon.setImageResource(R.mipmap.icon_drawer_timing_n)
                    } else {
                        itemIcon.setImageResource(R.mipmap.icon_drawer_timing_h)
                    }
                    // Hour and minute are zero-padded to two digits, so hour 7 and minute 5 show
                    // as 07:05.
                    timeTv.text = String.format("%02d:%02d", wifiTimerInfoTable!!.hour!!.toInt(), wifiTimerInfoTable!!.minute!!.toInt())
                    timeInfoTv.text = weekModeStringWithData(wifiTimerInfoTable)

                    //todo 子页面
                    if (getString(R.string.年2) == "year") {
                        childNumTv.setText("")
                    } else {
                        childNumTv.setText("")
                    }
                    // The row layout depends only on isLong, so every row switches together when
                    // the mode changes.
                    if (isLong == 0) {
                        itemDelIcon.setVisibility(View.GONE)
                        childNumTv.setVisibility(View.VISIBLE)
                        itemEditIcon.setVisibility(View.VISIBLE)
                    } else {
                        itemDelIcon.setVisibility(View.VISIBLE)
                        childNumTv.setVisibility(View.GONE)
                        itemEditIcon.setVisibility(View.GONE)
                    } //删除
                    itemDelIcon.setOnClickListener {
                        DpDialogScreen.create()
                            .setTitle("")
                            .setMsg(getString(R.string.确认删除))
                            .addButton(_dpInitCore, getString(R.string.确定), R.color.mainColor, DpDialogScreen.ButtonClickListener { screen ->
                                timerList.removeAt(position)
                                dpAdapter.notifyDataSetChanged()
                                // When the last row is deleted, the screen also leaves delete mode
                                // and shows the empty placeholder, so no okBt is left with nothing
                                // to confirm.
                                if (timerList.size == 0) {
                                    getHere().noDataLin.setVisibility(View.VISIBLE)
                                    isLong = 0
                                    dpAdapter.notifyDataSetChanged()
                                    addBt.setImageResource(R.mipmap.icon_add)
                                    okBt.setVisibility(View.GONE)
                                    addBt.setVisibility(View.VISIBLE)
                                } else {
                                    getHere().noDataLin.setVisibility(View.GONE)
                                }
                                screen.close()
                            })
                            .addButton(_dpInitCore, getString(R.string.取消), DpDialogScreen.ButtonClickListener { screen -> screen.close() })
                            .open(fragmentManager())
                    } //点击
                    // DOWN dims the row and arms the 500 ms timer; UP or CANCEL disarms it.
                    // Returning true consumes every event, so the row takes no click handling of
                    // its own.
                    bgItem.setOnTouchListener { view: View, event: MotionEvent ->
                        if (isLong == 0) {
                            when (event.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    view.setAlpha(0.5f)
                                    timeLongStart()
                                }
                                MotionEvent.ACTION_CANCEL -> {
                                    timeLongStop()
                                    view.setAlpha(1f)
                                }
                                MotionEvent.ACTION_UP -> {
                                    view.setAlpha(1f)
                                    timeLongStop()
                                    // Checked again because the timer may have fired during the
                                    // press: a hold of 600 ms sets isLong to 1 before UP arrives,
                                    // so the editor is skipped and only delete mode remains.
                                    if (isLong == 0) {
                                        AddGatewayTimerScreen().apply {
                                            // The bound list object is passed to the editor
                                            // itself, and isEditTimer 1 marks an edit; the list is
                                            // reloaded from the server once the editor reports
                                            // back.
                                            timeTable=wifiTimerInfoTable
                                            isEditTimer = 1
                                            editTimerBackEvent2 = AddGatewayTimerScreen.EditTimerBackEvent {
                                                refreshLayout.autoRefresh()
                                            }
                                            this@EditGatewayTimerListScreen.open(this)
                                        }
                                    }
                                }
                            }
                        } else {
                            // In delete mode, touches on the row body only cancel any pending
                            // timer and restore full opacity; deletion goes through itemDelIcon.
                            timeLongStop()
                            view.setAlpha(1f)
                        }
                        true
                    }
                })
            dpRecycler.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
            dpRecycler.setAdapter(dpAdapter)
            refreshLayout.setRefreshHeader(ClassicsHeader(_dpInitCore))
            refreshLayout.setRefreshFooter(ClassicsFooter(_dpInitCore))
            refreshLayout.setEnableRefresh(true)
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout -> wifiTimerListData() }
            refreshLayout.autoRefresh()
        }


    }


    fun timeLongStop() {
        if (timerLong != null) {
            timerLong!!.cancel()
            timerLong = null
        }
    }

    fun timeLongStart() {
        timeLongStop()
        timerLong = Timer()
        // TimerTask.run executes on the Timer's background thread, so all view and adapter work is
        // posted through runUi.
        timerLong!!.schedule(object : TimerTask() {
            override fun run() {
                runUi(RunUi {
                    // A press held for 500 ms enters delete mode; okBt replaces the add button
                    // until it leaves it.
                    isLong = if (isLong == 0) 1 else 0
                    if (isLong == 1) {
                        getHere().okBt.visibility = View.VISIBLE
                        getHere().addBt.visibility = View.GONE
                        isLong = 1
                        dpAdapter.notifyDataSetChanged()
                    }
                    dpAdapter.notifyDataSetChanged()
                })
            }
        }, 500)
    }
    private fun getBytesFromWeekMode(wifiTimerInfoTable: WifiTimerInfoTable): IntArray {
        val day = intArrayOf(0,0,0,0,0,0,0)
        // Bit i of week becomes day[i]: week 5 (binary 101) gives [1,0,1,0,0,0,0], which
        // weekModeStringWithData turns into R.string.周日 followed by R.string.周二.
        for (i in 0..6) day[i] = (wifiTimerInfoTable.week!!.toInt() and (1 shl i) ) shr i
        return day
    }

    /**
     * Checks run in order and the first match returns: dateMode 0 gives one full date, 1 a month
     * and day, 3 R.string.每天; any other dateMode falls through to the week bitmask.
     */
    fun weekModeStringWithData(wifiTimerInfoTable: WifiTimerInfoTable?): String {
        var weekModeString = ""
        if (wifiTimerInfoTable!!.dateMode!!.toInt() == 0) {
            // The layout is chosen by whether R.string.年2 reads "year": if so the date is numeric
            // with dashes (2024-3-9), otherwise the 年月日 pattern is used.
            if (getString(R.string.年2) == "year") {
                weekModeString =
                    String.format("%d-%d-%d", wifiTimerInfoTable.year!!.toInt(), wifiTimerInfoTable!!.month!!.toInt(), wifiTimerInfoTable.day!!.toInt())
            } else {
                weekModeString =
                    String.format("%d年%d月%d日", wifiTimerInfoTable.year!!.toInt(), wifiTimerInfoTable!!.month!!.toInt(), wifiTimerInfoTable.day!!.toInt())
            }
            return weekModeString
        }
        if (wifiTimerInfoTable!!.dateMode!!.toInt() == 1) {
            if (getString(R.string.年2) == "year") {
                weekModeString = String.format("%d-%d", wifiTimerInfoTable!!.month!!.toInt(), wifiTimerInfoTable.day!!.toInt())
            } else {
                weekModeString = getString(R.string.每年) + String.format("%d月%d日", wifiTimerInfoTable!!.month!!.toInt(), wifiTimerInfoTable.day!!.toInt())
            }
            return weekModeString
        }
        if (wifiTimerInfoTable!!.dateMode!!.toInt() == 3) {
            weekModeString = getString(R.string.每天)
            return weekModeString
        }
        // 62 sets bits 1 through 5, which in the day-name order below are 周一 to 周五; 65 sets bits 0
        // and 6, 周日 and 周六. Other combinations are spelled out day by day.
        if (wifiTimerInfoTable!!.week!!.toInt() == 62) {
            weekModeString = getString(R.string.工作日)
            return weekModeString
        }
        if (wifiTimerInfoTable!!.week!!.toInt() == 65) {
            weekModeString = getString(R.string.周末)
            return weekModeString
        }
        val day = getBytesFromWeekMode(wifiTimerInfoTable)
        val weekmodeName: MutableList<String> = ArrayList()
        weekmodeName.add(getString(R.string.周日))
        weekmodeName.add(getString(R.string.周一))
        weekmodeName.add(getString(R.string.周二))
        weekmodeName.add(getString(R.string.周三))
        weekmodeName.add(getString(R.string.周四))
        weekmodeName.add(getString(R.string.周五))
        weekmodeName.add(getString(R.string.周六))
        // Names are joined with single spaces in bit order starting at 周日; a week of 0 matches no
        // day and returns an empty string.
        for (i in 0..6) {
            if (day[i] == 1) {
                if (weekModeString == "") {
                    weekModeString = weekmodeName[i]
                } else {
                    weekModeString = String.format("%s %s", weekModeString, weekmodeName[i])
                }
            }
        }
        return weekModeString
    }


    /**
     * Fetches the timers for wifiTable's devId; when the answer has code 200 and a non-null
     * payload, the list is replaced; any other result leaves the previous rows in place.
     */
    private fun wifiTimerListData(){
        Dove.flyLifeOnlyNet(CoreApp.jobTask.wifiTimerInfo(JobTask.serviceAppName, wifiTable!!.devId),object :IResult<BaseEn<ListBean<WifiTimerInfoTable?>?>?>(){
            override fun complete(data : BaseEn<ListBean<WifiTimerInfoTable?>?>?, error : Throwable?, code : Int) {
                runUi(RunUi {
                    val here = getHere()
                    if (code == 200) {
                        if (data != null && data.d != null) {
                            timerList.clear()
                            timerList.addAll(data.d!!.list)
                            dpAdapter.notifyDataSetChanged()
                        }
                    }
                    // finishRefresh runs on every outcome, so the refresh spinner stops even after
                    // an error.
                    here.refreshLayout.finishRefresh()
                    // The placeholder follows the list size after the update, so a failed first
                    // load with no data still shows it.
                    if (timerList.size == 0) here.noDataLin.setVisibility(View.VISIBLE) else here.noDataLin.setVisibility(View.GONE)
                })
            }
        })
    }


    companion object {
        @JvmStatic
        fun newInstance(): EditGatewayTimerListScreen {
            return EditGatewayTimerListScreen()
        }
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    /**
     * Returns false so this screen cannot be closed with a swipe; backBt calls pop instead.
     */
    override fun isSwipe(): Boolean {
        return false
    }

}
