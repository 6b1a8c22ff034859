/*
 * Supplies one shared, stateless dialog button handler that closes the dialog screen whose button
 * was clicked.
 */
package com.telvotor.kotlindpwork.view.scan

import androidx.viewbinding.ViewBinding
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpDialogScreen

internal object DialogCloseClickListener : DpDialogScreen.ButtonClickListener {

    override fun click(screen: DialogScreen<ViewBinding>) {
        screen.close()
    }

}
