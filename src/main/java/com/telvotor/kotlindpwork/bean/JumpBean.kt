/*
 * Wraps a single Long time, and as a data class it compares by value.
 */
package com.telvotor.kotlindpwork.bean

data class JumpBean(var time: Long)
