/*
 * Launch screen flagged with DpMainScreen whose setup hook waits a fixed delay through DTime and
 * then opens MainScreen, while screenOpenAnim picks the vertical transition.
 */
package com.telvotor.kotlindpwork.view.logo

import com.ralvanix.dpwork.annotation.DpMainScreen
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.util.DTime
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.databinding.LogoScreenLayoutBinding
import com.telvotor.kotlindpwork.view.main.MainScreen

@DpMainScreen
@DpStatus(blackFont = false)
class LogoScreen : BaseScreenKt<LogoScreenLayoutBinding>() {

    lateinit var light: Light

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Vertical
    }

    override fun mainInit() {
        // Show the logo for one second, then switch to the main screen
        DTime.one().run(1000L) {
            // Called without a receiver, so it resolves to this screen's inherited open, and it is
            // passed MainScreen's Class object rather than an instance.
            open(
                MainScreen::class.java
            )
        }
    }

}
