/*
 * Opens ScanEditGroupScreen seeded with the screen's current selectGroup. When a group is picked,
 * its deviceName is written into fenZuName and the Light is stored back as selectGroup.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.View
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.databinding.ScanScreenLayoutBinding

class ScanOneScreenMainInitLambda9(private val binding: ScanScreenLayoutBinding,
                                   private val screen: ScanOneScreen) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This local screen shadows the field, so the field is reached through
        // this@ScanOneScreenMainInitLambda9.
        val screen = ScanEditGroupScreen()
        screen.selectLight = this.screen.selectGroup
        screen.scanEditGroupListener = object : ScanEditGroupScreen.ScanEditGroupListener {
            override fun selectGroup(light: Light) {
                binding.fenZuName.setText(light.deviceName)
                this@ScanOneScreenMainInitLambda9.screen.selectGroup = light
            }
        }
        this@ScanOneScreenMainInitLambda9.screen.open(screen)
    }
}
