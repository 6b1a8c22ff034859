/*
 * Edits one gateway record: it lists every light from Lights, lets the user tick the ones the
 * gateway should control, shows and refreshes the gateway's location and time value, and sends the
 * result over the web socket. mainInit builds the list, starts location updates that write rounded
 * coordinates into wifiTable and redraw the rows, installs the static result callback, then ticks
 * the lights already stored in wifiTable. conGenWifi sends the request and starts a 10 second
 * timer, and dTime marks the request as pending. Whichever finishes first, the result callback or
 * the timer, clears dTime and closes the loading dialog. wifiTable must be set before the screen
 * opens, since most paths dereference it with !!.
 */
package com.telvotor.kotlindpwork.view.menu.gate

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.dpwork.adapter.DpAdapter
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.util.DTime
import com.ralvanix.dpwork.util.Lag
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.CatchDeviceBean
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.database.table.WifiTable
import com.telvotor.kotlindpwork.databinding.EditGatewayScreenLayoutBinding
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.socket.WebSocketUtil
import com.telvotor.kotlindpwork.view.menu.gate.time.EditGatewayTimerListScreen
import com.prohua.universal.UniversalAdapter
import com.prohua.universal.UniversalViewHolder
import kotlin.math.roundToInt

@DpStatus(blackFont = false)
class EditGatewayScreen : BaseScreenKt<EditGatewayScreenLayoutBinding>() {

    /**
     * Set by the opener. Location fixes and the time field overwrite its log, lat and time in
     * place, and its addressList decides which lights start ticked.
     */
    var wifiTable: WifiTable? = null
    /**
     * A new list, but it holds the same Light objects that lights() returned, so toggling selected
     * changes those objects too.
     */
    private var lightList = mutableListOf<Light>()
    private lateinit var dpAdapter: DpAdapter
    /**
     * Non-null only while a sent request is waiting. Both the timeout and gateWaySetInterFace test
     * or clear it, so only the first of them acts.
     */
    private var dTime: DTime? = null
    private var loadingDialog: LoadingDialog? = null
    override fun mainInit() {
        here.backBt.setOnClickListener {
            pop()
        }

        here.addBt.setOnClickListener {
            conGenWifi()
        }
        val originalList = Lights.getInstance().lights()
        lightList.addAll(originalList)
        dpAdapter = DpAdapter.newLine(
            context, lightList,
            R.layout.edit_gate_list_screen_recy_item_layout
        )
            .itemView(object : UniversalAdapter.OnBindItemView {
                override fun onBindItemViewHolder(
                    holder: UniversalViewHolder, position: Int
                ) {
                    // Runs again for every row on each notifyDataSetChanged, so the row's
                    // listeners and watcher are rebuilt each time.
                    val light = lightList[position]
                    val topLin = holder.vbi(R.id.topLin) as LinearLayout
                    val yuanTimerLin = holder.vbi(R.id.yuanTimerLin) as RelativeLayout
                    val itemIcon = holder.vbi(R.id.itemIcon) as ImageView
                    val selectBt = holder.vbi(R.id.selectBt) as ImageView
                    val nameTv = holder.vbi(R.id.nameTv) as TextView
                    val infoLocaTv = holder.vbi(R.id.infoLocaTv) as TextView
                    val wifiTimeTv = holder.vbi(com.tiosl.reno.R.id.wifiTimeTv) as TextView
                    val allSelectLin = holder.vbi(R.id.allSelectLin) as TextView

                    // Only the first row shows the header with the gateway's location and time. A
                    // stored log of "1214737" is shown as about 121.4737.
                    if (position == 0) {
                        topLin.visibility = View.VISIBLE
                        infoLocaTv.text = "log ${wifiTable!!.log.toFloat()/(10000)}, lat ${wifiTable!!.lat.toFloat()/(10000)}"
                        wifiTimeTv.text = wifiTable!!.time.toString() + ""
                    } else {
                        topLin.visibility = View.GONE
                    }

                    nameTv.text = light.deviceName

                    // The icon and colours are the same for every row. Only the tick image follows
                    // light.selected.
                    itemIcon.setImageResource(R.mipmap.ark_light_offline)
                    nameTv.setTextColor(ContextCompat.getColor(_dpInitCore, R.color.textColorWhite))
                    itemIcon.setColorFilter(ContextCompat.getColor(_dpInitCore, R.color.mainColor))
                    if (light.selected) {
                        selectBt.setImageResource(R.mipmap.icon_seleted)
                    } else {
                        selectBt.setImageResource(R.mipmap.icon_unseleted)
                    }

                    // The timer list screen gets the same wifiTable object, not a copy.
                    yuanTimerLin.setOnClickListener {
                        val screen = EditGatewayTimerListScreen()
                        screen.wifiTable = wifiTable
                        open(screen)
                    }

                    (wifiTimeTv.getTag(com.tiosl.reno.R.id.wifiTimeTv) as? TextWatcher)?.let {
                        // Removes the watcher that the previous bind stored in the view's tag, so
                        // a recycled row does not collect several watchers.
                        wifiTimeTv.removeTextChangedListener(it)
                    }
                    val watcher = object : TextWatcher {
                        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }

                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                            // Empty text is skipped because toInt would throw on it.
                            if (p0.toString() == "") {
                                return
                            }
                            // Keeps the value at most 15, and at least 5 once two digits are
                            // typed, so 10 to 14 can still be entered. Writing the clamped value
                            // fires this listener again, and the new text is in range, so it
                            // stops there.
                            if (p0.toString().toInt() > 15) {
                                // Typing "20" becomes "15", and "03" becomes "5", while a single
                                // "3" is left as typed.
                                wifiTimeTv.setText("15")
                            } else if (p0.toString().length > 1 && p0.toString().toInt() < 5) {
                                wifiTimeTv.setText("5")
                            }
                        }

                        override fun afterTextChanged(p0: Editable?) {
                            // kept, so a redraw of the rows (a tick, a location fix) shows it again
                            wifiTable!!.time = p0.toString()
                        }
                    }
                    wifiTimeTv.addTextChangedListener(watcher)
                    wifiTimeTv.setTag(com.tiosl.reno.R.id.wifiTimeTv, watcher)

                    selectBt.setOnClickListener {
                        // Toggles only this light, then redraws all rows, including the header.
                        light.selected = !light.selected
                        dpAdapter.notifyDataSetChanged()
                    }
                    allSelectLin.setOnClickListener {
                        // allSelect decides between ticking all and clearing all. The redraw then
                        // shows the new ticks.
                        allSelect()
                        dpAdapter.notifyDataSetChanged()
                    }
                }

            })
        // Vertical list, not reversed.
        here.dpRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        here.dpRecycler.adapter = dpAdapter

        val locationManager: LocationManager =
            _dpInitCore.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Asks only when neither location permission is granted. The request is asynchronous, so
        // the check below still sees the old answer during this mainInit.
        if (ContextCompat.checkSelfPermission(
                _dpInitCore,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                _dpInitCore,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                _dpInitCore,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 1
            )
        }
        val locationGranted = ContextCompat.checkSelfPermission(
            _dpInitCore,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    _dpInitCore,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
        if (locationGranted) {
        // Network provider, with updates at most every 10000 ms and only after at least 1 metre of
        // movement.
        locationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            10000,
            1F,
            object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // Once the screen's view is gone, the listener unregisters itself on the next
                    // fix. Until then it stays registered.
                    if (view == null) {
                        locationManager.removeUpdates(this)
                        return
                    }
                    locationUpdates(location)
                }
            })
        }
        // Fills the header right away from the last known fix, if there is one. A null value only
        // logs a message.
        val location: Location? =
            if (locationGranted) locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) else null
        locationUpdates(location)

        // Stored in the companion object, so each newly opened screen replaces the previous
        // handler. A result that arrives while dTime is null, after a timeout or with no send, is
        // ignored. On success it notifies gateWaySetInterFace2 and shows a message. In both cases
        // it closes the dialog and pops the screen 500 ms later.
        gateWaySetInterFace = object : GateWaySetInterFace {
            override fun gateWaySetInterFace(isOk: Boolean) {
                if (dTime != null) {
                    if (dTime != null) dTime!!.stop()
                    dTime = null
                    if (isOk) {
                        if (gateWaySetInterFace2 != null) {
                            gateWaySetInterFace2!!.gateWaySetInterFace(true)
                        }
                        Can.get().showSuccess(getString(R.string.设置成功))
                    }
                    if (loadingDialog != null) loadingDialog!!.closeEx()
                    DTime.one().run(500, object : DTime.DTimeUtilListener {
                        override fun run() {
                            pop()
                        }
                    })
                }
            }
        }
        // Resets the selection to match wifiTable after the adapter is attached.
        reSelectInit()
    }

    /**
     * Clears every tick, then ticks each light whose meshAddress appears in addressList split on
     * "?,?". For example, "3?,?7" ticks mesh addresses 3 and 7. Empty pieces are skipped. A null
     * addressList leaves all lights unticked.
     */
    private fun reSelectInit() {
        if (wifiTable != null) {
            for (light in lightList) {
                light.selected = false
            }
            var addressList: List<String>? = null
            var devNameList: List<String>? = null
            var devUseList: List<String>? = null
            if (wifiTable!!.addressList == null) {
            } else {
                if (wifiTable != null)
                    addressList = wifiTable!!.addressList.split("?,?")
                if (wifiTable != null && wifiTable!!.devNameList != null)
                    devNameList = wifiTable!!.devNameList.split("?,?")
                if (wifiTable != null && wifiTable!!.devUseList != null)
                    devUseList = wifiTable!!.devUseList.split("?,?")
                if (addressList != null) {
                    for (s in addressList) {
                        if (s.isEmpty()) continue
                        for (light in lightList) {
                            if (light.meshAddress == s.toInt()) {
                                light.selected = true
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Builds the request from the ticked lights and wifiTable, sends it, opens the loading dialog
     * and starts the timeout. The outcome arrives later through gateWaySetInterFace or the timer.
     */
    private fun conGenWifi() {
        val en = BaseEn<Any>()
        en.r = 7014
        en.c = 100

        var bean = CatchDeviceBean()

        var addressStr: String = ""
        var nameStr: String = ""
        var devUseStr: String = ""
        // Joins address, name and max power of the ticked lamps in the same order using the "?,?"
        // separator, with no separator before the first item. For example, 3 and 7 give "3?,?7".
        for (light in lightList) {
            if (!light.selected) continue
            if (addressStr == "") {
                addressStr += light.meshAddress
                nameStr += light.deviceName
                devUseStr += light.energyUsage.maxPower
            } else {
                addressStr += "?,?" + light.meshAddress
                nameStr += "?,?" + light.deviceName
                devUseStr += "?,?" + light.energyUsage.maxPower
            }
        }

        // devId, log and lat come from wifiTable, so they include any location fix applied while
        // the screen was open.
        bean.devId = wifiTable!!.devId
        // Takes the time from the wifiTimeTv field in this screen's view, keeping a number within
        // 5..15, since a single digit below 5 may still be in the field.
        bean.time = view!!.findViewById<EditText>(R.id.wifiTimeTv).text.toString()
            .let { t -> t.toIntOrNull()?.coerceIn(5, 15)?.toString() ?: t }
        bean.log = wifiTable!!.log
        bean.lat = wifiTable!!.lat
        bean.addressId = addressStr
        bean.deviceNames = nameStr
        bean.devUse = devUseStr
        en.d = bean
        WebSocketUtil.obj.sendAny(en)

        // Kept in a field so whichever of the two paths finishes first can close it.
        loadingDialog =
            DialogScreen.prepare(LoadingDialog::class.java).open(fragmentManager()) as LoadingDialog

        // 60 * 1000 / 6 = 10000 ms, that is 10 seconds. Clearing dTime first makes a late reply a
        // no-op. On timeout it reports false to gateWaySetInterFace2 and closes the dialog, but
        // the screen stays open.
        dTime = DTime.one().run(
            60 * 1000 / 6,
            object : DTime.DTimeUtilListener {
                override fun run() {
                    dTime = null
                    if (gateWaySetInterFace2 != null) {
                        gateWaySetInterFace2!!.gateWaySetInterFace(false)
                    }
                    Can.get()
                        .showFail(getString(R.string.设置超时))

                    if (loadingDialog != null) {
                        loadingDialog!!.close()
                    }
                }
            })
    }

    /**
     * Ticks every light if any one is unticked, and otherwise clears them all. For example, 2 of 3
     * ticked gives all 3 ticked, and a second press gives none. An empty list stays unchanged.
     */
    fun allSelect() {
        var haveNoSelected: Boolean = false
        for (b in lightList) {
            if (b.selected == false) {
                haveNoSelected = true
                break
            }
        }
        if (haveNoSelected) {
            for (b in lightList) {
                b.selected = true
            }
        } else {
            for (b in lightList) {
                b.selected = false
            }
        }

    }

    /**
     * Stores the coordinates as whole numbers scaled by 10000. For example, longitude 121.47372
     * gives 1214737.2, which rounds to "1214737". It then redraws so the header shows the new
     * value.
     */
    private fun locationUpdates(location: Location?) {
        if (location != null) {
            // 经度
            val longitude: Double = location.longitude
            val latitude: Double = location.latitude
            Lag.i("您的位置是：经度：$longitude 纬度：$latitude")
            wifiTable!!.log = (longitude * (10000)).roundToInt().toString()
            wifiTable!!.lat = (latitude * (10000)).roundToInt().toString()
            dpAdapter.notifyDataSetChanged()
        } else {
            Lag.i("没有获取到GPS信息")
        }
    }

    /**
     * Turns off swipe-to-go-back for this screen.
     */
    override fun isSwipe(): Boolean {
        return false
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    /**
     * Set by the opener. It receives true when the gateway confirms and false when the 10 second
     * timer expires.
     */
    var gateWaySetInterFace2: GateWaySetInterFace2? = null
    fun interface GateWaySetInterFace2 {
        fun gateWaySetInterFace(isOk: Boolean)
    }

    companion object {
        @JvmStatic
        fun newInstance(): EditGatewayScreen {
            return EditGatewayScreen()
        }

        /**
         * Shared across all instances. The last mainInit to run owns it.
         */
        var gateWaySetInterFace: GateWaySetInterFace? = null

    }

    fun interface GateWaySetInterFace {
        fun gateWaySetInterFace(isOk: Boolean)
    }

}
