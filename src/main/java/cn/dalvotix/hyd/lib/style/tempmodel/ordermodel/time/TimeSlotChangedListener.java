/*
 * Callback TimeChooserWindow calls after storing the confirmed date and time indices in its bean.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time;

public interface TimeSlotChangedListener {
        void onChanged();
}
