package cn.dalvotix.hyd.lib.style.guessufav

import cn.dalvotix.hyd.appframe.net.KeepAttr
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean

/**
 * @Description: 你喜欢
 */
open class GuessUFavModle: ProductsDataBean(),KeepAttr{
}
