/*
 * Declares the login operations that Component implements: a main account login, child account
 * logins taken from stored keys, and a token broadcast over the WebSocket. The request methods
 * report back through an IResult callback.
 */
package com.telvotor.kotlindpwork.net.inter

import com.telvotor.kotlindpwork.bean.BaseEn
import com.telvotor.kotlindpwork.bean.TokenBean
import com.telvotor.kotlindpwork.net.IResult

interface ComponentInterface {

    fun mainRegisterData(username: String, password: String, observable: IResult<BaseEn<TokenBean>>) //主账户登录

    fun mainDataChild(observable: IResult<BaseEn<TokenBean>>) //子账户登录

    fun autoLogin(username: String, password: String, name: String, observable: IResult<BaseEn<TokenBean>>)//子账户自动登录

    fun autoLoginMany(observable: IResult<BaseEn<TokenBean>>)//子账户多个自动登录

    fun loginWeb(tokenBean: TokenBean)  //广播WebSocket登录
}
