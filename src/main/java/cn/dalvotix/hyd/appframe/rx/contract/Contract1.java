/*
 * Pairs a view that receives one loaded result or a ServerException with a presenter that loads
 * data from one request type.
 */
package cn.dalvotix.hyd.appframe.rx.contract;

import cn.dalvotix.hyd.appframe.http.ServerException;

public interface Contract1 {

  interface ContractView1<T> extends ContractView<Presenter1> {

    void onError(ServerException ex);  //发生错误时回调

    void bindData(T data);      //加载数据完成回调
  }

  interface Presenter1<R> extends ContractPresenter{
    void loadData(R req);  //加载数据
  }
}
