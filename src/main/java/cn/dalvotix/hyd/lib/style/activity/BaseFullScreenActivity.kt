/*
 * Base activity that hides the title bar and sets the fullscreen window flag before the superclass
 * onCreate runs; subclasses must supply the main content layout id.
 */
package cn.dalvotix.hyd.lib.style.activity

import android.os.Bundle
import android.view.Window
import android.view.WindowManager

abstract class BaseFullScreenActivity : BaseYHActivity() {
    abstract override fun getMainContentResId(): Int
    override fun onCreate(savedInstanceState: Bundle?) {
        // 隐藏标题基类
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Called last because window features must be requested before any content view is added.
        super.onCreate(savedInstanceState)
    }
}
