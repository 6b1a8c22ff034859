/*
 * Loads a resource id into the given ImageView through Glide, scaled with fitCenter and tied to
 * this Activity's lifecycle.
 */
package com.telvotor.kotlindpwork.event

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

fun Activity.showFit(id: Int, imageView: ImageView) {
    Glide.with(this)
        .load(id)
        .apply(
            RequestOptions()
                .fitCenter() //图片大小充满imageview
                .placeholder(0) //加载图片展示的图片
        ).into(imageView)
}
