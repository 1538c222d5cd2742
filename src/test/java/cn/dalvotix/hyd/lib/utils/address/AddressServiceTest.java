/*
 * Drives location resolution from start to end. An activity coming up starts a Bluetooth
 * discovery, discover replays the system broadcasts for that discovery, and each finished round
 * ends with a LocationEvent in STATUS_FINISHED. Whether a location fix exists comes from the
 * hyd.location system property. Without a fix, the default city stays and the delivery address has
 * an empty latitude. With a fix, pausing and resuming the screen starts a second round, and the
 * devices found in it decide the shop.
 */
package cn.dalvotix.hyd.lib.utils.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.utils.address.event.LocationEvent;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class AddressServiceTest {
    /**
     * Gets one entry per finished LocationEvent; its size tells which round has ended.
     */
    private final List<LocationEvent.Status> mFinished = new ArrayList<>();
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Before
    public void listen() {
        StubHost.reset();
        EventBusHelper.register(this);
    }

    @After
    public void stop() {
        EventBusHelper.unregister(this);
        // The property is cleared so a fix set by this test does not carry over to later tests in
        // the same JVM.
        System.clearProperty("hyd.location");
    }

    @Subscribe
    public void onEvent(LocationEvent event) {
        if (event.getStatus() == LocationEvent.Status.STATUS_FINISHED) {
            mFinished.add(event.getStatus());
        }
    }

    /** The system's discovery: started, the devices found, finished. */
    private void discover(String... nameAddressRssi) {
        mApp.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        for (int i = 0; i < nameAddressRssi.length; i += 3) {
            BluetoothDevice device = ShadowBluetoothDevice.newInstance(nameAddressRssi[i + 1]);
            shadowOf(device).setName(nameAddressRssi[i]);
            // The RSSI extra is put as a short, parsed from the string.
            mApp.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_RSSI, Short.parseShort(nameAddressRssi[i + 2])));
        }
        // Cancelling discovery makes isDiscovering false again, so the wait in the second round
        // sees a new discovery start.
        mAdapter.cancelDiscovery();
        mApp.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    }

    @Test
    public void withoutAFixTheDefaultCityStaysAndAFixNearAShopTakesItsBluetoothShop() throws Exception {
        // Bluetooth permissions, the LE feature and an enabled adapter are set up so that
        // discovery can start under Robolectric.
        shadowOf(mApp).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(mApp.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        mAdapter.enable();

        // no fix (hyd.location unset): Bluetooth is asked instead and finds no shop's device
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The test waits for the scan to begin, then ends it with no devices found.
        assertTrue(StubHost.await(mAdapter::isDiscovering));
        discover();
        assertTrue(StubHost.await(() -> mFinished.size() == 1));
        assertEquals("", AddressPreference.getInstance().getDeliverAddress().location.lat);
        CurrentCityBean city = AddressPreference.getInstance().getCurrentSelectCity();
        assertEquals("1", city.id);
        assertEquals("福州", city.name);

        // back in the foreground with a fix 240 m from shop S001: its device (the strongest named one) picks it
        System.setProperty("hyd.location", "26.0720,119.3010,福州市,仓山区");
        // The property is set before pause and resume, so the foreground pass that follows reads
        // the fix.
        screen.pause();
        // Lets pending work run between pause and resume.
        Start.settle(1);
        screen.resume();
        assertTrue(StubHost.await(mAdapter::isDiscovering));
        // Phone has the strongest signal at -30, then T1 at -60 and SUNMI-P2 at -80.
        discover("Phone", "0C:1A:10:00:00:99", "-30", "SUNMI-P2", "0C:1A:10:00:00:02", "-80", "T1", "0C:1A:10:00:00:01", "-60");
        assertTrue(StubHost.await(() -> mFinished.size() == 2));
        DeliverAddressModel address = AddressPreference.getInstance().getDeliverAddress();
        // The delivery address holds two decimals (26.0720 becomes "26.07", 119.3010 becomes
        // "119.30"), while the current location city keeps "26.072".
        assertEquals("26.07", address.location.lat);
        assertEquals("119.30", address.location.lng);
        assertEquals("城南店", address.address.area);
        // The selected city stays "1" from the first round.
        assertEquals("1", AddressPreference.getInstance().getCurrentSelectCity().id);
        assertEquals("26.072", AddressPreference.getInstance().getCurrentLocationCity().location.lat);
        assertTrue(AddressPreference.getInstance().isDeliver());
    }
}
