package com.ralvanix.dpwork

import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpDialogScreen
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.dialog.LoadingDialog
import com.telvotor.kotlindpwork.view.main.MainScreen
import com.telvotor.kotlindpwork.view.menu.AboutScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The framework's screens and dialogs as the app joins them, from WorkCore's MainScreen. */
@RunWith(RobolectricTestRunner::class)
class DpWorkTest {
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** DTime delays run on the real clock, so this waits in real time while idling the main looper. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle(20)
        }
        assertTrue(condition())
    }

    /** WorkCore registers the device by its ANDROID_ID, which a device always has and Robolectric leaves unset. */
    private fun startCore(): WorkCore {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        return Robolectric.buildActivity(WorkCore::class.java).setup().get()
    }

    /** BaseScreen opens and pops a screen, shows the loading dialog and a message dialog whose button closes it. */
    @Test
    fun screenOpensPopsAndShowsDialogs() {
        val core = startCore()
        waitFor { core.topFragment is MainScreen }
        val main = core.topFragment as MainScreen
        main.open(AboutScreen::class.java)
        idle(500)
        val about = core.topFragment as AboutScreen
        about.here.backBt.performClick()
        idle(500)
        assertSame(main, core.topFragment)
        assertFalse(about.isAdded)

        val loading = DialogScreen.prepare(LoadingDialog::class.java).open(main.fragmentManager()) as LoadingDialog
        idle(100)
        assertTrue(loading.isAdded)
        loading.closeEx()
        idle(500)
        assertFalse(loading.isAdded)

        Thread.sleep(350) // DialogScreen ignores an open or close within 300 ms of the last one
        var clicked = false
        val dialog = DpDialogScreen.create().setTitle("").setMsg("msg")
            .addButton(core, "ok", DpDialogScreen.ButtonClickListener { screen -> clicked = true; screen.closeEx() })
            .open(main.fragmentManager()) as DpDialogScreen
        idle(100)
        (dialog.bottomLin.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        idle(500)
        assertTrue(clicked)
        assertFalse(dialog.isAdded)
    }
}
