/*
 * Handles touches on a lamp row. A press dims the row and starts lampScreen's long-press timer. A
 * release restores the row, stops the timer and opens a LampScreen for the light unless the light
 * is offline. While lampScreen.isLong is not 0, any touch only stops the timer and restores the
 * row.
 */
package com.telvotor.kotlindpwork.view.main.tab

import android.view.MotionEvent
import android.view.View

import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.view.device.LampScreen
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telink.bluetooth.light.ConnectionStatus

class LampItemTouchListener(private val lampScreen: LampListScreen, private val light:Light): View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (lampScreen.isLong==0)
        {
            when(event.action)
            {
                MotionEvent.ACTION_DOWN->
                {
                    view.alpha = 0.5f
                    lampScreen.timeLongStart()
                }
                MotionEvent.ACTION_UP->
                {
                    view.alpha = 1f
                    lampScreen.timeLongStop()
                    if (light.connectionStatus == ConnectionStatus.OFFLINE)
                    {
                        return true
                    }
                    // This local lampScreen shadows the list-screen field for the rest of this
                    // branch.
                    val lampScreen: LampScreen= LampScreen()
                    lampScreen.light = light
                    MainScreen.share.open(lampScreen)
                }
                MotionEvent.ACTION_CANCEL->
                {
                    lampScreen.timeLongStop()
                    view.alpha = 1f
                }
            }
        }
        else
        {
            lampScreen.timeLongStop()
            view.alpha = 1f
        }

        // Returning true for every event, ACTION_DOWN included, keeps this view receiving the UP
        // or CANCEL that ends the press.
        return true
    }
}
