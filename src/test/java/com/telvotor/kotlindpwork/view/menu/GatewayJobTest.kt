/*
 * Works the gateway screens from the drawer. addGateway fills in Wi-Fi details on AddGatewayScreen
 * and waits for the list. editGateway sets a last known network location and opens the edit
 * screen, so the place shown there comes from that location. GatewayListScreen.wifiList and the
 * timer screen's timerList are read after each save to check what was stored. gateways() opens
 * drawer row 4 again on each call, so a second call shows the list as it is now rather than the
 * old screen.
 */
package com.telvotor.kotlindpwork.view.menu

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import com.ralvanix.dpwork.databinding.ButtonLayoutBinding
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.util.Sunrise
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.view.menu.gate.AddGatewayScreen
import com.telvotor.kotlindpwork.view.menu.gate.EditGatewayScreen
import com.telvotor.kotlindpwork.view.menu.gate.time.AddGatewayTimerChildSelectScreen
import com.telvotor.kotlindpwork.view.menu.gate.time.AddGatewayTimerScreen
import com.telvotor.kotlindpwork.view.menu.gate.time.EditGatewayTimerListScreen
import com.telvotor.kotlindpwork.view.menu.timer.EditTimerChildListScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Drawer "网关": add a gateway, give it lamps and a place (7014), its timers (8010), delete it. */
class GatewayJobTest : StartedApp() {

    private fun gateways(): GatewayListScreen {
        val main = top<MainScreen>()
        tap(main.here.menuBt)
        tap(row(main.here.drawerLayoutRecyclerView, 4), 1500)
        return top()
    }

    /**
     * Reads a TextView's text as a String, so assertions compare strings and not CharSequences.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** AddGatewayScreen: Wi-Fi name and password go out in BLE frames, the server hears of it (7013) and reports the gateway (7015). */
    private fun addGateway(list: GatewayListScreen) {
        tap(list.here.addBt)
        val add = top<AddGatewayScreen>()
        add.here.wifiNameTv.setText("HomeWifi")
        add.here.passNameTv.setText("secret12")
        tap(add.here.addBt)
        // Polls up to 100 times at 100 ms each, about 10 s, until AddGatewayScreen is no longer on
        // top. The extra 1500 ms lets the list fill in.
        repeat(100) { if (top<androidx.fragment.app.Fragment>() is AddGatewayScreen) run(100) }
        run(1500)
    }

    @Test
    fun addGateway() {
        val list = gateways()
        addGateway(list)
        assertEquals(list, top())
        val r = row(list.here.dpRecycler, 0)
        assertEquals(1, list.here.dpRecycler.adapter!!.itemCount)
        // The new gateway's name starts with "Gateway " and its info reads "在线".
        assertEquals(listOf(true, "在线"), listOf(text(r, R.id.nameTv).startsWith("Gateway "), text(r, R.id.infoTv)))
    }

    @Test
    fun deleteGateway() {
        var list = gateways()
        addGateway(list)
        // The hold enters edit mode, which shows itemDelIcon on the row.
        hold(row(list.here.dpRecycler, 0).findViewById(R.id.bgItem))
        tap(row(list.here.dpRecycler, 0).findViewById(R.id.itemDelIcon), 1500)
        tap(list.here.backBt)
        // Opening the list again shows what is stored now, which is empty, so nullLin shows.
        list = gateways() // the server's list again
        assertEquals(0, list.here.dpRecycler.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.here.nullLin.visibility)
    }

    private fun editGateway(list: GatewayListScreen): EditGatewayScreen {
        val lm = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The location must be set before the row is tapped, so that the edit screen finds it when
        // it opens.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 39.9042; longitude = 116.40739
        })
        tap(row(list.here.dpRecycler, 0).findViewById(R.id.bgItem), 1500)
        return top()
    }

    @Test
    fun gatewayLampsPlaceAndTime() {
        val list = gateways()
        addGateway(list)
        val edit = editGateway(list)
        val head = row(edit.here.dpRecycler, 0)
        // The longitude 116.40739 is shown to four places as 116.4074.
        assertEquals("log 116.4074, lat 39.9042", text(head, R.id.infoLocaTv))
        head.findViewById<TextView>(R.id.wifiTimeTv).text = "20"
        val names = (0 until 3).map { text(row(edit.here.dpRecycler, it), R.id.nameTv) }
        tap(row(edit.here.dpRecycler, names.indexOf("L002")).findViewById(R.id.selectBt))
        tap(edit.here.addBt, 3000)
        assertEquals(list, top())
        // what the server now holds for the gateway
        val g = GatewayListScreen.wifiList.single()
        // log and lat are the shown degrees times 10000, for example 116.4074 gives 1164074 and
        // 39.9042 gives 399042. addressList and devNameList hold the chosen L002.
        assertEquals(listOf("2", "L002", "15", "1164074", "399042"), listOf(g.addressList, g.devNameList, g.time, g.log, g.lat))
    }

    @Test
    fun gatewayTimers() {
        val list = gateways()
        addGateway(list)
        val edit = editGateway(list)
        // yuanTimerLin on the head row opens the gateway's timer list.
        tap(row(edit.here.dpRecycler, 0).findViewById(R.id.yuanTimerLin), 1500)
        val timers = top<EditGatewayTimerListScreen>()
        tap(timers.here.addBt)
        val add = top<AddGatewayTimerScreen>()
        tap(add.here.selectBtLin)
        val child = top<EditTimerChildListScreen>()
        val names = (0 until 3).map { text(row(child.here.dpRecycler1, it), R.id.nameTv) }
        // Ticking L002 and pressing settingBt puts its name into the add screen's nameTv.
        tap(row(child.here.dpRecycler1, names.indexOf("L002")).findViewById(R.id.selectBt))
        tap(child.here.settingBt)
        assertEquals("L002", add.here.nameTv.text.toString())
        tap(add.here.backBgBt)
        tap(top<AddGatewayTimerChildSelectScreen>().here.offLin)
        tap(add.here.time3Tv) // weekly
        tap(add.here.weekLin1)
        tap(add.here.weekLin3)
        tap(add.here.runTime3Tv) // sunset where the gateway stands
        val c = Calendar.getInstance()
        // The expected sunset uses the same coordinates and today's date. The month gets 1 added
        // because Calendar.MONTH counts from 0.
        val sun = Sunrise().run_para(116.4074, 39.9042, c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        assertEquals("今日太阳 ${sun.sunset_hour}:${sun.sunset_min} 落下", add.here.sunTv.text.toString())
        tap(add.here.runTime1Tv) // a fixed time after all: 07:30
        // The wheels are set directly: item 7 for the hour and item 30 for the minute, which gives
        // 07:30.
        add.here.wheelViewTime1.currentItem = 7
        add.here.wheelViewTime2.currentItem = 30
        tap(add.here.finBt, 3000)
        assertEquals(timers, top())
        var t = timers.timerList.single()!!
        // address "2" is L002. hour and minute keep their leading zero as strings.
        assertEquals(listOf("2", "0", "0", "2", "5", "0", "07", "30"), listOf(t.address, t.type, t.d_state, t.dateMode, t.week, t.timeMode, t.hour, t.minute))
        assertEquals("07:30", text(row(timers.here.dpRecycler, 0), R.id.timeTv))

        // edit: switch it off, and make it daily through the button labelled 每天
        tap(row(timers.here.dpRecycler, 0).findViewById(R.id.bgItem), 1500)
        val again = top<AddGatewayTimerScreen>()
        again.here.sw1.toggle(false) // the switch as a finger flips it (setChecked alone tells no listener)
        // The daily button is found by its label, so it works whichever of the four positions
        // holds it.
        tap(with(again.here) { listOf(time1Tv, time2Tv, time3Tv, time4Tv) }.single { it.text == "每天" })
        tap(again.here.finBt, 3000)
        t = timers.timerList.single()!!
        // state "0" follows from the switch being turned off. dateMode changes to "3" for daily.
        assertEquals(listOf("0", "3", "07", "30"), listOf(t.state, t.dateMode, t.hour, t.minute))
        assertEquals("每天", text(row(timers.here.dpRecycler, 0), R.id.timeInfoTv))

        // delete
        hold(row(timers.here.dpRecycler, 0).findViewById(R.id.bgItem))
        tap(row(timers.here.dpRecycler, 0).findViewById(R.id.itemDelIcon))
        // The last DpDialogScreen is used, the newest one opened, in case earlier dialogs are
        // still listed.
        val dialog = timers.fragmentManager().fragments.filterIsInstance<DpDialogScreen>().last()
        tap(ButtonLayoutBinding.bind(dialog.bottomLin.getChildAt(0)).okButton)
        // After the ok tap, the timer is gone from both timerList and the screen, and noDataLin
        // shows.
        assertEquals(0, timers.timerList.size)
        assertEquals(View.VISIBLE, timers.here.noDataLin.visibility)
    }
}
