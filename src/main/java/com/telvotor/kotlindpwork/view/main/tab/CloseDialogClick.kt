/*
 * A shared, stateless button listener for dialog screens that closes whichever dialog screen it is
 * handed.
 */
package com.telvotor.kotlindpwork.view.main.tab

import androidx.viewbinding.ViewBinding
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpDialogScreen

internal object CloseDialogClick:DpDialogScreen.ButtonClickListener{
    override fun click(screen: DialogScreen<ViewBinding>) {
        screen.close()
    }
}
