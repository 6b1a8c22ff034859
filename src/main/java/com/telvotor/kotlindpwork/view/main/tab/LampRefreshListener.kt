package com.telvotor.kotlindpwork.view.main.tab

import com.ralvanix.dpwork.itface.RunUi
import com.telvotor.kotlindpwork.databinding.LampListScreenLayoutBinding
import com.telvotor.kotlindpwork.service.TelinkLightService
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.util.Timer
import java.util.TimerTask

class LampRefreshListener(private val binding:LampListScreenLayoutBinding, private val lampScreen: LampListScreen): OnRefreshListener {
    private var refreshTimer: Timer? = null
    override fun onRefresh(refreshLayout: RefreshLayout) {
        lampScreen.disRefresh()
        refreshTimer?.cancel()
        val timer: Timer = Timer()
        refreshTimer = timer
        // Poll the login state every 5 s and stop refreshing once logged in
        timer.schedule(object : TimerTask() {
            override fun run() {
                // isLogin() runs on the Timer thread, so cancel and finishRefresh go through
                // runUi. The timer keeps firing until isLogin() returns true, and each pull cancels
                // the previous timer before starting another.
                val code = TelinkLightService.Instance().getAdapter().isLogin()
                if (code) {
                    lampScreen.runUi(object : RunUi{
                        override fun run() {
                            timer.cancel()
                            binding.refreshLayout.finishRefresh()
                        }
                    })
                }
            }
        }, 5000L, 5000L)
    }

}
