/*
 * Lets the user rename one scanned light from its list row through a text dialog. The new name
 * goes straight into the light's deviceName and the row's nameTv, with no adapter refresh.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.View

import androidx.viewbinding.ViewBinding

import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.core.WorkCore
import com.prohua.universal.UniversalViewHolder

class DeviceNameClickListener(
    private val scanScreen: ScanOneScreen,
    private val index: Int,
    private val holder: UniversalViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DpEditTextDialogScreen.create().setTitle(scanScreen.getString(R.string.修改设备名称))
            .setTitleStyle(R.color.mainColor, 14)
            .addButton(
                scanScreen.context, scanScreen.getString(
                    R.string.确定
                ), object : DpEditTextDialogScreen.ButtonClickListener {
                    // Kotlin's toByteArray encodes UTF-8, so a three-character CJK name counts as
                    // 9 bytes toward WorkCore.maxStrLen.
                    override fun click(screen: DialogScreen<ViewBinding>, str: String) {
                        // Name length is limited in UTF-8 bytes
                        val nameLen = str.toByteArray().size
                        // An over-long name returns without closing the dialog, so the user can
                        // edit it and try again.
                        if (nameLen > WorkCore.maxStrLen) return
                        // The index was fixed when this listener was built, so the change goes to
                        // whichever light now sits at that position.
                        scanScreen.lightList[index].deviceName = str
                        holder.setText(R.id.nameTv, str)
                        screen.close()
                    }
                }
            ).open(scanScreen.fragmentManager())
    }
}
