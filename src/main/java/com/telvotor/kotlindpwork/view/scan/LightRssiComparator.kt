/*
 * Sorts lights with the strongest signal first, so RSSI -40 comes before -70; equal RSSI values
 * order by descending secondaryType.
 */
package com.telvotor.kotlindpwork.view.scan

import com.telvotor.kotlindpwork.bean.Light

object LightRssiComparator : Comparator<Light> {
    override fun compare(lightA: Light?, lightB: Light?): Int {
        // A null light throws NullPointerException.
        return if (lightA!!.rssi == lightB!!.rssi) {
            lightB.secondaryType.compareTo(lightA.secondaryType)
        } else {
            lightB.rssi.compareTo(lightA.rssi)
        }
    }
}
