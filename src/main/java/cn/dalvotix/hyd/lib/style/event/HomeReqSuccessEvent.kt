package cn.dalvotix.hyd.lib.style.event

import cn.dalvotix.hyd.appframe.net.KeepAttr

/***
 * Home页数据请求成功
 * */
class HomeReqSuccessEvent :KeepAttr
