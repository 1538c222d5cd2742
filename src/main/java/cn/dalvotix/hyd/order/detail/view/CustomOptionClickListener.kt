/*
 * Marks the given radio button checked on click and makes the rg_base_dialog_container group
 * inside rootView select it by id, so rootView must contain that group.
 */
package cn.dalvotix.hyd.order.detail.view

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import cn.dalvotix.hyd.R

internal class CustomOptionClickListener(private val radioButton: RadioButton, private val rootView: View) : View.OnClickListener {
    override fun onClick(it: View) {
        radioButton.isChecked = true
        rootView.findViewById<RadioGroup>(R.id.rg_base_dialog_container).check(radioButton.id)
    }
}
