/*
 * Releases the disallow-intercept request on the parents of the five wheel views, so their
 * containers can intercept touches again, and returns false so the touched view still gets the
 * event.
 */
package com.telvotor.kotlindpwork.view.menu.gate.time

import android.view.MotionEvent
import android.view.View
import com.telvotor.kotlindpwork.databinding.AddGatewayTimerScreenLayoutBinding

internal class AddGatewayTimerScreenMainInit2TouchListener(private val binding: AddGatewayTimerScreenLayoutBinding) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // This is the counterpart of the Touch objects in this package, which pass true for the
        // parent of the touched view.
        binding.wheelView1.parent.requestDisallowInterceptTouchEvent(false)
        binding.wheelView2.parent.requestDisallowInterceptTouchEvent(false)
        binding.wheelView3.parent.requestDisallowInterceptTouchEvent(false)
        binding.wheelViewTime1.parent.requestDisallowInterceptTouchEvent(false)
        binding.wheelViewTime2.parent.requestDisallowInterceptTouchEvent(false)
        return false
    }
}
