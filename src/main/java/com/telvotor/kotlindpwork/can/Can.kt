/*
 * Shows floating message views stacked over the activity's content frame: each one slides in to a
 * slot chosen by a running count, and message views slide out and are removed two seconds later.
 * Every added view gets a tag "floatView" plus a sequence number, which the removal methods use to
 * find it among the frame's children. The shared state is the singleton returned by get(), the
 * activity set by init(), the count num and the slot map viewPutMap. init() must run before any
 * show call, or the lateinit activity throws on first use.
 */
package com.telvotor.kotlindpwork.can

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.ContentFrameLayout
import com.ralvanix.dpwork.util.DisplayUtil
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.weight.FpShadowLayout
import java.util.Timer
import java.util.TimerTask

class Can {
    private lateinit var activity: Activity
    /**
     * Count of views currently shown. It rises on each add and falls only when an exit animation
     * stops, and each new view takes the count after its increment as its slot.
     */
    internal var num = 0
    /**
     * Slot number recorded for each view when it is shown. The exit animation reads it with !!, so
     * the entry must exist before the timer fires.
     */
    internal var viewPutMap: HashMap<View, Int> = HashMap()
    private var tagSeq = 0

    private fun addViewLine(msg: String, isSuccess: Boolean) {
        num++
        var view = LayoutInflater.from(activity).inflate(R.layout.can_layout, null)
        val frameLayout = activity.window.decorView.rootView.findViewById<View>(android.R.id.content) as ContentFrameLayout
        view.tag = "floatView${++tagSeq}"
        frameLayout.addView(view, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        var textView = view.findViewById<TextView>(R.id.textTv)
        textView.text = msg
        var fpShadow = view.findViewById<FpShadowLayout>(R.id.fpShadow)
        // Slides in from -dip2px(100) to dip2px(50)*(num-1); for example, the third view lands at
        // dip2px(50)*2, below the first two.
        ViewAnimator
            .animate(fpShadow)
            .translationY((-DisplayUtil.dip2px(activity, 100F)).toFloat(), DisplayUtil.dip2px(activity, 50F).toFloat()*(num-1))
            .duration(500)
            .start()

        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // A TimerTask runs on the Timer's own background thread; cancelling here ends that
                // thread after this single run.
                timer.cancel()
                //2秒后 动画
                activity.runOnUiThread(Runnable {
                    ViewAnimator
                        .animate(fpShadow)
                        .translationY(DisplayUtil.dip2px(activity, 50F).toFloat()*(viewPutMap[view]!!-1), -DisplayUtil.dip2px(activity, 100F*viewPutMap[view]!!).toFloat())
                        .onStop(object : AnimationListener.Stop{
                            override fun onStop() {
                                removeFloatWindow(view)
                                num--
                            }
                        })
                        .duration(500)
                        .start()
                })
            }
        }, 2000)
        // Set after scheduling, but the task only reads it 2000 ms later, so the map is filled in
        // time.
        viewPutMap[view] = num

    }

    private fun addViewLine(customLayout: View,isFirst: Boolean) {
        num++
        val frameLayout = activity.window.decorView.rootView.findViewById<View>(android.R.id.content) as ContentFrameLayout
        customLayout.tag = "floatView${++tagSeq}"
        frameLayout.addView(customLayout, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        ViewAnimator
                .animate(customLayout)
                .translationY((-DisplayUtil.dip2px(activity, 100F)).toFloat(), DisplayUtil.dip2px(activity, 50F).toFloat()*(num-1))
                .duration(500)
                .start()
        // Only the first-flagged custom view gets an automatic exit; any other stays until
        // removeViewLine is called.
        if(isFirst) {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    //2秒后 动画
                    activity.runOnUiThread(Runnable {
                        ViewAnimator
                                .animate(customLayout)
                                .translationY(DisplayUtil.dip2px(activity, 50F).toFloat()*(viewPutMap[customLayout]!!-1), -DisplayUtil.dip2px(activity, 100F*viewPutMap[customLayout]!!).toFloat())
                                .onStop(object : AnimationListener.Stop{
                                    override fun onStop() {
                                        removeFloatWindow(customLayout)
                                        num--
                                    }
                                })
                                .duration(500)
                                .start()
                    })
                }
            }, 2000)
        }
        viewPutMap[customLayout] = num

    }

    /**
     * 删除自定义View
     */
    fun removeViewLine(customLayout: View) {
        removeFloatWindow(customLayout)
    }
    companion object {
        private var instance: Can? = null
            get() {
                // Lazily created on first read, so get()'s !! never meets null.
                if (field == null) {
                    field = Can()
                }
                return field
            }
            set(value) {
                field = value
            }

        fun get(): Can {
            return instance!!
        }
    }

    /**
     * Holds this activity for every later inflate and frame lookup.
     */
    fun init(activity: Activity) {
        this.activity = activity
    }

    /**
     * 本地吐司
     * msg 吐司内容
     */
    fun showSuccess(msg: String) {
        addViewLine(msg,true)
    }

    fun showFail(msg: String) {
        // Uses the same message path as showSuccess, so it too dismisses itself after two seconds.
        addViewLine(msg,false)
    }

    internal fun removeFloatWindow(customLayout: View): Int {
        val frameLayout = activity.window.decorView.rootView.findViewById<View>(android.R.id.content) as ContentFrameLayout
        var removeNum = 0
        var i = 0
        while (i < frameLayout.childCount) {
            // Matching is by tag, and each view's tag comes from a counter that never drops, so
            // one call removes only that view.
            if (frameLayout.getChildAt(i).tag != null && frameLayout.getChildAt(i).tag == customLayout.tag) {
                frameLayout.removeViewAt(i)
                removeNum++
                i--
            }
            i++
        }
        return removeNum
    }

    private fun removeAllFloatWindow(): Int {
        val frameLayout = activity.window.decorView.rootView.findViewById<View>(android.R.id.content) as ContentFrameLayout
        var removeNum = 0
        var i = 0
        while (i < frameLayout.childCount) {
            // Removes any child whose tag text contains "floatView", whichever call added it.
            if (frameLayout.getChildAt(i).tag != null && frameLayout.getChildAt(i).tag.toString().contains("floatView") ) {
                frameLayout.removeViewAt(i)
                removeNum++
                i--
            }
            i++
        }
        return removeNum
    }
}
