/*
 * Creates bus handlers lazily by reflection: a fixed table maps each host to a class name, and
 * registerBusObjectWithHost instantiates that class through its public no-argument constructor and
 * registers it with Bus. A single shared instance, built on the first getInstance call, holds the
 * table.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.bus;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class BusManager {

    private final HashMap<String, String> hostClassNames = new HashMap<>();

    private BusManager() {
        init();
    }

    /**
     * Only the "cart" host is listed, so a new handler needs an entry here or requests for its
     * host end in the error thrown below.
     */
    public void init() {
        hostClassNames.put("cart", "cn.dalvotix.hyd.lib.style.dbmanager.bus.CartBus");
    }

    public IBizBusObject registerBusObjectWithHost(String host) {
        IBizBusObject busObject = null;
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        String className = hostClassNames.get(host);
        if (!TextUtils.isEmpty(className)) {
            try {
                // The named class must implement IBizBusObject and have a public no-argument
                // constructor; any reflection failure prints the stack trace and returns null.
                busObject = (IBizBusObject) Class.forName(className).getConstructor().newInstance();
                if (Bus.register(host, busObject)) {
                    return busObject;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            } catch (InstantiationException e) {
                e.printStackTrace();
                return null;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // An empty host already returned null above, but a host missing from the table ends in
            // an IllegalAccessError instead.
            throw new IllegalAccessError("not find " + host + ", forget register it ?");
        }

        // registration was refused
        return null;
    }

    private static BusManager instance;

    public static BusManager getInstance() {
        if (instance == null) {
            instance = new BusManager();
        }

        return instance;
    }
}
