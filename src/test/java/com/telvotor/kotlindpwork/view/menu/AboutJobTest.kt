/*
 * Opens the last drawer row and checks that the version name from the package manager is among the
 * texts the About screen shows.
 */
package com.telvotor.kotlindpwork.view.menu

import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.view.main.MainScreen
import org.junit.Assert.assertTrue
import org.junit.Test

/** Drawer "关于": the app's version. */
class AboutJobTest : StartedApp() {
    @Test
    fun showsVersion() {
        val main = top<MainScreen>()
        tap(main.here.menuBt)
        tap(row(main.here.drawerLayoutRecyclerView, 7), 1500)
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName!!
        assertTrue(texts().toString(), top<AboutScreen>().isVisible && version in texts())
    }
}
