/*
 * Callbacks that receive the affected ProductsDataBean for each cart-count action on a product:
 * add to cart, delete, plus, minus and assure.
 */
package cn.dalvotix.hyd.lib.style.common.product;

import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;

/** 加入购物车处理事件 */
public interface OnModifyCartCountListener {
  /**
   * 更新购物车
   */
  void onAddToCart(ProductsDataBean bean);

  void onDelete(ProductsDataBean bean);

  void onPlus(ProductsDataBean bean);

  void onMinus(ProductsDataBean bean);

  void onAssure(ProductsDataBean bean);
}
