package com.ralvanix.dpwork.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ralvanix.dpwork.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.Objects;

/**
 * Opens the picture selector with one shared configuration, for images or videos, from an Activity
 * or a Fragment.
 */
public class FileOpenHelper {

    public static void imgSelect(Activity activity, final OnResultCallbackListener listener) {
        // 进入相册
        PictureWindowAnimationStyle style = new PictureWindowAnimationStyle();
        // The gallery opens sliding up and closes sliding down.
        style.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 单选
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".jpeg")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compressSavePath(activity.getCacheDir().getPath())// 压缩图片保存地址
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .isEnableCrop(false)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 图片小于多少 kb 不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureWindowAnimationStyle(style)// 自定义相册启动退出动画
                .forResult(listener);// 结果回调
    }

    /**
     * These are the same settings as imgSelect for an Activity; only the media shown changes to
     * videos.
     */
    public static void videoSelect(Activity activity, final OnResultCallbackListener listener) {
        // 进入相册
        PictureWindowAnimationStyle style = new PictureWindowAnimationStyle();
        style.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 单选
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".jpeg")// 拍照保存图片格式后缀,
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compressSavePath(activity.getCacheDir().getPath())// 压缩图片保存地址
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .isEnableCrop(false)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 图片小于多少 kb 不压缩
                .synOrAsy(true)//同步true或異步false 壓縮 默認同步
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureWindowAnimationStyle(style)// 自定义相册启动退出动画
                .forResult(listener);// 结果回调
    }

    /**
     * These are the same settings as the Activity version, with the selector started from the
     * fragment.
     */
    public static void imgSelect(Fragment fragment, final OnResultCallbackListener listener) {
        // 进入相册
        PictureWindowAnimationStyle style = new PictureWindowAnimationStyle();
        style.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 单选
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".jpeg")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compressSavePath(Objects.requireNonNull(fragment.getActivity()).getCacheDir().getPath())// 压缩图片保存地址
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .isEnableCrop(false)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 图片小于多少 kb 不压缩
                .synOrAsy(true)//同步true或異步false 壓縮 默認同步
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureWindowAnimationStyle(style)// 自定义相册启动退出动画
                .forResult(listener);// 结果回调
    }

    /**
     * These are the same settings as videoSelect for an Activity, with the selector started from
     * the fragment.
     */
    public static void videoSelect(Fragment fragment, final OnResultCallbackListener listener) {
        // 进入相册
        PictureWindowAnimationStyle style = new PictureWindowAnimationStyle();
        style.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 单选
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".jpeg")// 拍照保存图片格式后缀,
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compressSavePath(Objects.requireNonNull(fragment.getActivity()).getCacheDir().getPath())// 压缩图片保存地址
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .isEnableCrop(false)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 图片小于多少 kb 不压缩
                .synOrAsy(true)//同步true或異步false 壓縮 默認同步
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureWindowAnimationStyle(style)// 自定义相册启动退出动画
                .forResult(listener);// 结果回调
    }
}
