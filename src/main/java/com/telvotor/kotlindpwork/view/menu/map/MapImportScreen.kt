/*
 * Lets the user set the map image for the current user by taking a photo (upload button) or
 * picking one from the gallery (down button). Both paths handle their result the same way. They
 * keep the compressed path of the first returned item in the shared MapListScreen.mapPicPath. They
 * then update that user's first map row, or insert a new row keyed by username. Finally they raise
 * the refreshMap event and close the screen after 300 ms.
 */
package com.telvotor.kotlindpwork.view.menu.map

import androidx.fragment.app.Fragment
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.itface.RunUi
import com.ralvanix.dpwork.util.DTime
import com.ralvanix.dpwork.util.FileOpenHelper
import com.ralvanix.dpwork.util.GlideEngine
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.core.CoreApp
import com.telvotor.kotlindpwork.database.table.MapTable
import com.telvotor.kotlindpwork.databinding.MapImportScreenLayoutBinding
import com.telvotor.kotlindpwork.event.EventRun
import com.telvotor.kotlindpwork.util.DatabaseHelper
import com.telvotor.kotlindpwork.util.TouchExt
import com.telvotor.kotlindpwork.view.menu.MapListScreen
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureWindowAnimationStyle

@DpStatus(blackFont = false)
class MapImportScreen : BaseScreenKt<MapImportScreenLayoutBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(): MapImportScreen{
            return MapImportScreen()
        }
    }

    /**
     * Wires the three buttons; each of the two image actions is started from the doThing callback
     * of TouchExt.alpTouch rather than from a click listener.
     */
    override fun mainInit() {
        here.backBt.setOnClickListener { pop() }

        here.uploadBt.setOnTouchListener { view, event -> TouchExt.alpTouch(view,event,object : TouchExt.TouchExtListener{
            override fun doThing() {
                openCamera(this@MapImportScreen,object : OnResultCallbackListener<LocalMedia>{
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        runUi(object : RunUi{
                            override fun run() {
                                // A null or empty result does nothing at all, so the screen stays
                                // open and no row is written.
                                if(result != null && result.size > 0) {
                                    // Only the first item is used, matching the single-selection
                                    // mode set in openCamera; the compressed path, not the
                                    // original, is what gets stored.
                                    MapListScreen.mapPicPath = result[0].compressPath
                                    val m = DatabaseHelper.get().mapListUser(CoreApp.nowKey.username)
                                    // If the user already has several map rows, only the first one
                                    // returned is updated; with none, a new row is inserted, so
                                    // repeated imports reuse one row.
                                    if(m.size > 0){
                                        m[0].imageName = MapListScreen.mapPicPath!!
                                        DatabaseHelper.get().updateMap(m[0])
                                    }else{
                                        val mm = MapTable()
                                        mm.imageName = MapListScreen.mapPicPath!!
                                        mm.keyUsername = CoreApp.nowKey.username
                                        DatabaseHelper.get().insertMap(mm)
                                    }
                                    // The refresh event is raised only after the database write,
                                    // so a reload driven by it reads the new image name.
                                    EventRun(EventRun.refreshMap)
                                    // Waits 300 ms before leaving, so the event is raised while
                                    // this screen is still shown.
                                    DTime.one().run(300L, object : DTime.DTimeUtilListener{
                                        override fun run() {
                                            pop()
                                        }
                                    })
                                }
                            }
                        })
                    }

                    // Cancelling the camera leaves the screen open and the stored map unchanged.
                    override fun onCancel() {}
                })
            }
        }) }

        here.downBt.setOnTouchListener { view, event -> TouchExt.alpTouch(view,event,object : TouchExt.TouchExtListener{
            override fun doThing() {
                // The gallery path passes a listener whose handling matches the camera path line
                // for line, so a change to one branch must be repeated in the other.
                FileOpenHelper.imgSelect(this@MapImportScreen, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        runUi(object : RunUi{
                            override fun run() {
                                // As with the camera, an empty or null gallery result leaves the
                                // screen and database untouched.
                                if(result != null && result.size > 0) {
                                    MapListScreen.mapPicPath = result[0].compressPath
                                    val m = DatabaseHelper.get().mapListUser(CoreApp.nowKey.username)
                                    if(m.size > 0){
                                        m[0].imageName = MapListScreen.mapPicPath!!
                                        DatabaseHelper.get().updateMap(m[0])
                                    }else{
                                        val mm = MapTable()
                                        mm.imageName = MapListScreen.mapPicPath!!
                                        mm.keyUsername = CoreApp.nowKey.username
                                        DatabaseHelper.get().insertMap(mm)
                                    }
                                    EventRun(EventRun.refreshMap)
                                    DTime.one().run(300L, object : DTime.DTimeUtilListener{
                                        override fun run() {
                                            pop()
                                        }
                                    })
                                }
                            }
                        })
                    }
                    // Cancelling the gallery is likewise a no-op.
                    override fun onCancel() {

                    }
                })
            }
        }) }
    }

    /**
     * Swipe-to-go-back is disabled, so the screen closes only through the back button or after a
     * successful import.
     */
    override fun isSwipe(): Boolean {
        return false
    }

    /**
     * Opens with a horizontal transition.
     */
    override fun screenOpenAnim(): BaseScreen.SCREEN {
        return BaseScreen.SCREEN.Horizontal
    }

    /**
     * 打开相机拍照
     */
    private fun openCamera(fragment: Fragment, listener: OnResultCallbackListener<LocalMedia>) {
        /**
         * 自定义相机
         */
        val windowAnimationStyle = PictureWindowAnimationStyle()
        // Sets both the enter and exit animation of the camera window, which is passed to the
        // selector below.
        windowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out)
        // The selector delivers its outcome to the given listener, calling onResult or onCancel;
        // compressed copies are written to the app cache directory.
        PictureSelector.create(fragment)
            .openCamera(PictureMimeType.ofImage())
            .imageSpanCount(4) // 每行显示个数 int
            .selectionMode(1) // 单选
            .isPreviewImage(true) // 是否可预览图片 true or false
            .isCamera(true) // 是否显示拍照按钮 true or false
            .imageFormat(".jpeg") // 拍照保存图片格式后缀
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .compressSavePath(_dpInitCore.cacheDir.path) // 压缩图片保存地址
            .setOutputCameraPath("/CustomPath") // 自定义拍照保存路径
            .isEnableCrop(false)
            .isCompress(true)
            .hideBottomControls(true)
            .isGif(true)
            .isOpenClickSound(false)
            .isPreviewEggs(true)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .synOrAsy(true)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .setPictureWindowAnimationStyle(windowAnimationStyle) // 自定义相册启动退出动画
            .forResult(listener)
    }
}
