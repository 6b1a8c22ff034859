package com.telvotor.kotlindpwork

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.socket.WebSocketUtil
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.DpServer
import java.io.File

/**
 * Base of the job tests: each starts the app as AppStart does (server stand-in, the simulated
 * lights in this phone's region, WorkCore, LogoScreen, MainScreen) and reaches its job by taps.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
abstract class StartedApp {
    lateinit var activity: WorkCore

    @Before
    fun startApp() {
        // statics an earlier test in this JVM left behind: its login token, and a websocket whose handler
        // posts to that test's main looper (no reply would reach this app)
        WorkCore.token = null
        WebSocketUtil.obj = WebSocketUtil::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        activity = AppStart.launch() as WorkCore
    }

    @After
    fun stopApp() {
        DpServer.stop()
        // the next test's app starts with a fresh database: let its CoreApp make its own region key
        for (name in listOf("mesh", "nowKey")) CoreApp::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }

    /** The screen on top of the stack. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> top(): T = activity.topFragment as T

    /** Lets [ms] of clock time pass on the main looper. */
    fun run(ms: Long = 500) = AppStart.run(ms)

    /** A finger's press and release on [view] (click and touch listeners both see it), then [ms]. */
    fun tap(view: View, ms: Long = 800) {
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        run(ms)
    }

    /** A press held past the 500 ms long-press timers, then released. */
    fun hold(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        run(1000)
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5f, 5f, 0))
        run(500)
    }

    /** The row view at [position] of [list], scrolled into place. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        run(200)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY)
        )
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the drawer of MainScreen (on top) and taps its row [index] (0 区域 .. 7 关于). */
    fun openDrawerRow(index: Int) {
        val main = top<com.telvotor.kotlindpwork.view.main.MainScreen>()
        tap(main.here.menuBt)
        tap(row(main.here.drawerLayoutRecyclerView, index), 1500)
    }

    /** The texts showing on the screen, top to bottom. */
    fun texts(): List<String> = AppStart.texts(activity.window.decorView)
}
