package cn.dalvotix.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Outside Robolectric's class loader no Application has called YLog.init. */
public class YLogBeforeInitTest {

    @Test
    public void aPrintBeforeInitThrows() {
        try {
            YLog.i("too early");
            fail();
        } catch (RuntimeException e) {
            assertEquals("YLog must be init first!!", e.getMessage());
        }
    }
}
