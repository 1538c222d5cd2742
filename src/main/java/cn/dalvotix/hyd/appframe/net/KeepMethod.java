/*
 * Marker interface with no members that classes can implement.
 */
package cn.dalvotix.hyd.appframe.net;

public interface KeepMethod {
}
