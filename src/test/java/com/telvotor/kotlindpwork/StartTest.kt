package com.telvotor.kotlindpwork

import com.telvotor.kotlindpwork.view.main.MainScreen
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start: WorkCore logs in to the server and the mesh; MainScreen lists the region's lights. */
class StartTest : StartedApp() {
    @Test
    fun startShowsTheRegionsLightsOnMainScreen() {
        assertTrue(top<MainScreen>() is MainScreen)
        val shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("所有灯", "L001", "L002", "L003")))
    }
}
