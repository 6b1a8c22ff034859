/*
 * Main screen that hosts four tab fragments, a side drawer menu, a sort popup and a search box,
 * and receives device status events from TelinkApplication. mainInit sets up the listeners, builds
 * the eight drawer entries and restores the saved sort mode. Tab, drawer and sort actions then run
 * through showTab, openScreenItem and selectSort. Sort mode and search text live in the companion
 * object, and each change is followed by constructing EventRun(EventRun.refreshDevice). performed
 * handles the Telink events; it is registered in mainInit and unregistered on ON_DESTROY.
 */
package com.telvotor.kotlindpwork.view.main

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.util.DTime
import com.ralvanix.dpwork.util.DisplayUtil
import com.ralvanix.dpwork.util.ShPrefUtil
import com.ralvanix.dpwork.weight.DpTabManager
import com.github.florent37.viewanimator.ViewAnimator
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.Scenes
import com.telvotor.kotlindpwork.databinding.MainScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.net.bean.MainDrawBean
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.telvotor.kotlindpwork.view.main.tab.AccListScreen
import com.telvotor.kotlindpwork.view.main.tab.GroupListScreen
import com.telvotor.kotlindpwork.view.main.tab.LampListScreen
import com.telvotor.kotlindpwork.view.main.tab.SceneListScreen
import com.telvotor.kotlindpwork.view.menu.AboutScreen
import com.telvotor.kotlindpwork.view.menu.GatewayListScreen
import com.telvotor.kotlindpwork.view.menu.MapListScreen
import com.telvotor.kotlindpwork.view.menu.MeshOtaListScreen
import com.telvotor.kotlindpwork.view.menu.RegionListScreen
import com.telvotor.kotlindpwork.view.menu.SingleOtaListScreen
import com.telvotor.kotlindpwork.view.menu.SysListScreen
import com.telvotor.kotlindpwork.view.menu.TimerListScreen
import com.telvotor.kotlindpwork.view.scan.ScanScreen
import com.telink.TelinkApplication
import com.telink.bluetooth.TelinkLog
import com.telink.bluetooth.event.DeviceEvent
import com.telink.bluetooth.event.MeshEvent
import com.telink.util.Event
import com.telink.util.EventListener
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers

@DpStatus(blackFont = false)
class MainScreen : BaseScreenKt<MainScreenLayoutBinding>(), EventListener<String>  {
    companion object {
        /**
         * Set to the newest instance in mainInit. Reading it before any mainInit has run throws
         * UninitializedPropertyAccessException, and after destruction it still points at the old
         * screen.
         */
        lateinit var share: MainScreen

        /**
         * Kept in the companion so it outlives a single screen; selectSort and the bus observer
         * keep it in step with the "mainSortNum" preference, and the label branches cover only 0
         * to 3.
         */
        var sortMode = 0 //0类型正 1类型反 2名字正 3名字反
        /**
         * Overwritten with the whole box contents on every text change by the search watcher.
         */
        var searchText = ""

        /**
         * First-visit flags for the scene and group tabs. Once showTab sets them they are never
         * reset in this class, so each first-visit refresh runs once per process, even if the
         * screen is recreated.
         */
        var firstReSence = false
        var firstReGroup = false
    }

    private var loadingDialog: LoadingDialog? = null
    lateinit var tabManager: DpTabManager
    private lateinit var dTime: DTime
    /**
     * Position in this list is the index passed to openScreenItem, so its order must match that
     * method's when branches.
     */
    var menuList: MutableList<MainDrawBean> = ArrayList()

    /**
     * One-time setup; showTab depends on tabManager, which is only assigned here.
     */
    override fun mainInit() {
        // Assigned first so code reaching MainScreen.share during the rest of setup already sees
        // this instance.
        share = this

        // The order of the add calls fixes the tab indexes used by showTab: 0 LampListScreen, 1
        // GroupListScreen, 2 SceneListScreen, 3 AccListScreen, all placed in R.id.frameLayout.
        tabManager = DpTabManager.get(R.id.frameLayout, fragmentManager())
            .add(LampListScreen.newInstance())
            .add(GroupListScreen.newInstance())
            .add(SceneListScreen.newInstance())
            .add(AccListScreen.newInstance())
            .create()

        here.oneTouch.setOnClickListener { showTab(0) }
        here.twoTouch.setOnClickListener { showTab(1) }
        here.threeTouch.setOnClickListener { showTab(2) }
        here.fourTouch.setOnClickListener { showTab(3) }

        here.lampTabListBt.setOnClickListener {//显示全部离线灯
            // Flips the stored flag and saves it before the refresh event is constructed, so the
            // saved value matches what any redraw reads.
            Lights.getInstance().showOffLineLamp = !Lights.getInstance().showOffLineLamp
            Lights.getInstance().saveShOffLineLampBool()
            EventRun(EventRun.refreshDevice)
        }
        // Holding the same button posts its bus event: the lamp tab swaps the grid for the type-group list.
        here.lampTabListBt.setOnLongClickListener { EventRun(EventRun.lampListTabBt); true }

        here.menuBt.setOnClickListener {//抽屉
            // A tap while the drawer is open closes it; otherwise it opens.
            if (here.drawerLayout.isOpen) {
                here.drawerLayout.close()
            }else {
                here.drawerLayout.open()
            }
        }
        here.addBt.setOnClickListener {//主页右上角加号
            open(ScanScreen::class.java)

        }

        here.paiXuBt.setOnClickListener {//主页右上角排列
            // Toggles the sort popup. It is also hidden by releasing paiTx and by selectSort.
            if (here.paiTxLin.visibility == View.VISIBLE) {
                here.paiTxLin.visibility = View.GONE
            }else {
                here.paiTxLin.visibility = View.VISIBLE
            }
        }
        // These touch listeners act on ACTION_UP and return false, so the touch is not consumed
        // and the view's normal handling still runs.
        here.paiTx.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                here.paiTxLin.visibility = View.GONE
            }
            false
        }
        // The four popup rows pick sort modes 0 to 3. selectSort then toggles the popup, which
        // closes it because it is visible at that moment.
        here.pai1Lin.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                selectSort(0)
            }
            false
        }
        here.pai2Lin.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                selectSort(1)
            }
            false
        }
        here.pai3Lin.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                selectSort(2)
            }
            false
        }
        here.pai4Lin.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                selectSort(3)
            }
            false
        }

        here.searchTv.addTextChangedListener(object : TextWatcher {//主页搜索
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // No debounce: typing five characters stores the text five times and constructs
                // five refresh events.
                searchText = s.toString()
                EventRun(EventRun.refreshDevice)
            }
            override fun afterTextChanged(s: Editable) {
            }
        })

        here.longBt.setOnTouchListener { v, event -> //左上角
            if (event.action == MotionEvent.ACTION_UP) {
                // On release the button spins once from 0 to 360 degrees over 1000 ms. topLongLin
                // is then shown and the selected RGB state on Lights is cleared.
                ObjectAnimator.ofFloat(here.longBt, "rotation", 0.0f, 360.0f).apply {
                    duration = 1000 // 设置动画时长（毫秒）
                    start()
                }

                here.topLongLin.visibility = View.VISIBLE
                Lights.getInstance().clearSelectRgb()
            }
            false
        }

        // Eight drawer entries. The entries at positions 5 and 6 share the same update icon and
        // differ only by name.
        val m1 = MainDrawBean()
        m1.icon = R.mipmap.icon_area
        m1.name = getString(R.string.区域)
        val m2 = MainDrawBean()
        m2.icon = R.mipmap.icon_drawer_timing_n
        m2.name = getString(R.string.定时)
        val m3 = MainDrawBean()
        m3.icon = R.mipmap.icon_drawer_map
        m3.name = getString(R.string.地图)
        val m4 = MainDrawBean()
        m4.icon = R.mipmap.ic_cloud_upload
        m4.name = getString(R.string.同步)
        val m5 = MainDrawBean()
        m5.icon = R.mipmap.ico_wifi
        m5.name = getString(R.string.网关)
        val m6 = MainDrawBean()
        m6.icon = R.mipmap.side_bar_update
        m6.name = getString(R.string.单灯升级)
        val m7 = MainDrawBean()
        m7.icon = R.mipmap.side_bar_update
        m7.name = getString(R.string.Mesh升级)
        val m8 = MainDrawBean()
        m8.icon = R.mipmap.icon__drawer_more
        m8.name = getString(R.string.关于)

        // Insertion order m1..m8 becomes drawer positions 0..7. For example, the fourth entry
        // (index 3) opens SysListScreen.
        menuList.add(m1)
        menuList.add(m2)
        menuList.add(m3)
        menuList.add(m4)
        menuList.add(m5)
        menuList.add(m6)
        menuList.add(m7)
        menuList.add(m8)

        here.drawerLayoutRecyclerView.layoutManager = LinearLayoutManager(context)
        // Rows are bound by position from menuList, and each row's click passes its bound index i
        // to openScreenItem.
        here.drawerLayoutRecyclerView.adapter = DpAdapter.newLine(
            context, menuList, R.layout.main_screen_menu_item_layout, 0, 0
         ).itemView { viewHolder, i ->
            val m = menuList[i]
            viewHolder.setImageRid(R.id.itemIcon, m.icon)
            viewHolder.setText(R.id.nameTv, m.name)

            viewHolder.setOnItemClickListener {
                openScreenItem(i)
            }
        }

        // Only type 0 re-reads the sort mode, so other screens that change "mainSortNum" can
        // refresh the label. The observer runs on Main while the screen is at least STARTED.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(this, EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false) { eventRun: EventRun ->
                if (eventRun.type == 0) {
                    sortMode = ShPrefUtil.getPrefInt("mainSortNum", 0)

                    // There is no else branch: a stored value outside 0..3 leaves the label text
                    // unchanged.
                    when (sortMode) {
                        0 -> here.searchContentTv.text = getString(R.string.排序类型正向)
                        1 -> here.searchContentTv.text = getString(R.string.排序类型反向)
                        2 -> here.searchContentTv.text = getString(R.string.排序名称正向)
                        3 -> here.searchContentTv.text = getString(R.string.排序名称反向)
                    }
                }

            }

        // Initial read so the label matches the persisted mode on launch. The default 0 applies
        // when nothing was saved, which shows the first label.
        sortMode = ShPrefUtil.getPrefInt("mainSortNum", 0)

        when (sortMode) {
            0 -> here.searchContentTv.text = getString(R.string.排序类型正向)
            1 -> here.searchContentTv.text = getString(R.string.排序类型反向)
            2 -> here.searchContentTv.text = getString(R.string.排序名称正向)
            3 -> here.searchContentTv.text = getString(R.string.排序名称反向)
        }

        // performed dispatches on these exact strings, so the registration and the when branches
        // must use identical values.
        TelinkApplication.getInstance().addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this);
        TelinkApplication.getInstance().addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this);
        // Inside this lambda this is still the MainScreen, so removal passes the same listener
        // object that was added. Both types are unregistered once ON_DESTROY arrives.
        lifecycle.addObserver(LifecycleEventObserver { _, lifeEvent ->
            if (lifeEvent == Lifecycle.Event.ON_DESTROY) {
                TelinkApplication.getInstance().removeEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this)
                TelinkApplication.getInstance().removeEventListener("com.telink.bluetooth.light.EVENT_ERROR", this)
            }
        })
    }

    /**
     * Persists the chosen mode, updates the label and constructs EventRun(EventRun.refreshDevice). The object is
     * discarded, so any effect comes from its constructor.
     */
    fun selectSort(mode: Int) {
        // Example: selectSort(3) stores 3 under "mainSortNum", shows the fourth label, constructs
        // the refresh event and toggles the popup.
        sortMode = mode
        ShPrefUtil.setPrefInt("mainSortNum", sortMode)

        when (sortMode) {
            0 -> here.searchContentTv.text = getString(R.string.排序类型正向)
            1 -> here.searchContentTv.text = getString(R.string.排序类型反向)
            2 -> here.searchContentTv.text = getString(R.string.排序名称正向)
            3 -> here.searchContentTv.text = getString(R.string.排序名称反向)
        }

        EventRun(EventRun.refreshDevice)
        // This toggles rather than hides. Called while the popup is hidden, it would open it
        // instead.
        if (here.paiTxLin.visibility == View.VISIBLE) {
            here.paiTxLin.visibility = View.GONE
        }else {
            here.paiTxLin.visibility = View.VISIBLE
        }
    }

    /**
     * When show is true, tabLin slides from 0 to 52 dp (converted by DisplayUtil.dip2px) over 200
     * ms and becomes GONE when the animation stops. When false, it becomes VISIBLE at the start
     * and slides back from 52 dp to 0. _dpInitCore must be a Context, or the cast throws
     * ClassCastException.
     */
    fun animTab(show: Boolean) {

        if (show) {
            ViewAnimator.animate(here.tabLin)
                .translationY(0f, DisplayUtil.dip2px(_dpInitCore as Context, 52f).toFloat())
                .duration(200)
                .onStop {
                    here.tabLin.visibility = View.GONE
                }
                .start()
        }else {
            ViewAnimator.animate(here.tabLin)
                .translationY(DisplayUtil.dip2px(_dpInitCore as Context, 52f).toFloat(), 0f)
                .duration(200)
                .onStart {
                    here.tabLin.visibility = View.VISIBLE
                }
                .start()
        }
    }

    /**
     * Indexes 0..7 follow menuList order; any other index falls into the empty else and opens
     * nothing.
     */
    fun openScreenItem(index: Int) {

        when (index) {
            0 -> open(RegionListScreen::class.java)
            1 -> open(TimerListScreen::class.java)
            2 -> open(MapListScreen::class.java)
            3 -> open(SysListScreen::class.java)
            4 -> open(GatewayListScreen::class.java)
            5 -> open(SingleOtaListScreen::class.java)
            6 -> open(MeshOtaListScreen::class.java)
            7 -> open(AboutScreen::class.java)
            else -> {}
        }
    }

    /**
     * All four icons and labels are reset to the normal look, then the chosen one is highlighted,
     * so exactly one tab looks selected for indexes 0..3. Any other index leaves none highlighted,
     * although tabManager.show still receives it.
     */
    private fun showTab(index: Int) {
        tabManager.show(index)

        here.tab1Iv.setImageResource(R.mipmap.tab_1_n)
        here.tab2Iv.setImageResource(R.mipmap.tab_2_n)
        here.tab3Iv.setImageResource(R.mipmap.tab_4_n)
        here.tab4Iv.setImageResource(R.mipmap.tab_3_n)

        here.tab1Tv.setTextColor(ContextCompat.getColor(_dpInitCore as Context, R.color.textColorGray))
        here.tab2Tv.setTextColor(ContextCompat.getColor(_dpInitCore as Context, R.color.textColorGray))
        here.tab3Tv.setTextColor(ContextCompat.getColor(_dpInitCore as Context, R.color.textColorGray))
        here.tab4Tv.setTextColor(ContextCompat.getColor(_dpInitCore as Context, R.color.textColorGray))

        if (index == 0) {
            here.tab1Iv.setImageResource(R.mipmap.tab_1_h)
            here.tab1Tv.setTextColor(ContextCompat.getColor(_dpInitCore as Context, R.color.mBackGround))
            // Only the lamp tab shows the sort and offline-toggle buttons. Every index from 0 to 3
            // hides scanLin.
            here.paiXuBt.visibility = View.VISIBLE
            here.lampTabListBt.visibility = View.VISIBLE
            here.scanLin.visibility =View.GONE
        }
        if (index == 1) {
            here.tab2Iv.setImageResource(R.mipmap.tab_2_h)
            here.tab2Tv.setTextColor(ContextCompat.getColor(_dpInitCore as Context, R.color.mBackGround))
            here.paiXuBt.visibility = View.GONE
            here.lampTabListBt.visibility = View.GONE
            here.scanLin.visibility =View.GONE
            // First group-tab visit only: Groups is refreshed, and if at least one light exists,
            // the first light in the list calls fetchGroupAll. With zero lights there is no fetch
            // and no delayed event.
            if (!firstReGroup) {
                firstReGroup = true
                Groups.getInstance().refresh()

                if (Lights.getInstance().lights().size > 0) {
                    Lights.getInstance().lights()[0].fetchGroupAll()
                    // Fires EventRun(EventRun.refreshGroup) once, 3000 ms later, on the Timer's own background thread
                    // rather than the main thread.
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            EventRun(EventRun.refreshGroup)
                            // The timer cancels itself after its single run, so its thread ends.
                            timer.cancel()
                        }
                    }, (3 * 1000).toLong())
                }
            }

        }
        if (index == 2) {
            here.tab3Iv.setImageResource(R.mipmap.tab_4_h)
            here.tab3Tv.setTextColor(ContextCompat.getColor(_dpInitCore as Context, R.color.mBackGround))
            here.paiXuBt.visibility = View.GONE
            here.lampTabListBt.visibility = View.GONE
            here.scanLin.visibility =View.GONE

            // First scene-tab visit only: Scenes is refreshed, and the delayed event is skipped
            // when there are no lights.
            if (!firstReSence) {
                firstReSence = true
                Scenes.getInstance().refresh()

                // Scenes do not fetch from a light, but EventRun(EventRun.refreshGroup) is still delayed the same 3000
                // ms.
                if (Lights.getInstance().lights().size > 0) {
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            EventRun(EventRun.refreshGroup)
                            timer.cancel()
                        }
                    }, (3 * 1000).toLong())
                }
            }

        }
        if (index == 3) {
            here.tab4Iv.setImageResource(R.mipmap.tab_3_h)
            here.tab4Tv.setTextColor(ContextCompat.getColor(_dpInitCore as Context, R.color.mBackGround))
            here.paiXuBt.visibility = View.GONE
            here.lampTabListBt.visibility = View.GONE
            here.scanLin.visibility =View.GONE
        }
    }

    /**
     * Selects the vertical screen transition.
     */
    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Vertical
    }

    /**
     * Reports false for swipe to the base screen.
     */
    override fun isSwipe(): Boolean {
        return false
    }

    /**
     * The body is empty and does not call super, so the base class's back handling is not invoked
     * from this hook.
     */
    override fun onBack() {

    }

    /**
     * A null event throws at event!!. Each cast assumes its type string only arrives with the
     * matching event class, and unmatched types are ignored.
     */
    override fun performed(event: Event<String>?) {
        when (event!!.type) {
            "com.telink.bluetooth.light.EVENT_STATUS_CHANGED" -> onDeviceStatusChanged(event as DeviceEvent)
            "com.telink.bluetooth.light.EVENT_ERROR" -> onMeshEvent(event as MeshEvent)
        }
    }

    /**
     * Acts only on status 3, which closes the loading dialog when one is held (the ?. call does
     * nothing on null), and status 5, which goes to onNError. Other statuses are ignored.
     */
    private fun onDeviceStatusChanged(event: DeviceEvent) {

        val deviceInfo = event.args
        when (deviceInfo.status) {
            3 -> {
                loadingDialog?.closeAnim()
            }
            5 -> onNError(event)
        }
    }

    private fun onNError(event: DeviceEvent) {
        // Switches TelinkLightService to idle mode with true, then logs. The event argument is not
        // read.
        TelinkLightService.Instance().idleMode(true)
        TelinkLog.d("DeviceScanningActivity#onNError")
    }

    private fun onMeshEvent(event: MeshEvent) {

    }
}
