package com.telvotor.kotlindpwork.view.main

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.dialog.DpEditTextDialogScreen
import com.telvotor.kotlindpwork.StartedApp

/** Taps the tab tests share: a tab of MainScreen, a hold, a drag, a dialog's button or text. */
abstract class TabJobTest : StartedApp() {

    /** Taps tab [index] (the first visit of this run, as MainScreen keeps it in statics) and returns its screen. */
    inline fun <reified T : Fragment> openTab(index: Int): T {
        MainScreen.firstReGroup = false
        MainScreen.firstReSence = false
        val main = top<MainScreen>().here
        tap(listOf(main.oneTouch, main.twoTouch, main.threeTouch, main.fourTouch)[index], 4000)
        return fragments(activity.supportFragmentManager).filterIsInstance<T>().single()
    }

    /** A finger put down on [view] at [fraction] of its height from the bottom, moved there, lifted. */
    fun drag(view: View, fraction: Float) {
        val t = SystemClock.uptimeMillis()
        val y = view.height * (1 - fraction)
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 400L, action, view.width / 2f, y, 0))
            run(400)
        }
    }

    /** Types [value] into the open edit dialog and taps 确定. */
    fun typeInDialog(value: String) {
        val box = dialog() as DpEditTextDialogScreen
        box.editText.setText(value)
        tap(textView(box.requireView(), "确定"))
    }

    /** Taps the button [text] of the open dialog. */
    fun tapInDialog(text: String) = tap(textView(dialog().requireView(), text))

    fun dialog(): DialogScreen<*> = fragments(activity.supportFragmentManager).filterIsInstance<DialogScreen<*>>().last()

    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The view showing exactly [text] under [root]. */
    fun textView(root: View, text: String): View = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOf { runCatching { textView(root.getChildAt(it), text) }.getOrNull() }
        else -> throw NoSuchElementException(text)
    }
}
