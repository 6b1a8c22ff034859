// Stand-in for com.biubiu.eventbus.EventBusInitializer (not served): keeps the Application the bus's view models live in.
package com.biubiu.eventbus

import android.app.Application

object EventBusInitializer {
    lateinit var application: Application

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }
}
