package com.telvotor.kotlindpwork.view.menu

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.ralvanix.dpwork.databinding.ButtonLayoutBinding
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.telvotor.kotlindpwork.StartedApp
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.MapTable
import com.telvotor.kotlindpwork.database.table.map.ZoneMap
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.lightHolds
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.view.menu.map.MapImportScreen
import com.telvotor.kotlindpwork.weight.DiyMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Drawer "地图": import the map picture, place, move and remove lamps on it, switch a lamp by tapping it. */
class MapJobTest : StartedApp() {

    private fun openMap(): MapListScreen {
        openDrawerRow(2)
        return top()
    }

    /** A plain picture of [w] x [h] written to a file, as the gallery or the camera hands it on. */
    private fun picture(name: String, w: Int, h: Int): File {
        val file = File(activity.cacheDir, name)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The picture selector the app started hands [file] back through the app's listener. */
    private fun pick(file: File) {
        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started.component!!.className.startsWith("com.luck.picture.lib.PictureSelector"))
        val media = LocalMedia().apply { path = file.path; compressPath = file.path; isCompressed = true; mimeType = "image/png" }
        PictureSelectionConfig.listener.onResult(mutableListOf(media))
        run(1000)
    }

    private fun storedMap(info: String = "[]"): File {
        val file = picture("floor.png", 600, 400)
        DatabaseHelper.get().insertMap(MapTable().apply { keyUsername = CoreApp.nowKey.username; imageName = file.path; this.info = info })
        return file
    }

    private fun mac(name: String) = Lights.getInstance().lights().single { it.deviceName == name }.macAddress

    /** A finger on the map view at ([x], [y]) px, held [holdMs], then moved to ([x2], [y2]) and lifted. */
    private fun press(view: View, x: Float, y: Float, holdMs: Long, x2: Float = x, y2: Float = y) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        run(holdMs)
        if (x2 != x || y2 != y) view.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_MOVE, x2, y2, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs + 50, MotionEvent.ACTION_UP, x2, y2, 0))
        run(500)
    }

    /** The map view shows [picture] whole in height, in the middle (its proportions kept). */
    private fun fitted(view: DiyMapView, picture: File) {
        val shown = view.matrixRectF
        val bitmap = BitmapFactory.decodeFile(picture.path)
        assertEquals(bitmap.width / bitmap.height.toFloat(), shown.width() / shown.height(), 0.01f)
        assertEquals(view.height.toFloat(), shown.height(), 1f)
        assertEquals(view.width / 2f, shown.centerX(), 1f)
    }

    @Test
    fun importFromGalleryThenCamera() {
        val map = openMap()
        tap(map.here.editLin) // editing with no map yet stores nothing
        tap(map.here.editLin)
        assertEquals(View.VISIBLE, map.here.importView.visibility)
        tap(map.here.uploadBt)
        tap(top<MapImportScreen>().here.downBt) // the gallery
        val gallery = picture("gallery.png", 800, 400)
        pick(gallery)
        assertEquals(map, top<MapListScreen>())
        assertEquals(gallery.path, DatabaseHelper.get().mapListUser(CoreApp.nowKey.username).single().imageName)
        assertEquals(View.VISIBLE, map.here.diyMapView.visibility)
        fitted(map.here.diyMapView, gallery)

        tap(map.here.editBt) // another map: confirm, then the camera
        val dialog = map.fragmentManager().fragments.filterIsInstance<DpDialogScreen>().last()
        tap(ButtonLayoutBinding.bind(dialog.bottomLin.getChildAt(0)).okButton, 1000)
        tap(top<MapImportScreen>().here.uploadBt)
        val photo = picture("photo.png", 300, 600)
        pick(photo)
        assertEquals(map, top<MapListScreen>())
        assertEquals(photo.path, DatabaseHelper.get().mapListUser(CoreApp.nowKey.username).single().imageName)
        fitted(map.here.diyMapView, photo)
    }

    /** The pill of [zone] has its top left corner at ([x], [y]) px of the map view. */
    private fun onScreen(view: DiyMapView, zone: ZoneMap, x: Float, y: Float) {
        assertEquals(x, zone.pointX.toFloat() + view.matrixRectF.left, 1f)
        assertEquals(y, zone.pointY.toFloat() + view.matrixRectF.top, 1f)
    }

    @Test
    fun placeMoveRemoveLamps() {
        storedMap()
        tap(top<MainScreen>().here.twoTouch, 4000) // the groups tab reads the lamps' groups
        var map = openMap()
        val view = map.here.diyMapView
        val dp = view.resources.displayMetrics.density
        val tray = view.height - 100 * dp // the tray band at the bottom in edit mode
        tap(map.here.editLin)
        val tapGroup = { x: Float -> press(view, x * dp, tray + 20 * dp, 0); view.lightList.map { it.deviceName } }
        assertEquals(listOf("L002", "L003"), tapGroup(87f + 36 * 4 + 13)) // group 4 of the strip
        assertEquals(listOf("L001", "L002", "L003"), tapGroup(62f + 25)) // All
        // hold the first tray lamp, drag it onto the map; the pill lands under the finger
        press(view, 50 * dp, tray + 65 * dp, 800, 150 * dp, 200 * dp)
        val placed = view.zoneMaps.single()
        assertEquals(mac("L001"), placed.mac)
        onScreen(view, placed, (150 - 45) * dp, (200 - 20) * dp)
        // hold it on the map and move it 40 dp right, 60 dp down
        press(view, 150 * dp, 200 * dp, 800, 190 * dp, 260 * dp)
        val x = placed.pointX
        val y = placed.pointY
        onScreen(view, placed, (150 - 45 + 40) * dp, (200 - 20 + 60) * dp)
        press(view, 190 * dp, 260 * dp, 0) // a short tap on it, then one beside it, change nothing
        run(600)
        press(view, 300 * dp, 150 * dp, 0)
        assertEquals(listOf("L001"), view.zoneMaps.map { it.light.deviceName })
        // place the next one, then drag it onto the delete band at the bottom
        press(view, 50 * dp, tray + 65 * dp, 800, 150 * dp, 100 * dp)
        assertEquals(listOf("L001", "L002"), view.zoneMaps.map { it.light.deviceName })
        press(view, 150 * dp, 100 * dp, 800, 150 * dp, view.height - 20 * dp)
        assertEquals(listOf("L001"), view.zoneMaps.map { it.light.deviceName })
        tap(map.here.editLin) // done: stored
        assertEquals("[{\"point_y\":$y,\"point_x\":$x,\"mac\":\"${mac("L001")}\"}]",
            DatabaseHelper.get().mapListUser(CoreApp.nowKey.username).single().info)
        tap(map.here.backBt)
        map = openMap() // shown again
        assertEquals(listOf("L001 $x,$y"), map.here.diyMapView.zoneMaps.map { "${it.light.deviceName} ${it.pointX},${it.pointY}" })
    }

    @Test
    fun tapLampOnMapSwitchesIt() {
        storedMap("[{\"mac\":\"${mac("L001")}\",\"point_x\":100.0,\"point_y\":100.0}]")
        val view = openMap().here.diyMapView
        assertEquals(listOf("L001"), view.zoneMaps.map { it.light.deviceName })
        assertEquals(1, lightHolds(1, "onOff"))
        val r = view.matrixRectF
        press(view, r.left + 100 + 40, r.top + 100 + 20, 0) // on the pill
        assertEquals(0, lightHolds(1, "onOff"))
    }
}
