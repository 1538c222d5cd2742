/*
 * Adds a second, separately typed request and result to the single-load view and presenter
 * contract.
 */
package cn.dalvotix.hyd.appframe.rx.contract;

public interface Contract2 {

  interface ContractView2<T1,T2> extends Contract1.ContractView1<T1>{

    void bindData2(T2 data);     //加载数据完成回调
  }

  interface Presenter2<R1,R2> extends Contract1.Presenter1<R1>{
    void loadData2(R2 req);  //加载数据
  }
}
