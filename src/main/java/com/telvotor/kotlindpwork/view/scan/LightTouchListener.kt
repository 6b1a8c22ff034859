/*
 * Sends a test command to a light's mesh address on touch. TouchExt.alpTouch handles the event and
 * supplies the returned consumed flag.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.MotionEvent
import android.view.View

import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.util.TouchExt

class LightTouchListener(
    private val scanScreen: ScanOneScreen,
    private val index: Int
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return TouchExt.alpTouch(v, event, object : TouchExt.TouchExtListener {
            override fun doThing() {
                // canRunCmd with 1 can veto the test, and the light is looked up at the moment of
                // the touch, not when the listener was built.
                if (!scanScreen.canRunCmd(1, scanScreen.lightList[index])) return
                Cmd.testLamp(scanScreen.lightList[index].meshAddress)
            }
        })
    }
}
