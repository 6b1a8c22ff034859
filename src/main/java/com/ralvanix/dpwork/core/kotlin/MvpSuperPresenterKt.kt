/*
 * Presenter base whose annotated fields are filled by reflection. It sees only fields declared on
 * the runtime subclass, because declaredFields leaves out inherited fields.
 */
package com.ralvanix.dpwork.core.kotlin

import com.ralvanix.dpwork.annotation.DpIModel
import com.ralvanix.dpwork.annotation.DpIView
import com.ralvanix.dpwork.mvp.IMvp.MvpView
import com.ralvanix.dpwork.mvp.MvpSuperPresenter

/**
 * mvp的P层基类，构造时注入@DpIModel字段，line时注入@DpIView字段
 */
open class MvpSuperPresenterKt : MvpSuperPresenter() {
    /**
     * bindModel runs in the base class's init, before subclass property initializers. An
     * initializer on the same field would replace the injected model.
     */
    init {
        bindModel()
    }
    /**
     * 将传入的V层实例注入到带@DpIView注解的字段中
     */
    override fun line(mvpView: MvpView) {
        for (field in javaClass.declaredFields)
            if (field.isAnnotationPresent(DpIView::class.java))
                field.annotations.forEach {
                    if (it is DpIView) {
                        field.isAccessible = true
                        // Every DpIView field gets the same view whatever its declared type, and a
                        // mismatched type makes the set throw IllegalArgumentException.
                        field[this] = mvpView
                    }
                }
    }

    /**
     * 在此类中绑定自己的mvp框架必须存在的M层接口
     */
    final override fun bindModel() {
        for (field in javaClass.declaredFields)
            if (field.isAnnotationPresent(DpIModel::class.java))
                field.annotations.forEach {
                    if (it is DpIModel) {
                        field.isAccessible = true
                        // The model class needs an accessible no-argument constructor, or
                        // newInstance throws.
                        field[this] = it.value.java.newInstance()
                    }
                }
    }
}
