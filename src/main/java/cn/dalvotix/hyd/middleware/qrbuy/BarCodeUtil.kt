package cn.dalvotix.hyd.middleware.qrbuy

import android.graphics.Bitmap
import android.graphics.Color
import cn.dalvotix.hyd.lib.style.UiUtil

/** 条形码: a digit code as a bar code bitmap; a code that can't be drawn gives a blank one. */
object BarCodeUtil {
    private const val WIDTH = 720
    private const val HEIGHT = 200

    @JvmStatic
    fun createBarCode(code: String?): Bitmap =
        UiUtil.CreateOneDCode(code, WIDTH, HEIGHT)
            ?: Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
}
