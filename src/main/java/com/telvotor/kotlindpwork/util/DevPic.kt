/*
 * Picks a mipmap icon resource for a Light, first by its mainType and then by its secondaryType.
 * Dimming and colour-temperature lamps share one secondary-type scheme: the ARK normal light gets
 * variant 0, the radar or motion sensor light gets variant 1, and the radar or motion sensor light
 * 2 gets variant 2. Time controls, radar illumination sensors and unrecognised main types also use
 * the connection status to choose between two images.
 */
package com.telvotor.kotlindpwork.util

import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.bean.Light
import com.telink.bluetooth.light.ConnectionStatus

class DevPic {


    companion object{

        /**
         * A recognised main type whose secondary type matches none of its branches leaves the
         * chain and gets ark_light_on from the last return, whatever its connection status. For
         * example, a dimming lamp whose secondary type is ARKControl ends up there.
         */
        fun show(light:Light):Int{

            if (light.mainType == Light.deviceMainTypeDimmingLamp){

                if (light.secondaryType == Light.deviceSecondaryTypeARKNormalLight){

                    return R.mipmap.ic_lamp_signle0
                } else if (light.secondaryType == Light.deviceSecondaryTypeRadarIlluminationSensorLight ||
                    light.secondaryType == Light.deviceSecondaryTypeMotionIlluminationSensorLight){

                    return R.mipmap.ic_lamp_signle1
                } else if (light.secondaryType == Light.deviceSecondaryTypeRadarIlluminationSensorLight2 ||
                    light.secondaryType == Light.deviceSecondaryTypeMotionIlluminationSensorLight2){

                    return R.mipmap.ic_lamp_signle2
                }
            } else if (light.mainType == Light.deviceMainTypeColorTemperatureLamp){

                if (light.secondaryType == Light.deviceSecondaryTypeARKNormalLight){

                    return R.mipmap.ic_lamp_cct0
                } else if (light.secondaryType == Light.deviceSecondaryTypeRadarIlluminationSensorLight ||
                    light.secondaryType == Light.deviceSecondaryTypeMotionIlluminationSensorLight){

                    return R.mipmap.ic_lamp_cct1
                } else if (light.secondaryType == Light.deviceSecondaryTypeRadarIlluminationSensorLight2 ||
                    light.secondaryType == Light.deviceSecondaryTypeMotionIlluminationSensorLight2){

                    return R.mipmap.ic_lamp_cct2
                }
            } else if (light.mainType == Light.deviceTypeSwitch){

                // Both switch models share one controller icon, and the icon does not depend on
                // the connection status.
                if (light.secondaryType == Light.deviceSecondaryTypeARKControl || light.secondaryType == Light.deviceSecondaryTypeARKControl10){

                    return R.mipmap.icon_controller_64
                }
            } else if (light.mainType == Light.deviceTypeDimmingControl){

                if (light.secondaryType == Light.deviceSecondaryTypeARKControl6VerticalButton ||
                    light.secondaryType == Light.deviceSecondaryTypeARKControl6SquareButton){

                    return R.mipmap.ark_switch
                }
            } else if (light.mainType == Light.deviceTypeARKTimeControl){

                if (light.secondaryType == Light.deviceSecondaryTypeARKControl6VerticalButton ||
                    light.secondaryType == Light.deviceSecondaryTypeARKControl6SquareButton){

                    // Only OFFLINE selects the _n image; every other ConnectionStatus value gets
                    // the _h image.
                    if (light.connectionStatus == ConnectionStatus.OFFLINE){

                        return R.mipmap.ic_tab_3_n
                    } else {

                        return R.mipmap.ic_tab_3_h
                    }
                }
            } else if (light.mainType == Light.deviceTypeRadarIlluminationSensor){

                // Radar illumination sensors ignore secondaryType entirely, so every sensor of
                // this main type gets one of these two icons.
                if (light.connectionStatus == ConnectionStatus.OFFLINE){

                    return R.mipmap.ic_tab_5_n
                } else {

                    return R.mipmap.ic_tab_5_h
                }
            } else {

                // Unrecognised main types are the only default case whose icon follows the
                // connection status.
                return if (light.connectionStatus == ConnectionStatus.OFFLINE) R.mipmap.ark_light_offline else R.mipmap.ark_light_on
            }

            // Reached only by the unmatched secondary types of the branches above, which return no
            // value of their own.
            return R.mipmap.ark_light_on
        }
    }
}
