/*
 * Shows a loading dialog whose icon turns in 45-degree steps every 100 ms, driven by a background
 * Timer that hands each rotation to the UI thread through runUi. mainInit starts the timer.
 * stopAnim hides the spinning view, shows the done view and cancels the timer, and onDestroy calls
 * it too. closeAnim waits 500 ms, stops the animation, then closes the dialog a second later.
 */
package com.telvotor.kotlindpwork.dialog

import android.view.View
import com.ralvanix.dpwork.core.kotlin.DialogScreenKt
import com.ralvanix.dpwork.itface.RunUi
import com.ralvanix.dpwork.util.DTime
import com.telvotor.kotlindpwork.databinding.LoadingDialogLayoutBinding

import java.util.Timer
import java.util.TimerTask

class LoadingDialog : DialogScreenKt<LoadingDialogLayoutBinding>() {

    /**
     * This is set only in startAnim and cancelled in stopAnim, so stopAnim needs mainInit to have
     * run first.
     */
    private lateinit var timer: Timer
    private var numAnim = 0

    override fun mainInit() {


        startAnim()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAnim()
    }

    private fun refreshIcon(){
        runUi(object : RunUi {
            override fun run() {
                when(numAnim){
                    0 -> here.animView.setRotation(0f)
                    1 -> here.animView.setRotation(45f)
                    2 -> here.animView.setRotation(90f)
                    3 -> here.animView.setRotation(135f)
                    4 -> here.animView.setRotation(180f)
                    5 -> here.animView.setRotation(225f)
                    6 -> here.animView.setRotation(270f)
                    7 -> here.animView.setRotation(315f)
                    8 -> here.animView.setRotation(360f)
                }
            }
        })
    }

    //启动定时
    private fun startAnim(){
        timer = Timer()
        timer.schedule(object : TimerTask(){
            override fun run() {
                // compares the value before the increment
                if(numAnim++ > 6){ numAnim = 0 }
                // Successive ticks give numAnim the values 1 to 7 and then 0, so after a first
                // delay of 100 ms the icon advances 45 degrees every 100 ms.
                refreshIcon()
            }
        },100, 100)
    }

    internal fun stopAnim(){
        here.animView.visibility = View.GONE
        here.animViewOk.visibility = View.VISIBLE

        timer.cancel()
    }




    fun closeAnim(){
        DTime.one().run(500, object : DTime.DTimeUtilListener {
            override fun run() {

                stopAnim()
                DTime.one().run(1000, object : DTime.DTimeUtilListener {
                    override fun run() {
                        close()
                    }
                })

            }
        })
    }
}
