/*
 * Offers two buttons that each open a QrShareScreen for the same keyTable, one with grade 1 and
 * one with grade 0, leaving groups and scenes at their empty defaults. keyTable has to be assigned
 * before mainInit, since both handlers pass it straight to the new screen.
 */
package com.telvotor.kotlindpwork.view.menu.region

import android.view.MotionEvent
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.database.table.KeyTable
import com.telvotor.kotlindpwork.databinding.RegionShareScreenLayoutBinding

/**
 * 共享此区域
 */
@DpStatus(blackFont = false)
class RegionShareScreen : BaseScreenKt<RegionShareScreenLayoutBinding>() {
    /**
     * Read only inside the button handlers, but it must be set before they fire or the access
     * throws.
     */
    lateinit  var keyTable: KeyTable
    override fun mainInit() {
        here.backBt.setOnClickListener { pop() }
        // Dims on press, opens on release and consumes every event by returning true;
        // ACTION_CANCEL only restores alpha, so a press dragged off the button opens nothing.
        here.hBt.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_UP -> {
                    v.alpha = 1f
                    val qrShareScreen = QrShareScreen()
                    qrShareScreen.keyTable = keyTable
                    qrShareScreen.grade = 1
                    open(qrShareScreen)
                }
                MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            true
        }
        here.nBt.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_UP -> {
                    v.alpha = 1f
                    val qrShareScreen = QrShareScreen()
                    qrShareScreen.keyTable = keyTable
                    qrShareScreen.grade = 0
                    open(qrShareScreen)
                }
                MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            true
        }
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN? {
        return BaseScreen.SCREEN.Horizontal
    }
    override fun isSwipe(): Boolean {
        return false
    }
    companion object {
        @JvmStatic
        fun newInstance(): RegionShareScreen {
            return RegionShareScreen()
        }
    }
}
