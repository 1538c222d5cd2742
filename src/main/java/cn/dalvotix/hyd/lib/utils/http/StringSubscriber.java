/*
 * Subscriber typed to String results, such as raw JSON text.
 */
package cn.dalvotix.hyd.lib.utils.http;

import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;

public interface StringSubscriber extends Subscriber<String>{
}
