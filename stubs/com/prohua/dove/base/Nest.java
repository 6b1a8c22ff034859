// Stand-in for com.prohua.dove.base.Nest (not served): the settings Dove.birth builds its client from.
package com.prohua.dove.base;

import java.util.HashMap;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class Nest {
    public String baseUrl;
    public final HashMap<String, String> globalParams = new HashMap<>();
    public final HashMap<String, String> headers = new HashMap<>();
    public int connectTime = 10;
    public int disconnectTime = 10;
    public Class<?> interfaceClass;

    public static Nest build() {
        return new Nest();
    }

    public Nest setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public Nest addGlobalParams(HashMap<String, String> params) {
        globalParams.putAll(params);
        return this;
    }

    public Nest addHeaders(HashMap<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    /** Seconds. */
    public Nest setConnectTime(int seconds) {
        connectTime = seconds;
        return this;
    }

    /** Seconds allowed for reading and writing. */
    public Nest setDisconnectTime(int seconds) {
        disconnectTime = seconds;
        return this;
    }

    public Nest setInterfaceClass(Class<?> interfaceClass) {
        this.interfaceClass = interfaceClass;
        return this;
    }

    /** The Kotlin caller reads the annotation's Class element as a KClass. */
    public Nest setInterfaceClass(KClass<?> interfaceClass) {
        return setInterfaceClass(JvmClassMappingKt.getJavaClass(interfaceClass));
    }
}
