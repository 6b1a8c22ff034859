/*
 * Deletes a light once the user confirms, taking one of two paths by mesh address. For the 0xffff
 * row, the confirm dialog is closed first. A DTime callback then opens a LoadingDialog, keeps it
 * in lampScreen.loadingDialog and does the rest in a coroutine. Any other row is removed at once,
 * announced, and its dialog is closed.
 */
package com.telvotor.kotlindpwork.view.main.tab

import androidx.viewbinding.ViewBinding

import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.ralvanix.dpwork.itface.RunUi
import com.ralvanix.dpwork.util.DTime
import com.telvotor.kotlindpwork.bean.Light
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.event.EventRun
import com.telink.TelinkApplication

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LampDeleteConfirmListener(private val lampScreen: LampListScreen, private val light: Light): DpDialogScreen.ButtonClickListener {
    override fun click(dialog: DialogScreen<ViewBinding>) {
        // When a device is connected, the 0xffff row goes through removeDeviceInMesh. Other rows
        // are removed locally and announced with EventRun(EventRun.refreshDevice).
        if (light.meshAddress == 0xffff)
        {
            // The confirm dialog is closed before the DTime callback opens the loading dialog, so
            // only the loading dialog remains on screen.
            dialog.close()
            DTime.one().run(500,object : DTime.DTimeUtilListener{
                override fun run() {
                    lampScreen.loadingDialog= DialogScreen.prepare(LoadingDialog::class.java)
                        .open(lampScreen.fragmentManager()) as LoadingDialog
                    GlobalScope.launch {  //子线程
                        if (TelinkApplication.getInstance().connectDevice != null)
                        {
                            // This branch leaves lampScreen.loadingDialog open here; only the
                            // local-removal branch below closes it.
                            lampScreen.removeDeviceInMesh()
                        }
                        else
                        {
                            light.remove()
                            // light.remove() runs on the coroutine thread. The list rebuild, the
                            // adapter refresh and closing the loading dialog are handed to runUi
                            // so that they run on the UI thread.
                            lampScreen.runUi(object : RunUi{
                                override fun run() {
                                    lampScreen.refreshLight()
                                    lampScreen.lampLinData()
                                    lampScreen.dpAdapter.notifyDataSetChanged()//通知adapter刷新
                                    lampScreen.loadingDialog?.closeEx()
                                }

                            })
                        }
                    }
                }
            })

        }
        else
        {
            light.remove()
            EventRun(EventRun.refreshDevice)
            dialog.close()
        }
    }
}
