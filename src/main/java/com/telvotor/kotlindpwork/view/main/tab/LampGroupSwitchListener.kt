/*
 * Turns lights on or off from a list row's switch. Row 0 switches only its own light. Any other
 * row copies the lights of the group that matches its mesh address from lampScreen, then sets
 * onOff and calls changeState on each of them.
 */
package com.telvotor.kotlindpwork.view.main.tab

import com.telvotor.kotlindpwork.bean.Light
import com.suke.widget.SwitchButton

class LampGroupSwitchListener(private val lampScreen: LampListScreen,private val index:Int,private val light:Light): SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
        // Index 0 means the bound light itself is changed directly.
        if (index == 0)
        {
            if (isChecked)
            {
                light.onOff = 1
            }
            else
            {
                light.onOff = 0
            }
            light.changeState()
        }
        else
        {
            // A fresh list is filled from the group, so the loop below walks a copy and not
            // lampScreen's own list.
            val lights: ArrayList<Light> = ArrayList()
            // The mapping follows lampLinData: 0xfff1 → lamp1List, 0xfff2 → lamp2List, 0xfff3 →
            // lamp3List, 0xfff4 → lamp4List, 0xfff5 → lamp5List, 0xfff6 → lamp6List. Any other
            // address leaves the list empty, and nothing is switched.
            when (light.meshAddress)
            {
                0xfff1 ->{
                    lights.addAll(lampScreen.lamp1List)
                }
                0xfff2 ->{
                    lights.addAll(lampScreen.lamp2List)
                }
                0xfff3 ->{
                    lights.addAll(lampScreen.lamp3List)
                }
                0xfff4 ->{
                    lights.addAll(lampScreen.lamp4List)
                }
                0xfff5 ->{
                    lights.addAll(lampScreen.lamp5List)
                }
                0xfff6 ->{
                    lights.addAll(lampScreen.lamp6List)
                }
            }
            // The loop variable shadows the light field, so the row's own light is not changed in
            // this branch. For example, 0xfff3 with isChecked true sets onOff = 1 on each
            // lamp3List entry and calls changeState once per entry.
            for (light in lights)
            {
                if (isChecked)
                {
                    light.onOff = 1
                }
                else
                {
                    light.onOff = 0
                }
                light.changeState()
            }
        }
    }
}
