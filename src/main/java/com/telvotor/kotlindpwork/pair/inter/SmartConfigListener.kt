/*
 * Declares eleven parameterless, Unit-returning callbacks; an implementer must supply every one,
 * since none has a default body.
 */
package com.telvotor.kotlindpwork.pair.inter

interface SmartConfigListener {
     fun start()
     fun initWifiNet()
     fun initServiceNet()
     fun initLoginDataNet()
     fun errorNet()
     fun failConnect()
     fun tcpFailNet()
     fun tcpDisConnectNet()
     fun complete()
     fun cancel()
     fun completeError()
}
