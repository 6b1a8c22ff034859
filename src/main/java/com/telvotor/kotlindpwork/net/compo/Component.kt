/*
 * Runs each account login as a network request through Dove.flyLifeOnlyNet, wrapping the matching
 * CoreApp.jobTask call with the service name, version "1.0" and platform "Android". Each callback
 * checks the result and then hands it to the caller's IResult. On code 200 with a non-null
 * payload, the main login and the multi-account login save the returned token in three places: a
 * WorkCore field, shared preferences and a Dove global header. The two multi-account calls read
 * every KeyTable row and join each field with the "?,?" separator. loginWeb pushes a token over
 * the WebSocket instead of calling the server.
 */
package com.telvotor.kotlindpwork.net.compo

import com.ralvanix.dpwork.util.ShPrefUtil
import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.TokenBean
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.core.WorkCore
import com.telvotor.kotlindpwork.database.table.KeyTable
import com.telvotor.kotlindpwork.net.IResult
import com.telvotor.kotlindpwork.net.JobTask
import com.telvotor.kotlindpwork.net.inter.ComponentInterface
import com.telvotor.kotlindpwork.socket.WebSocketUtil
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.weight.util.L
import com.prohua.dove.Dove

class Component : ComponentInterface {
    override fun mainRegisterData(
        username: String,
        password: String,
        observable: IResult<BaseEn<TokenBean>>
    ) {
        Dove.flyLifeOnlyNet(
            CoreApp.jobTask.mainRegisterData(JobTask.serviceAppName, username, password, "1.0", "Android"),
            object : IResult<BaseEn<TokenBean>>() {
                override fun complete(data: BaseEn<TokenBean>?, error: Throwable?, code: Int) {
                    // The token is saved only when the code is 200 and the payload is non-null; in
                    // any other case nothing is stored, but the caller is still told.
                    if (code == 200) {
                        if (data != null && data.d != null) {
                            WorkCore.mainToken = data.d!!
                            // The main token is kept under the "CoreToken" key and the "mainToken"
                            // header, apart from the "token" key and header that autoLoginMany
                            // writes.
                            ShPrefUtil.setPrefString("CoreToken", WorkCore.mainToken!!.token)
                            Dove.addGlobalHeader("mainToken", data.d!!.token)
                            L.i("添加头mainToken")
                        }
                    }
                    // This runs for every outcome and comes after the token is saved, so the
                    // caller can rely on WorkCore.mainToken when it sees a success.
                    observable.complete(data, error, code)
                }
            }
        )
    }

    override fun mainDataChild(observable: IResult<BaseEn<TokenBean>>) {
        // The rows are joined in list order, for example usernames a, b, c become "a?,?b?,?c". An
        // empty table sends empty strings.
        val list: List<KeyTable> = DatabaseHelper.get().keyAll()
        var username = ""
        for ((i, table) in list.withIndex()) {
            if (i == 0)
                username += table.username
            else
                username += "?,?" + table.username
        }
        // Names are joined in the same row order as usernames, so the values at each position
        // belong to the same account.
        var name = ""
        for ((i, table) in list.withIndex()) {
            if (i == 0)
                name += table.name
            else
                name += "?,?" + table.name
        }
        Dove.flyLifeOnlyNet(
            CoreApp.jobTask.mainDataChild(JobTask.serviceAppName, username, name
            ),
            object : IResult<BaseEn<TokenBean>>() {
                override fun complete(data: BaseEn<TokenBean>?, error: Throwable?, code: Int) {
                    if (code == 200) {
                        L.i("子账户登录成功")
                    }
                    observable.complete(data, error, code)
                }
            }
        )
    }

    override fun autoLogin(
        username: String,
        password: String,
        name: String,
        observable: IResult<BaseEn<TokenBean>>
    ) {
        Dove.flyLifeOnlyNet(
            CoreApp.jobTask.autoLogin(JobTask.serviceAppName, username, password, name, "1.0", "Android"),
            object : IResult<BaseEn<TokenBean>>() {
                override fun complete(data: BaseEn<TokenBean>?, error: Throwable?, code: Int) {
                    // On success this call does not change WorkCore, preferences or headers; it
                    // only forwards the result.
                    if (code == 200) {
                        if (data != null && data.d != null) {

                        }
                    }
                    observable.complete(data, error, code)
                }
            }
        )
    }

    override fun autoLoginMany(observable: IResult<BaseEn<TokenBean>>) {
        val list: List<KeyTable> = DatabaseHelper.get().keyAll()
        var username = ""
        for ((i, table) in list.withIndex()) {
            if (i == 0)
                username += table.username
            else
                username += "?,?" + table.username
        }
        // Passwords are joined in the same order and with the same separator as usernames and
        // names.
        var password = ""
        for ((i, table) in list.withIndex()) {
            if (i == 0)
                password += table.password
            else
                password += "?,?" + table.password
        }
        var name = ""
        for ((i, table) in list.withIndex()) {
            if (i == 0)
                name += table.name
            else
                name += "?,?" + table.name
        }
        Dove.flyLifeOnlyNet(
            CoreApp.jobTask.autoLoginMany(JobTask.serviceAppName, username, password, name, "1.0", "Android"),
            object : IResult<BaseEn<TokenBean>>() {
                override fun complete(data: BaseEn<TokenBean>?, error: Throwable?, code: Int) {
                    if (code == 200) {
                        if (data != null && data.d != null) {
                            // The token goes into WorkCore.token, the "token" preference and the
                            // "token" header, apart from the main account's token.
                            WorkCore.token = data.d!!
                            ShPrefUtil.setPrefString("token", WorkCore.token!!.token)
                            Dove.addGlobalHeader("token", data.d!!.token)
                            L.i("添加头token")
                        }
                    }
                    observable.complete(data, error, code)
                }
            }
        )
    }

    override fun loginWeb(tokenBean: TokenBean) {
        // The token is wrapped in a BaseEn with r set to 1004 and c set to 100, then sent over the
        // socket with no server response handled here.
        val en = BaseEn<TokenBean>()
        en.r = 1004
        en.c = 100
        en.d = tokenBean
        WebSocketUtil.obj.sendAny(en)
    }
}
