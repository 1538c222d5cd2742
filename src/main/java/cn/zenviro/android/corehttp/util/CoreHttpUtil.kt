/*
 * Groups reflection and formatting helpers: turning a model into a map, reading a subscriber's
 * generic type, reaching the application context, checking network state and building a key-sorted
 * parameter string.
 */
package cn.zenviro.android.corehttp.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.full.memberProperties

object CoreHttpUtil {

    fun <R : Any> convertModelToMap(t: R): MutableMap<String, Any> {
        val map = mutableMapOf<String,Any>()
        // Reads every Kotlin member property by reflection and skips null values, so a model with
        // name="a" and age=null gives {name=a}.
        t.javaClass.kotlin.memberProperties.forEach { prop->
            val value = prop.get(t)
            if (value != null) map[prop.name] = value
        }
        return map.toMutableMap()
    }

    fun getClassType(any: Any): Type? {
        // Takes the first interface the object's class directly implements and returns its first
        // type argument; if that interface is not parameterized, the cast throws
        // ClassCastException.
        val genericInterfaces = any.javaClass.genericInterfaces[0]
        return (genericInterfaces as ParameterizedType).actualTypeArguments[0]
            ?: throw ClassCastException("subscriber interface cast type failed")
    }

    /**
     * Calls ActivityThread.currentActivityThread().getApplication() by reflection so callers need
     * not pass a Context; any exception returns null.
     */
    internal fun getContext(): Context? {
        try {
            val activityThread = Class.forName("android.app.ActivityThread")
            val currentActivityThread = activityThread.getMethod("currentActivityThread").invoke(activityThread)
            return currentActivityThread::class.java.getMethod("getApplication").invoke(currentActivityThread) as Context
        } catch (e: Exception) {
        }
        return null
    }

    fun isNetWorkActive(context: Context): Boolean {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val ni = cm.activeNetworkInfo
            // Counts as active only when an active network exists and reports itself connected;
            // any exception gives false.
            return ni!=null && ni.isConnected && ni.state == NetworkInfo.State.CONNECTED
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Sorts keys in natural string order and appends each key directly followed by its value with
     * no separators, so {b=2, a=1} yields a StringBuilder holding "a1b2".
     */
    fun sortParams(map: Map<String, String>) = map.toSortedMap(Comparator<String> { o1, o2 -> o1.compareTo(o2) }).entries.fold(StringBuilder()) { s, entry->
        s.append(entry.key).append(entry.value)
    }
}
