package com.telvotor.kotlindpwork

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.telvotor.kotlindpwork.databinding.LampScreenLayoutBinding
import com.telvotor.kotlindpwork.databinding.MainScreenLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's screens inflate through their bindings: bind() finds every view, of the class it casts to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenLayoutsTest {
    @Test
    fun mainAndLampScreensInflate() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val inflater = LayoutInflater.from(context)
        val main = MainScreenLayoutBinding.inflate(inflater)
        assertSame(main.drawerLayout, main.root)
        assertEquals(context.getString(R.string.排序类型正向), main.searchContentTv.text.toString())
        LampScreenLayoutBinding.inflate(inflater)
    }
}
