/*
 * Flips the selected flag of the light at index, then notifies dpAdapter and calls refreshNum so
 * the list and screen update.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.View

class ItemSelectClickTwo(private val owner: ScanListItemBinder, private val index:Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.screen.lightList[index].selected = !owner.screen.lightList[index].selected
        owner.screen.dpAdapter.notifyDataSetChanged()
        owner.screen.refreshNum()
    }
}
