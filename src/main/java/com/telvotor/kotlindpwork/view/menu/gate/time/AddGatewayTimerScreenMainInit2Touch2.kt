/*
 * Stops the touched view's parent from intercepting this gesture; returning false lets the view
 * still handle the touch.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import android.view.MotionEvent
import android.view.View

internal object AddGatewayTimerScreenMainInit2Touch2 : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        view.parent.requestDisallowInterceptTouchEvent(true);
        return false
    }
}
