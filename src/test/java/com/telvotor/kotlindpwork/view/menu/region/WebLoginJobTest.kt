/*
 * Logs in to the server, scans a QR code that holds only a number, and approves the dialog. It
 * then reads the server's record of approved web logins to check that the number maps to the
 * region's username.
 */
package com.telvotor.kotlindpwork.view.menu.region

import android.graphics.Color
import androidx.fragment.app.Fragment
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.ralvanix.dpwork.databinding.ButtonLayoutBinding
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.view.menu.RegionListScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.DpServer

/** ScanQrScreen: the code of the web admin page (a number) approves that web login (websocket 1004). */
class WebLoginJobTest : StartedApp() {
    @Test
    fun approveWebLogin() {
        // Waits up to 20 s for the server token, then 5 s more so the websocket is logged in
        // before the scan.
        repeat(40) { if (WorkCore.mainToken == null) run(500) }
        run(5000) // the websocket logs in after the server login
        openDrawerRow(0)
        tap(top<RegionListScreen>().here.scanBt, 1500)
        val scan = top<ScanQrScreen>()
        scan.here.zbarview.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("12345678901", 400, Color.BLACK, Color.WHITE, null))
        run(800)
        val dialog = scan.fragmentManager().fragments.filterIsInstance<DpDialogScreen>().last() // 是否同意登陆后台管理系统
        tap(ButtonLayoutBinding.bind(dialog.bottomLin.getChildAt(0)).okButton, 1500)
        // running is a static field, hence get(null); webLogins is then read from that instance,
        // also by reflection.
        val server = DpServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)
        val logins = DpServer::class.java.getDeclaredField("webLogins").apply { isAccessible = true }.get(server) as Map<*, *>
        assertEquals(CoreApp.nowKey.username, logins["12345678901"])
        // After approval the scanner is gone and the region list is on top again.
        assertTrue(top<Fragment>() is RegionListScreen)
    }
}
