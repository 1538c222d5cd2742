/*
 * Does the same selection as the click listener, but when the watched view gains focus, so moving
 * into the custom reason field selects its button; losing focus does nothing.
 */
package cn.dalvotix.hyd.order.detail.view

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import cn.dalvotix.hyd.R

internal class CustomOptionFocusListener(private val radioButton: RadioButton, private val rootView: View) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            radioButton.isChecked = true
            rootView.findViewById<RadioGroup>(R.id.rg_base_dialog_container).check(radioButton.id)

        }
    }

}
