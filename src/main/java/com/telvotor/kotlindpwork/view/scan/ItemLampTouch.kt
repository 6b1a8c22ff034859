/*
 * Touch listener for a row's lamp control: TouchExt.alpTouch handles the touch and calls doThing,
 * which sends a test-lamp command to the light at index only when canRunCmd with code 1 allows it.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.MotionEvent
import android.view.View
import com.telvotor.kotlindpwork.event.Cmd
import com.telvotor.kotlindpwork.util.TouchExt

class ItemLampTouch(private val owner: ScanListItemBinder, private val index:Int) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return TouchExt.alpTouch(v,event,object : TouchExt.TouchExtListener{
            override fun doThing() {
                when {
                    owner.screen.canRunCmd(1,owner.screen.lightList[index]) -> Cmd.testLamp(owner.screen.lightList[index].meshAddress)
                }
            }
        })
    }
}
