/*
 * Callbacks for connection success, failure and closing, and for received text, which may be null.
 */
package com.ralvanix.smarthome.socket

interface WsListener {
    fun connected()
    fun failed()
    fun disconnected()
    fun msg(text: String?)
}
