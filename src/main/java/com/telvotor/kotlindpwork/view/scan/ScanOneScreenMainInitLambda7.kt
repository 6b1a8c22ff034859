/*
 * Handles touches on the search button: pressing dims it to half opacity, release or cancel
 * restores full opacity, and release starts a scan through scanTouch. When not scanning and the
 * button's text equals the R.string.重新搜索 string, release opens a dialog instead, and scanTouch
 * runs only from its confirm button.
 */
package com.telvotor.kotlindpwork.view.scan

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.databinding.ScanScreenLayoutBinding

class ScanOneScreenMainInitLambda7(private val screen: ScanOneScreen) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Every action returns true, so the listener keeps receiving the gesture after ACTION_DOWN
        // and gets the later ACTION_UP.
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            v!!.alpha = 0.5f
        } else if (event.action == MotionEvent.ACTION_UP) {
            v!!.alpha = 1f
            if (!screen.scanState) {
                val bt = (screen.here as ScanScreenLayoutBinding).searchBt
                // A repeated search asks for confirmation first
                if (bt.text == screen.getString(R.string.重新搜索)) {
                    DpDialogScreen.create()
                        .setTitle("")
                        .setMsg(screen.getString(R.string.重新搜索) + "?")
                        .addButton(screen._dpInitCore as Context, screen.getString(R.string.确定), R.color.mainColor,
                            object : DpDialogScreen.ButtonClickListener {
                                override fun click(dialog: DialogScreen<ViewBinding>) {
                                    screen.scanTouch()
                                    dialog.close()
                                }
                            })
                        .addButton(screen._dpInitCore as Context, screen.getString(R.string.取消),
                            DialogCloseClickListener)
                        .open(screen.fragmentManager())
                    // Returning here skips the direct scanTouch call below, so a scan starts only
                    // if the dialog is confirmed.
                    return true
                }
            }
            // This is reached while scanning or when the button text differs, and it calls
            // scanTouch with no dialog.
            screen.scanTouch()
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            v!!.alpha = 1f
        }
        return true
    }
}
