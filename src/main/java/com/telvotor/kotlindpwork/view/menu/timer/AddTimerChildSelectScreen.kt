/*
 * Lets the user choose what a timer entry does to its target: switch it off, switch it on, or set
 * a level. mainInit copies the online lights, all groups and all scenes into local lists. reDevLin
 * then finds the timer's target in those lists and shows its name. The off and on rows edit
 * timerChild, hand it back through timerCtrEvent and close the screen. The level row opens
 * LampScreen on top of this screen and wires it to timerListenerBack instead.
 */
package com.telvotor.kotlindpwork.view.menu.timer

import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.bean.Group
import com.telvotor.kotlindpwork.bean.Groups
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.bean.Scene
import com.telvotor.kotlindpwork.bean.Scenes
import com.telvotor.kotlindpwork.bean.TimerChild
import com.telvotor.kotlindpwork.databinding.AddTimerChildSelectScreenLayoutBinding
import com.telvotor.kotlindpwork.view.device.LampScreen
import com.telvotor.kotlindpwork.view.main.MainScreen

@DpStatus(blackFont = false)
class AddTimerChildSelectScreen : BaseScreenKt<AddTimerChildSelectScreenLayoutBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(): AddTimerChildSelectScreen {
            return AddTimerChildSelectScreen()
        }
    }

    /**
     * Must be assigned before the screen initialises, because mainInit reads it through reDevLin.
     * The same object is edited and then returned.
     */
    lateinit var timerChild: TimerChild
    /**
     * Receives timerChild when on or off is chosen. It must be set before either of those rows is
     * tapped.
     */
    lateinit var timerCtrEvent: EditTimerCtrEvent

    override fun mainInit() {
        val here = getHere()

        // The three lists are filled before reDevLin runs, because reDevLin searches them to find
        // the timer's target.
        refreshLight()
        refreshGroup()
        refreshScene()

        here.backBt.setOnClickListener {
            pop()
        }

        here.offLin.setOnClickListener {
            // Off writes zero to all three data fields.
            timerChild.mine2.data1 = 0
            timerChild.mine2.data2 = 0
            timerChild.mine2.data3 = 0
            timerCtrEvent.returnEvent(timerChild)
            pop()
        }

        here.onLin.setOnClickListener {
            timerChild.mine2.data1 = 1
            timerChild.mine2.data2 = 1
            // On copies the brightness of timerChild.light, which reDevLin set for light and group
            // targets.
            timerChild.mine2.data3 = timerChild.light.brightness
            timerCtrEvent.returnEvent(timerChild)
            pop()
        }
        here.levelLin.setOnClickListener {
            val screen = LampScreen()
            // A t_type of 0 aims LampScreen at the single light, and 1 aims it at the group's
            // light. Any other type leaves screen.light as LampScreen has it.
            if (timerChild.mine2.t_type == 0){
                screen.light = timerChild.light
            }else if (timerChild.mine2.t_type == 1){
                screen.light = timerChild.group.light
            }
            screen.timerChild = timerChild
            // This screen is not popped here. The level result goes back through
            // timerListenerBack, not timerCtrEvent.
            screen.isListener = 1
            screen.timerListenerBack = timerListenerBack
            MainScreen.share.open(screen)
        }

        reDevLin()
    }

    interface EditTimerCtrEvent{
        fun returnEvent(timerChildTemp: TimerChild)
    }

    private fun refreshLight() {
        val list = Lights.getInstance().onLineList()
        lightList.clear()
        lightList.addAll(list)
    }

    private fun refreshGroup() {
        val list = Groups.getInstance().get()
        groupList.clear()
        groupList.addAll(list)
    }

    private fun refreshScene() {
        val list = Scenes.getInstance().get()
        sceneList.clear()
        sceneList.addAll(list)
    }


    /**
     * Must be set before the level row is tapped.
     */
    lateinit var timerListenerBack: LampScreen.TimerListenerBack
    private fun reDevLin() {
        val here = getHere()
        timerChild.refresh()
        // Looks up the table entry for the timer's sid. When the lookup gives null, nameTv and the
        // targets stay untouched.
        val timeChildTable = timerChild.getBySid(timerChild.mine.sid)
        if (timeChildTable != null) {
            if (timeChildTable.t_type == 0) {
                for (light in lightList) {
                    // Matches on mesh address: a table address of 5 picks the online light whose
                    // meshAddress is 5. lightList holds only online lights, so an offline target
                    // is not found and the name stays unset.
                    if (light.meshAddress == timeChildTable.address) {
                        here.nameTv.text = light.deviceName
                        timerChild.light = light
                        break
                    }
                }
                return
            }

            if (timerChild.getBySid(timerChild.mine.sid).t_type == 1) {
                for (light in groupList) {
                    if (light.light.meshAddress == timeChildTable.address) {
                        here.nameTv.text = light.light.deviceName
                        timerChild.group = light
                        // LampScreen in timer mode aims at timerChild.light, or at every light
                        // when that has no address.
                        timerChild.light = light.light
                        break
                    }
                }
                return
            }
            // Any t_type other than 0 or 1 is searched among scenes. In that case only
            // timerChild.scene is set, and timerChild.light is left as it was.
            for (light in sceneList) {
                if (light.light.meshAddress == timeChildTable.address) {
                    here.nameTv.text = light.light.deviceName
                    timerChild.scene = light
                    break
                }
            }
        }
    }

    /**
     * Filled by the refresh methods. Each refresh clears its list first, so it replaces the
     * contents instead of adding to them.
     */
    private val lightList: MutableList<Light> = ArrayList()
    private val groupList: MutableList<Group> = ArrayList()
    private val sceneList: MutableList<Scene> = ArrayList()

    override fun isSwipe(): Boolean {
        return false
    }
    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }
}
