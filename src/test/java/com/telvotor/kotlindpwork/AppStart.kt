package com.telvotor.kotlindpwork

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvotor.kotlindpwork.bean.Lights
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.DpServer
import java.io.File
import java.time.Duration

/**
 * The program's start under its host (README's start command, not one of the tests): the server
 * stand-in on this machine, the simulated lights in this phone's region, then the manifest's
 * launcher as a phone starts it. Prints the texts on the screen that shows and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val activity = launch()
        val root = activity.window.decorView
        println("== The screen that shows: ${(activity as WorkCore).topFragment?.javaClass?.simpleName}")
        texts(root).forEach { println("  $it") }
        val png = File("target/start.png")
        snapshot(root, png)
        println("== Picture: ${png.absolutePath}")
    }

    companion object {
        /** Runs the main looper for [ms] of clock time, letting the server's answers come in. */
        fun run(ms: Long) {
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }

        /**
         * Starts the server stand-in, puts the simulated lights of stubs/mesh/lights.json that are
         * not in the factory mesh into this phone's region (the key CoreApp made), turns Bluetooth
         * on, grants WorkCore's permissions and starts WorkCore; returns it on MainScreen.
         */
        fun launch(): Activity {
            if (System.getenv("DPWORK_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out
            DpServer.start(DpServer.HTTP_PORT, DpServer.WS_PORT, File("stubs/server/bin"))
            val app: Application = RuntimeEnvironment.getApplication()
            val lights = File.createTempFile("lights", ".json").also { it.deleteOnExit() }
            val source = File("stubs/mesh/lights.json").readText()
            lights.writeText(
                source
                    .replace("\"mesh\": \"240101\"", "\"mesh\": \"${CoreApp.nowKey.username}\"")
                    .replace("\"password\": \"1357\"", "\"password\": \"${CoreApp.nowKey.password}\"")
            )
            System.setProperty("dpwork.mesh", lights.absolutePath)
            // a phone has an Android id and Bluetooth on; the host has neither until it is told
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c0d12ab34ef")
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            shadowOf(app).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE
            )
            val activity = Robolectric.buildActivity(WorkCore::class.java).setup().get()
            // until every light of the region has come online, and the lamp list has caught up
            val region = Regex("\"mesh\": \"240101\"").findAll(source).count()
            val end = System.currentTimeMillis() + 25000
            run(3000)
            while (Lights.getInstance().onlineCount < region && System.currentTimeMillis() < end) run(500)
            run(1500)
            return activity
        }

        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }

        fun snapshot(root: View, png: File) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
