/*
 * Shows a static about page whose only action is a back button that pops this screen; it opens
 * with a horizontal animation and turns off swipe gestures.
 */
package com.telvotor.kotlindpwork.view.menu

import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.databinding.AboutScreenLayoutBinding

/**
 * 关于
 */
@DpStatus(blackFont = false)
class AboutScreen : BaseScreenKt<AboutScreenLayoutBinding>() {

    companion object {
        @JvmStatic
        fun newInstance() = AboutScreen()
    }

    override fun mainInit() {
        here.backBt.setOnClickListener { pop() }
    }

    override fun screenOpenAnim(): BaseScreen.SCREEN = BaseScreen.SCREEN.Horizontal
    override fun isSwipe(): Boolean = false

}
