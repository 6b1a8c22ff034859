/*
 * Gives view-binding screens a `here` property and presenter wiring through reflection. initView
 * copies thisVB into here and then calls mainInit. onAttach sets mvpView first, then binds
 * presenters, child and status, so each presenter gets the view through line.
 */
package com.ralvanix.dpwork.core.kotlin

import android.app.Activity
import androidx.viewbinding.ViewBinding
import com.ralvanix.dpwork.annotation.DpIPresenter
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.mvp.IMvp.MvpPresenter

abstract class BaseScreenKt<T : ViewBinding> : BaseScreen<T>() {
    /**
     * Renaming the generated getter stops it from clashing on the JVM with the explicit getHere
     * below.
     */
    @get:JvmName("getHereVB")
    lateinit var here: T
    fun getHere(): T = here
    override fun initView() {
        here=thisVB
        mainInit()
    }

    /**
     * 在视图绑定赋值给here之后调用，子类可重写此方法执行初始化逻辑
     */
    open fun mainInit() {
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mvpView = thisView()
        bindPresenter(this)
        bindChild(this)
        bindStatus(this)
    }

    override fun bindPresenter(clss: Any) {
        for (field in clss.javaClass.declaredFields)
            if (field.isAnnotationPresent(DpIPresenter::class.java))
                field.annotations.forEach {
                    if (it is DpIPresenter) {
                        field.isAccessible = true
                        // Each annotated field gets a new instance, and mvpPresenter keeps the
                        // last one created.
                        mvpPresenter = it.value.java.newInstance() as MvpPresenter<*>
                        mvpPresenter.line(mvpView)
                        field[this] = mvpPresenter
                    }
                }
    }
}
