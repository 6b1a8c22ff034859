/*
 * Provides one shared click listener that ignores every click.
 */
package com.telvotor.kotlindpwork.view.setting

import android.view.View

internal object NoOpClickListener: View.OnClickListener {

    override fun onClick(v: View?) {
    }

}
