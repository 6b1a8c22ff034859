/*
 * Provides one stateless button handler for DpDialogScreen dialogs that acts only on the screen
 * passed in, so a single instance can serve any number of dialog buttons.
 */
package com.telvotor.kotlindpwork.view.scan

import androidx.viewbinding.ViewBinding

import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpDialogScreen

/**
 * Closes the dialog whose button was clicked.
 */
object DialogCloseClickListener : DpDialogScreen.ButtonClickListener {
    override fun click(screen: DialogScreen<ViewBinding>) {
        screen.close()
    }
}
