/*
 * Builds the screen that adds or edits one gateway timer held in a WifiTimerInfoTable, whose
 * fields are all strings. Taps on the mode segments and weekday chips write codes straight into
 * timeTable and restyle the buttons. The year, month, day, hour and minute wheels are filled from
 * timeList1 to timeList5, and their positions are copied into timeTable only when reLin2 runs. The
 * year wheel's listener rebuilds the months, and the month wheel's listener rebuilds the days, so
 * the day list follows the chosen year and month. On submit, conGen syncs the wheels, copies
 * timeTable into a WifiTimerInfoTable2, sends it over the web socket and opens a loading dialog
 * with a timeout.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.util.DTime
import com.ralvanix.dpwork.util.DisplayUtil
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.Group
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.Scene
import com.telvotor.kotlindpwork.bean.Scenes
import com.telvotor.kotlindpwork.bean.WifiTimerInfoTable
import com.telvotor.kotlindpwork.bean.WifiTimerInfoTable2
import com.telvotor.kotlindpwork.bean.sunrise_para
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.databinding.AddGatewayTimerScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.socket.WebSocketUtil
import com.telvotor.kotlindpwork.util.DevPic
import com.telvotor.kotlindpwork.util.Sunrise
import java.util.Calendar

/**
 * Callers must set timeTable before mainInit runs, and set isEditTimer to 1 when editing. Nearly
 * every method dereferences timeTable with !!, and edit mode positions the wheels from the stored
 * values.
 */
@DpStatus(blackFont = false)
class AddGatewayTimerScreen : BaseScreenKt<AddGatewayTimerScreenLayoutBinding>() {
    /**
     * The timer being added or edited, changed in place by this screen. Its fields are strings,
     * such as dateMode "0" to "3" and a week bitmask written as a decimal number.
     */
    var timeTable: WifiTimerInfoTable? = null

    //倒计时回调
    var dTime: DTime? = null

    // 0 add 1 edit
    var isEditTimer = 0

    var editTimerBackEvent2: EditTimerBackEvent? = null

    //选择器左
    val timeList1: MutableList<String> = ArrayList() //年
    val timeList2: MutableList<String> = ArrayList() //月
    val timeList3: MutableList<String> = ArrayList() //日
    val timeList4: MutableList<String> = ArrayList() //时
    val timeList5: MutableList<String> = ArrayList() //分

    override fun mainInit() {
        if (isEditTimer == 1) {
            here.nameTitleTv.text = getString(R.string.编辑定时)
        } else
            here.nameTitleTv.text = getString(R.string.添加定时)
        // Copies the light, group and scene lists before reDevLin looks up timeTable.address in
        // them; nothing later in this screen reloads them.
        refreshLight()
        refreshGroup()
        refreshScene()

        here.backBt.setOnClickListener { pop() }
        here.finBt.setOnClickListener { conGen() }
        here.selectBtLin.setOnClickListener(AddGatewayTimerScreenMainInitRun3ClickListener(this))  //选择设备
        // The switch writes state as "1" or "0". It is attached before reLinInit, so setting
        // isChecked there also passes through this listener when the checked value changes.
        here.sw1.setOnCheckedChangeListener { _, isChecked -> timeTable!!.state = if (isChecked) "1" else "0" }

        // Each weekday chip flips one bit of timeTable.week, with Monday as bit 0 and Sunday as
        // bit 6, then repaints all seven chips.
        here.weekLin1.setOnClickListener { //周一
            setWeekNum(0)
            reWeekLin()
        }

        here.weekLin2.setOnClickListener { //周二
            setWeekNum(1)
            reWeekLin()
        }

        here.weekLin3.setOnClickListener { //周三
            setWeekNum(2)
            reWeekLin()
        }

        here.weekLin4.setOnClickListener { //周四
            setWeekNum(3)
            reWeekLin()
        }

        here.weekLin5.setOnClickListener { //周五
            setWeekNum(4)
            reWeekLin()
        }

        here.weekLin6.setOnClickListener { //周六
            setWeekNum(5)
            reWeekLin()
        }

        here.weekLin7.setOnClickListener { //周日
            setWeekNum(6)
            reWeekLin()
        }

        // dateMode must be set before the year wheel is rebuilt, because reInitWeelViewDay starts
        // the day list at today only when dateMode is "0".
        here.time1Tv.setOnClickListener {
            timeTable!!.dateMode = "0"
            reInitWeelViewYear()
            reLin()
        }

        // A year of 0 never equals the current year, so the month wheel lists all twelve months.
        // The day wheel is still rebuilt from the year wheel's current entry.
        here.time2Tv.setOnClickListener {
            timeTable!!.dateMode = "1"
            reInitWeelViewMonth(0)
            reLin()
        }

        // Weekly and daily modes only change which rows are shown; the wheel lists stay as they
        // are.
        here.time3Tv.setOnClickListener {
            timeTable!!.dateMode = "2"
            reLin()
        }

        here.time4Tv.setOnClickListener {
            timeTable!!.dateMode = "3"
            reLin()
        }

        // timeMode is "0" for a fixed time, "1" for sunrise and "2" for sunset. reLin2 also copies
        // the wheel positions and recomputes the sun text.
        here.runTime1Tv.setOnClickListener {
            timeTable!!.timeMode = "0"
            reLin2()
        }

        here.runTime2Tv.setOnClickListener {
            timeTable!!.timeMode = "1"
            reLin2()
        }

        here.runTime3Tv.setOnClickListener {
            timeTable!!.timeMode = "2"
            reLin2()
        }

        // sunArc "0" and "1" choose which of the two segments reLin3 highlights.
        here.runDown1Tv.setOnClickListener {
            timeTable!!.sunArc = "0"
            reLin3()
        }

        here.runDown2Tv.setOnClickListener {
            timeTable!!.sunArc = "1"
            reLin3()
        }

        here.backBgBt.setOnClickListener {
            timeTable!!.sunArc = "2"
            reLin3()
        }

        here.backBgBt.setOnClickListener(AddGatewayTimerScreenMainInitRun22ClickListener(this))

        // The order matters. reInitWeelViewYear fills the year, month and day lists and
        // initTimeWeel fills the hour and minute lists, and both run before reLin2 indexes all
        // five. reLin runs last, so its wheelView1Rel visibility replaces the one set by
        // reInitWeelViewYear.
        reLinInit()
        reInitWeelViewYear()

        initTimeWeel()
        reDevLin()

        reLin2()
        reLin3()

        reLin()

        //解决weelview 与scrollview 滑动冲突
        here.ourScroll.setOnTouchListener(AddGatewayTimerScreenMainInit2TouchListener(here))
        here.wheelView1.setOnTouchListener(AddGatewayTimerScreenMainInit2Touch2)
        here.wheelView2.setOnTouchListener(AddGatewayTimerScreenMainInit2Touch3)
        here.wheelView3.setOnTouchListener(AddGatewayTimerScreenMainInit2Touch4)
        here.wheelViewTime1.setOnTouchListener(AddGatewayTimerScreenMainInit2Touch5)
        here.wheelViewTime2.setOnTouchListener(AddGatewayTimerScreenMainInit2Touch6)


        // The listener is kept in ownBackEvent as well as in the shared companion field, so
        // onDestroy can tell whether the shared slot still holds this instance's listener.
        ownBackEvent = AddGatewayTimerScreenMainInit3EditBackEvent(this)
        editTimerBackEvent = ownBackEvent
    }

    private var ownBackEvent: EditTimerBackEvent? = null

    override fun onDestroy() {
        // Clears the shared slot only if it still points at this screen's listener. Another screen
        // instance that has since stored its own listener keeps it.
        if (editTimerBackEvent === ownBackEvent) {
            editTimerBackEvent = null
        }
        ownBackEvent = null
        super.onDestroy()
    }

    /** 初始化日相关  (年,月) -> 伴随  初始化月相关  (年)
     ** 初始化日相关 */
    fun reInitWeelViewDay(year: Int, month: Int) {
        var calendar = Calendar.getInstance()
        val _year = calendar[Calendar.YEAR]
        val _month = calendar[Calendar.MONTH]
        val _day = calendar[Calendar.DAY_OF_MONTH]
        val cal =
            Calendar.getInstance() //year是你想设置的年份，month-1 是你需要设置的月份，1是你某个月要设置的天数，设为1的话就是某个月的第一天了
        // Calendar months are 0-based, hence month - 1. For February of a leap year endDay is 29,
        // otherwise 28.
        cal.set(year, month - 1, 1)
        val endDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH) //因为实际的month中 0代表的是1月，1就代表是2月.

        timeList3.clear()
        // In the current year and month with yearly mode, the list starts at today's day of month
        // instead of 1.
        if (year == _year && month == _month + 1 && timeTable!!.dateMode == "0") {
            // Entries are zero-padded to two digits, so day 7 becomes "07". If today is the 20th
            // of a 30-day month, this list runs from "20" to "30".
            for (i in _day..endDay) {
                if (i < 10)
                    timeList3.add("0$i")
                else
                    timeList3.add("$i")
            }
        } else {
            for (i in 1..endDay) {
                if (i < 10)
                    timeList3.add("0$i")
                else
                    timeList3.add("$i")
            }
        }

        here.wheelView3.adapter = object : WheelAdapter<String> {
            override fun indexOf(o: String): Int {
                return timeList3.size
            }

            override fun getItemsCount(): Int {
                return timeList3.size
            }

            override fun getItem(index: Int): String {
                return timeList3[index]
            }
        }
        // In edit mode the stored day is matched against the padded strings, so a stored "05"
        // finds "05". If nothing matches, currentItem is left as it was. In add mode the first
        // entry is selected.
        if (isEditTimer != 0) {
            for (i in 0 until timeList3.size) {
                if (timeList3[i] == timeTable!!.day.toString()) { //设置当前默认值
                    here.wheelView3.currentItem = i
                    break
                }
            }
        } else
            here.wheelView3.currentItem = 0
        here.wheelView3.setDividerColor(0)
        here.wheelView3.setCyclic(false)
        here.wheelView3.setTextSize(DisplayUtil.sp2px(_dpInitCore,5f))
        here.wheelView3.setTextColorOut(ContextCompat.getColor(_dpInitCore, R.color.itemBgLineColor))
        here.wheelView3.setTextColorCenter(ContextCompat.getColor(_dpInitCore, R.color.mBackGround))
    }

    /** 初始化月相关
     ** 初始化月相关 */
    fun reInitWeelViewMonth(year: Int) {
        val calendar = Calendar.getInstance()
        val _year = calendar[Calendar.YEAR]
        val _month = calendar[Calendar.MONTH]
        val _day = calendar[Calendar.DAY_OF_MONTH]
        timeList2.clear()
        // Calendar.MONTH is 0-based, so _month + 1 is the current month. In May of the current
        // year the list runs from "05" to "12"; for any other year it runs from "01" to "12".
        if (year == _year) {
            for (i in _month + 1..12) {
                if (i < 10)
                    timeList2.add("0$i")
                else
                    timeList2.add("$i")
            }
        } else
            for (i in 1..12) {
                if (i < 10)
                    timeList2.add("0$i")
                else
                    timeList2.add("$i")
            }

        here.wheelView2.adapter = object : WheelAdapter<String> {
            override fun indexOf(o: String): Int {
                return timeList2.size
            }

            override fun getItemsCount(): Int {
                return timeList2.size
            }

            override fun getItem(index: Int): String {
                return timeList2[index]
            }
        }
        if (isEditTimer != 0) {
            for (i in 0 until timeList2.size)
                if (timeList2[i] == timeTable!!.month.toString()) {
                    //设置当前默认值
                    here.wheelView2.currentItem = i
                    break
                }
        } else
            here.wheelView2.currentItem = 0
        here.wheelView2.setDividerColor(0)
        here.wheelView2.setCyclic(false)
        here.wheelView2.setTextSize(DisplayUtil.sp2px(_dpInitCore,5f))
        here.wheelView2.setTextColorOut(ContextCompat.getColor(_dpInitCore, R.color.itemBgLineColor))
        here.wheelView2.setTextColorCenter(ContextCompat.getColor(_dpInitCore, R.color.mBackGround))
        //月 变化时监听 年月日 来改变日数量
        here.wheelView2.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                var year = here.wheelView1.currentItem
                var month = index
                reInitWeelViewDay(timeList1[year].toInt(), timeList2[month].toInt())
            }
        })

        //自动修改   把天变小
        val parseInt = timeList1[here.wheelView1.currentItem].toInt()
        val parseInt1 = timeList2[here.wheelView2.currentItem].toInt()
        reInitWeelViewDay(parseInt, parseInt1)
    }

    /**
     * Offers only the current year and the next one. Edit mode selects the stored year if it is
     * one of the two; otherwise the wheel stays where it was.
     */
    private fun reInitWeelViewYear() {
        val calendar = Calendar.getInstance()
        val _year = calendar[Calendar.YEAR]
        val _month = calendar[Calendar.MONTH]
        val _day = calendar[Calendar.DAY_OF_MONTH]
        timeList1.clear()
        timeList1.add("" + _year)
        timeList1.add("" + (_year + 1))
        here.wheelView1.adapter = object : WheelAdapter<String> {
            override fun indexOf(o: String): Int {
                return timeList1.size
            }

            override fun getItemsCount(): Int {
                return timeList1.size
            }

            override fun getItem(index: Int): String {
                return timeList1[index]
            }
        }
        if (isEditTimer != 0) {
            for (i in 0 until timeList1.size) {
                if (timeList1[i] == timeTable!!.year.toString()) { //设置当前默认值
                    here.wheelView1.currentItem = i
                    break
                }
            }
        } else {
            here.wheelView1.currentItem = 0
        }
        here.wheelView1.setDividerColor(0)
        here.wheelView1.setCyclic(false)
        here.wheelView1.setTextSize(DisplayUtil.sp2px(_dpInitCore,5f))
        here.wheelView1.setTextColorOut(ContextCompat.getColor(_dpInitCore, R.color.itemBgLineColor))//灰色
        here.wheelView1.setTextColorCenter(ContextCompat.getColor(_dpInitCore, R.color.mBackGround))
        //设备类型 0单灯 1分组
        if (timeTable!!.type != "0") {
            here.wheelView1Rel.visibility = View.GONE
        } else
            here.wheelView1Rel.visibility = View.VISIBLE
        //年 变化时监听 来改变月
        here.wheelView1.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                var year = index

                reInitWeelViewMonth(timeList1[year].toInt())
            }
        })

        // Builds the months and days for the year now selected, so the month and day wheels are
        // filled without waiting for a selection.
        reInitWeelViewMonth(timeList1[here.wheelView1.currentItem].toInt())
    }

    /**
     * The hour and minute wheels are cyclic, unlike the date wheels. Entry i of each list is i
     * padded to two digits, so in add mode the index equals the value: 9:05 selects index 9 and
     * index 5.
     */
    private fun initTimeWeel() {
        val calendar = Calendar.getInstance()
        val _hour = calendar[Calendar.HOUR_OF_DAY] // 时 (24小时)
        val _min = calendar[Calendar.MINUTE] // 分

        //小时
        timeList4.clear()
        for (i in 0..23) {
            if (i < 10)
                timeList4.add("0$i")
            else
                timeList4.add("$i")
        }
        here.wheelViewTime1.adapter = object : WheelAdapter<String> {
            override fun indexOf(o: String): Int {
                return timeList4.size
            }

            override fun getItemsCount(): Int {
                return timeList4.size
            }

            override fun getItem(index: Int): String {
                return timeList4[index]
            }
        }
        // Edit mode selects the entry equal to the stored hour string, which reLin2 writes in the
        // same padded form.
        if (isEditTimer != 0) {
            for (i in 0 until timeList4.size) {
                if (timeList4[i] == timeTable!!.hour.toString()) { //设置当前默认值
                    here.wheelViewTime1.currentItem = i
                    break
                }
            }
        } else
            here.wheelViewTime1.currentItem = _hour
        here.wheelViewTime1.setDividerColor(0)
        here.wheelViewTime1.setCyclic(true)
        here.wheelViewTime1.setTextSize(DisplayUtil.sp2px(_dpInitCore,5f))
        here.wheelViewTime1.setTextColorOut(ContextCompat.getColor(_dpInitCore, R.color.itemBgLineColor))
        here.wheelViewTime1.setTextColorCenter(ContextCompat.getColor(_dpInitCore, R.color.mBackGround))

        //分钟
        timeList5.clear()
        for (i in 0..59) {
            if (i < 10)
                timeList5.add("0$i")
            else
                timeList5.add("$i")
        }
        here.wheelViewTime2.adapter = object : WheelAdapter<String> {
            override fun indexOf(o: String): Int {
                return timeList5.size
            }

            override fun getItemsCount(): Int {
                return timeList5.size
            }

            override fun getItem(index: Int): String {
                return timeList5[index]
            }
        }
        if (isEditTimer != 0) {
            for (i in 0 until timeList5.size) {
                if (timeList5[i] == timeTable!!.minute.toString()) { //设置当前默认值
                    here.wheelViewTime2.currentItem = i
                    break
                }
            }
        } else
            here.wheelViewTime2.currentItem = _min
        here.wheelViewTime2.setDividerColor(0)
        here.wheelViewTime2.setCyclic(true)
        here.wheelViewTime2.setTextSize(DisplayUtil.sp2px(_dpInitCore,5f))
        here.wheelViewTime2.setTextColorOut(ContextCompat.getColor(_dpInitCore, R.color.itemBgLineColor))
        here.wheelViewTime2.setTextColorCenter(ContextCompat.getColor(_dpInitCore, R.color.mBackGround))
    }

    //点击一周
    private fun setWeekNum(_num: Int) {
        val _week = timeTable!!.week.toInt()
        val map = 1 shl _num
        Integer.toBinaryString(map)

        // Infix functions share one precedence and group left to right, so this reads as (_week
        // and map) shr _num and yields 0 or 1.
        val num = _week and map shr _num
        if (num == 1) {
//取反
            val i = map.inv()
            Integer.toBinaryString(i)
            timeTable!!.week = (timeTable!!.week.toInt() and i).toString()
        } else {
//异或,把已经复选框的减去，把没复选框的加上
            timeTable!!.week = (timeTable!!.week.toInt() xor map).toString()
        }
    }

    /**
     * Unpacks the low seven bits of week into a 0/1 array indexed like weekLin1 to weekLin7. Week
     * "5" gives [1,0,1,0,0,0,0]; higher bits are ignored.
     */
    private fun getBytesFromWeekMode(timeTable: WifiTimerInfoTable): IntArray {
        val weekIt = intArrayOf(0, 0, 0, 0, 0, 0, 0)
        for (row in 0..6) {
            val map = 1 shl row
            val num = timeTable.week.toInt() and map shr row
            weekIt[row] = num
        }
        return weekIt
    }

    //修改一周颜色
    private fun reWeekLin() {
        // Every chip is reset to the unselected background first, so a cleared bit loses its
        // highlight.
        here.weekLin1.setBackgroundResource(R.drawable.shape_corner_time_bg)
        here.weekLin2.setBackgroundResource(R.drawable.shape_corner_time_bg)
        here.weekLin3.setBackgroundResource(R.drawable.shape_corner_time_bg)
        here.weekLin4.setBackgroundResource(R.drawable.shape_corner_time_bg)
        here.weekLin5.setBackgroundResource(R.drawable.shape_corner_time_bg)
        here.weekLin6.setBackgroundResource(R.drawable.shape_corner_time_bg)
        here.weekLin7.setBackgroundResource(R.drawable.shape_corner_time_bg)

        val weekIt = getBytesFromWeekMode(timeTable!!)
        val lins: MutableList<TextView> = ArrayList()
        lins.add(here.weekLin1)
        lins.add(here.weekLin2)
        lins.add(here.weekLin3)
        lins.add(here.weekLin4)
        lins.add(here.weekLin5)
        lins.add(here.weekLin6)
        lins.add(here.weekLin7)

        for (j in 0..6) {
            if (weekIt[j] == 1) {
                lins[j].setBackgroundResource(R.drawable.shape_corner_time_s_bg)
            }
        }
    }

    //最上面初始化
    private fun reLinInit() {
        // Add mode forces the new timer to be active. Edit mode shows the stored state, and only
        // "1" counts as on.
        if (isEditTimer == 1) {
            here.sw1.isChecked = timeTable!!.state.toInt() == 1
        } else {
            timeTable!!.state = "1"
            here.sw1.isChecked = true
        }
    }

    //时间段
    private fun reLin() {
        // Each mode highlights one of the four segments with its _s_ background. The last branch
        // catches any dateMode other than "0", "1" or "2".
        if (timeTable!!.dateMode == "0") { //每年
            here.weekLin.visibility = View.GONE // 周 隐藏
            here.yearLin.visibility = View.VISIBLE
            here.wheelView1Rel.visibility = View.VISIBLE
            here.time1Tv.setBackgroundResource(R.drawable.shape_corner_left_s_bg)
            here.time2Tv.setBackgroundResource(R.drawable.shape_corner_center_bg)
            here.time3Tv.setBackgroundResource(R.drawable.shape_corner_center_bg)
            here.time4Tv.setBackgroundResource(R.drawable.shape_corner_right_bg)
        } else if (timeTable!!.dateMode == "1") { //每月
            here.weekLin.visibility = View.GONE //周 隐藏
            here.yearLin.visibility = View.VISIBLE
            here.wheelView1Rel.visibility = View.GONE
            here.time1Tv.setBackgroundResource(R.drawable.shape_corner_left_bg)
            here.time2Tv.setBackgroundResource(R.drawable.shape_corner_center_s_bg)
            here.time3Tv.setBackgroundResource(R.drawable.shape_corner_center_bg)
            here.time4Tv.setBackgroundResource(R.drawable.shape_corner_right_bg)
        } else if (timeTable!!.dateMode == "2") { //每周
            here.weekLin.visibility = View.VISIBLE
            here.yearLin.visibility = View.GONE
            here.time1Tv.setBackgroundResource(R.drawable.shape_corner_left_bg)
            here.time2Tv.setBackgroundResource(R.drawable.shape_corner_center_bg)
            here.time3Tv.setBackgroundResource(R.drawable.shape_corner_center_s_bg)
            here.time4Tv.setBackgroundResource(R.drawable.shape_corner_right_bg)
            reWeekLin()
        } else { //每天
            here.weekLin.visibility = View.GONE
            here.yearLin.visibility = View.GONE
            here.time1Tv.setBackgroundResource(R.drawable.shape_corner_left_bg)
            here.time2Tv.setBackgroundResource(R.drawable.shape_corner_center_bg)
            here.time3Tv.setBackgroundResource(R.drawable.shape_corner_center_bg)
            here.time4Tv.setBackgroundResource(R.drawable.shape_corner_right_s_bg)
        }
    }

    //运行时间
    private fun reLin2() {
        // Wheel positions reach timeTable here; conGen calls this before it sends.
        timeTable!!.year = timeList1[here.wheelView1.currentItem]
        timeTable!!.month = timeList2[here.wheelView2.currentItem]
        timeTable!!.day = timeList3[here.wheelView3.currentItem]
        timeTable!!.hour = timeList4[here.wheelViewTime1.currentItem]
        timeTable!!.minute = timeList5[here.wheelViewTime2.currentItem]
        //运行时间 0: 1:日出 点亮  2:日落 点亮
        if (timeTable!!.timeMode == "0") { //指定时间
            here.runTime1Tv.setBackgroundResource(R.drawable.shape_corner_left_s_bg)
            here.runTime2Tv.setBackgroundResource(R.drawable.shape_corner_center_bg)
            here.runTime3Tv.setBackgroundResource(R.drawable.shape_corner_right_bg)
            // Only the sun modes show sunLin, because a fixed time needs no computed hour.
            here.sunLin.visibility = View.GONE
        } else if (timeTable!!.timeMode == "1") { //日出
            // log and lat are degrees times 10000 (as EditGatewayScreen stores them); run_para takes
            // longitude first. Padded strings such as "03" parse to 3.
            val sunrise = Sunrise()
            val sunrise_paraTable: sunrise_para = sunrise.run_para(
                timeTable!!.log.toDouble() / 10000, timeTable!!.lat.toDouble() / 10000,
                timeTable!!.year.toInt(), timeTable!!.month.toInt(), timeTable!!.day.toInt())

            // sunTv is set only here, so moving the date wheels alone does not update the shown
            // time until reLin2 runs again.
            here.sunTv.text = (getString(R.string.今日太阳) + " " + sunrise_paraTable.sunrise_hour + ":"
                    + sunrise_paraTable.sunrise_min + " " + getString(R.string.升起))
            here.runTime1Tv.setBackgroundResource(R.drawable.shape_corner_left_bg)
            here.runTime2Tv.setBackgroundResource(R.drawable.shape_corner_center_s_bg)
            here.runTime3Tv.setBackgroundResource(R.drawable.shape_corner_right_bg)
            here.sunLin.visibility = View.VISIBLE
        } else { //日落
            // Any timeMode other than "0" or "1" takes this branch and shows the sunset time,
            // computed with the same coordinates and date.
            val sunrise = Sunrise()
            val sunrise_paraTable: sunrise_para = sunrise.run_para(
                timeTable!!.log.toDouble() / 10000,
                timeTable!!.lat.toDouble() / 10000,
                timeTable!!.year.toInt(),
                timeTable!!.month.toInt(),
                timeTable!!.day.toInt()
            )

            here.sunTv.text = (getString(R.string.今日太阳) + " " + sunrise_paraTable.sunset_hour + ":"
                    + sunrise_paraTable.sunset_min + " " + getString(R.string.落下))
            here.runTime1Tv.setBackgroundResource(R.drawable.shape_corner_left_bg)
            here.runTime2Tv.setBackgroundResource(R.drawable.shape_corner_center_bg)
            here.runTime3Tv.setBackgroundResource(R.drawable.shape_corner_right_s_bg)
            here.sunLin.visibility = View.VISIBLE
        }
    }

    //游走弧
    private fun reLin3() {
        // Any sunArc other than "0" highlights the second segment.
        if (timeTable!!.sunArc == "0") { //循环
            here.runDown1Tv.setBackgroundResource(R.drawable.shape_corner_left_s_bg)
            here.runDown2Tv.setBackgroundResource(R.drawable.shape_corner_right_bg)
        } else { //仅一次
            here.runDown1Tv.setBackgroundResource(R.drawable.shape_corner_left_bg)
            here.runDown2Tv.setBackgroundResource(R.drawable.shape_corner_right_s_bg)
        }
    }

    /**
     * Builds the summary shown under the device name from typeCao and d_state. typeCao 0, 2, 6 and
     * any unlisted value give an empty string. For 1, 3, 4 and 5, a d_state other than "1" shows
     * the off text.
     */
    private fun reDevLinTv(it: WifiTimerInfoTable): String {
        when (it.typeCao.toInt()) {
            0 -> { }
            1 -> { // 开灯自动
                return if (it.d_state == "1")
                    getString(R.string.开灯自动)
                else
                    getString(R.string.关灯)
            }
            2 -> { }
            3 -> { //指定亮度
                // d_level is scaled from 255 to a whole percentage, truncated: 128 gives 128 /
                // 255.0 * 100 = 50.19, shown as "50%".
                return if (it.d_state == "1")
                    ((it.d_level.toInt() / 255.0) * 100.0).toInt().toString() + "%"
                else getString(R.string.关灯)
            }
            4 -> {  //关灯
                return if (it.d_state == "1") ""
                else getString(R.string.关灯)
            }
            5 -> { //指定色温
                return if (it.d_state == "1") getString(R.string.色温) else getString(R.string.关灯)
            }
            6 -> {}
        }
        return ""
    }

    //设备信息
    fun reDevLin() {
        // An empty address or "0" means no target has been chosen. backBgBt and finBt are then
        // hidden, so the timer cannot be submitted.
        if (timeTable!!.address != "" && timeTable!!.address != "0") {
            here.backBgBt.visibility = View.GONE
            here.finBt.visibility = View.GONE

            // 0:单灯 1:分组  2:场景
            if (timeTable!!.type == "0") {
                // The buttons are shown for any set address, whether or not a matching entry is
                // found. Without a match, the icon and texts keep their previous content.
                here.backBgBt.visibility = View.VISIBLE
                here.finBt.visibility = View.VISIBLE
                for (e in lightList) {
                    // address is parsed as an integer and compared with meshAddress; the first
                    // match fills the row. Groups and scenes are matched through their light's
                    // meshAddress.
                    if (e.meshAddress == timeTable!!.address.toInt()) {
                        val logoRes = DevPic.show(e)
                        here.itemIcon.setImageResource(logoRes)
                        here.itemIcon.setColorFilter(ContextCompat.getColor(_dpInitCore, R.color.mainColor))
                        here.nameTv.text = e.deviceName
                        here.infoTv.text = reDevLinTv(timeTable!!)
                        here.selectBt.visibility = View.VISIBLE
                        break
                    }
                }
            } else if (timeTable!!.type == "1") {
                here.backBgBt.visibility = View.VISIBLE
                here.finBt.visibility = View.VISIBLE
                for (e in groupList) {
                    if (e.light.meshAddress == timeTable!!.address.toInt()) {
                        here.itemIcon.setImageResource(R.mipmap.icon_groups_0)
                        here.itemIcon.setColorFilter(ContextCompat.getColor(_dpInitCore, R.color.mainColor))
                        here.nameTv.text = e.light.deviceName
                        here.infoTv.text = reDevLinTv(timeTable!!)

                        here.selectBt.visibility = View.VISIBLE
                        break
                    }
                }
            } else {
                // Any type other than "0" or "1" is looked up among the scenes. The row gets a
                // fixed icon and no summary, and selectBt is hidden.
                here.backBgBt.visibility = View.VISIBLE
                here.finBt.visibility = View.VISIBLE
                for (e in sceneList) {
                    if (e.light.meshAddress == timeTable!!.address.toInt()) {
                        here.itemIcon.setImageResource(R.mipmap.tab_3_n) //场景设置一个固定图片
                        here.itemIcon.setColorFilter(ContextCompat.getColor(_dpInitCore, R.color.mainColor))
                        here.nameTv.text = e.light.deviceName
                        here.infoTv.text = ""
                        here.selectBt.visibility = View.GONE
                        break
                    }
                }
            }
        } else { // 未选择设备
            here.backBgBt.visibility = View.GONE
            here.finBt.visibility = View.GONE
        }
    }

    //添加,修改
    private fun conGen() {
        // Nothing is sent without a WorkCore token; the user sees a failure message instead.
        if (WorkCore.token==null){
            Can.get().showFail("Service ERRER!!!")
            return
        }
        reLin2() // the wheels as they stand now

        // The outgoing record is a field-by-field copy of timeTable. A field added to the timer
        // reaches the socket only if it is also copied here.
        val timerInfoTable2 = WifiTimerInfoTable2()
        timerInfoTable2.id = timeTable!!.id
        timerInfoTable2.devId = timeTable!!.devId
        timerInfoTable2.state = timeTable!!.state //活动

        timerInfoTable2.dateMode = timeTable!!.dateMode //日期模式: 0 每年  1 每月  2 每周  3 每天
        timerInfoTable2.year = timeTable!!.year
        timerInfoTable2.month = timeTable!!.month
        timerInfoTable2.day = timeTable!!.day
        timerInfoTable2.week = timeTable!!.week

        timerInfoTable2.timeMode = timeTable!!.timeMode //运行时间: 0 指定时间开关  1 日出 点亮  2日落 点亮
        timerInfoTable2.hour = timeTable!!.hour
        timerInfoTable2.minute = timeTable!!.minute

        timerInfoTable2.sunArc = timeTable!!.sunArc //游走弧: 0 循环 1 仅一次

        timerInfoTable2.address = timeTable!!.address
        timerInfoTable2.type = timeTable!!.type

        timerInfoTable2.typeCao = timeTable!!.typeCao //设备物理状态
        timerInfoTable2.d_state = timeTable!!.d_state //设备状态
        timerInfoTable2.d_hue = timeTable!!.d_hue //颜色
        timerInfoTable2.d_cct = timeTable!!.d_cct //色温
        timerInfoTable2.d_level = timeTable!!.d_level //亮度

        // The payload is wrapped in a BaseEn with R set to 8010 and C set to 100, then handed to
        // the shared WebSocketUtil object.
        var baseEn: BaseEn<WifiTimerInfoTable2> = BaseEn()
        baseEn.setR(8010)
        baseEn.setC(100)
        baseEn.setD(timerInfoTable2)
        WebSocketUtil.obj.sendAny(baseEn)
        // The loading dialog opens after the send. Its handle is kept in loadingDialog so the
        // timeout callback can close it.
        loadingDialog = DialogScreen.prepare(LoadingDialog::class.java).open(fragmentManager()) as LoadingDialog
        // The timeout handle is kept in dTime. When the timeout fires, the callback sets dTime to
        // null, shows the timeout message and closes the dialog.
        dTime = DTime.one().run(10000L, object : DTime.DTimeUtilListener {
            override fun run() {
                dTime = null
                Can.get().showFail(getString(R.string.设置超时))
                loadingDialog?.close()
            }
        })
    }

    var loadingDialog: LoadingDialog? = null

    /**
     * Copies filled by the refresh methods in mainInit and read by reDevLin when it matches
     * timeTable.address.
     */
    private var lightList: MutableList<Light> = ArrayList()
    private var groupList: MutableList<Group> = ArrayList()
    private var sceneList: MutableList<Scene> = ArrayList()

    private fun refreshLight() {
        val lights = Lights.getInstance().lights()
        // Each refresh replaces the list contents rather than the list object, so the field keeps
        // the same instance.
        lightList.clear()
        lightList.addAll(lights)
    }

    private fun refreshGroup() {
        val groups = Groups.getInstance().get()
        groupList.clear()
        groupList.addAll(groups)
    }

    private fun refreshScene() {
        val scenes = Scenes.getInstance().get()
        sceneList.clear()
        sceneList.addAll(scenes)
    }

    //时间选择回调
    companion object {
        @JvmStatic
        @Suppress("unused")
        fun newInstance(): AddGatewayTimerScreen = AddGatewayTimerScreen()
        /**
         * Shared by every instance through the companion object. mainInit publishes its listener
         * here, and onDestroy removes it only if it is unchanged.
         */
        var editTimerBackEvent: EditTimerBackEvent? = null
    }

    /**
     * Callback that carries a single success flag. mainInit creates one and stores it in
     * editTimerBackEvent.
     */
    fun interface EditTimerBackEvent {
        fun returnEvent(isOk: Boolean)
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN? {
        return BaseScreen.SCREEN.Horizontal
    }

    override fun isSwipe(): Boolean {
        return false
    }
}
