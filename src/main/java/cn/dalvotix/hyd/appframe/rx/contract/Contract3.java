/*
 * Adds a third separately typed request and result on top of the two-load contract.
 */
package cn.dalvotix.hyd.appframe.rx.contract;

public interface Contract3 {

  interface ContractView3<T1,T2,T3> extends Contract2.ContractView2<T1,T2>{
    void bindData3(T3 data);     //加载数据完成回调
  }

  interface Presenter3<R1,R2,R3> extends Contract2.Presenter2<R1,R2>{
    void loadData3(R3 req);  //加载数据
  }
}
