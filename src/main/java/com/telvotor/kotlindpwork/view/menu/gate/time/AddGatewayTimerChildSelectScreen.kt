/*
 * Lets the user pick what a child timer does: off, on, or a level set on a lamp screen. Off and on
 * write "0" or "1" into timerChild.d_state, pass that object to timerCtrEvent and close this
 * screen. Level opens LampScreen with the light that timerChild addresses. The opener must set the
 * three lateinit fields before the handlers run, or they throw.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.bean.Group
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.Scene
import com.telvotor.kotlindpwork.bean.Scenes
import com.telvotor.kotlindpwork.bean.WifiTimerInfoTable
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.databinding.AddTimerChildSelectScreenLayoutBinding
import com.telvotor.kotlindpwork.view.device.LampScreen
import com.telvotor.kotlindpwork.view.main.MainScreen

/**
 * 开关选择
 *
 */
@DpStatus(blackFont = false)
class AddGatewayTimerChildSelectScreen:BaseScreenKt<AddTimerChildSelectScreenLayoutBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): AddGatewayTimerChildSelectScreen {
            return AddGatewayTimerChildSelectScreen()
        }
    }

    lateinit var timerCtrEvent: EditTimerCtrEvent
    lateinit var timerListenerBack: LampScreen.TimerListenerBack

    /**
     * 子定时
     */
    lateinit var timerChild: WifiTimerInfoTable

    /**
     * Filled at start; lightList holds only online lights, so hasOne finds no match for an offline
     * light.
     */
    private val lightList= mutableListOf<Light>()
    private val groupList= mutableListOf<Group>()
    private val sceneList= mutableListOf<Scene>()

    override fun isSwipe()=false

    override fun screenOpenAnim()=BaseScreen.SCREEN.Horizontal

    override fun mainInit() {

        val mHere= getHere()

        // These must run before any click so hasOne searches filled lists.
        refreshLight()
        refreshGroup()
        refreshScene()

        mHere.backBt.setOnClickListener { pop() }

        mHere.offLin.setOnClickListener {
            // The callback gets this same timerChild object, already changed.
            this.timerChild.d_state="0"
            timerCtrEvent.returnEvent(this.timerChild)
            pop()
        }

        mHere.onLin.setOnClickListener {
            timerChild.d_state="1"
            timerCtrEvent.returnEvent(this.timerChild)
            pop()
        }

        mHere.levelLin.setOnClickListener {
            val lampScreen= LampScreen()
            val light=hasOne()
            // With no matching light, a failure message shows and this screen stays open.
            if (light==null){
                Can.get().showFail("ERRER")
                return@setOnClickListener
            }
            lampScreen.light=light
            lampScreen.wifiTimer=timerChild
            // LampScreen is opened on top; this screen is not popped here.
            lampScreen.isListener=2
            lampScreen.timerListenerBack=timerListenerBack
            MainScreen.share.open(lampScreen)
        }
    }

    /**
     * Matches timerChild.address as text: type "0" checks each online light's meshAddress, so
     * meshAddress 5 matches "5". Type "1" checks each group's light and returns that group light.
     * Any other type, or no match, gives null; the first match wins.
     */
    private fun hasOne(): Light?{
        if (timerChild.type=="0"){
            for (light in lightList){
                if ("${light.meshAddress}"==timerChild.address){
                    return light
                }
            }
        }else if (timerChild.type=="1"){
            for (group in groupList){
                if ("${group.light.meshAddress}"==timerChild.address){
                    return group.light
                }
            }
        }
        return null
    }

    interface EditTimerCtrEvent {
        fun returnEvent(timerChildTemp: WifiTimerInfoTable)
    }

    private fun refreshLight(){
        val arr1=Lights.getInstance().onLineList()

        lightList.clear()
        lightList.addAll(arr1)
    }

    private fun refreshGroup(){
        val arr1= Groups.getInstance().get()

        groupList.clear()
        groupList.addAll(arr1)
    }

    private fun refreshScene(){
        val arr1= Scenes.getInstance().get()

        sceneList.clear()
        sceneList.addAll(arr1)
    }

}
