/*
 * Sends DpInitCore's initCore to an overridable mainInit that does nothing by default.
 */
package com.ralvanix.dpwork.core.kotlin

import com.ralvanix.dpwork.core.DpInitCore

open class DpInitCoreKt : DpInitCore(){
    override fun initCore() {
        mainInit()
    }
    open fun mainInit() {
    }
}
