/*
 * Marker type for views, parameterized by presenter type but declaring no methods.
 */
package cn.dalvotix.hyd.appframe.rx.contract;

public interface ContractView<P> {
}
