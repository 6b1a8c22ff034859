/*
 * Declares the Retrofit service behind the app's network calls, one method per endpoint. Most
 * endpoints are form or multipart POSTs under a {serviceAppName} path segment, and they return
 * RxJava Observables of BaseEn, whose c value IResult hands on as the result code. downFile is the
 * exception: it returns a plain Call for a streamed download. The companion object holds mutable
 * connection settings. They are built once from a JVM system property when the class is first
 * loaded.
 */
package com.telvotor.kotlindpwork.net

import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.ListBean
import com.telvotor.kotlindpwork.bean.OtaBinBean
import com.telvotor.kotlindpwork.bean.TokenBean
import com.telvotor.kotlindpwork.bean.UserDataBaseBean
import com.telvotor.kotlindpwork.bean.WifiTimerInfoTable
import com.telvotor.kotlindpwork.database.table.WifiTable
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface JobTask {

    /**
     * 开放数据请求
     * serviceAppName/registerDataMany       多数据者
     * serviceAppName/registerData           单一数据者
     */
    @FormUrlEncoded
    @POST("{serviceAppName}/registerData")
    fun autoLogin(
        @Path("serviceAppName")
        serviceAppName: String,

        @Field("username")
        username: String,

        @Field("password")
        password: String,

        @Field("name")
        name: String?,

        @Field("appVersion")
        appVersion: String?,

        @Field("platform")
        platform: String?
    ): Observable<BaseEn<TokenBean>>

    @FormUrlEncoded
    @POST("{serviceAppName}/registerDataMany")
    fun autoLoginMany(
        @Path("serviceAppName")
        serviceAppName: String,

        @Field("username")
        username: String,

        @Field("password")
        password: String,

        @Field("name")
        name: String?,

        @Field("appVersion")
        appVersion: String?,

        @Field("platform")
        platform: String?
    ): Observable<BaseEn<TokenBean>>

    /**
     * 管理者数据请求
     * serviceAppName/mainRegisterData   大区
     * serviceAppName/mainDataChild      小区
     */
    @FormUrlEncoded
    @POST("{serviceAppName}/mainRegisterData")
    fun mainRegisterData(
        @Path("serviceAppName")
        serviceAppName: String,

        @Field("username")
        username: String,

        @Field("password")
        password: String,

        @Field("appVersion")
        appVersion: String,

        @Field("platform")
        platform: String
    ): Observable<BaseEn<TokenBean>>

    /**
     * Sends no credentials, only child and childName. Any session the server needs has to come
     * from the request itself, because this method adds no token header.
     */
    @FormUrlEncoded
    @POST("{serviceAppName}/mainDataChild")
    fun mainDataChild(
        @Path("serviceAppName")
        serviceAppName: String,

        @Field("child")
        child: String,

        @Field("childName")
        childName: String
    ): Observable<BaseEn<TokenBean>>

    /**
     * 数据同步
     */
    @Multipart
    @POST("{serviceAppName}/uploadDataBase")
    fun uploadDataBase(
        @Path("serviceAppName")
        serviceAppName: String,

        @Header("token")
        token: String,

        @Part
        username: MultipartBody.Part,

        @Part
        file: MultipartBody.Part
    ): Observable<BaseEn<UserDataBaseBean>>

    /**
     * 获取用户最近数据
     */
    @FormUrlEncoded
    @POST("{serviceAppName}/getUserLastDB")
    fun getUserLastDB(
        @Path("serviceAppName")
        serviceAppName: String,

        @Field("username")
        username: String
    ): Observable<BaseEn<UserDataBaseBean>>

    /**
     * 获取wifi表
     */
    @FormUrlEncoded
    @POST("{serviceAppName}/wifiDeviceList")
    fun wifiDeviceList(
        @Path("serviceAppName")
        serviceAppName: String,

        @Field("userName")
        username: String
    ): Observable<BaseEn<ListBean<WifiTable>>>

    /**
     * 删除Wifi表
     */
    @FormUrlEncoded
    @POST("{serviceAppName}/delWifiDevice")
    fun delWifiDevice(
        @Path("serviceAppName")
        serviceAppName: String,

        @Field("devId")
        devId: String
    ): Observable<BaseEn<Any>>

    /**
     * 创建wifi定时器
     */
    @FormUrlEncoded
    @POST("{serviceAppName}/createWifiTimer")
    fun createWifiTimer(
        @Path("serviceAppName")
        serviceAppName: String,

        @Field("devId")
        devId: String,

        @Field("dateMode")
        dateMode: String,

        @Field("year")
        year: String,

        @Field("month")
        month: String,

        @Field("day")
        day: String,

        @Field("week")
        week: String,

        @Field("timeMode")
        timeMode: String,

        @Field("hour")
        hour: String,

        @Field("minute")
        minute: String,

        @Field("sunArc")
        sunArc: String,

        @Field("address")
        address: String,

        @Field("type")
        type: String,

        @Field("d_state")
        d_state: String,

        @Field("d_hue")
        d_hue: String,

        @Field("d_cct")
        d_cct: String,

        @Field("d_level")
        d_level: String
    ): Observable<BaseEn<Any>>

    /**
     * 获取wifi定时器
     */
    @FormUrlEncoded
    @POST("{serviceAppName}/wifiTimerInfo")
    fun wifiTimerInfo(
        @Path("serviceAppName")
        serviceAppName: String,

        @Field("devId")
        devId: String
    ): Observable<BaseEn<ListBean<WifiTimerInfoTable>>>

    /**
     * Returns a ListBean of OtaBinBean for the given type and second values, both sent exactly as
     * the caller formats them.
     */
    @FormUrlEncoded
    @POST("{serviceAppName}/deviceTypeOtaList")
    fun deviceTypeOtaList(
        @Path("serviceAppName")
        serviceAppName: String,

        @Field("type")
        type: String,

        @Field("second")
        second: String
    ): Observable<BaseEn<ListBean<OtaBinBean>>>

    @GET
    @Streaming
    fun downFile(@Url url: String): Call<ResponseBody>

    /**
     * These are plain vars shared by everything that reads them. A reassignment affects only code
     * that reads the value afterwards.
     */
    companion object {

        // Reads the dpwork.host system property once, at class initialisation. If the property is
        // unset, the literal default is used.
        var serviceIpDebugTCP: String = System.getProperty("dpwork.host", "203.0.113.10")
        var serviceSocketIp = "ws://$serviceIpDebugTCP:8187"
        // The interface methods take serviceAppName as a parameter and never read this field. It
        // only takes effect when a caller passes it in.
        var serviceAppName = "losu"

    }
}
