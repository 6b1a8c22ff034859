package com.telvotor.kotlindpwork.view.menu.region

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.ralvanix.dpwork.databinding.ButtonLayoutBinding
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.view.menu.RegionListScreen
import com.telvotor.kotlindpwork.view.menu.SysListScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import server.DpServer
import java.io.File

/** Region sharing: the region's QR code at a grade, saved as a picture; scanned: join the region (its database from the server); web login. */
class RegionQrJobTest : StartedApp() {
    // TEMP until StartedApp does it: the next test's app builds its region from its own database
    @After
    fun forgetRegion() {
        listOf("mesh", "nowKey").forEach {
            com.telvotor.kotlindpwork.core.CoreApp::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        com.telvotor.kotlindpwork.socket.WebSocketUtil.obj = com.telvotor.kotlindpwork.socket.WebSocketUtil::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    }


    private fun drawer(index: Int) {
        val main = top<MainScreen>()
        tap(main.here.menuBt)
        tap(row(main.here.drawerLayoutRecyclerView, index), 1500)
    }

    private fun confirm() {
        val dialog = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DpDialogScreen>().last()
        tap(ButtonLayoutBinding.bind(dialog.bottomLin.getChildAt(0)).okButton)
    }

    @Test
    fun shareAtGradeSavePictureAndJoinFromIt() {
        val user = CoreApp.nowKey.username
        repeat(40) { if (DatabaseHelper.get().allDevicesUser(user).size < 3) run(500) }
        drawer(3)
        tap(top<SysListScreen>().here.uploadBt, 3000)
        tap(top<SysListScreen>().here.backBt)

        drawer(0)
        val regions = top<RegionListScreen>()
        tap(row(regions.here.dpRecycler, 0).findViewById(R.id.bgItem), 1500)
        tap(top<RegionShareScreen>().here.nBt, 2000)
        val qr = top<QrShareScreen>()
        assertEquals("普通权限", qr.here.gradeTv.text.toString())
        assertTrue((qr.here.qrImg.drawable as BitmapDrawable).bitmap.width > 1024)
        tap(qr.here.albumBt, 1500)
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ARK")
            .listFiles()!!.single { it.name.startsWith(CoreApp.nowKey.name + "_") && it.name.endsWith(".jpg") }
        tap(qr.here.backBt)
        tap(top<RegionShareScreen>().here.backBt)

        // the region's rows are gone here; joining brings them back from the server
        DatabaseHelper.get().removeDeviceAll(user)
        tap(regions.here.scanBt, 1500)
        val scan = top<ScanQrScreen>()
        scan.here.zbarview.decodeQRCode(BitmapFactory.decodeByteArray(saved.readBytes(), 0, saved.length().toInt()))
        run(800)
        confirm() // 你已获得过该权限是否更新
        assertTrue(top<androidx.fragment.app.Fragment>() is SysRegionScreen)
        run(14000)
        assertTrue(top<androidx.fragment.app.Fragment>().javaClass.name, top<androidx.fragment.app.Fragment>() is MainScreen)
        assertEquals(0, DatabaseHelper.get().keyAll().single { it.username == user }.grade)
        assertEquals(listOf("L001", "L002", "L003"), DatabaseHelper.get().allDevicesUser(user).map { it.name }.sorted())
        assertTrue(texts().toString(), texts().containsAll(listOf("L001", "L002", "L003")))
    }

    @Test
    fun approveWebLogin() {
        repeat(40) { if (WorkCore.mainToken == null) run(500) }
        run(5000) // the websocket logs in after the server login
        drawer(0)
        tap(top<RegionListScreen>().here.scanBt, 1500)
        val page = QRCodeEncoder.syncEncodeQRCode("12345678901", 400, Color.BLACK, Color.WHITE, null)
        top<ScanQrScreen>().here.zbarview.decodeQRCode(page)
        run(800)
        confirm() // 是否同意登陆后台管理系统
        run(1500)
        val server = DpServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)
        val logins = DpServer::class.java.getDeclaredField("webLogins").apply { isAccessible = true }.get(server) as Map<*, *>
        assertEquals(CoreApp.nowKey.username, logins["12345678901"])
        assertTrue(top<androidx.fragment.app.Fragment>() is RegionListScreen)
    }
}
