/*
 * Extends LinkedHashMap with lookup of a key by its insertion position.
 */
package cn.dalvotix.hyd.lib.utils.address.shopbean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 有序Map
 */
public class LinkArrayMap<K, V> extends LinkedHashMap<K, V> {

    public K keyAt(int index) {
        return findKey(index);
    }

    /**
     * Walks the entries in insertion order and counts positions, so each call costs O(index); for
     * example, keys a, b, c with index 1 give b. An index below zero or at least size() returns
     * null.
     */
    private K findKey(int index) {
        int currentIndex = 0;
        for (Map.Entry<K, V> entry : entrySet()) {
            if (index == currentIndex) {
                return entry.getKey();
            }
            currentIndex++;
        }
        return null;
    }
}
