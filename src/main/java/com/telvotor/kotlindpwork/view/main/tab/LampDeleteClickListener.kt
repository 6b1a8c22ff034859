package com.telvotor.kotlindpwork.view.main.tab

import android.view.View

import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light

/**
 * Asks for confirmation before deleting. Only the confirm button carries the light; cancel uses
 * the shared CloseDialogClick.
 */
class LampDeleteClickListener(private val lampScreen: LampListScreen, private val light: Light): View.OnClickListener {
    override fun onClick(v: View?) {
        DpDialogScreen.create()
            .setTitle("")
            .setMsg(lampScreen.getString(R.string.确认删除))
            .addButton(lampScreen._dpInitCore!!,lampScreen.getString(R.string.确定), R.color.mainColor, LampDeleteConfirmListener(lampScreen, light))
            .addButton(lampScreen._dpInitCore!!,lampScreen.getString(R.string.取消), CloseDialogClick)
            .open(lampScreen.fragmentManager())
    }

}
