/*
 * Creates or edits one light timer. The caller hands in a TimeTable. The screen wraps it in a
 * TimerChild, shows date and time wheels, weekday toggles, two switches and the row for the target
 * device, and writes each change into the shared timeTable. On save, the table is rewritten
 * through DatabaseHelper and the caller is notified. Then the device's old timer for that sid is
 * deleted and, 500 ms later, re-sent as an add or edit command. timeTable, isEditTimer and
 * editTimerBackEvent must be set before mainInit runs. Building the year wheel rebuilds the month
 * wheel, which rebuilds the day wheel, so those three stay consistent.
 */
package com.telvotor.kotlindpwork.view.menu.timer

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.contrarywind.adapter.WheelAdapter
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.util.DTime
import com.ralvanix.dpwork.util.DisplayUtil
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Group
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.Scene
import com.telvotor.kotlindpwork.bean.Scenes
import com.telvotor.kotlindpwork.bean.TimerChild
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.GroupTable
import com.telvotor.kotlindpwork.database.table.TimeChildTable
import com.telvotor.kotlindpwork.database.table.TimeTable
import com.telvotor.kotlindpwork.databinding.AddTimerScreenLayoutBinding
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.util.DevPic
import com.telvotor.kotlindpwork.view.device.LampScreen
import java.util.Calendar

/**
 * A full-screen page that handles both adding and editing. isEditTimer picks the mode, and it
 * changes the title, the default wheel positions, the switch defaults and the command code sent on
 * save.
 */
@DpStatus(blackFont = false)
class AddTimerScreen : BaseScreenKt<AddTimerScreenLayoutBinding>() {
    /**
     * 编辑定时完成的回调
     */
    interface EditTimerBackEvent {
        /**
         * Called once per save, after the timer table has been written to the database and before
         * the device commands are queued. The caller can reload its list here.
         */
        fun returnEvent()
    }

    /**
     * Must be assigned before the save button is pressed; a lateinit read before assignment
     * throws.
     */
    lateinit var editTimerBackEvent: EditTimerBackEvent
    /**
     * 1 means editing an existing timer; any other value is treated as adding. On save, 0 sends
     * command code 0 and anything else sends code 2.
     */
    var isEditTimer = 0
    /**
     * Must be assigned by the caller before the screen opens, otherwise mainInit closes the screen
     * at once. The switches, weekday toggles and save button all write straight into this object.
     */
    lateinit var timeTable: TimeTable
    /**
     * Built in mainInit with mine set to timeTable. It holds the chosen target device as mine2,
     * and the device-select screen can replace it.
     */
    lateinit var timerChild: TimerChild

    /**
     * Year strings for wheelView1: this year and next year, in that order.
     */
    val timeList1: MutableList<String> = ArrayList()
    /**
     * Two-digit month strings "01".."12" for wheelView2. In the current year, months before the
     * current one are left out.
     */
    val timeList2: MutableList<String> = ArrayList()
    /**
     * Two-digit day strings for wheelView3. The length follows the chosen month, and in the
     * current month it starts from today.
     */
    val timeList3: MutableList<String> = ArrayList()
    /**
     * Hour strings "00".."23", so each index equals its hour value.
     */
    val timeList4: MutableList<String> = ArrayList()
    /**
     * Minute strings "00".."59", so each index equals its minute value.
     */
    val timeList5: MutableList<String> = ArrayList()
    /**
     * Snapshot of known lights, filled by refreshLight and searched by meshAddress in reDevLin and
     * reDevLin2.
     */
    private var lightList: MutableList<Light> = mutableListOf()
    /**
     * Group snapshot. Index 0 is always a synthetic all-lights entry added by refreshGroup.
     */
    private var groupList: MutableList<Group> = mutableListOf()
    /**
     * Scene snapshot, searched when the timer child's t_type is neither 0 nor 1.
     */
    private var sceneList: MutableList<Scene> = mutableListOf()

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    /**
     * Swipe-back is off, so the screen closes only through the back button or after a save.
     */
    override fun isSwipe(): Boolean {
        return false
    }

    override fun mainInit() {
        // Without a TimeTable there is nothing to edit. The screen pops and skips all view setup.
        if (!::timeTable.isInitialized) {
            pop()
            return
        }
        // Both branches build the same TimerChild around timeTable. Only when the database already
        // has children for this sid and user is refresh() called on it.
        if (DatabaseHelper.get()
                .allTimerChild(timeTable.sid, CoreApp.nowKey.username).size > 0
        ) {
            /**
             * 有数据
             */
            timerChild = TimerChild()
            timerChild.mine = timeTable
            timerChild.refresh()
        } else {
            timerChild = TimerChild()
            timerChild.mine = timeTable
        }
        val here = getHere()
        if (isEditTimer == 1) {
            /**
             * 编辑定时
             */
            here.nameTitleTv.text = getString(R.string.编辑定时)
        } else {
            /**
             * 添加定时
             */
            here.nameTitleTv.text = getString(R.string.添加定时)
        }
        /**
         * 刷新
         */
        refreshLight()
        // The group and scene caches must be filled before reDevLin at the end of this method
        // searches them.
        refreshGroup()
        refreshScene()
        /**
         * 初始化数据
         */
        here.backBt.setOnClickListener {
            /**
             * 返回
             */
            pop()
        }
        // Save. Nothing happens unless a light is reachable through oneLight() and a timer child
        // exists for this sid.
        here.finBt.setOnClickListener {
            /**
             * 保存
             */
            Lights.getInstance().oneLight() ?: return@setOnClickListener
            if (timerChild.getBySid(timerChild.mine.sid) == null) {
                return@setOnClickListener
            }
            // The wheel positions are turned back into numbers through the same lists that back
            // the wheels. For example, month index 0 in the current year is the current month, not
            // January.
            timeTable.year = timeList1[here.wheelView1.currentItem].toInt()
            timeTable.month = timeList2[here.wheelView2.currentItem].toInt()
            timeTable.day = timeList3[here.wheelView3.currentItem].toInt()
            // Hour 00 is stored as 0 with the minute the minute wheel shows.
            if (here.wheelViewTime1.currentItem == 0) {
                timeTable.hour = 0
                timeTable.minute = timeList5[here.wheelViewTime2.currentItem].toInt()
            } else {
                timeTable.hour = timeList4[here.wheelViewTime1.currentItem].toInt()
                timeTable.minute = timeList5[here.wheelViewTime2.currentItem].toInt()
            }
            // Remove, then add, so the stored row is replaced whether or not it already existed.
            DatabaseHelper.get().removeTimerTable(timeTable)
            DatabaseHelper.get().addTimerTable(timeTable)
            /**
             * 执行回调
             */
            editTimerBackEvent.returnEvent()
            /**
             * 删除原来所有的定时 sid
             */
            Lights.getInstance().oneLight().delTimer(timeTable.sid)
            // The add command is sent 500 ms after delTimer, not in the same step, and it uses the
            // timer child's address and data from mine2.
            DTime.one().run(500L, object : DTime.DTimeUtilListener {
                override fun run() {
                    // Command code 0 is used for a new timer and 2 for an edited one; everything
                    // else passed is the same.
                    if (isEditTimer == 0) {
                        /**
                         * 添加定时
                         */
                        Lights.getInstance().oneLight().addTimer(
                            timerChild.mine2.address,
                            0, timeTable,
                            timerChild.mine2
                        )
                    } else {
                        /**
                         * 编辑定时
                         */
                        Lights.getInstance().oneLight().addTimer(
                            timerChild.mine2.address,
                            2, timeTable,
                            timerChild.mine2
                        )
                    }
                }
            })
            // The screen closes at once, before the delayed command runs. The DTime callback still
            // reads timeTable and timerChild afterwards.
            pop()
        }

        // Opens the device picker on the current selection. Its callback replaces the stored child
        // row for this sid with the newly chosen type and address.
        here.selectBtLin.setOnClickListener {
            /**
             * 修改选择的设备
             */
            val screen = EditTimerChildListScreen()
            screen.selectType = timerChild.mine2.t_type
            screen.selectAddress = timerChild.mine2.address
            screen.editTimerEvent = object : EditTimerChildListScreen.EditTimerEvent {
                override fun returnEvent(type: Int, id: Int) {

                    // A fresh TimeChildTable drops any data1..data5 values saved for the previous
                    // device. Only sid, type, address and the user key are set.
                    val timeChildTable = TimeChildTable()
                    timeChildTable.sid = timerChild.mine.sid
                    timeChildTable.t_type = type
                    // For type 2 the chosen id is also stored in data2, as well as in address.
                    if (timeChildTable.t_type == 2) {
                        timeChildTable.data2 = id
                    }
                    timeChildTable.address = id
                    timeChildTable.keyUsername = CoreApp.nowKey.username
                    DatabaseHelper.get().removeTimerChild(timeChildTable)
                    DatabaseHelper.get().addTimerChild(timeChildTable)
                    timerChild.mine2 = timeChildTable
                    // Redraws the device row and re-checks whether the save button may be shown.
                    reDevLin()
                }
            }
            open(screen)
        }

        // Writes the switch state straight into timeTable.enable as 1 or 0.
        here.sw1.setOnCheckedChangeListener { view, isChecked ->
            /**
             * 定时开关
             */
            timeTable.enable = if (isChecked) 1 else 0
        }
        // sw2 picks weekly repeat (one = 1) or a fixed date (one = 0). Turning it off clears every
        // weekday bit so stale days are not saved with a dated timer.
        here.sw2.setOnCheckedChangeListener { view, isChecked ->
            timeTable.one = if (isChecked) 1 else 0
            if (timeTable.one == 0) {
                timeTable.week = (0)
            }
            reLin()
            reWeekLin()
        }

        // Each toggle flips one bit of week: weekLin1 is bit 0 through weekLin7 at bit 6.
        // reWeekLin then redraws all seven toggles.
        here.weekLin1.setOnClickListener {
            setWeekNum(0)
            reWeekLin()
        }
        here.weekLin2.setOnClickListener {
            setWeekNum(1)
            reWeekLin()
        }
        here.weekLin3.setOnClickListener {
            setWeekNum(2)
            reWeekLin()
        }
        here.weekLin4.setOnClickListener {
            setWeekNum(3)
            reWeekLin()
        }
        here.weekLin5.setOnClickListener {
            setWeekNum(4)
            reWeekLin()
        }
        here.weekLin6.setOnClickListener {
            setWeekNum(5)
            reWeekLin()
        }
        here.weekLin7.setOnClickListener {
            setWeekNum(6)
            reWeekLin()
        }

        // Opens the settings for the chosen light or group. Type 2 targets have no such settings,
        // so the tap does nothing.
        here.backBgBt.setOnClickListener {
            /**
             * 选择的背景
             */
            if (timerChild.mine2.t_type == 2) {
                return@setOnClickListener
            }
            val screen = AddTimerChildSelectScreen()
            screen.timerChild = timerChild
            screen.timerListenerBack = object : LampScreen.TimerListenerBack {
                override fun timerListener() {
                    // The select screen changes timerChild.mine2 in place. It is written back with
                    // remove-then-add, and only the device row is redrawn.
                    DatabaseHelper.get().removeTimerChild(timerChild.mine2)
                    DatabaseHelper.get().addTimerChild(timerChild.mine2)
                    reDevLin2()
                }
            }
            screen.timerCtrEvent = object : AddTimerChildSelectScreen.EditTimerCtrEvent {
                override fun returnEvent(timerChildTemp: TimerChild) {
                    // The select screen returns a TimerChild that replaces the one here. Its mine2
                    // fields and the current user key are copied into a new table row.
                    timerChild = timerChildTemp
                    val timeChildTable = TimeChildTable()
                    timeChildTable.sid = timerChild.mine.sid
                    timeChildTable.t_type = timerChild.mine2.t_type
                    timeChildTable.address = timerChild.mine2.address
                    timeChildTable.data1 = timerChild.mine2.data1
                    timeChildTable.data2 = timerChild.mine2.data2
                    timeChildTable.data3 = timerChild.mine2.data3
                    timeChildTable.data4 = timerChild.mine2.data4
                    timeChildTable.data5 = timerChild.mine2.data5
                    timeChildTable.keyUsername = CoreApp.nowKey.username
                    DatabaseHelper.get().removeTimerChild(timeChildTable)
                    DatabaseHelper.get().addTimerChild(timeChildTable)
                    reDevLin()
                }
            }
            open(screen)
        }

        // The switch listeners are already attached, so the isChecked assignments in reLinInit can
        // run them when the state changes. That writes the switch state back into timeTable.
        reLinInit()
        reLin()
        reWeekLin()
        // Builds the year wheel, which in turn builds the month and day wheels.
        reInitWeelViewYear()
        initTimeWeel()
        reDevLin()
        Cmd.setTime()
    }

    /**
     * 初始化日期
     * 该函数会根据年月来看这个月有多少天
     * 然后初始化日期滚轮 而且今年今月今天以前的日期就不显示
     * @param year
     * @param month
     */
    internal fun reInitWeelViewDay(year: Int, month: Int) {
        // intMonth is 0-based from Calendar, while the month argument is 1-based; the two are
        // compared as month == intMonth + 1.
        val here = getHere()
        val calendar = Calendar.getInstance()
        val intYear = calendar[Calendar.YEAR]
        val intMonth = calendar[Calendar.MONTH]
        var intDay = calendar[Calendar.DAY_OF_MONTH]
        /**
         * 某个月的天数
         */
        calendar.set(year, month - 1, 1)
        val mMonthDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        /**
         * 初始化那些日期
         */
        timeList3.clear()
        // For the current month the list runs from today to the end of the month. On the 20th of a
        // 30-day month that gives "20".."30", which is 11 items.
        if (year == intYear && month == intMonth + 1) {
            if (intDay <= mMonthDay) {
                do {
                    if (intDay < 10) {
                        timeList3.add("0$intDay")
                    } else {
                        timeList3.add(intDay.toString() + "")
                    }
                    intDay++
                } while (intDay != mMonthDay + 1)
            }
        } else {
            /**
             * 不是今年今月
             */
            var i = 1
            // Any other month lists every day from "01" to its last day.
            while (i <= mMonthDay) {
                if (i < 10) {
                    timeList3.add("0$i")
                } else {
                    timeList3.add(i.toString() + "")
                }
                i++
            }
        }
        here.wheelView3.adapter = object : WheelAdapter<String> {
            override fun getItemsCount(): Int {
                return timeList3.size
            }

            override fun getItem(index: Int): String? {
                return timeList3[index]
            }

            override fun indexOf(item: String): Int {
                return timeList3.size
            }
        }
        // In add mode the first day is selected; for the current month that is today. In edit mode
        // the stored day is selected. If that day is not in the list, currentItem is left as it
        // was.
        if (isEditTimer == 0) {
            here.wheelView3.currentItem = 0
        } else {
            for (i in timeList3.indices) {
                if (timeList3[i].toInt() == timeTable.day) {
                    here.wheelView3.currentItem = i
                    break
                }
            }
        }
        here.wheelView3.setDividerColor(Color.TRANSPARENT)
        /**
         * 设置是否循环播放
         */
        here.wheelView3.setCyclic(false)
        // The day, month, year, hour and minute wheels all use the same text size and colours.
        here.wheelView3.setTextSize(DisplayUtil.sp2px(_dpInitCore, 5f).toFloat())
        here.wheelView3.setTextColorOut(
            ContextCompat.getColor(
                _dpInitCore, R.color.itemBgLineColor
            )
        )
        here.wheelView3.setTextColorCenter(
            ContextCompat.getColor(
                _dpInitCore, R.color.mBackGround
            )
        )
    }

    /**
     * 每一年的月份都是一样的 1 2 3 4 5 6 7 8 9 10 11 12
     * 而今年是有限制的 今年几月份之前就不需要显示了
     * @param yearInt
     */
    internal fun reInitWeelViewMonth(yearInt: Int) {
        val here = getHere()
        val calendar = Calendar.getInstance()
        val intYear = calendar[Calendar.YEAR]
        val intMonth = calendar[Calendar.MONTH]
        // Calendar months are 0-based, so one is added to get 1..12.
        var month = intMonth + 1 // 1-12
        var day = calendar[Calendar.DAY_OF_MONTH]

        /**
         * 初始化那些日期
         */
        timeList2.clear()
        // In the current year the list starts at the current month. If the current month is
        // September, the list is "09".."12".
        if (yearInt == intYear) {
            while (month <= 12) {
                if (month < 10) {
                    timeList2.add("0$month")
                } else {
                    timeList2.add(month.toString() + "")
                }
                month++
            }
        } else {
            /**
             * 不是今年
             */
            var i = 1
            while (i <= 12) {
                if (i < 10) {
                    timeList2.add("0$i")
                } else {
                    timeList2.add(i.toString() + "")
                }
                i++
            }
        }

        here.wheelView2.adapter = object : WheelAdapter<String> {
            override fun getItemsCount(): Int {
                return timeList2.size
            }

            override fun getItem(index: Int): String? {
                return timeList2[index]
            }

            override fun indexOf(item: String): Int {
                return timeList2.size
            }
        }
        // In edit mode the stored month is selected only if it is still listed. Otherwise
        // currentItem keeps its previous value.
        if (isEditTimer == 0) {
            here.wheelView2.currentItem = 0
        } else {
            for (i in timeList2.indices) {
                if (timeList2[i].toInt() == timeTable.month) {
                    here.wheelView2.currentItem = i
                    break
                }
            }
        }
        here.wheelView2.setDividerColor(Color.TRANSPARENT)

        /**
         * 设置是否循环播放
         */
        here.wheelView2.setCyclic(false)
        here.wheelView2.setTextSize(DisplayUtil.sp2px(_dpInitCore, 5f).toFloat())
        here.wheelView2.setTextColorOut(
            ContextCompat.getColor(
                _dpInitCore, R.color.itemBgLineColor
            )
        )
        here.wheelView2.setTextColorCenter(
            ContextCompat.getColor(
                _dpInitCore, R.color.mBackGround
            )
        )

        // Changing the month rebuilds the day list from the current year and month wheel
        // selections.
        here.wheelView2.setOnItemSelectedListener {
            reInitWeelViewDay(
                timeList1[here.wheelView1.currentItem].toInt(),
                timeList2[here.wheelView2.currentItem].toInt()
            )
        }
        /**
         * 默认选择
         */
        reInitWeelViewDay(
            timeList1[here.wheelView1.currentItem].toInt(),
            timeList2[here.wheelView2.currentItem].toInt()
        )
    }

    /**
     * 初始化年份 今年和明年
     */
    private fun reInitWeelViewYear() {
        val here = getHere()
        val calendar = Calendar.getInstance()
        val intYear = calendar[Calendar.YEAR]
        val intMonth = calendar[Calendar.MONTH]
        val intDay = calendar[Calendar.DAY_OF_MONTH]

        /**
         * 初始化那些日期
         */
        timeList1.clear()
        // Only this year and next year can be chosen.
        timeList1.add("" + intYear)
        timeList1.add("" + (intYear + 1))

        here.wheelView1.adapter = object : WheelAdapter<String> {
            override fun getItemsCount(): Int {
                return timeList1.size
            }

            override fun getItem(index: Int): String? {
                return timeList1[index]
            }

            override fun indexOf(item: String): Int {
                return timeList1.size
            }
        }
        // In edit mode the year is matched as a string. A stored year outside these two entries
        // leaves currentItem unchanged.
        if (isEditTimer == 0) {
            here.wheelView1.currentItem = 0
        } else {
            for (i in timeList1.indices) {
                if (timeList1[i] == "" + timeTable.year) {
                    here.wheelView1.currentItem = i
                    break
                }
            }
        }
        here.wheelView1.setDividerColor(Color.TRANSPARENT)

        /**
         * 设置是否循环播放
         */
        here.wheelView1.setCyclic(false)
        here.wheelView1.setTextSize(DisplayUtil.sp2px(_dpInitCore, 5f).toFloat())
        here.wheelView1.setTextColorOut(
            ContextCompat.getColor(
                _dpInitCore, R.color.itemBgLineColor
            )
        )
        here.wheelView1.setTextColorCenter(
            ContextCompat.getColor(
                _dpInitCore, R.color.mBackGround
            )
        )

        // Changing the year rebuilds the month list, which in turn rebuilds the day list.
        here.wheelView1.setOnItemSelectedListener { reInitWeelViewMonth(timeList1[here.wheelView1.currentItem].toInt()) }
        /**
         * 默认选择
         */
        reInitWeelViewMonth(timeList1[here.wheelView1.currentItem].toInt())
    }

    /**
     * 初始化时间
     */
    private fun initTimeWeel() {
        val here = getHere()
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]

        val minuteInt = calendar[Calendar.MINUTE]

        /**
         * 初始化那些日期
         */
        timeList4.clear()
        for (i in 0..23) {
            if (i < 10) {
                timeList4.add("0$i")
            } else {
                timeList4.add(i.toString() + "")
            }
        }

        here.wheelViewTime1.adapter = object : WheelAdapter<String> {
            override fun getItemsCount(): Int {
                return timeList4.size
            }

            override fun getItem(index: Int): String? {
                return timeList4[index]
            }

            override fun indexOf(item: String): Int {
                return timeList4.size
            }
        }
        // In add mode the wheel starts at the current hour. This works because index i holds hour
        // i.
        if (isEditTimer == 0) {
            here.wheelViewTime1.currentItem = hour
        } else {
            for (i in timeList4.indices) {
                if (timeList4[i].toInt() == timeTable.hour) {
                    here.wheelViewTime1.currentItem = i
                    break
                }
            }
        }

        here.wheelViewTime1.setDividerColor(Color.TRANSPARENT)

        /**
         * 设置是否循环播放
         */
        here.wheelViewTime1.setCyclic(true)
        here.wheelViewTime1.setTextSize(DisplayUtil.sp2px(_dpInitCore, 5f).toFloat())
        here.wheelViewTime1.setTextColorOut(
            ContextCompat.getColor(
                _dpInitCore, R.color.itemBgLineColor
            )
        )
        here.wheelViewTime1.setTextColorCenter(
            ContextCompat.getColor(
                _dpInitCore, R.color.mBackGround
            )
        )

        /**
         * 初始化那些日期
         */
        timeList5.clear()
        for (i in 0..59) {
            if (i < 10) {
                timeList5.add("0$i")
            } else {
                timeList5.add(i.toString() + "")
            }
        }

        here.wheelViewTime2.adapter = object : WheelAdapter<String> {
            override fun getItemsCount(): Int {
                return timeList5.size
            }

            override fun getItem(index: Int): String? {
                return timeList5[index]
            }

            override fun indexOf(item: String): Int {
                return timeList5.size
            }
        }
        // In add mode the wheel starts at the current minute, again because index i holds minute
        // i.
        if (isEditTimer == 0) {
            here.wheelViewTime2.currentItem = minuteInt
        } else {
            for (i in timeList5.indices) {
                if (timeList5[i].toInt() == timeTable.minute) {
                    here.wheelViewTime2.currentItem = i
                    break
                }
            }
        }

        here.wheelViewTime2.setDividerColor(Color.TRANSPARENT)

        /**
         * 设置是否循环播放
         */
        here.wheelViewTime2.setCyclic(true)
        here.wheelViewTime2.setTextSize(DisplayUtil.sp2px(_dpInitCore, 5f).toFloat())
        here.wheelViewTime2.setTextColorOut(
            ContextCompat.getColor(
                _dpInitCore, R.color.itemBgLineColor
            )
        )
        here.wheelViewTime2.setTextColorCenter(
            ContextCompat.getColor(
                _dpInitCore, R.color.mBackGround
            )
        )
    }

    /**
     * 切换周期中某一天的位
     */
    private fun setWeekNum(num: Int) {
        // num is 0..6 and picks a single weekday bit. For example, num 2 gives modeCode 4.
        val modeCode = 1 shl num
        var packBinString = Integer.toBinaryString(modeCode)
        // The expression is read left to right as (week and modeCode) shr num, so it is 1 exactly
        // when the bit is set. With week 5 (binary 101) and num 2: 5 and 4 is 4, and 4 shr 2 is 1,
        // so the bit is cleared and week becomes 1.
        if ((timerChild.mine.week and modeCode shr num) == 1) {
            /**
             * 取反
             */
            packBinString = Integer.toBinaryString(modeCode.inv())
            // mine is the timeTable set in mainInit. That is why reWeekLin, which reads
            // timeTable.week, sees this change.
            timerChild.mine.week = (timerChild.mine.week and modeCode.inv())
        } else {
            // The bit is known to be clear in this branch, so xor sets it. For example, week 1
            // with num 2 becomes 5.
            timerChild.mine.week = (timerChild.mine.week xor modeCode)
        }
    }

    /**
     * 获取 bytes
     *
     * @param timeTable
     * @return
     */
    private fun getBytesFromWeekMode(timeTable: TimeTable): IntArray {
        // Splits week into seven 0/1 flags, with bit i at index i. For example, week 65 (binary
        // 1000001) gives [1,0,0,0,0,0,1].
        val bytes = intArrayOf(0, 0, 0, 0, 0, 0, 0)
        for (i in 0..6) {
            bytes[i] = (timeTable.week and (1 shl i)) shr i
        }
        return bytes
    }

    /**
     * 周期
     */
    private fun reWeekLin() {

        val here = getHere()
        // Every toggle is reset to the unselected background first, so days turned off since the
        // last redraw are shown as off.
        here.weekLin1.setBackgroundResource(R.drawable.shape_corner_time_bg)
        here.weekLin2.setBackgroundResource(R.drawable.shape_corner_time_bg)
        here.weekLin3.setBackgroundResource(R.drawable.shape_corner_time_bg)
        here.weekLin4.setBackgroundResource(R.drawable.shape_corner_time_bg)
        here.weekLin5.setBackgroundResource(R.drawable.shape_corner_time_bg)
        here.weekLin6.setBackgroundResource(R.drawable.shape_corner_time_bg)
        here.weekLin7.setBackgroundResource(R.drawable.shape_corner_time_bg)
        val bytes = getBytesFromWeekMode(timeTable)

        val textViewList: MutableList<TextView> = mutableListOf()
        textViewList.add(here.weekLin1)
        textViewList.add(here.weekLin2)
        textViewList.add(here.weekLin3)
        textViewList.add(here.weekLin4)
        textViewList.add(here.weekLin5)
        textViewList.add(here.weekLin6)
        textViewList.add(here.weekLin7)

        // Index i of the flags matches weekLin(i+1), the same order setWeekNum uses.
        for (i in bytes.indices) {
            if (bytes[i] == 1) {
                textViewList[i].setBackgroundResource(R.drawable.shape_corner_time_s_bg)
            }
        }
    }

    private fun reLinInit() {
        val here = getHere()

        // In edit mode the switches show the stored values. In add mode the timer is first forced
        // to enabled, and the repeat switch shows whatever one already holds.
        if (isEditTimer == 1) {
            /**
             * 编辑定时
             */
            /**
             * 开启关闭
             */
            here.sw1.isChecked = timeTable.enable == 1
            here.sw2.isChecked = timeTable.one == 1
        } else {
            /**
             * 添加定时
             */
            /**
             * 开启关闭
             */
            timeTable.enable = 1
            here.sw1.isChecked = timeTable.enable == 1
            here.sw2.isChecked = timeTable.one == 1
        }
    }

    private fun reLin() {
        val here = getHere()
        /**
         * 与 周一 周天重复 还是 年 月 日
         */
        if (timeTable.one == 0) {
            /**
             * 指定年 月 日
             */
            here.weekLin.visibility = View.GONE
            here.yearLin.visibility = View.VISIBLE
        } else {
            /**
             * 每周重复
             */
            here.weekLin.visibility = View.VISIBLE
            here.yearLin.visibility = View.GONE
        }
    }

    /**
     * Builds the status text shown under the device name. It may also change its argument: a data1
     * of 0 is written back as 1.
     */
    private fun reDevLinTv(timeChildTable: TimeChildTable): String {
        var str: String
        if (timeChildTable.data1 == 0) {
            timeChildTable.data1 = 1
        }
        // data2 == 1 means on for every listed mode. Otherwise the text shows the lights-off
        // label.
        when (timeChildTable.data1) {
            /**
             * 按模式显示 data2 为 1 表示开灯
             */
            0, 1 -> {
                if (timeChildTable.data2 == 1) {
                    str = getString(R.string.开灯自动)
                } else {
                    str = getString(R.string.关灯)
                }
            }
            2 -> {
                if (timeChildTable.data2 == 1) {
                    // data3 is scaled from 0..255 to a truncated percent. For example, 128 / 255 *
                    // 100 = 50.19, shown as "50%".
                    str = ((timeChildTable.data3 / 255.00 * 100).toInt().toString() + "%")
                } else {
                    str = (getString(R.string.关灯))
                }
            }
            4 -> {
                if (timeChildTable.data2 == 1) {
                    str = (getString(R.string.色温))
                } else {
                    str = (getString(R.string.关灯))
                }
            }
            5 -> {
                if (timeChildTable.data2 == 1) {
                    str = (getString(R.string.色温))
                } else {
                    str = (getString(R.string.关灯))
                }
            }
            else -> {
                // Other data1 values show no status text.
                str = ""
            }
        }
        return str
    }


    /**
     * Redraws the target device row from the stored child for this sid. It also decides whether
     * saving is possible.
     */
    internal fun reDevLin() {

        val here = getHere()
        // Hidden first and shown again only when a child row exists.
        here.backBgBt.visibility = View.GONE
        /**
         * 设置灯具拥有的模式
         */
        timerChild.refresh()
        val bySid = timerChild.getBySid(timerChild.mine.sid)
        if (bySid != null) {
            /**
             * 查找这个灯 或者这个组
             */
            if (bySid.t_type == 0) {
                /**
                 * 单灯
                 */
                here.backBgBt.visibility = View.VISIBLE
                // The stored address is matched against light mesh addresses. If nothing matches,
                // the previous name, icon and text stay on screen.
                for (light in lightList) {
                    if (light.meshAddress == bySid.address) {
                        /**
                         * 找到灯
                         */
                        here.itemIcon.setImageResource(DevPic.show(light))
                        here.itemIcon.setColorFilter(
                            ContextCompat.getColor(_dpInitCore, R.color.mainColor)
                        )
                        here.nameTv.text = (light.deviceName)
                        here.infoTv.text = (reDevLinTv(bySid))
                        here.selectBt.visibility = View.VISIBLE
                        break
                    }
                }
            } else if (timerChild.getBySid(timerChild.mine.sid).t_type == 1) {
                /**
                 * 组
                 */
                here.backBgBt.visibility = View.VISIBLE
                for (group in groupList) {
                    // Groups match on their light's meshAddress. This includes the synthetic
                    // all-lights entry at 0xffff.
                    if (group.light.meshAddress == bySid.address) {
                        /**
                         * 找到灯
                         */
                        here.itemIcon.setImageResource(R.mipmap.icon_groups_0)
                        here.itemIcon.setColorFilter(
                            ContextCompat.getColor(_dpInitCore, R.color.mainColor)
                        )
                        here.nameTv.text = (group.light.deviceName)
                        here.infoTv.text = (reDevLinTv(bySid))
                        here.selectBt.visibility = View.VISIBLE
                        break
                    }
                }
            } else {
                /**
                 * 找场景
                 */
                here.backBgBt.visibility = View.VISIBLE
                for (scene in sceneList) {
                    if (scene.light.meshAddress == bySid.address) {
                        /**
                         * 找到灯
                         */
                        here.itemIcon.setImageResource(R.mipmap.tab_3_n)
                        here.itemIcon.setColorFilter(
                            ContextCompat.getColor(_dpInitCore, R.color.mainColor)
                        )
                        here.nameTv.text = scene.light.deviceName
                        // Scenes get no status text and no select button.
                        here.infoTv.text = ""
                        here.selectBt.visibility = View.GONE
                        break
                    }
                }
            }
            // Saving needs both a stored child (checked above) and a reachable light; if either is
            // missing, the save button is hidden.
            if (Lights.getInstance().oneLight() != null) {
                here.finBt.visibility = View.VISIBLE
            } else {
                here.finBt.visibility = View.GONE
            }
        } else {
            here.finBt.visibility = View.GONE
        }
    }

    /**
     * 更新设备背景
     */
    internal fun reDevLin2() {
        val here = getHere()

        here.backBgBt.visibility = View.GONE
        /**
         * 设置灯具拥有的模式
         */
        val bySid = timerChild.getBySid(timerChild.mine.sid)
        if (bySid != null) {
            /**
             * 查找这个灯 或者这个组
             */
            if (bySid.t_type == 0) {
                /**
                 * 单灯
                 */
                here.backBgBt.visibility = View.VISIBLE
                for (light in lightList) {
                    if (light.meshAddress == bySid.address) {
                        /**
                         * 找到灯
                         */
                        here.itemIcon.setImageResource(DevPic.show(light))
                        here.itemIcon.setColorFilter(
                            ContextCompat.getColor(_dpInitCore, R.color.mainColor)
                        )
                        here.nameTv.text = (light.deviceName)
                        here.infoTv.text = (reDevLinTv(bySid))
                        here.selectBt.visibility = View.VISIBLE
                        break
                    }
                }
            } else if (timerChild.getBySid(timerChild.mine.sid).t_type == 1) {
                /**
                 * 组
                 */
                here.backBgBt.visibility = View.VISIBLE
                for (group in groupList) {
                    if (group.light.meshAddress == bySid.address) {
                        /**
                         * 找到灯
                         */
                        here.itemIcon.setImageResource(R.mipmap.icon_groups_0)
                        here.itemIcon.setColorFilter(
                            ContextCompat.getColor(_dpInitCore, R.color.mainColor)
                        )
                        here.nameTv.text = (group.light.deviceName)
                        here.infoTv.text = (reDevLinTv(bySid))
                        here.selectBt.visibility = View.VISIBLE
                        break
                    }
                }
            } else {
                /**
                 * 找场景
                 */
                here.backBgBt.visibility = View.VISIBLE
                for (scene in sceneList) {
                    if (scene.light.meshAddress == bySid.address) {
                        /**
                         * 找到灯
                         */
                        here.itemIcon.setImageResource(R.mipmap.tab_3_n)
                        here.itemIcon.setColorFilter(
                            ContextCompat.getColor(_dpInitCore, R.color.mainColor)
                        )
                        here.nameTv.text = scene.light.deviceName
                        here.infoTv.text = ""
                        here.selectBt.visibility = View.GONE
                        break
                    }
                }
            }
        }
    }


    /**
     * Takes a fresh copy of the light list each time, so the cache reflects the lights at screen
     * open.
     */
    private fun refreshLight() {
        val data: MutableList<Light> = Lights.getInstance().lights()
        lightList.clear()
        lightList.addAll(data)
    }

    /**
     * Index 0 is a synthetic all-lights group, not read from Groups, whose light has mesh address
     * 0xffff. A timer child with that address is then displayed as this entry.
     */
    private fun refreshGroup() {
        val data: MutableList<Group> = Groups.getInstance().get()
        groupList.clear()
        var group = Group()
        var groupTable = GroupTable()
        groupTable.name = ("全部灯")
        var light = Light()
        light.deviceName = ("全部灯")
        light.meshAddress = (0xffff)
        group.light = light
        group.groupTable = groupTable
        groupList.add(group)
        groupList.addAll(data)
    }

    /**
     * Takes a fresh copy of the scene list for lookups by scene light address.
     */
    private fun refreshScene() {
        val data: MutableList<Scene> = Scenes.getInstance().get()
        sceneList.clear()
        sceneList.addAll(data)
    }

    companion object {
        /**
         * Returns a bare screen; the caller still has to set timeTable, isEditTimer and
         * editTimerBackEvent before it opens.
         */
        @JvmStatic
        fun newInstance(): AddTimerScreen {
            return AddTimerScreen()
        }
    }

}
