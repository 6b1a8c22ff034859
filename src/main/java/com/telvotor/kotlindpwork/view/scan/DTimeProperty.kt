/*
 * Holds a reflective reference that reads and writes the dTime field of any ScanOneScreen.
 */
package com.telvotor.kotlindpwork.view.scan

import com.ralvanix.dpwork.util.DTime

import kotlin.reflect.KMutableProperty1

val dTimeProperty: KMutableProperty1<ScanOneScreen, DTime> = ScanOneScreen::dTime
