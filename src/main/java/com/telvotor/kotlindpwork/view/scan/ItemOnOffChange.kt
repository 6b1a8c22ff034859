/*
 * Stores the switch state on the light at index as 1 or 0 before any check, so the value changes
 * even when canRunCmd with code 2 refuses and changeState is skipped.
 */
package com.telvotor.kotlindpwork.view.scan

import com.suke.widget.SwitchButton

class ItemOnOffChange(private val owner: ScanListItemBinder, private val index:Int) : SwitchButton.OnCheckedChangeListener {

    override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
        owner.screen.lightList[index].onOff = if(isChecked) 1 else 0
        when {
            owner.screen.canRunCmd(2,owner.screen.lightList[index]) -> owner.screen.lightList[index].changeState()
        }
    }
}
