/*
 * Application base that fills annotated fields during initialization. Database fields get
 * instances from DBUtil.capture, and then network client fields get clients built by Dove from
 * DoveInit settings. bindDataBase records the application in applicationCls, and the companion's
 * getStaticDataBate scans that object's fields later.
 */
package com.ralvanix.dpwork.core.kotlin

import androidx.fragment.app.Fragment
import com.ralvanix.dpwork.annotation.DpDataBase
import com.ralvanix.dpwork.annotation.net.DoveInit
import com.ralvanix.dpwork.bean.DBSerializable
import com.ralvanix.dpwork.core.DpApplication
import com.ralvanix.dpwork.util.DBUtil
import com.prohua.dove.Dove
import com.prohua.dove.base.Nest

open class DpApplicationKt : DpApplication() {
    override fun initApplication() {
        super.initApplication()
        // bindDataBase must run first because it sets applicationCls, which getStaticDataBate
        // dereferences with !!. initApp runs last, so subclasses see every annotated field already
        // filled.
        bindDataBase(this)
        bindDoveInit(this)
        initApp()
    }

    open fun initApp() {
    }

    companion object {

        /**
         * 静态的获取数据库注解类中的数据库--kt版
         */
        fun <T : DBSerializable> getStaticDataBate(cx: T): T? {
            // Uses the fields declared on the application class, and matches by reference: only the
            // annotated field holding this exact instance is returned, otherwise null.
            for (field in applicationCls!!.javaClass.declaredFields) {
                // Fields without DpDataBase are skipped, so other fields that hold the same
                // instance are never returned.
                if (null != field.getAnnotation(DpDataBase::class.java)) {
                    field.isAccessible = true
                    try {
                        val o = field[applicationCls]
                        if (o as DBSerializable === cx)
                            return o as T
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    }

                }
            }
            return null
        }
    }

    override fun bindDoveInit(cls: Any) {
        for (field in cls.javaClass.declaredFields) {
            val annotation = field.getAnnotation(DoveInit::class.java)
            annotation ?. let {
                try {
                    field.isAccessible = true
                    val abs = System.getProperty("dpwork.host")?.let { annotation.url.replace(Regex("(?<=//)[^:/]+"), it) } ?: annotation.url
                    val ss = annotation.globalParams
                    val ss1 = annotation.headers
                    val connectTime = annotation.connectTime
                    val disConnectTime = annotation.disConnectTime
                    val globalParams = HashMap<String, String>()
                    for (aa in ss) {
                        // Each entry is split on ':' and only the first two parts are kept, so
                        // "token:abc" maps token to abc. In "k:v:w" everything after v is lost.
                        // The first entry with no ':' ends the loop, and later entries are
                        // dropped.
                        val ss2 = aa.split(":".toRegex()).toTypedArray()
                        if (ss2.size < 2)
                            break
                        globalParams[ss2[0]] = ss2[1]
                    }
                    val hhs = HashMap<String, String>()
                    for (aa in ss1) {
                        val ss2 = aa.split(":".toRegex()).toTypedArray()
                        if (ss2.size < 2)
                            break
                        hhs[ss2[0]] = ss2[1]
                    }
                    val nest = Nest.build()
                        .setBaseUrl(abs)
                        .addGlobalParams(globalParams).addHeaders(hhs)
                        .setConnectTime(connectTime)
                        .setDisconnectTime(disConnectTime).setInterfaceClass(annotation.interfaceClass)
                    // The built client is stored on this instance, not on cls.
                    field[this] = Dove.birth(baseContext, nest)
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Fragment.InstantiationException) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun bindDataBase(clss: Any) {
        applicationCls = clss
        for (field in clss.javaClass.declaredFields)
            if (field.isAnnotationPresent(DpDataBase::class.java))
                field.annotations.forEach {
                    if (it is DpDataBase) {
                        field.isAccessible = true
                        // The class named by the annotation is passed to DBUtil.capture, and the
                        // result is stored in the field.
                        field[this] = DBUtil.capture(it.value.java) as DBSerializable?
                    }
                }
    }
}
