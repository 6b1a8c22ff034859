/*
 * Shows a simple light settings screen with a working back button, while the setting button gets a
 * listener that does nothing. The caller must assign light first, or the screen pops itself right
 * away.
 */
package com.telvotor.kotlindpwork.view.setting

import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.databinding.SettingScreenLayoutBinding

@DpStatus(blackFont = false)
class SettingScreen: BaseScreenKt<SettingScreenLayoutBinding>() {

    /**
     * Must be set before opening, or mainInit pops the screen.
     */
    lateinit var light: Light

    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    override fun isSwipe(): Boolean {
        return false
    }

    override fun mainInit() {
        if (!::light.isInitialized) {
            pop()
        } else {
            here.backBt.setOnClickListener {
                pop()
            }
            // Clicks on the setting button have no effect.
            here.settingBt.setOnClickListener(NoOpClickListener)
        }
    }

}
