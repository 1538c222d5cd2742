/*
 * Checks the order of home dialogs. The switch-city screen requested through AddressService is
 * held while the update dialog may still show, and is started when the update dialog reports
 * failure. The sale dialog's callback runs only on a later update report, once no held intent
 * remains.
 */
package cn.dalvotix.hyd.lib.utils.homedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import cn.dalvotix.hyd.lib.utils.address.AddressService;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogManagerTest {

    @Test
    public void theSwitchCityScreenWaitsForTheUpdateDialogThenTheSaleDialogShows() {
        Application app = RuntimeEnvironment.getApplication();
        HomeDialogManager dialogs = HomeDialogManager.Companion.getInstance();
        HomeDialogExtra extra = HomeDialogExtra.INSTANCE;
        // With the update dialog enabled, the switch-city intent is held instead of being started
        // at once.
        dialogs.setAbleUpdateDialog(true);
        Robolectric.buildActivity(android.app.Activity.class).setup();
        CurrentCityBean city = new CurrentCityBean();
        city.id = "1";
        // 4099 is passed to showSwitchCityDialog as given.
        new AddressService().showSwitchCityDialog(city, 4099);
        assertNull(shadowOf(app).getNextStartedActivity()); // held while the update dialog may show

        boolean[] sale = {false};
        // The sale dialog reports success first; its callback only sets a flag and must not run
        // yet.
        dialogs.onBack(new HomeDialogEvent(extra.getTYPE_SALE(), extra.getSTATUS_SUCCESS(), () -> sale[0] = true));
        dialogs.onBack(new HomeDialogEvent(extra.getTYPE_UPDATE(), extra.getSTATUS_FAILED(), null));
        // The first update failure releases the held switch-city intent, which carries this data
        // URI.
        assertEquals(Uri.parse("app://store.example/address/change"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(!sale[0]);
        // A second update failure finds no held intent.
        dialogs.onBack(new HomeDialogEvent(extra.getTYPE_UPDATE(), extra.getSTATUS_FAILED(), null));
        assertTrue(sale[0]); // no intent left: the sale dialog's turn
    }
}
