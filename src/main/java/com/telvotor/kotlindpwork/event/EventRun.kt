/*
 * Publishes a typed notification on the application-wide event bus. Creating an EventRun posts it
 * at once, keyed by this class's name, and listeners read the type code and the optional data.
 */
package com.telvotor.kotlindpwork.event

import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider

class EventRun(var type: Int, var data: Any? = null) {

    /**
     * Because posting happens in init, each construction sends an event even if the object is
     * discarded. type should be one of the companion codes.
     */
    init {
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(EventRun::class.java.name, this, 0)
    }

    companion object {
        const val refreshDevice = 0
        const val refreshHomeBt = 1
        const val closeOperationScreen = 2
        const val refreshScene = 3
        const val refreshGroup = 4
        const val lampListTabBt = 5
        const val mainScreenLong = 6
        const val mainConnectLoading = 7
        const val closeToMainScreen = 8
        const val refreshDeviceSensor = 9
        const val refreshScanDevice = 10
        const val refreshScanTypeDevice = 11
        const val loginFinished = 12
        const val initData = 13
        const val refreshMap = 14
        const val refreshGatewayList = 15
        const val mainConnectLoadingExt = 16

        const val bleOtaProEvent = 254
        const val bleEvent = 255
    }

}
