/*
 * Adds each light in lightAddList to the mesh in turn, one awaited call after another, and holds
 * the main light back until the others are done. It then asks DTime to close the loading dialog
 * with a 2000 delay value. The ScanScreen variant also reports the held-back light through a Ref
 * supplied by the caller, and it catches exceptions so that the close is still scheduled.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.util.DTime
import com.telvotor.kotlindpwork.bean.Light

import kotlin.jvm.internal.Ref

// The main light is held back and added to the mesh after all others
suspend fun ScanOneScreen.connectAddLights() {
    val lightMain = Ref.ObjectRef<Light?>()
    lightAddList.forEach {
        if (it.isMainLight()) {
            // Each main light overwrites the previous one, so when several report isMainLight only
            // the last of them is added.
            lightMain.element = it
        } else addDeviceInMesh(it)
    }
    if (lightMain.element != null) addDeviceInMesh(lightMain.element!!)
    // There is no try/catch here, so an exception from addDeviceInMesh means the close is never
    // scheduled.
    DTime.one().run(2000, ConnectAddCloseListener(this))
}

/**
 * After this returns, the caller can read lightMain to see which light was added last.
 */
suspend fun connectAddLights(screen:ScanScreen,lightMain:Ref.ObjectRef<Light?>){
    try {
        for(light in screen.lightAddList){
            if(light.isMainLight()){
                lightMain.element = light
            }else{
                screen.addDeviceInMesh(light)
            }
        }
        lightMain.element?.let {
            screen.addDeviceInMesh(it)
        }
    }catch (e:Exception){
        e.printStackTrace()
    }
    DTime.one().run(2000){
        screen.loadingDialog?.closeEx()
    }
}
