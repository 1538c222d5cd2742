/*
 * Detects phone shakes from the accelerometer and runs a callback. register(callback) fetches the
 * sensor manager and vibrator on first use, creates or re-targets a single ShakeListener, and
 * registers it; unregister detaches that same listener. The listener accepts samples at least 150
 * ms apart and measures how much acceleration changed since the last accepted sample, scaled by
 * the elapsed time. When that value reaches the threshold, it vibrates for 200 ms and calls the
 * callback. The no-argument register wires in a callback that opens a QR code activity, and
 * showShakeTip builds a dialog once and reuses it.
 */
package cn.dalvotix.hyd.lib.style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.lib.style.widget.CustomerAlertDialog;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.util.ManuFacturerUtil;
import cn.zenviro.android.sutils.storage.SharedStore;

public class ShakeHelper {
    private Activity activity;
    private SensorManager sensorManager; // 定义传感器管理器
    private Vibrator vibrator; // 震动器
    private ShakeListener shakeListener;
    private CustomerAlertDialog shakeDialog;
    private float lastX, lastY, lastZ; // 用于记录上一次摇晃坐标
    private final long minIntervalMs = 150; // 两次摇动最小的时间
    private long lastShakeTime; // 上一次摇动的时间
    /**
     * Set to 20 on MIUI or ZTE devices and 30 elsewhere; the scaled change computed in
     * onSensorChanged is compared against it.
     */
    private final int shakeThreshold;

    public ShakeHelper(Activity activity) {
        if (ManuFacturerUtil.isMIUI() || ManuFacturerUtil.isZTE()) {
            shakeThreshold = 20;
        } else {
            shakeThreshold = 30;
        }
        this.activity = activity;
    }

    public void closeShakeDialog() {
        if (shakeDialog != null) {
            shakeDialog.dismiss();
        }
    }

    public void register() {
        if (AuthManager.getInstance().isEnterpriseLogin()) {
            return;
        }
        // Registers nothing when shaking is turned off in the shared store or when the login is an
        // enterprise one.
        if (SharedStore.getInstance().isShakeEnabled()) {
            this.register(new ShakeCallback() {
                @Override
                public void onShake() {
                    Log.d("CTY", "shake callback....");
                    Intent jumpIntent = new Intent().setClassName(activity, "cn.dalvotix.hyd.scancode.qrshopping.QRCodeActivity");
                    activity.startActivity(jumpIntent);
                    // Stops listening after the jump; without this, each later shake would start
                    // the QR code activity again.
                    ShakeHelper.this.unregister();
                }
            });
        }
    }

    public void register(ShakeCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }

        // Keeps a single listener instance because unregister removes exactly this object;
        // creating a new one on each call would leave the earlier one still registered.
        if (shakeListener == null) {
            shakeListener = new ShakeListener(callback);
        } else {
            shakeListener.setShakeCallback(callback);
        }
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void showShakeTip() {
        if (shakeDialog == null) {
            shakeDialog = new CustomerAlertDialog(activity);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.shake_dialog, null);
            // Tapping anywhere on the tip content dismisses the dialog.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shakeDialog.dismiss();
                }
            });
            shakeDialog.setContentView(contentView);
        }
        shakeDialog.show();
    }

    /**
     * Does nothing if register never ran. The listener object is kept, so a later register call
     * reuses it with its last readings.
     */
    public void unregister() {
        if (sensorManager != null && shakeListener != null)
            sensorManager.unregisterListener(shakeListener);
    }

    public interface ShakeCallback {
        public void onShake();
    }

    private class ShakeListener implements SensorEventListener {
        ShakeCallback callback;

        ShakeListener(ShakeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x, y, z;
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                long currentTime = System.currentTimeMillis();
                long timeInterval = currentTime - lastShakeTime; // 获得两次检测到摇动的时间间隔
                // lastShakeTime only advances when a sample is accepted, so every accepted
                // interval is at least 150 ms.
                if (timeInterval < minIntervalMs) { // 如果两次摇动的时间之差小于150，则不认为晃动
                    return;
                }
                lastShakeTime = currentTime;
                x = event.values[0]; // x轴方向的重力加速度，向右为正
                y = event.values[1]; // y轴方向的重力加速度，向前为正
                z = event.values[2]; // z轴方向的重力加速度，向上为正
                // 计算三轴变化值
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float deltaZ = z - lastZ;
                lastX = x;
                lastY = y;
                lastZ = z;
                double delta = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
                // Change per 100 ms. A delta of 6 over 150 ms gives 4, below either threshold; a
                // delta of 45 over 150 ms gives 30, which meets both.
                double deltaDdivideTime = delta / timeInterval * 100;
                if (deltaDdivideTime >= shakeThreshold && callback != null) { // 如果加速度变化量达到阈值，则认为手机摇晃
                    // 开启震动
                    vibrator.vibrate(200);
                    callback.onShake();
                }
            }
        }

        public void setShakeCallback(ShakeCallback callback) {
            this.callback = callback;
        }

    }
}
