/*
 * Shows the stored timers as a list where the user can add up to eight, edit one with a short tap,
 * or delete one after a long press. updateData fills timerList from the Timers singleton, and the
 * adapter holds that same list and renders each entry's TimeTable. Pressing a row starts a 500 ms
 * Timer. If the timer fires first, it toggles delete mode through isLong, and isLongNum keeps the
 * row index. If the press is released first, the release opens AddTimerScreen to edit that row.
 * isDown marks that the timer has fired, so the release that ends that long press does not leave
 * delete mode straight away.
 */
package com.telvotor.kotlindpwork.view.menu

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.TimerChild
import com.telvotor.kotlindpwork.bean.Timers
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.TimeTable
import com.telvotor.kotlindpwork.databinding.TimerListScreenLayoutBinding
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.menu.timer.AddTimerScreen
import com.telvotor.kotlindpwork.weight.util.L
import com.prohua.universal.UniversalAdapter
import com.prohua.universal.UniversalViewHolder
import java.util.Timer
import java.util.TimerTask

/**
 * 定时器列表
 */
@DpStatus(blackFont = false)
class TimerListScreen : BaseScreenKt<TimerListScreenLayoutBinding>() {

    /**
     * Set by timeLongStart and cleared by timeLongStop; cancelling it before the 500 ms elapse is
     * what makes a touch count as a tap.
     */
    private var timerLong: Timer? = null
    private lateinit var dpAdapter: DpAdapter
    /**
     * The adapter is given this same list instance, so it must be refilled in place, as updateData
     * does, and never reassigned.
     */
    private var timerList: MutableList<TimerChild> = ArrayList()
    /**
     * 1 while delete mode is on, 0 otherwise.
     */
    private var isLong = 0
    /**
     * Position of the row being pressed; in delete mode it is the one row that shows its delete
     * icon.
     */
    private var isLongNum = 0
    /**
     * Set to 2 right after the long-press timer fires; the next release only resets it to 0
     * instead of leaving delete mode.
     */
    private var isDown = 0

    override fun mainInit() {
        updateData()
        here.backBt.setOnClickListener {
            pop()
        }
        // The add button either leaves delete mode or opens AddTimerScreen with the next free sid.
        here.addBt.setOnClickListener { view ->
            if (isLong == 1) {
                // In delete mode a tap only leaves that mode and restores the add icon.
                isLong = 0
                dpAdapter.notifyDataSetChanged()
                here.addBt.setImageResource(R.mipmap.icon_add)
                return@setOnClickListener
            }
            // The cap of eight matches the 1..8 sid range searched below.
            if (timerList.size >= 8) {
                Can.get().showFail(getString(R.string.最多添加8个定时))
                return@setOnClickListener
            }
            //添加定时器
            var sid = 0
            // Picks the lowest sid from 1 to 8 that no loaded timer uses; for example, with sids
            // 1, 2 and 4 taken, sid becomes 3.
            for (x in 1..8) {
                var is1 = false
                for (timerChild in timerList) {
                    if (x == timerChild.mine.sid) {
                        is1 = true
                    }
                }
                if (is1 == false) {
                    sid = x
                    break
                }
            }
            // sid stays 0 only when all eight values are in use.
            if (sid == 0) {
                return@setOnClickListener
            }
            val addTimerScreen = AddTimerScreen()
            addTimerScreen.timeTable = TimeTable()
            addTimerScreen.timeTable.sid = sid
            addTimerScreen.timeTable.keyUsername = CoreApp.nowKey.username
            // When the add screen returns, reload from Timers and redraw, because updateData
            // itself does not notify the adapter.
            addTimerScreen.editTimerBackEvent = object : AddTimerScreen.EditTimerBackEvent {
                override fun returnEvent() {
                    updateData()
                    dpAdapter.notifyDataSetChanged()
                }
            }
            open(addTimerScreen)
        }
        dpAdapter =
            DpAdapter.newLine(context, timerList, R.layout.timer_list_screen_recy_item_layout)
                .itemView(object : UniversalAdapter.OnBindItemView {
                    @SuppressLint("ClickableViewAccessibility")
                    override fun onBindItemViewHolder(
                        holder: UniversalViewHolder,
                        position: Int
                    ) {
                        // Every bound field comes from the TimeTable held by this entry.
                        val mine = timerList.get(position).mine
                        val layout: LinearLayout = holder.vbi(R.id.bgItem) as LinearLayout
                        val itemIcon: ImageView = holder.vbi(R.id.itemIcon) as ImageView
                        val delIcon: ImageView = holder.vbi(R.id.itemDelIcon) as ImageView
                        val editIcon: ImageView = holder.vbi(R.id.itemEditIcon) as ImageView
                        val timeText: TextView = holder.vbi(R.id.timeTv) as TextView
                        val timeInfoText: TextView = holder.vbi(R.id.timeInfoTv) as TextView
                        val childNumText: TextView = holder.vbi(R.id.childNumTv) as TextView
                        // enable 0 shows the off icon; any other value shows the on icon.
                        if (mine.enable == 0) {
                            itemIcon.setImageResource(R.mipmap.icon_drawer_timing_n)
                        } else {
                            itemIcon.setImageResource(R.mipmap.icon_drawer_timing_h)
                        }
                        // Zero-padded, so hour 7 and minute 5 give "07:05".
                        timeText.text = String.format("%02d:%02d", mine.hour, mine.minute)
                        timeInfoText.text = weekModeStringWithData(mine)
                        timerList.get(position).get()
                        if (getString(R.string.年2) == "year") {
                            childNumText.text = ""
                        } else {
                            childNumText.text = ""
                        }
                        // While delete mode is on, only the row recorded in isLongNum swaps its
                        // child count and edit icon for the delete icon.
                        if (isLong == 1 && isLongNum == position) {
                            delIcon.visibility = View.VISIBLE
                            childNumText.visibility = View.GONE
                            editIcon.visibility = View.GONE

                        } else {
                            delIcon.visibility = View.GONE
                            childNumText.visibility = View.VISIBLE
                            editIcon.visibility = View.VISIBLE
                        }
                        delIcon.setOnClickListener {
                            DpDialogScreen.create()
                                .setTitle("")
                                .setMsg(getString(R.string.确认删除))
                                .addButton(_dpInitCore, getString(R.string.确定), R.color.mainColor,
                                    object : DpDialogScreen.ButtonClickListener {
                                        override fun click(screen: DialogScreen<ViewBinding>) {
                                            // Without a light from Lights, the dialog closes and
                                            // nothing is deleted.
                                            if (Lights.getInstance().oneLight() == null) {
                                                screen.close()
                                                return
                                            }

                                            // Removes the child rows and the timer record from the
                                            // database, then tells the light to drop the same sid,
                                            // before the in-memory list is updated.
                                            DatabaseHelper.get().removeTimerChild(mine.sid)
                                            DatabaseHelper.get().removeTimerTable(mine)
                                            Lights.getInstance().oneLight().delTimer(mine.sid)

                                            // position is the one captured when this row was
                                            // bound; notifyDataSetChanged rebinds every row, so
                                            // later taps see fresh positions.
                                            timerList.removeAt(position)
                                            dpAdapter.notifyDataSetChanged()
                                            // Removing the last timer also leaves delete mode and
                                            // restores the add icon.
                                            if (timerList.size == 0) {
                                                here.noDataLin.visibility = View.VISIBLE
                                                isLong = 0
                                                dpAdapter.notifyDataSetChanged()
                                                here.addBt.setImageResource(R.mipmap.icon_add)
                                            } else {
                                                here.noDataLin.visibility = View.GONE
                                            }
                                            isLong = 0
                                            isLongNum = 0
                                            screen.close()
                                        }

                                    })
                                .addButton(_dpInitCore, getString(R.string.取消),
                                    object : DpDialogScreen.ButtonClickListener {
                                        override fun click(screen: DialogScreen<ViewBinding>) {
                                            screen.close()
                                        }
                                    })
                                .open(fragmentManager())
                        }
                        // The listener returns true, so the row consumes all of its touch events.
                        layout.setOnTouchListener { v, event ->
                            if (isLong == 0) {
                                when (event.action) {
                                    // A press dims the row, records its position and starts the
                                    // 500 ms long-press timer.
                                    MotionEvent.ACTION_DOWN -> {
                                        v.alpha = 0.5F
                                        isLongNum = position
                                        timeLongStart()
                                    }

                                    // A release before the timer fires is a tap: it cancels the
                                    // timer and opens the edit screen for this row's TimeTable.
                                    // After a long press, isLong is already 1, so that release
                                    // goes to the else branch instead.
                                    MotionEvent.ACTION_UP -> {
                                        v.alpha = 1F
                                        timeLongStop()
                                        isLongNum = 0
                                        isDown = 0
                                        //编辑定时器
                                        val addTimerScreen = AddTimerScreen()
                                        addTimerScreen.timeTable = mine
                                        addTimerScreen.isEditTimer = 1
                                        addTimerScreen.editTimerBackEvent = object : AddTimerScreen.EditTimerBackEvent {
                                            override fun returnEvent() {
                                                updateData()
                                                dpAdapter.notifyDataSetChanged()
                                            }
                                        }
                                        open(addTimerScreen)
                                    }

                                    // A cancel aborts the press and opens nothing.
                                    MotionEvent.ACTION_CANCEL -> {
                                        timeLongStop()
                                        isLongNum = 0
                                        isDown = 0
                                        v.alpha = 1F
                                    }
                                }
                            } else {
                                // While delete mode is on, releasing on any row leaves the mode,
                                // except the release of the long press that entered it (isDown 2).
                                if (event.action == MotionEvent.ACTION_UP) {
                                    timeLongStop()
                                    if (isDown == 2) isDown = 0 else isLong = 0
                                    dpAdapter.notifyDataSetChanged()
                                }
                                v.alpha = 1F
                            }
                            true
                        }
                    }

                })
        // Releases that reach the list view itself leave delete mode when the view id is nonzero.
        // The exception is the release ending the long press (isDown 2), which only clears the
        // flag. Returning false lets the list keep handling the touch.
        here.dpRecycler.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (v.id != 0) {
                    if (isDown != 2) {
                        isLong = 0
                        isLongNum = 0
                        dpAdapter.notifyDataSetChanged()
                    } else {
                        isDown = 0
                    }
                } else {
                    isDown = 0
                }
            }
            false
        }
        here.dpRecycler.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        here.dpRecycler.setAdapter(dpAdapter)

    }


    /**
     * Does nothing when no timer is pending.
     */
    private fun timeLongStop() {
        if (timerLong != null) {
            timerLong?.cancel()
            timerLong = null
        }
    }

    //长按定时器
    private fun timeLongStart() {
        // Stops any earlier timer, so only one press is timed at a time.
        timeLongStop()
        timerLong = Timer()
        // After 500 ms the task posts to the UI thread through runUi, because Timer runs it on its
        // own background thread. On the UI thread it toggles delete mode, redraws the list and
        // sets isDown to 2.
        timerLong?.schedule(object : TimerTask() {
            override fun run() {
                runUi(object : RunUi {
                    override fun run() {
                        isLong = if (isLong == 0) {
                            1
                        } else {
                            0
                        }
                        dpAdapter.notifyDataSetChanged()
                        isDown = 2
                    }
                })
            }
        }, 500)
    }


    /**
     * Splits the low seven bits of week into 0/1 flags, with bit i going to index i; for example,
     * week 5 gives [1,0,1,0,0,0,0].
     */
    private fun getBytesFromWeekMode(timerTable: TimeTable): IntArray {
        val arrayList: MutableList<Int?> =
            mutableListOf(0, 0, 0, 0, 0, 0, 0)
        for (i in 0..6) {
            arrayList[i] = (timerTable.week.toInt() and (1 shl i)) shr i
        }
        var arr = IntArray(7)
        for (i in arr.indices) {
            arr[i] = arrayList.get(i)!!
        }
        return arr
    }

    /**
     * Turns a TimeTable's week mask into a label. Mask index 0 maps to the 周日 string and index 6
     * to the 周六 string, following the list built below.
     */
    fun weekModeStringWithData(timerTable: TimeTable): String {
        // A mask of 0 means a one-off timer, which is shown as its date. When the 年2 string reads
        // "year", year, month and day are joined by dashes; otherwise the escaped characters
        // separate them.
        if (timerTable.week.toInt() == 0) {
            if (getString(R.string.年2) == "year") {
                return String.format(
                    "%d-%d-%d",
                    timerTable.year,
                    timerTable.month,
                    timerTable.day
                )
            } else {
                return String.format(
                    "%d\u5E74%d\u6708%d\u65E5",
                    timerTable.year,
                    timerTable.month,
                    timerTable.day
                )
            }

        }
        // 127 has all seven bits set.
        if (timerTable.week.toInt() == 127) {
            return getString(R.string.每天)
        }
        // 62 is bits 1 through 5, the 周一 to 周五 entries.
        if (timerTable.week.toInt() == 62) {
            return getString(R.string.工作日)
        }
        // 65 is bits 0 and 6, the 周日 and 周六 entries.
        if (timerTable.week.toInt() == 65) {
            return getString(R.string.周末)
        }
        val arr = getBytesFromWeekMode(timerTable)
        val week = ArrayList<String>()
        week.add(getString(R.string.周日))
        week.add(getString(R.string.周一))
        week.add(getString(R.string.周二))
        week.add(getString(R.string.周三))
        week.add(getString(R.string.周四))
        week.add(getString(R.string.周五))
        week.add(getString(R.string.周六))
        var str = ""
        // Any other mask lists its set days in index order, separated by spaces; for example, week
        // 10 (bits 1 and 3) yields the 周一 and 周三 strings joined by a space.
        for (i in 0..6) {
            if (arr[i] == 1) {
                if (str == "") str = week.get(i)
                else str = String.format("%s %s", str, week.get(i))
            }
        }
        return str
    }

    //更新数据
    fun updateData() {
        // Refills the shared list in place from the refreshed Timers singleton and toggles the
        // empty view. Once the adapter exists, callers must call notifyDataSetChanged themselves.
        timerList.clear()
        Timers.getInstance().refresh()
        timerList.addAll(Timers.getInstance().get())
        if (timerList.size == 0) {
            here.noDataLin.visibility = View.VISIBLE
        } else {
            here.noDataLin.visibility = View.GONE
        }
        L.i("刷新定时器:" + timerList.size)
    }


    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    override fun isSwipe(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun newInstance(): TimerListScreen {
            val fragment = TimerListScreen()
            return fragment
        }
    }
}
