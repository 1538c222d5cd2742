/*
 * Contract for a request that a Subscriber can attach to and detach from.
 */
package cn.dalvotix.hyd.lib.utils.http;

import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;

public interface Publisher {
    <T> Publisher subscribe(Subscriber<T> subscriber);
    void detach();
}
