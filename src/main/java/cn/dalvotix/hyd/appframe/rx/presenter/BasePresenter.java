/*
 * Keeps a view reference and a CompositeDisposable that collects RxJava subscriptions so they can
 * be cancelled together when the view goes away. The container is created once in the constructor
 * and is never replaced.
 */
package cn.dalvotix.hyd.appframe.rx.presenter;

import cn.dalvotix.hyd.appframe.rx.contract.ContractView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<V extends ContractView> {

  protected V view;

  private CompositeDisposable compositeDisposable;

  public BasePresenter(V view) {
    attachView(view);
    compositeDisposable = new CompositeDisposable();
  }

  /**
   * 添加订阅 防止内存泄漏
   *
   * @param disposable
   */
  public void addDisposable(Disposable disposable) {
    if (compositeDisposable != null) {
      compositeDisposable.add(disposable);
    }
  }

  public void attachView(V customView) {
    this.view = customView;
  }

  /**
   * 取消添加的所有订阅
   */
  public void clearDispose() {
    if(compositeDisposable != null){
      // clear cancels the current subscriptions but leaves the container usable for new ones.
      compositeDisposable.clear();
    }
  }

  /**
   * 删除指定订阅
   *
   * @param disposable
   */
  public void delete(Disposable disposable) {
    if(compositeDisposable != null){
      compositeDisposable.delete(disposable);
    }
  }

  public void detachView() {
    this.view = null;
    // After dispose, any disposable later passed to addDisposable is disposed immediately instead
    // of being kept.
    dispose();
  }

  /**
   * 取消订阅
   */
  public void dispose() {
    if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
      compositeDisposable.dispose();
    }
  }


}
