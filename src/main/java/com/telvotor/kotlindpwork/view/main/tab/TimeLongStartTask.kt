/*
 * Timer task that, when fired, hands a TimeLongRunTask to the screen's runUi.
 */
package com.telvotor.kotlindpwork.view.main.tab

import java.util.TimerTask

class TimeLongStartTask(val screen:LampListScreen):TimerTask(){
    override fun run() {
        screen.runUi(TimeLongRunTask(this))
    }
}
