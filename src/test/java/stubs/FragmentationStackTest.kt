package stubs

import android.os.Looper
import com.ralvanix.dpwork.annotation.DpMainScreenKt
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.core.kotlin.DpApplicationKt
import com.ralvanix.dpwork.core.kotlin.DpInitCoreKt
import com.ralvanix.dpwork.databinding.LoadLoadingLayoutBinding
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A screen opened with BaseScreen.open covers the one beneath; back pops it and shows that one again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DpApplicationKt::class)
class FragmentationStackTest {
    @DpMainScreenKt(FirstScreen::class)
    class Host : DpInitCoreKt()
    class FirstScreen : BaseScreenKt<LoadLoadingLayoutBinding>()
    class SecondScreen : BaseScreenKt<LoadLoadingLayoutBinding>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun openThenBack() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        idle()
        val first = host.topFragment as FirstScreen
        first.open(SecondScreen::class.java)
        idle()
        val second = host.topFragment as SecondScreen
        assertTrue(first.isHidden)
        assertTrue(second.isVisible)

        host.onBackPressed()
        idle()
        assertSame(first, host.topFragment)
        assertFalse(first.isHidden)
        assertFalse(second.isAdded)
    }
}
