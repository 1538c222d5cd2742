package cn.dalvotix.hyd.lib.style.event

/***
 * app进入后台事件
 * */
class BackgroundEvent {

}
