/*
 * Dialog version of the screen base. initView copies thisVB into here and calls mainInit. onAttach
 * wires presenters into annotated fields, then applies the sliding animation, the null animation
 * and blur.
 */
package com.ralvanix.dpwork.core.kotlin

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.ralvanix.dpwork.annotation.DpIPresenter
import com.ralvanix.dpwork.dialog.DialogScreen
import com.ralvanix.dpwork.mvp.IMvp.MvpPresenter

open class DialogScreenKt<T : ViewBinding> : DialogScreen<T>() {
    lateinit var here: T
    override fun initView() {
        // here is lateinit, so mainInit may read it, but reading it before initView throws
        // UninitializedPropertyAccessException.
        here=thisVB
        mainInit()

    }



    /**
     * 在视图绑定赋值给here之后调用，子类可重写此方法执行初始化逻辑
     */
    open fun mainInit() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Presenters are bound before the animation and blur steps run. DialogScreen.onAttach has
        // already registered the configuration callback, which onDestroy unregisters.
        bindPresenter(this)
        bindSlidingAnim(this)
        bindNullAnim(this)
        bindBlur(this)
    }

    override fun bindPresenter(clss: Any) {
        for (field in clss.javaClass.declaredFields)
            if (field.isAnnotationPresent(DpIPresenter::class.java))
                field.annotations.forEach {
                    if (it is DpIPresenter) {
                        field.isAccessible = true
                        mvpPresenter = it.value.java.newInstance() as MvpPresenter<*>
                        // mvpView is set to the dialog itself just before line, so every presenter
                        // is linked to this dialog.
                        mvpView = this
                        mvpPresenter.line(mvpView)
                        field[this] = mvpPresenter
                    }
                }
    }

}
