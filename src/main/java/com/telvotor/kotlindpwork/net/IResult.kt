/*
 * Turns the don and die callbacks of Dover into one complete(data, error, code) call that each
 * subclass implements.
 */
package com.telvotor.kotlindpwork.net

import com.telvotor.kotlindpwork.bean.BaseEn
import com.prohua.dove.Dover
import io.reactivex.disposables.Disposable

abstract class IResult<T> : Dover<T>() {
    override fun don(d: Disposable?, t: T) {
        if (t == null) {
            complete(null, null, 404)
            return
        }
        // A BaseEn result passes its own c as the code; a null result, any other type, or a
        // failure from die reports 404.
        if (t is BaseEn<*>) {
            complete(t as T, null, (t as BaseEn<*>).c)
        } else complete(t, null, 404)
    }

    override fun die(d: Disposable?, throwable: Throwable) {
        throwable.printStackTrace()
        complete(null, throwable, 404)
    }

    abstract fun complete(data: T?, error: Throwable?, code: Int)
}
