/*
 * Opens a ScanEditGroupScreen seeded with the screen's current selectGroup; when a group comes
 * back through its listener, the group's deviceName is shown in the fenZuName view and the group
 * is stored back into selectGroup.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.View
import com.ralvanix.dpwork.base.IBaseScreen
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.databinding.ScanScreenLayoutBinding

/**
 * Opens the group selection screen and shows the chosen group.
 */
class ScanGroupClickListener(private val binding: ScanScreenLayoutBinding ?,
                             private val screen: ScanScreen) : View.OnClickListener {
    override fun onClick(v: View) {
        val s = ScanEditGroupScreen()
        // The current choice is passed in first, so the edit screen starts from the group already
        // shown.
        s.selectLight = screen.selectGroup
        s.scanEditGroupListener = object : ScanEditGroupScreen.ScanEditGroupListener {
            override fun selectGroup(light: Light) {
                // binding is nullable but forced here, so this callback throws if the listener was
                // built with a null binding.
                binding!!.fenZuName.text = light.deviceName
                screen.selectGroup = light
            }
        }
        screen.open(s as IBaseScreen)
    }

}
