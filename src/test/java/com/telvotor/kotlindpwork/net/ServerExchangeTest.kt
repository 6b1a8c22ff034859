package com.telvotor.kotlindpwork.net

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import com.prohua.dove.Dove
import com.ralvanix.dpwork.annotation.net.DoveInit
import com.ralvanix.dpwork.core.kotlin.DpApplicationKt
import com.ralvanix.smarthome.socket.WsListener
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.TokenBean
import com.telvotor.kotlindpwork.socket.WebSocketUtil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.DpServer

/** The app's client code registers over HTTP, then logs in over the websocket, at the server that dpwork.host names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerExchangeTest {
    object Api {
        @DoveInit(interfaceClass = JobTask::class, url = "http://203.0.113.1:8082/")
        lateinit var jobTask: JobTask
    }

    private val listener = object : WsListener {
        val frames = mutableListOf<BaseEn<*>>()
        var token: TokenBean? = null
        override fun connected() = WebSocketUtil.obj.sendAny(BaseEn<TokenBean>().apply { r = 1002; c = 100; d = token })
        override fun failed() {}
        override fun disconnected() {}
        override fun msg(text: String?) {
            frames.add(Gson().fromJson(text, BaseEn::class.java))
        }
    }

    @Before
    fun start() = DpServer.start(DpServer.HTTP_PORT, DpServer.WS_PORT, File("stubs/server/bin"))

    @After
    fun stop() {
        WebSocketUtil.obj.removeListener(listener)
        WebSocketUtil.obj.closeWebSocket()
        DpServer.stop()
    }

    private fun <T> await(get: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no answer from the server")
    }

    @Test
    fun registerThenWebsocketLogin() {
        DpApplicationKt().bindDoveInit(Api)
        var login: BaseEn<TokenBean>? = null
        Dove.flyLifeOnlyNet(
            Api.jobTask.autoLoginMany(JobTask.serviceAppName, "k1?,?k2", "p1?,?p2", "K1?,?K2", "1.0", "Android"),
            object : IResult<BaseEn<TokenBean>>() {
                override fun complete(data: BaseEn<TokenBean>?, error: Throwable?, code: Int) {
                    login = data
                }
            })
        assertEquals(200, await { login }.c)
        listener.token = login!!.d
        WebSocketUtil.obj.addListener(listener)
        WebSocketUtil.obj.connect()
        val ack = await { listener.frames.firstOrNull() }
        assertEquals(1103 to 200, ack.r to ack.c)
    }
}
