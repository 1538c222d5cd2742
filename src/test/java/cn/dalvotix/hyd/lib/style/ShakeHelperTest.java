/*
 * Checks how ShakeHelper reacts to accelerometer readings on a plain Robolectric activity. phone()
 * registers an accelerometer with the shadow SensorManager, and shake() sends that sensor a pair
 * of x readings 200 ms apart. The tests then look at which activity was started and how long the
 * vibrator ran. One test triggers a hard shake for a member user, and the other a hard shake for
 * an enterprise user.
 */
package cn.dalvotix.hyd.lib.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;

import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.utils.auth.AuthInfo;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.auth.AuthStateType;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class ShakeHelperTest {
    private Activity mActivity;
    private SensorManager mSensors;

    @Before
    public void phone() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mSensors = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        // shake() names the sensor via getDefaultSensor, so an accelerometer must be registered
        // first.
        shadowOf(mSensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** Two readings at least 200 ms apart (ShakeHelper reads the wall clock) that differ by x. */
    private void shake(float x) throws InterruptedException {
        for (float v : new float[]{0, x}) {
            shadowOf(mSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(mSensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{v, 0, 0}).build());
            // Sleeping after each reading keeps successive events at least 200 ms apart on the
            // wall clock, including across back-to-back shake calls.
            Thread.sleep(200);
        }
    }

    @Test
    public void aHardShakeVibratesAndOpensTheScanScreenOnce() throws Exception {
        new ShakeHelper(mActivity).register();
        shake(20); // 20 over 200 ms or more: at most 10, under the threshold
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        // A jump of 300 in x within about 200 ms is far above what the soft shake gave.
        shake(300);
        assertEquals("cn.dalvotix.hyd.scancode.qrshopping.QRCodeActivity",
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        // The hard shake also ran the vibrator for 200 ms.
        assertEquals(200, shadowOf((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // A second hard shake starts nothing, so the screen opens once per helper.
        shake(300);
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void anEnterpriseUserGetsNoShake() throws Exception {
        StubHost.start();
        // The server's user is stored again with the enterprise login state instead of the member
        // state that StubHost.login sets.
        AuthInfo info = new Gson().fromJson(StubHost.login(mActivity), AuthInfo.class);
        info.userStateType = AuthStateType.USER_STATE_NORMAL_ENTERPRISE_LOGIN;
        AuthManager.getInstance().tokenChanged(info, false);
        new ShakeHelper(mActivity).register();
        shake(300);
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }
}
