/*
 * Checks that Robolectric starts the manifest's Application as a YhStoreApplication. It also
 * checks that the class's static getInstance and getContext both return that same object.
 */
package cn.dalvotix.hyd.appframe;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YhStoreApplicationTest {

    @Test
    public void theManifestsApplicationStartsAndIsTheInstance() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof YhStoreApplication);
        assertSame(app, YhStoreApplication.getInstance());
        assertSame(app, YhStoreApplication.getContext());
    }
}
