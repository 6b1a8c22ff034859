/*
 * Flips the selected flag of the light at index in lightList, then redraws dpAdapter and the
 * selection count.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.View

class LightSelectClickListener2(
    private val scanScreen: ScanOneScreen,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        scanScreen.lightList[index].selected = !scanScreen.lightList[index].selected
        scanScreen.dpAdapter.notifyDataSetChanged()
        scanScreen.refreshNum()
    }
}
