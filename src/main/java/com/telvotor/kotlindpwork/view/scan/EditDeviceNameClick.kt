/*
 * Click handler for a scan-list row that opens a text-entry dialog and, on confirm, writes the
 * typed name into the light at index in the screen's lightList and onto the row's nameTv. The
 * index and view holder are captured when the listener is made, so index must still point at the
 * same light when the dialog is confirmed.
 */
package com.telvotor.kotlindpwork.view.scan

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.core.WorkCore
import com.prohua.universal.UniversalViewHolder

class EditDeviceNameClick(private val owner: ScanListItemBinder, private val index:Int,private val universalViewHolder:UniversalViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        DpEditTextDialogScreen.create().setTitle(owner.screen.getString(R.string.修改设备名称)).setTitleStyle(R.color.mainColor,14)
            .addButton(owner.screen.context,owner.screen.getString(R.string.确定),object : DpEditTextDialogScreen.ButtonClickListener{
                override fun click(dialog: DialogScreen<ViewBinding>, deviceName: String) {
                    when {
                        // Length is counted in UTF-8 bytes, so a three-byte character counts as 3
                        // toward WorkCore.maxStrLen; too long a name returns without closing, and
                        // the dialog stays open.
                        deviceName.toByteArray().size > WorkCore.maxStrLen -> return
                        else -> {
                            owner.screen.lightList[index].deviceName = deviceName
                            universalViewHolder.setText(R.id.nameTv,deviceName)
                            dialog.close()
                        }
                    }
                }
            }).open(owner.screen.fragmentManager())
    }
}
