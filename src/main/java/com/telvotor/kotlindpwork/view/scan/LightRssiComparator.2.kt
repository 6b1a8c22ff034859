/*
 * Orders lights for sorting, strongest signal first.
 */
package com.telvotor.kotlindpwork.view.scan

import com.telvotor.kotlindpwork.bean.Light

internal object LightRssiComparator: Comparator<Light?> {
    override fun compare(lhs: Light?, rhs: Light?): Int {
        // Higher rssi sorts first, so -40 comes before -60. On a tie, the higher secondaryType
        // comes first. A null argument throws NullPointerException through the !! operator.
        return if (lhs!!.rssi == rhs!!.rssi) rhs.secondaryType
            .compareTo(lhs.secondaryType) else
            rhs.rssi.compareTo(lhs.rssi)
    }
}
