package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.util.DTime
import com.telvotor.kotlindpwork.bean.Light
import kotlin.jvm.internal.Ref

suspend fun connectAddLights(screen:ScanScreen,lightMain:Ref.ObjectRef<Light?>){
    try {
        for(light in screen.lightAddList){
            // The main light is held back and added after every other light.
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
    // The loading dialog closes two seconds later even when adding threw.
    DTime.one().run(2000){
        screen.loadingDialog?.closeEx()
    }
}
