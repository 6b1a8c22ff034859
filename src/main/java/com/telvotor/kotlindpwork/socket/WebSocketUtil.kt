/*
 * Keeps one OkHttp WebSocket to the address in JobTask.serviceSocketIp and passes its events on to
 * registered WsListener objects. connect opens the socket when none exists and starts a 3-second
 * timer that keeps calling connect until serviceState turns true or zhuState is set.
 * EchoWebSocketListener runs on OkHttp threads and only posts Message codes to mHandler, so
 * listener calls and serviceState updates happen on the looper thread that built the singleton.
 * Failure and disconnect clear the socket through closeCurrent and reconnect. closeWebSocket and
 * destroy set zhuState, which stops the timer and the disconnect-driven retries.
 */
package com.telvotor.kotlindpwork.socket

import android.os.Handler
import android.os.Message
import com.ralvanix.smarthome.socket.WsListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.net.JobTask
import com.telvotor.kotlindpwork.weight.util.L
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketUtil private constructor() {

    /**
     * Built lazily by connect; destroy shuts its dispatcher down and clears it, so a later connect
     * makes a fresh client.
     */
    private var sClient: OkHttpClient? = null
    /**
     * Duplicates are kept out by addListener; mHandler walks this list by index on its looper
     * thread.
     */
    private val wsListeners: MutableList<WsListener> = ArrayList()
    /**
     * Null means no socket; connect only opens a new one then, and closeCurrent, closeWebSocket
     * and destroy reset it to null.
     */
    private var sWebSocket: WebSocket? = null
    /**
     * Set true by closeWebSocket and destroy; while it is true, connect starts no retry timer, a
     * running timer cancels itself, and DISCONNECT does not reconnect.
     */
    private var zhuState: Boolean = false
    /**
     * True after CONNECT, false after FAILE or DISCONNECT; the retry timer stops once it reads
     * true.
     */
    private var serviceState: Boolean = false
    /**
     * Set true by the MESSAGE branch when a frame has r 3 and c 250; read by the check in runDo.
     */
    private var hasJump: Boolean = false

    /**
     * 状态监测定时器
     */
    private var timerLoop: Timer? = null
    /**
     * 心跳定时器
     */
    private var timerJump: Timer? = null
    /**
     * 心跳校验定时器
     */
    private var timerJumpYan: Timer? = null

    /**
     * obj is created when the companion is first touched, so the no-argument Handler() in mHandler
     * binds to the Looper of that thread, which must have one.
     */
    companion object {
        /**
         * The first four are Message.what codes for mHandler; 1000 is the WebSocket normal-closure
         * status code.
         */
        private const val FAILE = 404
        private const val CONNECT = 100
        private const val MESSAGE = 200
        private const val DISCONNECT = 101
        private const val NORMAL_CLOSURE_STATUS = 1000

        /**
         *
         * 外部获取单例入口
         *
         */
        var obj: WebSocketUtil = WebSocketUtil()
    }


    /**
     * The timer task re-enters this method on the same monitor, which the JVM allows. Example with
     * the server down: connect at t=0 schedules a tick at 3 s; that tick sees serviceState false
     * and calls connect, which cancels the running timer and schedules a new one, so retries come
     * about every 3 s until CONNECT arrives or zhuState is set.
     */
    @Synchronized
    fun connect() {

        if (null == sClient) {
            sClient = OkHttpClient()
        }

        // A socket still waiting to open is kept, so repeated calls do not stack up connection
        // attempts.
        if (null == sWebSocket) {
            val request = Request.Builder().url(JobTask.serviceSocketIp).build()
            val listener = EchoWebSocketListener()
            sWebSocket = sClient!!.newWebSocket(request, listener)
        }

        // Dropping the old timer first means timerLoop owns at most one retry loop at a time.
        if (null != timerLoop) {
            timerLoop!!.cancel()
            timerLoop = null
        }

        if (!zhuState) {
            val loop = Timer()
            timerLoop = loop
            loop.schedule(object : TimerTask() {
                override fun run() {
                    // Locks the outer instance rather than the TimerTask, so this check and
                    // connect are serialized with the other synchronized methods.
                    synchronized(this@WebSocketUtil) {
                        if (zhuState) {
                            loop.cancel()
                            // connect may already have installed a newer timer; the field is
                            // cleared only if it still holds this one.
                            if (timerLoop === loop) {
                                timerLoop = null
                            }
                            L.i("主动关闭重连监听")
                        } else if (!serviceState) {
                            connect()
                            L.i("连接通信服务器中")
                        } else {
                            L.i("重新检测连接状态，通信服务器已经连接，解除监听")
                            loop.cancel()
                            if (timerLoop === loop) {
                                timerLoop = null
                            }
                        }
                    }
                }
            },
                3000, 3000
            )

        }

    }

    @Synchronized
    fun send(str: String) {
        // Does nothing when no socket is open; the Boolean from WebSocket.send, which is false
        // when the socket is closing or its queue is full, is not read.
        sWebSocket?.send(str)
    }

    @Synchronized
    fun sendAny(json: Any) {
        // Serialization errors from Gson are caught here and only printed.
        try {
            sWebSocket?.send(Gson().toJson(json))
        } catch (e: Exception) {
            System.out.print("sendAny error")
        }

    }

    /**
     * Duplicate registrations are ignored, so each listener gets each event once.
     */
    fun addListener(wsListener: WsListener) {
        if (!wsListeners.contains(wsListener)) {
            wsListeners.add(wsListener)
        }
    }

    fun removeListener(wsListener: WsListener?) {
        wsListeners.remove(wsListener)
    }

    private fun runDo() {
        if (null != timerJumpYan) {
            timerJumpYan!!.cancel()
            timerJumpYan = null
        }
        timerJumpYan = Timer()
        timerJumpYan!!.schedule(object : TimerTask() {
            override fun run() {
                if (!hasJump) {
                    //心跳失败
                    L.i("心跳失败，断开，等待重连")
                    if (null != sWebSocket) {
                        //关闭连接
                        sWebSocket!!.close(NORMAL_CLOSURE_STATUS, "Goodbye!")
                        sWebSocket = null
                    }
                    //自动重连
                    connect()
                }

            }

        }, 1000)

    }

    /**
     * Closes and clears sWebSocket when webSocket is it (or none is open); false, with nothing
     * done, for a stale socket that an earlier connect left behind.
     */
    @Synchronized
    private fun closeCurrent(webSocket: WebSocket): Boolean {
        if (null != sWebSocket && webSocket !== sWebSocket) {
            return false
        }
        if (null != sWebSocket) {
            //关闭连接
            sWebSocket!!.close(NORMAL_CLOSURE_STATUS, "Goodbye!")
            sWebSocket = null
        }
        return true
    }

    /**
     * OkHttp calls these on its own threads; each one only hands the event to mHandler, except
     * onClosing.
     */
    private inner class EchoWebSocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            L.i("连接成功")
            val message = Message()
            message.what = WebSocketUtil.CONNECT
            mHandler.sendMessage(message)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = Message()
            message.what = WebSocketUtil.MESSAGE
            message.obj = text
            mHandler.sendMessage(message)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answering the peer's close frame completes the closing handshake, after which
            // onClosed follows.
            webSocket.close(NORMAL_CLOSURE_STATUS, null)
            L.i("连接断开中")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            L.i("连接断开")
            // A close from a stale socket is ignored, so it cannot mark the current connection
            // down or start a second reconnect.
            if (!closeCurrent(webSocket)) return

            val message = Message()
            message.what = WebSocketUtil.DISCONNECT
            mHandler.sendMessage(message)

        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            L.i("连接失败")

            if (!closeCurrent(webSocket)) return

            val message = Message()
            message.what = WebSocketUtil.FAILE
            mHandler.sendMessage(message)

        }
    }

    /**
     * Handler() with no Looper argument uses the creating thread's Looper; every listener callback
     * and state flag below is touched on that thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                WebSocketUtil.FAILE -> {
                    for (i in 0 until wsListeners.size) {
                        wsListeners[i].failed()
                    }
                    serviceState = false
                    L.i("通信服务器连接失败，重新连接")
                    // Besides the retry timer, failure, and disconnect unless closed on purpose,
                    // call connect at once.
                    connect()
                }
                WebSocketUtil.CONNECT -> {
                    for (i in 0 until wsListeners.size) {
                        wsListeners[i].connected()
                    }
                    serviceState = true
                }
                WebSocketUtil.MESSAGE -> {
                    // Each text frame is parsed as BaseEn<Any> only to read r and c; listeners
                    // still receive the raw string.
                    val myType = object : TypeToken<BaseEn<Any>>() {
                    }.type
                    val en = Gson().fromJson<BaseEn<*>>(msg.obj.toString(), myType)
                    if (en.r == 3 && en.c == 250) {
                        hasJump = true
                    }

                    for (i in wsListeners.indices) {
                        wsListeners[i].msg(msg.obj.toString())
                    }

                }
                WebSocketUtil.DISCONNECT -> {

                    //断开连接
                    for (i in 0 until wsListeners.size) {
                        wsListeners[i].disconnected()
                    }
                    serviceState = false
                    L.i("通信服务器被断开，重新连接")
                    // Deliberate closes by closeWebSocket or destroy stop here; any other drop
                    // reconnects.
                    if (!zhuState) {
                        connect()
                    }

                }
            }

        }
    }

    @Synchronized
    fun closeWebSocket() {
        // Setting zhuState before closing makes the running retry timer cancel itself on its next
        // tick, and the DISCONNECT that follows skips reconnecting.
        zhuState = true
        if (null != sWebSocket) {
            sWebSocket!!.close(NORMAL_CLOSURE_STATUS, "Goodbye!")
            sWebSocket = null
        }
    }

    @Synchronized
    fun destroy() {
        // Unlike closeWebSocket, this also shuts down the client's executor and drops the client;
        // a later connect would build a new one.
        zhuState = true
        if (null != sWebSocket) {
            sWebSocket!!.close(NORMAL_CLOSURE_STATUS, "Goodbye!")
            sWebSocket = null
        }
        if (null != sClient) {
            sClient!!.dispatcher.executorService.shutdown()
            sClient = null
        }

    }

}
