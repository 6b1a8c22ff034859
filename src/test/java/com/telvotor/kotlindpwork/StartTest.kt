/*
 * Both tests start from the app that StartedApp launches before each test. The second test also
 * builds its own WorkCore with Bluetooth off and answers the enable prompt.
 */
package com.telvotor.kotlindpwork

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.view.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The start: WorkCore logs in to the server and the mesh; MainScreen lists the region's lights. */
class StartTest : StartedApp() {
    @Test
    fun startShowsTheRegionsLightsOnMainScreen() {
        // top() casts the top fragment, so a different screen fails here with a
        // ClassCastException.
        assertTrue(top<MainScreen>() is MainScreen)
        val shown = texts()
        // shown.toString() is the failure message, so it lists the texts that were on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("所有灯", "L001", "L002", "L003")))
    }

    @Test
    fun bluetoothOffAtStartIsTurnedOnThroughThePrompt() {
        // With the adapter disabled, the new WorkCore is expected to start ACTION_REQUEST_ENABLE
        // for a result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val started = Robolectric.buildActivity(WorkCore::class.java).setup().get()
        val prompt = shadowOf(started).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.action)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true) // the user lets it turn on
        shadowOf(started).receiveResult(prompt.intent, Activity.RESULT_OK, null)
        // Nothing is asserted after the result; the test passes if handling RESULT_OK for a second
        // minute-long start throws nothing.
        run(1000)
    }
}
