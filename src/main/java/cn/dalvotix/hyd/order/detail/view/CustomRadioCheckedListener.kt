/*
 * Keeps the radio group in step with a button that it does not track itself: when that button
 * turns checked, the group is told to check its id, and unchecking is ignored.
 */
package cn.dalvotix.hyd.order.detail.view

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import cn.dalvotix.hyd.R

internal class CustomRadioCheckedListener(private val rootView: View, private val radioButton: RadioButton) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            rootView.findViewById<RadioGroup>(R.id.rg_base_dialog_container).check(radioButton.id)
        }
    }

}
