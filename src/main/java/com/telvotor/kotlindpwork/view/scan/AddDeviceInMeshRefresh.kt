/*
 * Redraws both scan lists and the selection counter on the ScanOneScreen it holds.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.itface.RunUi

class AddDeviceInMeshRefresh(private val scanScreen: ScanOneScreen) : RunUi {
    override fun run() {
        scanScreen.dpAdapter.notifyDataSetChanged()
        scanScreen.dpAdapter2.notifyDataSetChanged()
        scanScreen.refreshNum()
    }
}
