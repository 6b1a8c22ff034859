/*
 * Shows the user's gateways in a pull-to-refresh list and lets them add one, tap a row to edit it,
 * or hold a row to switch every row into delete mode. Each refresh calls wifiListData, which
 * replaces the contents of the shared wifiList and redraws the adapter. The isLong flag is read by
 * every row binding and touch handler and is written by the long-press timer and the ok button.
 * Holding a row starts a 500 ms Timer on ACTION_DOWN; lifting the finger before it fires opens the
 * edit screen, and letting it fire turns on delete mode.
 */
package com.telvotor.kotlindpwork.view.menu

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.util.Lag
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.ListBean
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.WifiTable
import com.telvotor.kotlindpwork.databinding.GatewayListScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.net.IResult
import com.telvotor.kotlindpwork.net.JobTask
import com.telvotor.kotlindpwork.view.menu.gate.AddGatewayScreen
import com.telvotor.kotlindpwork.view.menu.gate.EditGatewayScreen
import com.prohua.dove.Dove
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers

/**
 * 家中网关列表
 */
@DpStatus(blackFont = false)
class GatewayListScreen : BaseScreenKt<GatewayListScreenLayoutBinding>() {

    companion object {
        /**
         * This lives in the companion, so every instance of this screen shares the same list.
         * The list keeps its rows after the screen closes.
         */
        var wifiList: MutableList<WifiTable> = arrayListOf()

        @JvmStatic
        fun newInstance(): GatewayListScreen {
            val fragment = GatewayListScreen()
            return fragment
        }
    }

    /**
     * 0 is normal mode (edit icon and child count shown), 1 is delete mode (delete icon shown); a
     * change only shows once the adapter is notified.
     */
    var isLong = 0
    override fun isSwipe(): Boolean {
        return false
    }

    /**
     * Built in mainInit; the timer and network callbacks call notifyDataSetChanged on it, so they
     * must not run before mainInit.
     */
    private lateinit var dpAdapter: DpAdapter

    /**
     * Holds the one pending long-press timer, or null when none is waiting.
     */
    private var timerLong: Timer? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun mainInit() {
        here.backBt.setOnClickListener {
            pop()
        }
        here.addBt.setOnClickListener {
            open(AddGatewayScreen::class.java)
        }
        // Leaves delete mode; every row is redrawn so the delete icons hide again.
        here.okBt.setOnClickListener {
            isLong = 0
            here.okBt.visibility = View.GONE
            here.addBt.visibility = View.VISIBLE
            dpAdapter.notifyDataSetChanged()
        }
        here.refreshLayout.setOnRefreshListener {
            wifiListData()
        }
        // The adapter keeps a reference to wifiList itself, so the list must be changed in place
        // (clear/addAll/removeAll) rather than reassigned, or the adapter would keep drawing the
        // old list.
        dpAdapter = DpAdapter.newLine(context, wifiList, R.layout.gate_list_screen_recy_item_layout)
            .itemView { holder, pos ->
                val item = wifiList[pos]
                val bgItem = holder.vbi(R.id.bgItem) as LinearLayout
                val itemIcon = holder.vbi(R.id.itemIcon) as ImageView
                val nameTv = holder.vbi(R.id.nameTv) as TextView
                val childNumTv = holder.vbi(R.id.childNumTv) as TextView
                val infoTv = holder.vbi(R.id.infoTv) as TextView
                val itemEditIcon = holder.vbi(R.id.itemEditIcon) as ImageView
                val itemDelIcon = holder.vbi(R.id.itemDelIcon) as ImageView
                // Any state other than "0" tints the icon with mainColor, but the text check below
                // treats only "1" as online, so for example state "2" gets a coloured icon with
                // offline text.
                if (item.state != "0") {
                    itemIcon.setColorFilter(
                        ContextCompat.getColor(
                            _dpInitCore,
                            R.color.mainColor
                        )
                    )
                } else {
                    itemIcon.setColorFilter(
                        ContextCompat.getColor(
                            _dpInitCore,
                            R.color.itemBgLineColor
                        )
                    )
                }
                if (item.state == "1") {
                    infoTv.text = getString(R.string.在线)
                } else {
                    infoTv.text = getString(R.string.离线)
                }
                nameTv.text = item.name
                if (isLong == 0) {
                    itemDelIcon.visibility = View.GONE
                    itemEditIcon.visibility = View.VISIBLE
                    childNumTv.visibility = View.VISIBLE
                } else {
                    itemDelIcon.visibility = View.VISIBLE
                    itemEditIcon.visibility = View.GONE
                    childNumTv.visibility = View.GONE
                }
                // The row is removed from the list only once the server accepts the delete.
                itemDelIcon.setOnClickListener {
                    delGateway(item.devId)
                }
                // Returning true takes every touch event, so taps and long presses are worked out
                // here, not by click listeners. In delete mode a touch only resets the alpha and
                // stops any long-press timer.
                bgItem.setOnTouchListener { v, event ->
                    if (isLong == 0) {
                        // If UP arrives before 500 ms, the timer is cancelled and the edit screen
                        // opens. If the timer fires first, isLong is already 1 when UP arrives, so
                        // the outer else runs and nothing opens.
                        when (event.action) {
                            MotionEvent.ACTION_UP -> {
                                v.alpha = 1F
                                timeLongStop()
                                if (isLong == 0) {
                                    val screen = EditGatewayScreen()
                                    screen.wifiTable = item
                                    // The edit screen reports back through this callback; only a
                                    // successful save reloads the list.
                                    screen.gateWaySetInterFace2 = object :
                                        EditGatewayScreen.GateWaySetInterFace2 {
                                        override fun gateWaySetInterFace(isOk: Boolean) {
                                            if (isOk) {
                                                here.refreshLayout.autoRefresh()
                                            }
                                        }
                                    }
                                    open(screen)
                                }
                            }
                            MotionEvent.ACTION_DOWN -> {
                                v.alpha = 0.5F
                                timeLongStart()
                            }
                            // CANCEL arrives when the parent takes the gesture, such as a scroll,
                            // so the press ends without opening anything.
                            MotionEvent.ACTION_CANCEL -> {
                                timeLongStop()
                                v.alpha = 1F
                            }
                        }
                    } else {
                        timeLongStop()
                        v.alpha = 1F
                    }
                    true
                }
            }
        // All item animations are turned off so full redraws after notifyDataSetChanged do not
        // fade or flicker.
        here.dpRecycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        here.dpRecycler.adapter = dpAdapter
        (here.dpRecycler.itemAnimator)?.addDuration = 0
        (here.dpRecycler.itemAnimator)?.changeDuration = 0
        (here.dpRecycler.itemAnimator)?.moveDuration = 0
        (here.dpRecycler.itemAnimator)?.removeDuration = 0
        (here.dpRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        here.refreshLayout.setRefreshHeader(ClassicsHeader(_dpInitCore))
        here.refreshLayout.setRefreshFooter(ClassicsFooter(_dpInitCore))
        here.refreshLayout.setEnableRefresh(true)
        // Load-more is off because one request returns the whole list.
        here.refreshLayout.setEnableLoadMore(false)
        // This fires the refresh listener, so the first load also goes through wifiListData.
        here.refreshLayout.autoRefresh()
        // Listens for EventRun only while the screen is at least STARTED, on the main dispatcher;
        // type 15 triggers a reload, and other types are ignored here.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                EventRun::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main,
                false
            ) { event: EventRun ->
                if (event.type == 15) {
                    here.refreshLayout.autoRefresh()
                }
            }
    }

    /**
     * Can be called any number of times; with no timer it does nothing.
     */
    fun timeLongStop() {
        if (timerLong != null) {
            timerLong!!.cancel()
            timerLong = null
        }
    }

    /**
     * Stopping first keeps at most one timer alive, so quick repeated presses do not stack timers.
     */
    fun timeLongStart() {
        timeLongStop()
        timerLong = Timer()
        // TimerTask runs on the Timer's own thread, so view and adapter changes go through runUi.
        timerLong!!.schedule(object : TimerTask() {
            override fun run() {
                runUi {
                    // It flips the flag, but a timer is only started while isLong is 0, so in
                    // practice it sets delete mode.
                    isLong = if (isLong == 0) 1 else 0
                    if (isLong == 1) {
                        here.okBt.visibility = View.VISIBLE
                        here.addBt.visibility = View.GONE
                    } else {
                        here.okBt.visibility = View.GONE
                        here.addBt.visibility = View.VISIBLE
                    }
                    dpAdapter.notifyDataSetChanged()
                }
            }
        }, 500L)
    }

    /**
     * Asks the server for this user's devices, keyed by the current username.
     */
    private fun wifiListData() {
        Dove.flyLifeOnlyNet(
            CoreApp.jobTask.wifiDeviceList(
                JobTask.serviceAppName,
                CoreApp.nowKey.username
            ), object : IResult<BaseEn<ListBean<WifiTable>>>() {
                override fun complete(data: BaseEn<ListBean<WifiTable>>?, error: Throwable?, code: Int) {
                    runUi {
                        // Only a 200 reply with a non-null d replaces the rows; any other reply
                        // keeps the rows already shown.
                        if (code == 200) {
                            if (data != null && data.d != null) {
                                wifiList.clear()
                                wifiList.addAll(data.d!!.list)
                                dpAdapter.notifyDataSetChanged()
                            }
                        }
                        // The spinner stops on every reply, success or failure.
                        here.refreshLayout.finishRefresh()
                        // The empty view follows the list, so a failed first load shows it, while
                        // a failed reload keeps the old rows and hides it.
                        if (wifiList.size == 0) {
                            here.nullLin.visibility = View.VISIBLE
                        } else {
                            here.nullLin.visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * Sends the delete for one device; the list changes only after the reply.
     */
    fun delGateway(devId: String) {
        Dove.flyLifeOnlyNet(
            CoreApp.jobTask.delWifiDevice(
                JobTask.serviceAppName,
                devId
            ), object : IResult<BaseEn<Any>>() {
                override fun complete(data: BaseEn<Any>?, error: Throwable?, code: Int) {
                    runUi {
                        if (code == 200) {
                            // Removes every row with this devId, so duplicates of the same device
                            // all go; on a non-200 reply the list stays unchanged and nothing is
                            // shown to the user.
                            wifiList.removeAll { it.devId == devId }
                            dpAdapter.notifyDataSetChanged()
                            if (data != null && data.d != null) {
                                Lag.i("删除成功")
                            }
                        }
                    }
                }
            })
    }

    /**
     * The screen opens with a horizontal transition.
     */
    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }
}
