/*
 * Checks region sharing by QR code. The first test backs the database up, saves a share picture,
 * wipes the region from the phone and rejoins by scanning that picture. The second checks that the
 * save step does not report success when the file cannot be written. Rejoining runs through
 * SysRegionScreen, which loads the region's database from the server before MainScreen returns.
 * The lamp renamed only before the upload therefore proves that the rows came from the backup.
 */
package com.telvotor.kotlindpwork.view.menu.region

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import androidx.fragment.app.Fragment
import com.ralvanix.dpwork.databinding.ButtonLayoutBinding
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.view.menu.RegionListScreen
import com.telvotor.kotlindpwork.view.menu.SysListScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A region's QR code at the chosen grade, saved as a picture; that picture scanned: the region joined, its database from the server. */
class RegionQrJobTest : StartedApp() {
    @Test
    fun shareAtGradeSavePictureAndJoinFromIt() {
        val user = CoreApp.nowKey.username
        // Waits up to 40 × 500 ms = 20 s for the three device rows before renaming one of them.
        repeat(40) { if (DatabaseHelper.get().allDevicesUser(user).size < 3) run(500) }
        DatabaseHelper.get().updateDeviceName(1, user, "Desk") // only the backup on the server will know this name
        openDrawerRow(3)
        // The upload puts Desk into the server's copy; the local rows are removed further down.
        tap(top<SysListScreen>().here.uploadBt, 3000)
        tap(top<SysListScreen>().here.backBt)

        openDrawerRow(0)
        val regions = top<RegionListScreen>()
        // The row opens its share screen. After nBt the QR screen shows 普通权限, and the rejoined key
        // later holds grade 0.
        tap(row(regions.here.dpRecycler, 0).findViewById(R.id.bgItem), 1500)
        tap(top<RegionShareScreen>().here.nBt, 2000)
        val qr = top<QrShareScreen>()
        assertEquals("普通权限", qr.here.gradeTv.text.toString())
        assertTrue((qr.here.qrImg.drawable as BitmapDrawable).bitmap.width > 1024)
        tap(qr.here.albumBt, 1500)
        // The picture lands in DCIM/ARK, named with the region name, a _ and .jpg; single() fails
        // if none or several files match.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ARK")
            .listFiles()!!.single { it.name.startsWith(CoreApp.nowKey.name + "_") && it.name.endsWith(".jpg") }
        tap(qr.here.backBt)
        tap(top<RegionShareScreen>().here.backBt)

        // as on a phone that never had the region: neither its key nor its rows
        val key = DatabaseHelper.get().keyAll().single()
        DatabaseHelper.get().removeKey(key)
        DatabaseHelper.get().removeDeviceAll(user)
        tap(regions.here.scanBt, 1500)
        // The saved file's bytes are decoded back into a bitmap and handed to the scanner, the way
        // a camera frame would be.
        top<ScanQrScreen>().here.zbarview.decodeQRCode(BitmapFactory.decodeByteArray(saved.readBytes(), 0, saved.length().toInt()))
        run(800)
        assertTrue(top<Fragment>() is SysRegionScreen)
        // Allows up to 20 s for the join to finish with MainScreen on top, then 1 s more for the
        // lists to fill.
        repeat(40) { if (top<Fragment>() !is MainScreen) run(500) }
        run(1000)
        val joined = DatabaseHelper.get().keyAll().single()
        // The rejoined key copies the shared key's username, password and name, with grade 0.
        assertEquals(listOf(key.username, key.password, key.name, 0), listOf(joined.username, joined.password, joined.name, joined.grade))
        assertEquals("Desk", DatabaseHelper.get().allDevicesUser(user).single { it.address == 1 }.name)
        assertTrue(texts().toString(), texts().containsAll(listOf("L002", "L003")))
    }

    /** A "/" in the region's name puts the picture in a folder that isn't there: it is not written, and not reported saved. */
    @Test
    fun aPictureThatIsNotWrittenIsNotReportedSaved() {
        openDrawerRow(0)
        val regions = top<RegionListScreen>()
        tap(row(regions.here.dpRecycler, 0).findViewById(R.id.editLin))
        val dialog = regions.fragmentManager().fragments.filterIsInstance<DpEditTextDialogScreen>().last()
        // The slash turns the file name into a path inside a Home folder under DCIM/ARK, and that
        // folder is not there.
        dialog.editText.setText("Home/1")
        tap(ButtonLayoutBinding.bind(dialog.bottomLin.getChildAt(0)).okButton)
        tap(row(regions.here.dpRecycler, 0).findViewById(R.id.bgItem), 1500)
        tap(top<RegionShareScreen>().here.nBt, 2000)
        tap(top<QrShareScreen>().here.albumBt, 1500)
        // Only the absence of the saved toast is checked; any other toast, or none at all, passes.
        assertNotEquals("保存至相册", ShadowToast.getTextOfLatestToast())
    }
}
