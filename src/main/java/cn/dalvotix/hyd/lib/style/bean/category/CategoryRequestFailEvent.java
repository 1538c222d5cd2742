package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

/**
 * Describe: 商品分类请求失败event
 */

public class CategoryRequestFailEvent extends HttpBaseResponseEvent {
}
