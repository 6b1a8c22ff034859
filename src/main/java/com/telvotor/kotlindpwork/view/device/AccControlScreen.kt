/*
 * Shows the detail page for the single controller device held in the light property: its name, an
 * image for its model, a rename dialog, and a button that opens a configuration screen for that
 * model. typeValue reduces the model to a variant number from 0 to 4, and both mainInit's image
 * choice and the config button's target read it, so the two stay in step. light must be set after
 * newInstance and before mainInit runs; otherwise mainInit returns before wiring any listener. A
 * rename updates the shared Light object, sends a mesh command, writes to the database and creates
 * a refresh event, and an application-scope EventRun observer keeps the light's cortAddress in
 * step for the same meshAddress.
 */
package com.telvotor.kotlindpwork.view.device

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.databinding.AccControlScreenLayoutBinding
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.device.acc.AccConScreen
import kotlinx.coroutines.Dispatchers

@DpStatus(blackFont = false)
class AccControlScreen : BaseScreenKt<AccControlScreenLayoutBinding>() {

    companion object{

        @JvmStatic
        fun newInstance():AccControlScreen{
            return AccControlScreen()
        }
    }

    /**
     * This Light object is handed by reference to the config screens, so name and cortAddress
     * changes made here are also visible to them.
     */
    var light:Light? = null

    // Maps the controller's device type to a layout variant (0 = default)
    private fun typeValue(): Int {

        return when {

            // If light is null, every comparison below is false and the result is 0.
            light?.mainType == Light.deviceTypeDimmingControl -> {

                if (light?.secondaryType == Light.deviceSecondaryTypeARKControl6VerticalButton){

                    1

                } else if (light?.secondaryType == Light.deviceSecondaryTypeARKControl6SquareButton){

                    2
                } else {

                    0
                }
            }
            light?.mainType == Light.deviceTypeSwitch -> {
                if (light?.secondaryType == Light.deviceSecondaryTypeARKControl){

                    3

                } else if (light?.secondaryType == Light.deviceSecondaryTypeARKControl10){

                    4
                } else {

                    0
                }
            }
            // Reached only when mainType is neither dimming control nor switch, so any other main
            // type with the ARKControl10 secondary type gets variant 3, while a switch with that
            // type gets 4.
            light?.secondaryType == Light.deviceSecondaryTypeARKControl10 -> 3
            else -> 0
        }
    }


    override fun mainInit() {
        val here = getHere()

        // A null light stops initialisation here, so the title, image, listeners and event
        // observer are never set up.
        light ?:run {

            return
        }

        here.devTi.text = light?.deviceName

        when(typeValue()){

            1 ->{

                // Compares the current resource value with its own literal text: if they match,
                // the _c image is used, otherwise the _e image. Cases 1 to 3 all use this rule.
                if (getString(R.string.配置开关) == "配置开关"){

                    here.centerImg.setImageResource(R.mipmap.ark_control_6_vertical_c)
                } else {

                    here.centerImg.setImageResource(R.mipmap.ark_control_6_vertical_e)
                }
            }
            2 ->{

                if (getString(R.string.配置开关) == "配置开关"){

                    here.centerImg.setImageResource(R.mipmap.ark_control_6_square_c)
                } else {

                    here.centerImg.setImageResource(R.mipmap.ark_control_6_square_e)
                }
            }
            3 ->{

                if (getString(R.string.配置开关) == "配置开关"){

                    here.centerImg.setImageResource(R.mipmap.ark_control_detail_c)
                } else {

                    here.centerImg.setImageResource(R.mipmap.ark_control_detail_e)
                }
            }
            4 ->{

                // Both branches show the same image, so variant 4 does not depend on the string
                // value.
                if (getString(R.string.配置开关) == "配置开关"){

                    here.centerImg.setImageResource(R.mipmap.ark_control_11)
                } else {

                    here.centerImg.setImageResource(R.mipmap.ark_control_11)
                }
            }
            else -> {

                here.centerImg.setImageResource(R.mipmap.ark_control_11)
            }
        }

        here.nameBt.setOnClickListener(object : View.OnClickListener{

            override fun onClick(v: View) {

                DpEditTextDialogScreen.create().setTitle(getString(R.string.修改设备名称))
                    .setTitleStyle(R.color.mainColor, 14)
                    .addButton(context, getString(R.string.确定),object : DpEditTextDialogScreen.ButtonClickListener{

                        // value!! throws if the dialog passes a null value.
                        override fun click(screen: DialogScreen<ViewBinding>, value: String?) {

                            // The name is cut to at most WorkCore.getMaxStrLen() bytes, not characters,
                            // ending on a whole character. For example, a 20-byte name with a limit
                            // of 16 keeps at most bytes 0 to 15.
                            val buffer = WorkCore.cutName(value!!.toByteArray())

                            // light's name is replaced before the command and the database write,
                            // so both receive the shortened name. The bytes are decoded with the
                            // platform default charset.
                            light?.deviceName = String(buffer)

                            here.devTi.text = light?.deviceName

                            Cmd.reName(light!!.meshAddress,light!!.deviceName)

                            // The database row is keyed by the mesh address together with the
                            // username of CoreApp.nowKey.
                            DatabaseHelper.get().updateDeviceName(light!!.meshAddress,CoreApp.nowKey.username,light!!.deviceName)

                            // The EventRun created here has the refreshDevice type and carries
                            // this same Light instance.
                            EventRun(EventRun.refreshDevice,light)

                            screen.close()
                        }
                    }).open(fragmentManager())
            }
        })

        // Dims the button while it is pressed and acts only on ACTION_UP; ACTION_CANCEL just
        // restores the alpha.
        here.configBt.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when(event.action){

                    MotionEvent.ACTION_DOWN ->{

                        v.alpha = 0.5f
                    }
                    MotionEvent.ACTION_UP ->{

                        v.alpha = 1f

                        // Variant 1 and any unrecognised variant open AccConScreen, and variants
                        // 2, 3 and 4 open AccPeiControlScreen.
                        when(typeValue()){

                            1 ->{

                                var screen = AccConScreen()
                                screen.light = light
                                open(screen)
                            }
                            2 ->{

                                var screen = AccPeiControlScreen()
                                screen.light = light
                                open(screen)
                            }
                            3 ->{

                                var screen = AccPeiControlScreen()
                                screen.light = light
                                open(screen)
                            }
                            4 ->{

                                var screen = AccPeiControlScreen()
                                screen.light = light
                                open(screen)
                            }
                            else -> {

                                var screen = AccConScreen()
                                screen.light = light
                                open(screen)
                            }
                        }
                    }
                    MotionEvent.ACTION_CANCEL ->{

                        v.alpha = 1f
                    }
                }

                // Returning true claims every event, including ACTION_DOWN, so ACTION_UP and
                // ACTION_CANCEL still reach this listener.
                return true
            }
        })

        here.backBt.setOnClickListener(object : View.OnClickListener{

            override fun onClick(v: View) {

                pop()
            }
        })

        light!!.fetchBindAddress()

        // The observer runs on the main dispatcher while this screen is at least STARTED.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(this, EventRun::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false) { run: EventRun ->

                if (run.type == 0){

                    // The as? cast yields null for data that is not a Light, so such events are
                    // ignored; this local light shadows the property, which is reached through
                    // this.light.
                    val light = run.data as? Light

                    if (light != null && this.light!!.meshAddress == light.meshAddress){

                        // Only cortAddress is copied; the rest of this screen's Light, which the
                        // config screens share, stays unchanged.
                        this.light!!.cortAddress = light.cortAddress
                    }
                }
            }
    }

    override fun isSwipe(): Boolean {
        return false
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN {

        // Selects the horizontal open animation from BaseScreen.SCREEN for this screen.
        return BaseScreen.SCREEN.Horizontal
    }
}
