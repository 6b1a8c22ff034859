/*
 * Opens EditTimerChildListScreen preselected with the owner's current type and address, parsed
 * from their string form. It registers a callback that writes the chosen pair back into timeTable.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import android.view.View
import com.telvotor.kotlindpwork.view.menu.timer.EditTimerChildListScreen

internal class AddGatewayTimerScreenMainInitRun3ClickListener(val owner: AddGatewayTimerScreen) //选择地址
    : View.OnClickListener {
    override fun onClick(view: View) {
        val editTimerChildListScreen = EditTimerChildListScreen()
        // toInt throws NumberFormatException if the stored string is not a valid integer.
        editTimerChildListScreen.selectType = owner.timeTable!!.type.toInt()
        editTimerChildListScreen.selectAddress = owner.timeTable!!.address.toInt()
        editTimerChildListScreen.editTimerEvent = AddGatewayTimerScreenMainInitRun3EditEvent(this)
        owner.open(editTimerChildListScreen)
    }
}
