/*
 * Shows a ShareConfigureView started with openAuto(100) and treats the end of a user drag on it as
 * a finished sync. That handler runs on the UI thread: it stops the auto mode, forces progress to
 * 100, and shows success text and a toast. After a delay it clears MainScreen.firstReGroup,
 * creates an initData EventRun, calls the optional onBack listener and closes the screen.
 */
package com.telvotor.kotlindpwork.view.menu.region

import android.view.View
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.itface.RunUi
import com.ralvanix.dpwork.util.DTime
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.can.Can
import com.telvotor.kotlindpwork.database.table.KeyTable
import com.telvotor.kotlindpwork.databinding.SysRegionScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.weight.ShareConfigureView

/**
 * 系统同步
 */
@DpStatus(blackFont = false)
class SysRegionScreen : BaseScreenKt<SysRegionScreenLayoutBinding>() {
    lateinit var keyTable: KeyTable
    /**
     * Optional; when it is null the screen still closes without notifying anyone.
     */
    var onStateChangeListener: OnStateChangeListener? = null
    override fun mainInit() {
        here.shareConfigureView.openAuto(100)
        here.shareConfigureView.setOnStateChangeListener(object : ShareConfigureView.OnStateChangeListener {
            // stopProgress is ignored, so releasing the drag at any position counts as a
            // successful sync.
            override fun onStopTrackingTouch(view: View, stopProgress: Float) {
                runUi(
                    RunUi {
                        here.shareConfigureView.stopAuto()
                        here.shareConfigureView.setProgress(100)
                        here.msgTv.text = getString(R.string.配置同步成功)
                        Can.get().showSuccess(getString(R.string.同步成功))
                        // Runs with a delay argument of 500; onBack is called before pop, so the
                        // listener runs while this screen is still open.
                        DTime.one().run(500) {
                            MainScreen.firstReGroup = false
                            EventRun(EventRun.initData)
                            onStateChangeListener?.onBack()
                            pop()
                        }
                    }
                )
            }

            // Progress changes during the drag are ignored; only the end of the touch triggers the
            // sync result.
            override fun OnStateChangeListener(view: View, newProgress: Float) {
            }
        })

    }
    override fun screenOpenAnim(): BaseScreen.SCREEN? {
        return BaseScreen.SCREEN.Horizontal
    }
    override fun isSwipe(): Boolean {
        return false
    }
    companion object {
        @JvmStatic
        fun newInstance(): SysRegionScreen {
            return SysRegionScreen()
        }
    }

    interface OnStateChangeListener{
        fun onBack()
    }
}
