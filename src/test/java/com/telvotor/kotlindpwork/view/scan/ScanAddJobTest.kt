package com.telvotor.kotlindpwork.view.scan

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.view.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** "+" on MainScreen: scan the factory mesh, choose a group, add the lights to the region, see them on the lamps tab. */
@RunWith(RobolectricTestRunner::class)
class ScanAddJobTest {
    // the add steps run on a coroutine with real delays, the mesh stand-in on the main looper's clock
    private fun run(ms: Long) {
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(25)
        }
    }

    @Test
    fun scanAndAddLightsToRegion() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        val core = Robolectric.buildActivity(WorkCore::class.java).setup().get()
        run(3000)
        (core.topFragment as MainScreen).here.addBt.performClick()
        run(500)
        val scan = core.topFragment as ScanScreen
        val down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        scan.here.searchBt.dispatchTouchEvent(down)
        run(1500)
        scan.here.searchBt.dispatchTouchEvent(down) // stop searching
        run(1000)
        // the factory lights of stubs/mesh/lights.json, nearest first
        assertEquals(listOf(-55, -66), scan.lightList.map { it.rssi })
        assertEquals("2/2", scan.here.deviceNumTv.text.toString())

        scan.here.scan2Bt.performClick()
        scan.here.fenZuBt.performClick()
        run(500)
        val groups = core.topFragment as ScanEditGroupScreen
        groups.here.dpRecycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.backBgBt)!!.performClick()
        groups.here.addBt.performClick()
        run(500)
        assertEquals(0x8001, scan.selectGroup!!.meshAddress)
        scan.here.addBt.performClick()
        run(4000)
        assertTrue(scan.lightList2.isEmpty())

        scan.here.backBt.performClick()
        run(4000)
        val user = CoreApp.nowKey.username
        val rows = DatabaseHelper.get().allDevicesUser(user)
        assertEquals(setOf("11025A", "12025A"), rows.map { it.mac }.toSet())
        val lamps = Lights.getInstance().lights().filter { l -> rows.any { it.address == l.meshAddress } }
        assertEquals(2, lamps.size)
    }
}
