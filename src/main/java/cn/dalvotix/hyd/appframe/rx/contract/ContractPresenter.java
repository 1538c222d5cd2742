/*
 * Root presenter contract that requires only init, which Presenter1 and its subtypes inherit.
 */
package cn.dalvotix.hyd.appframe.rx.contract;

public interface ContractPresenter {

  void init();
}
