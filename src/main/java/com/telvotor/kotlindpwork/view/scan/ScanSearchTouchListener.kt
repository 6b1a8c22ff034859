/*
 * Uses raw touch events on the search button to dim it while it is pressed and to start a scan on
 * release. When no scan is running and the button shows the re-search label, release opens a
 * confirm/cancel dialog instead, and only the confirm button calls screen.scanTouch(). In every
 * other case, release calls scanTouch() at once. Every event is consumed, so the button gets no
 * ordinary click callbacks.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.View
import androidx.viewbinding.ViewBinding
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.telvotor.kotlindpwork.R

/**
 * Handles touches on the search button; asks for confirmation before searching again.
 */
class ScanSearchTouchListener(private val screen: ScanScreen) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == ACTION_DOWN) {
            // Alpha 0.5 dims the button on press; ACTION_UP and ACTION_CANCEL set it back to 1.
            v.alpha = 0.5f
        } else if (event.action == ACTION_UP) {
            v.alpha = 1f
            if (!screen.scanState) {
                val binding = screen.here
                // The check compares the button's current text with the string resource, so it
                // depends on the screen setting exactly that text once a scan has finished.
                if (binding.searchBt.text == screen.getString(R.string.重新搜索)) {
                    DpDialogScreen
                            .create()
                            .setTitle("")
                            .setMsg("${screen.getString(R.string.重新搜索)}?")
                            .addButton(screen._dpInitCore,
                                    screen.getString(R.string.确定),
                                    R.color.mainColor,
                                    object : DpDialogScreen.ButtonClickListener {
                                        override fun click(dialog: DialogScreen<ViewBinding>) {
                                            screen.scanTouch()
                                            dialog.close()
                                        }
                                    })
                            .addButton(screen._dpInitCore,
                                    screen.getString(R.string.取消),
                                    DpDialogScreen.ButtonClickListener {
                                        it.close()
                                    })
                            .open(screen.fragmentManager())
                    // Returning here skips the direct scanTouch() below; with the dialog, scanning
                    // starts only from its confirm button.
                    return true
                }
            }
            // Reached while a scan is running or when the button shows any other text, so release
            // calls scanTouch() with no confirmation.
            screen.scanTouch()
        } else if (event.action == ACTION_CANCEL) {
            v.alpha = 1f
        }
        // Returning true for ACTION_DOWN is what lets this listener receive the later ACTION_UP
        // and ACTION_CANCEL events; other actions such as moves are consumed without effect.
        return true
    }

}
