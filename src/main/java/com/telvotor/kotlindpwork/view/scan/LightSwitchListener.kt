/*
 * Copies a row's switch position into the light's onOff value, then sends the state change when
 * canRunCmd allows it.
 */
package com.telvotor.kotlindpwork.view.scan

import com.suke.widget.SwitchButton

class LightSwitchListener(
    private val scanScreen: ScanOneScreen,
    private val index: Int
) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
        // onOff is stored before the check, so a blocked command still leaves the model showing
        // the new switch position.
        scanScreen.lightList[index].onOff = if (isChecked) 1 else 0
        if (!scanScreen.canRunCmd(2, scanScreen.lightList[index])) return
        scanScreen.lightList[index].changeState()
    }
}
