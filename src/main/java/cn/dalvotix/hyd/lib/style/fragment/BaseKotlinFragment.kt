/*
 * Gives Kotlin screens a content view inflated from a layout resource, placed inside
 * BaseYHFragment's wrapper, and answers ILoginCheck from the host activity. doCreateView inflates
 * the resource into contentView, and the base class then wraps it with the error cover.
 * onViewCreated calls afterView afterwards, so subclasses can use contentView there.
 */
package cn.dalvotix.hyd.lib.style.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dalvotix.hyd.lib.style.ILoginCheck

/**
 * Kotlin 页面 Fragment 基类: inflates getContentResource() as contentView and calls afterView once
 * the view is created.
 */
abstract class BaseKotlinFragment : BaseYHFragment(), ILoginCheck {

    /**
     * Set in doCreateView; reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentView: View

    abstract fun getContentResource(): Int

    /** Binds the views of contentView. */
    abstract fun afterView()

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the base onCreateView adds this view to its own
        // FrameLayout, not to container.
        contentView = inflater.inflate(getContentResource(), container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        afterView()
    }

    fun setToolbarTitle(title: Int) {
        // Resolves the string resource and passes the text to BaseYHFragment's setter.
        setToolbarTitle(getString(title))
    }

    override val atyContext: Activity?
        get() = activity

    override val isAtyAlive: Boolean
        get() = activityAlive()

    override fun onLoginActivityResult(result: Int) {
    }
}
