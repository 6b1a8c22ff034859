/*
 * Builds a QR image that carries an encrypted hex string of a KeyTable's credentials and name plus
 * the grade, groups and scenes fields. It frames the QR with the key name underneath and shows it.
 * Callers must set keyTable, and may set grade, groups and scenes, before mainInit runs, because
 * the QR is built once there from those fields. The framed bitmap is kept in the bitmap field so
 * the album button can later write it as a JPEG under an "ARK" folder and announce it to the media
 * store. Grade 1 changes both the QR colour and the permission label.
 */
package com.telvotor.kotlindpwork.view.menu.region

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.MotionEvent
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.ralvanix.dpwork.annotation.DpStatus
import com.ralvanix.dpwork.base.BaseScreen
import com.ralvanix.dpwork.core.kotlin.BaseScreenKt
import com.ralvanix.dpwork.itface.RunUi
import com.ralvanix.dpwork.util.DisplayUtil
import com.ralvanix.dpwork.util.Lag
import com.ralvanix.dpwork.util.ToastUtil
import com.telvotor.kotlindpwork.R
import com.telvotor.kotlindpwork.database.table.KeyTable
import com.telvotor.kotlindpwork.databinding.RegionQrShareScreenLayoutBinding
import com.telvotor.kotlindpwork.util.BigDecimalUtil
import com.telvotor.kotlindpwork.util.BitmapUtils
import com.telink.util.Arrays
import java.io.File
import java.util.ArrayList

/**
 * 区域&分组等详情二维码
 */
@DpStatus(blackFont = false)
class QrShareScreen : BaseScreenKt<RegionQrShareScreenLayoutBinding>() {
    /**
     * Must be assigned before mainInit; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit  var keyTable: KeyTable
    /**
     * A value of 1 selects the blue QR and the higher-permission label; any other value gives
     * black and the normal label.
     */
    var grade = 0
    var groups: List<HashMap<String, String>> = ArrayList()
    var scenes: List<HashMap<String, String>> = ArrayList()
    /**
     * Stays null until mainInit finishes building the QR, or if addTextToQRCode fails; the save
     * step passes it on as is.
     */
    var bitmap: Bitmap? = null

    override fun mainInit() {
        here.backBt.setOnClickListener { pop() }
        // The Thread is only the receiver of run; the block executes on the calling thread
        Thread().run { //初始化二维码
            val color: Int = if (grade == 1){
                Color.rgb(57, 127, 160)
            }else{
                Color.rgb(0, 0, 0)
            }
            // Hex-encodes the encrypted payload with an empty separator, so each byte becomes two
            // hex characters and the QR text is twice the byte count long.
            var conentStr = Arrays.bytesToHexString(BigDecimalUtil.encryptionQRCodeDataWithUsername(keyTable.username,keyTable.password,keyTable.name,grade,groups,scenes),"")
            Lag.i("二维码内容(长度:"+conentStr.length+")")
            val mBit : Array<Bitmap?> = arrayOfNulls(1)
            // Encodes a 1024 px square QR in the grade colour on a white background; the 1x1
            // bitmap is passed as the logo argument.
            mBit[0] = QRCodeEncoder.syncEncodeQRCode(conentStr, 1024, color, Color.parseColor("#ffffff"),
                Bitmap.createBitmap(1,1,Bitmap.Config.ARGB_8888))
            bitmap = addTextToQRCode(keyTable.name,mBit[0])
            runUi(
                RunUi{
                    here.qrImg.setImageBitmap(bitmap)
                }
            )
        }
        // Returning true consumes every touch event, so the dimmed alpha on press is the only
        // feedback, and ACTION_UP does the save.
        here.albumBt.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_UP -> {
                    v.alpha = 1f
                    // The folder must exist or be creatable. A null result is logged and the save is skipped.
                    val dirPath = commonDocumentDirPath("ARK")
                    if (dirPath == null) {
                        Lag.i("保存失败: 无法创建目录")
                        return@setOnTouchListener true
                    }
                    // The file name is the key name plus the current millisecond time, for example
                    // Home_<millis>.jpg, so repeated saves get distinct names unless two land in
                    // the same millisecond.
                    val path = dirPath!!.absolutePath + "/"+keyTable.name+"_"+System.currentTimeMillis()+".jpg"
                    Lag.i("尝试保存:"+path)
                    if (BitmapUtils.bitmap2Path(bitmap,path) == null) {
                        Lag.i("保存失败:"+path)
                        return@setOnTouchListener true
                    }
                    val file = File(path)
                    val values = ContentValues()
                    values.put(MediaStore.MediaColumns.DATA, path)
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    // API 29+ refuses a _data path (IllegalArgumentException); there the scan broadcast below lists the file
                    if (Build.VERSION.SDK_INT < 29) _dpInitCore.contentResolver
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    // The scan broadcast is sent on every API level once the write has succeeded.
                    _dpInitCore.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(file)
                        )
                    )
                    ToastUtil.show(getString(R.string.保存至相册))
                }
                MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            true
        }
        if (grade == 1){
            here.gradeTv.text = getString(R.string.高级权限)
        }else{
            here.gradeTv.text = getString(R.string.普通权限)
        }
    }
    /**
     * Chooses DCIM/<FolderName> on API 30 and above, and <external storage root>/<FolderName>
     * below that, creating the folder with mkdirs; returns null only when the folder was missing
     * and could not be created.
     */
    fun commonDocumentDirPath(FolderName: String): File? {
        var dir: File?
        dir = if (Build.VERSION.SDK_INT >= 30) {
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/" + FolderName)
        } else {
            File(
                Environment.getExternalStorageDirectory().toString() + "/" + FolderName)
        }

        // Make sure the path directory exists.
        if (!dir.exists()) {
            // Make it, if it doesn't exist
            val success = dir.mkdirs()
            if (!success) {
                dir = null
            }
        }
        return dir
    }

    /**
     * Returns null when src is null or when drawing throws.
     */
    private fun addTextToQRCode(text: String, src: Bitmap?): Bitmap? {
        if (src == null) return src
        val w = src.width
        val h = src.height

        // The canvas is 20dp wider and 70dp taller than the QR: 10dp margins at left, right and
        // top, and 60dp below for the caption. For example, if 10dp is 20 px, a 1024 px QR gives
        // 1064 x 1164.
        var newbitmap:Bitmap? = Bitmap.createBitmap(w + DisplayUtil.dip2px(_dpInitCore,20f), h+ DisplayUtil.dip2px(_dpInitCore,70f), Bitmap.Config.ARGB_8888)
        try {
            // 创建画布
            val canvas = Canvas(newbitmap!!)
            // 清除画布
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(src, DisplayUtil.dip2px(_dpInitCore,10f).toFloat(), DisplayUtil.dip2px(_dpInitCore,10f).toFloat(), null)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.rgb(0, 0, 0)
            paint.textSize = DisplayUtil.sp2px(_dpInitCore,30f).toFloat()
            // 计算画笔宽
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            // Centres the caption horizontally from its measured bounds and puts its baseline 20dp
            // above the bottom edge; in the 1064 x 1164 example with 20dp = 40 px, a 300 px wide
            // name starts at x = 382 with its baseline at y = 1124.
            canvas.drawText(text, ((newbitmap.width - bounds.width()) / 2).toFloat(), newbitmap.height.toFloat()-DisplayUtil.dip2px(_dpInitCore,20f), paint)
            canvas.save()
            canvas.restore()
        } catch (e: Exception) {
            e.printStackTrace()
            newbitmap = null
        }
        return newbitmap
    }
    override fun screenOpenAnim(): BaseScreen.SCREEN? {
        return BaseScreen.SCREEN.Horizontal
    }
    override fun isSwipe(): Boolean {
        return false
    }
    companion object {
        @JvmStatic
        fun newInstance(): QrShareScreen {
            return QrShareScreen()
        }
    }
}
