/*
 * Maps a single lamp's switch to onOff, 1 when checked and 0 otherwise, and calls changeState
 * after every change.
 */
package com.telvotor.kotlindpwork.view.main.tab

import com.telvotor.kotlindpwork.bean.Light
import com.suke.widget.SwitchButton

class LampOnOffListener(private val light: Light): SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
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
