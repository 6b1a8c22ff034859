/*
 * Closes the screen's loading dialog, if one exists, when the DTime timer fires.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.util.DTime

class ConnectAddCloseListener(private val screen: ScanOneScreen) : DTime.DTimeUtilListener {
    override fun run() {
        screen.loadingDialog?.closeEx()
    }
}
