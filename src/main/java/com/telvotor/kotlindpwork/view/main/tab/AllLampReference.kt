/*
 * Gives get and set access to a LampListScreen's allLamp property: get reads it from the bound
 * receiver, and set casts the value to Light before writing it back.
 */
package com.telvotor.kotlindpwork.view.main.tab

import com.telvotor.kotlindpwork.bean.Light
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class AllLampReference(receiver: LampListScreen) : MutablePropertyReference0Impl(
    receiver, LampListScreen::class.java, "allLamp", "getAllLamp()Lcom/telvotor/kotlindpwork/bean/Light;", 0
) {
    override fun get(): Any? {
       return (receiver as LampListScreen).allLamp
    }

    override fun set(value: Any?) {
        (receiver as LampListScreen).allLamp = value as Light
    }
}
